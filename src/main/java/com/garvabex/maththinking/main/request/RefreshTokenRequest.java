/*
 * Builds the RefreshTokenApi.getRefreshToken call, which takes no arguments. It applies
 * schedulers, maps the call through BaseResultFunction, and subscribes the observer, which expects
 * a RefreshTokenBean.
 */
package com.garvabex.maththinking.main.request;

import com.garvabex.maththinking.course.bean.RefreshTokenBean;
import com.garvabex.maththinking.main.api.RefreshTokenApi;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class RefreshTokenRequest extends ApiService2<RefreshTokenApi> {
    public RefreshTokenRequest() {
        super(0);
    }

    public void load(Observer<RefreshTokenBean> response) {
        subscribeWithSchedulers(getServiceClass(), response);
    }

    /**
     * A new Observable is built for every load call.
     */
    private Observable getServiceClass() {
        return applySchedulers(service.getRefreshToken()).map(new ApiService2.BaseResultFunction<>());
    }
}
