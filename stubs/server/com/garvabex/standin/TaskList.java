/*
 * Reports one task only, the last resumed activity, while a device's list can hold several;
 * pausing or destroying that activity leaves it reported.
 */
package com.garvabex.standin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import java.util.Collections;
import org.robolectric.Shadows;

/**
 * Stands in for the system's task list under Robolectric: the activity last resumed is the top of the running task,
 * as ActivityManager.getRunningTasks reports it on a device.
 */
public final class TaskList implements Application.ActivityLifecycleCallbacks {
    public static void follow(Application app) {
        app.registerActivityLifecycleCallbacks(new TaskList());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = activity.getComponentName();
        top.baseActivity = activity.getComponentName();
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        Shadows.shadowOf(am).setTasks(Collections.singletonList(top));
    }

    @Override public void onActivityCreated(Activity a, Bundle b) {}
    @Override public void onActivityStarted(Activity a) {}
    @Override public void onActivityPaused(Activity a) {}
    @Override public void onActivityStopped(Activity a) {}
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
    @Override public void onActivityDestroyed(Activity a) {}
}
