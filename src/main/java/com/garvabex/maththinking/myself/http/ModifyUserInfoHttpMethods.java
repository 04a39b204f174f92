/*
 * Sends a modify user info request bean and delivers a Boolean result to the caller's subscriber.
 * The service call goes through getTokenObservable and HttpResultFunc, and toSubscribe then
 * attaches the subscriber.
 */
package com.garvabex.maththinking.myself.http;

import com.garvabex.maththinking.myself.bean.request.ModifyUserInfoReqBean;
import com.garvabex.maththinking.myself.services.ModifiyUserInfoService;
import com.garvabex.maththinking.network.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class ModifyUserInfoHttpMethods extends HttpMethods<ModifiyUserInfoService> {

    public ModifyUserInfoHttpMethods() {
        super(0);
    }

    /**
     * The bean is passed through unchanged, so whatever fields the caller set are what the service
     * receives.
     */
    public void modifyUserInfo(Subscriber<Boolean> subscriber, ModifyUserInfoReqBean reqBean) {
        toSubscribe(getModifyUserInfoObservable(reqBean), subscriber);
    }


    /**
     * 修改用户信息网络请求
     */
    private Observable getModifyUserInfoObservable(ModifyUserInfoReqBean reqBean) {
        return getTokenObservable(service.modifyUserInfo(reqBean))
                .map(new HttpResultFunc());
    }
}
