/*
 * Builds the VersionUpdateApi.getVersionRelease call from a bundle name and version code. It
 * applies schedulers, maps the call through BaseResultFunction, and subscribes the observer, which
 * expects a VersionUpdateResBean.
 */
package com.garvabex.maththinking.main.request;

import com.garvabex.maththinking.main.api.VersionUpdateApi;
import com.garvabex.maththinking.main.bean.VersionUpdateResBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class VersionUpdateRequest extends ApiService2<VersionUpdateApi> {
    public VersionUpdateRequest() {
        super(0);
    }

    /**
     * bundle is the package name that VersionUpdatePresenter passes in.
     */
    public void load(Observer<VersionUpdateResBean> response, String bundle, int versionCode) {
        subscribeWithSchedulers(createRequest(bundle, versionCode), response);
    }

    private Observable createRequest(String bundle, int versionCode) {
        return applySchedulers(service.getVersionRelease(bundle, versionCode)).map(new ApiService2.BaseResultFunction<>());
    }
}
