/*
 * Offers two banner-list calls on BannerApi: load with a userId uses getUserBanners, and load
 * without one uses getBanners. Both apply schedulers, map the reply through BaseResultFunction,
 * and subscribe the given observer with subscribeWithSchedulers.
 */
package com.garvabex.maththinking.main.request;

import com.garvabex.maththinking.course.bean.BannerDataBean;
import com.garvabex.maththinking.main.api.BannerApi;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class BannerListRequest extends ApiService2<BannerApi> {
    public BannerListRequest() {
        super(0);
    }

    public void load(Observer<List<BannerDataBean>> response, long userId) {
        subscribeWithSchedulers(createRequest(userId), response);
    }

    private Observable createRequest(long userId) {
        return applySchedulers(service.getUserBanners(userId)).map(new ApiService2.BaseResultFunction<>());
    }

    public void load(Observer<List<BannerDataBean>> response) {
        subscribeWithSchedulers(getServiceClass(), response);
    }

    /**
     * Despite its name, this returns the general banner Observable, not a class.
     */
    private Observable getServiceClass() {
        return applySchedulers(service.getBanners()).map(new ApiService2.BaseResultFunction<>());
    }
}
