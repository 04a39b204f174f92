/*
 * Builds the release info request from VersionUpdateService, passes it through getTokenObservable,
 * maps it with HttpResultFunc<VersionUpdateResBean>, and subscribes the caller's subscriber.
 */
package com.garvabex.maththinking.main.http;

import com.garvabex.maththinking.main.bean.VersionUpdateResBean;
import com.garvabex.maththinking.main.services.VersionUpdateService;
import com.garvabex.maththinking.network.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class VersionUpdateHttpMethods extends HttpMethods<VersionUpdateService> {

    public VersionUpdateHttpMethods() {
        super(0);
    }

    /**
     * 更新版本
     */
    public void getVersionInfo(Subscriber<VersionUpdateResBean> subscriber, String appVersion, int type) {
        toSubscribe(getVersionInfoObservable(appVersion, type), subscriber);
    }

    /**
     * appVersion and type are sent unchanged as query parameters of the same names.
     */
    private Observable getVersionInfoObservable(String appVersion, int type) {
        return getTokenObservable(service.getVersionInfo(appVersion, type))
                .map(new HttpResultFunc<VersionUpdateResBean>());
    }
}
