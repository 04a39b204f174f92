/*
 * Runs a repeating background task that sends the current user's stored report beans. A lazily
 * created singleton owns a dedicated HandlerThread. After start, the task runs once per interval
 * and reposts itself on every run. A run only queries the database and hands the beans to
 * DataReporterManager while the user is logged in and reporting is not suppressed. The interval
 * starts at 30 s and changes through setInterval, which DataReportPresenter calls with the
 * server's tick seconds; stop clears every pending post.
 */
package com.garvabex.maththinking.reporter.heartbeat;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.greendao.DBManager;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.util.AppForegroundTracker;
import com.garvabex.maththinking.util.DataReporterManager;

import org.cocos2dx.javascript.CocosManager;

/**
 * remark：日志上报心跳处理类
 */

public class OnlineClassHeartbeat {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile OnlineClassHeartbeat instance;
    /**
     * Held in milliseconds, while setInterval takes seconds and getInterval returns seconds, so
     * the default 30 * 1000 reads back as 30.
     */
    private long intervalMillis = 30 * 1000;//30s
    private Handler handler;
    private Runnable heartbeatTask;

    private OnlineClassHeartbeat() {
        heartbeatTask = new HeartbeatTask();
        // Heartbeats run on this dedicated looper, so the database query in the task stays off the
        // thread that calls start.
        HandlerThread handlerThread = new HandlerThread("OnLineClassThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static OnlineClassHeartbeat getInstance() {
        if (instance == null) {
            synchronized (OnlineClassHeartbeat.class) {
                if (instance == null) {
                    instance = new OnlineClassHeartbeat();
                }
            }
        }
        return instance;
    }

    //启动任务
    public void start() {
        // The first run comes one interval after start, not immediately, and each run then
        // schedules the next.
        handler.postDelayed(heartbeatTask, intervalMillis);
    }

    //更新心跳任务执行间隔
    public synchronized void setInterval(Integer interval) {
        // Null, zero, negative or unchanged values are ignored; for example, setInterval(30)
        // against the default 30 000 ms does nothing, and Cocos is not notified.
        if (interval != null && interval > 0 && intervalMillis != interval * 1000) {
            intervalMillis = interval * 1000;//转成毫秒
            CocosManager.getInstance().setHeartbeat(interval);
        }
    }

    public int getInterval() {
        return (int) (intervalMillis / 1000);//转成秒
    }

    //移除任务
    public void stop() {
        // Removing every callback and message on this handler breaks the repost chain until start
        // is called again.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    private class HeartbeatTask implements Runnable {
        public void run() {
            // When the user is logged out or reporting is suppressed, nothing is sent but the task
            // still reposts, so reporting resumes on a later tick.
            if (UserSessionManager.getInstance().isLoggedIn()) {
                if (!AppForegroundTracker.getInstance().isSuppressReport()) {
                    Log.v("onlineClass", "start data report,interval=" + intervalMillis / 1000);
                    DataReporterManager.getInstance().reportBatch(
                            DBManager.getInstance().queryDataReportReqBeanList(HTMathThinkingApp.getContext(), UserSessionManager.getInstance().getUserId()));
                }
            }
            // intervalMillis is read at repost time, so a value set by setInterval between runs
            // applies to the next wait; a post already queued keeps its old delay.
            handler.postDelayed(heartbeatTask, intervalMillis); // 使用更新后的间隔时间
        }
    }
}
