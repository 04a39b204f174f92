package com.garvabex.maththinking.main.request;

import com.garvabex.maththinking.main.api.ServerTimeApi;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.n;
import io.reactivex.u;

public class ServerTimeRequest extends ApiService2<ServerTimeApi> {
    public ServerTimeRequest() {
        super(0);
    }

    /**
     * Emits the server timestamp as a Long, which ServerTimePresenter turns into a clock offset.
     */
    public void load(u<Long> response) {
        subscribeWithSchedulers(getServiceClass(), response);
    }

    private n getServiceClass() {
        return applySchedulers(service.getServerTime()).map(new ApiService2.BaseResultFunction<>());
    }

}
