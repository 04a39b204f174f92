/*
 * Static holder for the application object and a list of activity delegates. with stores the
 * application through the Builder constructor and returns a builder for adding delegates. Both
 * getters return null until with and addActivityDelegate have been called.
 */
package org.cocos2dx.javascript.camera;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public final class CommonKit {

    private static Application mApplication;

    public static List<ActivityDelegate> mActivityDelegates;

    CommonKit() {
    }

    public static Builder with(Application application) {
        return new Builder(application);
    }

    public static Application getApplication() {
        return mApplication;
    }

    public static List<ActivityDelegate> getActivityDelegates() {
        return mActivityDelegates;
    }

    public static class Builder {

        private Builder(Application application) {
            mApplication = application;
        }

        public Builder addActivityDelegate(ActivityDelegate delegate) {
            // The list is created on the first add.
            if (mActivityDelegates == null) {
                mActivityDelegates = new ArrayList<>();
            }
            mActivityDelegates.add(delegate);
            return this;
        }
    }

}
