/*
 * Builds the banner call for one user from BannerApi.getWindowBanner. It applies schedulers, maps
 * the reply through BaseResultFunction, and subscribes the caller's observer via
 * subscribeWithSchedulers.
 */
package com.garvabex.maththinking.main.request;

import com.garvabex.maththinking.course.bean.BannerDataBean;
import com.garvabex.maththinking.main.api.BannerApi;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class BannerDetailRequest extends ApiService2<BannerApi> {
    public BannerDetailRequest() {
        super(0);
    }

    public void load(Observer<BannerDataBean> response , long userId) {
        subscribeWithSchedulers(createRequest(userId), response);
    }

    /**
     * A new Observable is built for every load call.
     */
    private Observable createRequest(long userId) {
        return applySchedulers(service.getWindowBanner(userId)).map(new ApiService2.BaseResultFunction<>());
    }

}
