/*
 * Builds the heartbeat call from the HeartBeatApi service held by the parent class and subscribes
 * the caller's observer to it. createObservable applies the parent's schedulers to sendOnlineTick
 * and maps each reply through BaseResultFunction. requestHeartBeat then subscribes the observer
 * through subscribeWithSchedulers.
 */
package com.garvabex.maththinking.heartbeat.request;

import com.garvabex.maththinking.heartbeat.api.HeartBeatApi;
import com.garvabex.maththinking.heartbeat.model.HeartBeatResponse;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * 心跳请求.
 */

public class HeartBeatRequest extends ApiService2<HeartBeatApi> {
    public HeartBeatRequest() {
        super(0);
    }

    /**
     * 发送心跳请求.
     *
     * @param observer  回调
     * @param onlineTick 用户id
     */
    public void requestHeartBeat(Observer<HeartBeatResponse> observer,
        long onlineTick) {
        subscribeWithSchedulers(createObservable(onlineTick), observer);
    }

    private Observable createObservable(long onlineTick) {
        return applySchedulers(service.sendOnlineTick(onlineTick)).map(new BaseResultFunction<>());
    }
}
