/*
 * Sends one heartbeat for the current session user and logs the reply. start() first detaches any
 * earlier observer through stop(), then wraps a fresh ResponseLogger in a CallbackObserver. It
 * hands that observer to a HeartBeatRequest, which is created once and reused on later calls.
 */
package com.garvabex.maththinking.heartbeat.report;

import android.util.Log;

import com.garvabex.maththinking.heartbeat.model.HeartBeatResponse;
import com.garvabex.maththinking.heartbeat.request.HeartBeatRequest;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.network.observer.CallbackObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;

/**
 * 发送心跳请求.
 */

public class HeartBeatReporter {
    private HeartBeatRequest heartBeatRequest;

    private CallbackObserver subscriber;

    /**
     * 发送心跳请求.
     */
    public void start() {
        // Runs before the field is replaced, so the previous observer is detached rather than
        // simply overwritten.
        stop();
        subscriber = new CallbackObserver<>(
                new ResponseLogger());
        if (heartBeatRequest == null) {
            heartBeatRequest = new HeartBeatRequest();
        }
        //发送心跳请求
        heartBeatRequest.requestHeartBeat(subscriber,UserSessionManager.getInstance().getUserId());
    }

    /**
     * 停止发送心跳请求.
     */
    public void stop() {
        if (null != subscriber) {
            subscriber.detach();
        }
    }

    /**
     * 发送心跳请求的响应log.
     */
    public static class ResponseLogger implements ResultCallback<HeartBeatResponse> {

        @Override
        public void onSuccess(HeartBeatResponse data) {
            // Only successful replies are logged; failure and completion are ignored.
            Log.e(HeartBeatReporter.class.toString(), "heartBeat res data=" + data.getTimestamp());
        }

        @Override
        public void onFailure(long code, String msg) {

        }

        @Override
        public void onComplete() {

        }
    }
}
