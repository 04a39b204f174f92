/*
 * Builds the ServerTimeApi.getServerTime call, applies schedulers, maps it through
 * BaseResultFunction, and subscribes the observer, which expects a Long timestamp.
 */
package com.garvabex.maththinking.main.request;

import com.garvabex.maththinking.main.api.ServerTimeApi;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class ServerTimeRequest extends ApiService2<ServerTimeApi> {
    public ServerTimeRequest() {
        super(0);
    }

    /**
     * ServerTimePresenter subtracts the local clock from this Long.
     */
    public void load(Observer<Long> response) {
        subscribeWithSchedulers(getServiceClass(), response);
    }

    private Observable getServiceClass() {
        return applySchedulers(service.getServerTime()).map(new ApiService2.BaseResultFunction<>());
    }

}
