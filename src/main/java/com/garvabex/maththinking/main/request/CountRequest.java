/*
 * Builds the GoldLogApi.getGoldCount call for a user, applies schedulers, maps it through
 * BaseResultFunction, and subscribes the observer, which expects an Integer.
 */
package com.garvabex.maththinking.main.request;

import com.garvabex.maththinking.main.api.GoldLogApi;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class CountRequest extends ApiService2<GoldLogApi> {
    public CountRequest() {
        super(0);
    }

    public void load(Observer<Integer> response , long userId) {
        subscribeWithSchedulers(createRequest(userId), response);
    }

    private Observable createRequest(long userId) {
        return applySchedulers(service.getGoldCount(userId)).map(new ApiService2.BaseResultFunction<>());
    }
}
