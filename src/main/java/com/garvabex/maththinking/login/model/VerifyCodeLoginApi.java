/*
 * Logs in with a phone number and verification code by calling BindWxApi.bindWxWithPhoneNumber,
 * and reports the LoginResBean reply to the caller's observer. login builds the Observable in
 * buildLoginRequest, then subscribeWithSchedulers attaches the observer.
 */
package com.garvabex.maththinking.login.model;

import com.garvabex.maththinking.login.api.BindWxApi;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class VerifyCodeLoginApi extends ApiService2<BindWxApi> {
    public VerifyCodeLoginApi() {
        super(0);
    }

    public void login(Observer<LoginResBean> observer, String phoneNumber, String verificationCode) {
        subscribeWithSchedulers(buildLoginRequest(phoneNumber, verificationCode), observer);
    }

    private  Observable buildLoginRequest(String phoneNumber, String verificationCode) {

        // Both values go as separate arguments, and no bean is built.
        return applySchedulers(service.bindWxWithPhoneNumber(phoneNumber, verificationCode)).map(new  ApiService2.BaseResultFunction<>());
    }
}
