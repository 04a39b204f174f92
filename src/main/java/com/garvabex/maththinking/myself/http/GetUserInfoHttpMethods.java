/*
 * Sends the user info request for an id and delivers a UserInfoResBean to the caller's subscriber.
 * The service call is wrapped by getTokenObservable, mapped through HttpResultFunc, and subscribed
 * through toSubscribe.
 */
package com.garvabex.maththinking.myself.http;

import com.garvabex.maththinking.myself.bean.UserInfoResBean;
import com.garvabex.maththinking.myself.services.GetUserInfoService;
import com.garvabex.maththinking.network.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class GetUserInfoHttpMethods extends HttpMethods<GetUserInfoService> {

    public GetUserInfoHttpMethods() {
        super(0);
    }
    /**
     * 获取用户信息
     */
    public void getUserInfo(Subscriber<UserInfoResBean> subscriber, long id) {
        // The helper's name is odd for this class, but it only builds the user info request.
        toSubscribe(getModifyUserInfoObservable(id), subscriber);
    }


    /**
     * 获取用户信息网络请求
     */
    private Observable getModifyUserInfoObservable(long id) {
        return getTokenObservable(service.getUserInfo(id))
                .map(new HttpResultFunc());
    }
}
