/*
 * Runs a heartbeat loop on a background looper thread, and each manager instance starts its own
 * thread. scheduleNext posts HeartBeatTask after 60 * 1000 = 60 000 ms, one minute. Each run
 * reports through one shared HeartBeatReporter only while the session is logged in, then reposts
 * itself. The loop therefore continues until cancel clears the handler's queue.
 */
package com.garvabex.maththinking.heartbeat.schedule;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.garvabex.maththinking.heartbeat.report.HeartBeatReporter;
import com.garvabex.maththinking.login.session.UserSessionManager;

/**
 * 发送心跳的管理者
 */

public class HeartBeatManager {
    private static volatile HeartBeatManager instance;
    private Handler handler;
    private Runnable heartBeatTask = new HeartBeatTask();

    public HeartBeatManager() {
        HandlerThread heartBeatHandlerThread = new HandlerThread("HeartBeatThread");
        heartBeatHandlerThread.start();
        // The handler is bound to the new thread's looper, so every posted task runs on that
        // thread rather than on the caller's.
        handler = new Handler(heartBeatHandlerThread.getLooper());
    }

    public static HeartBeatManager getInstance() {
        if (null == instance) {
            synchronized (HeartBeatManager.class) {
                if (null == instance) {
                    instance = new HeartBeatManager();
                }
            }
        }
        return instance;
    }

    /**
     * 每隔一段时间发送一个心跳.
     */
    public void scheduleNext() {
        handler.postDelayed(heartBeatTask, 60 * 1000);
    }

    public void cancel() {
        if (handler != null) {
            // Passing null removes every pending callback and message, which stops the
            // self-reposting loop.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private class HeartBeatTask implements Runnable {
        private HeartBeatReporter reporter;

        HeartBeatTask() {
            this.reporter = new HeartBeatReporter();
        }

        @Override
        public void run() {
            Log.v(HeartBeatManager.class.getName(), "start heartBeat report");
            if (UserSessionManager.getInstance().isLoggedIn()) {
                //发送心跳
                reporter.start();
            }
            handler.postDelayed(heartBeatTask, 60 * 1000);
        }
    }
}
