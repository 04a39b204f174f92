/*
 * Offers two EnterAppApi calls that yield a GoldAndConfigBean: with a userId it uses
 * getEnterAppInfoForUser, and without one it uses getEnterAppInfo. Each applies schedulers, maps
 * through BaseResultFunction, and subscribes the given observer via subscribeWithSchedulers.
 */
package com.garvabex.maththinking.main.request;

import com.garvabex.maththinking.main.api.EnterAppApi;
import com.garvabex.maththinking.myself.bean.GoldAndConfigBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class GoldConfigRequest extends ApiService2<EnterAppApi> {
    public GoldConfigRequest() {
        super(0);
    }

    public void load(Observer<GoldAndConfigBean> response, long userId) {
        subscribeWithSchedulers(createRequest(userId), response);
    }

    private Observable createRequest(long userId) {
        return applySchedulers(service.getEnterAppInfoForUser(userId)).map(new ApiService2.BaseResultFunction<>());
    }

    public void load(Observer<GoldAndConfigBean> response) {
        subscribeWithSchedulers(getServiceClass(), response);
    }

    /**
     * Returns the Observable for the call with no user id; the name does not describe it.
     */
    private Observable getServiceClass() {
        return applySchedulers(service.getEnterAppInfo()).map(new ApiService2.BaseResultFunction<>());
    }

}
