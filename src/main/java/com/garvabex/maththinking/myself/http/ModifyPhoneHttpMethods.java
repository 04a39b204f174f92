/*
 * Sends the phone change request with the phone number, user id and code, and delivers a
 * LoginResBean to the subscriber. It uses the same chain of getTokenObservable, HttpResultFunc and
 * toSubscribe as the other request helpers.
 */
package com.garvabex.maththinking.myself.http;

import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.myself.services.ModifyPhoneService;
import com.garvabex.maththinking.network.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class ModifyPhoneHttpMethods extends HttpMethods<ModifyPhoneService> {

    public ModifyPhoneHttpMethods() {
        super(0);
    }

    public void modifyPhone(Subscriber<LoginResBean> subscriber, String phone, long id, String code) {
        toSubscribe(getBindWXObservable(phone, id, code), subscriber);
    }


    /**
     * 修改绑定手机网络请求
     */
    private Observable getBindWXObservable(String phone, long id, String code) {
        // The three arguments are passed to the service in the same order as modifyPhone received
        // them.
        return getTokenObservable(service.modifyPhone(phone, id, code))
                .map(new HttpResultFunc());
    }
}
