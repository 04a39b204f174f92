/*
 * Publishes the Application through static getters, which all return the same object. onCreate
 * initialises services in a fixed order: configuration first, then session, DNS, images,
 * analytics, crash reporting, IM and web-view preload in every process. The foreground tracker,
 * heartbeats and message channel start only in the main process.
 */
package com.garvabex.maththinking.app;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.garvabex.maththinking.config.AppConfig;
import com.garvabex.maththinking.heartbeat.schedule.HeartBeatManager;
import com.garvabex.maththinking.library.ipc.MessengerFacade;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.network.core.HttpDnsResolver;
import com.garvabex.maththinking.reporter.heartbeat.OnlineClassHeartbeat;
import com.garvabex.maththinking.util.AppForegroundTracker;
import com.garvabex.maththinking.util.DeviceUtils;
import com.garvabex.maththinking.web.PreloadWebView;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.crashreport.CrashReport;

import io.rong.imlib.RongIMClient;

/**
 * The app's Application. Every process sets up the shared services; the main process also starts
 * the report and heartbeat loops and opens the message channel the other screens listen on.
 */
public class HTMathThinkingApp extends Application {
    /**
     * Set in attachBaseContext and never cleared, so it is null only before the Application is
     * attached.
     */
    private static HTMathThinkingApp instance;

    /**
     * Static initialisers of other classes read the instance, so it is set before onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so the AppConfig folder paths are filled before any later step can read them.
        AppConfig.init(this);
        UserSessionManager.getInstance().attachContext(this);
        HttpDnsResolver.getInstance(this);
        Fresco.initialize(this);
        SensorsDataAPI.startWithConfigOptions(this, new SAConfigOptions(""));
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Crash uploads come only from the process whose name equals the package name.
        strategy.setUploadProcess(getPackageName().equals(DeviceUtils.getCurrentProcessName(this)));
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
        RongIMClient.init(this, "YOUR_RONGYUN_APP_KEY");
        PreloadWebView.preloadWebView(this);
        // Other processes return here, so the tracker, both loops and the message channel exist
        // only in the main process.
        if (!getPackageName().equals(DeviceUtils.getCurrentProcessName(this))) {
            return;
        }
        AppForegroundTracker.getInstance().register(this);
        OnlineClassHeartbeat.getInstance().start();
        HeartBeatManager.getInstance().scheduleNext();
        MessengerFacade.start(this, getPackageName(), MessengerFacade.ChannelType.AIDL);
    }

    public static HTMathThinkingApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
