/*
 * Tracks whether any of the app's activities is visible by counting activity starts and stops, and
 * reports a start event when the count rises from zero and an exit event when it falls back to
 * zero. The shared flag set through setSuppressReport lets a caller skip these reports: it
 * swallows exactly one start report and then clears itself, and while it is set it blocks exit
 * reports. getInstance must be called and register invoked with the Application before any
 * counting happens.
 */
package com.garvabex.maththinking.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.garvabex.maththinking.reporter.bean.DataReportReqBeanFactory;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppForegroundTracker {
    private static volatile AppForegroundTracker instance = null;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {

                // Number of activities between onStart and onStop; lifecycle callbacks arrive on
                // the main thread, so a plain int is enough. Example: A starts (1, start
                // reported), A opens B and B starts (2), A stops (1, nothing), the user leaves and
                // B stops (0, exit reported).
                private int startedActivityCount = 0;

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    startedActivityCount++;
                    if (startedActivityCount == 1) {
                        // Clearing the flag here limits the suppression to this one return to the
                        // foreground.
                        if (suppressReport.get()) {
                            suppressReport.set(false);
                        } else {
                            DataReporterManager.getInstance()
                                    .reportOnlineClass(DataReportReqBeanFactory
                                            .get(DataReportReqBeanFactory.EVENT_NAME_START_CLICK));
                        }
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    startedActivityCount--;
                    // Unlike onActivityStarted, this leaves the flag set, so exits stay unreported
                    // until someone clears it.
                    if (suppressReport.get()) {
                        return;
                    }
                    if (startedActivityCount == 0) {
                        DataReporterManager.getInstance()
                                .reportOnlineClass(DataReportReqBeanFactory
                                        .get(DataReportReqBeanFactory.EVENT_NAME_EXIT_CLICK));
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            };

    /**
     * Static, so the callback above, setSuppressReport and isSuppressReport all read and write the
     * same flag.
     */
    private static AtomicBoolean suppressReport = new AtomicBoolean(false);

    public static AppForegroundTracker getInstance() {
        if (instance == null) {
            synchronized (AppForegroundTracker.class) {
                if (instance == null) {
                    instance = new AppForegroundTracker();
                }
            }
        }
        return instance;
    }

    private AppForegroundTracker() {
        super();
    }

    /**
     * Register once per Application; a second registration would deliver every event twice and
     * double the count.
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void setSuppressReport(boolean suppress) {
        suppressReport.set(suppress);
    }

    public boolean isSuppressReport() {
        return suppressReport.get();
    }
}
