/*
 * Follows the same flow as the plain bind-phone model, but calls
 * BindPhoneVercodeVerifyApi.verifyVercodeForBinding and also sends a user id. bindPhone builds the
 * Observable through buildBindRequest and passes it with the caller's observer to
 * subscribeWithSchedulers.
 */
package com.garvabex.maththinking.login.model;

import com.garvabex.maththinking.login.api.BindPhoneVercodeVerifyApi;
import com.garvabex.maththinking.login.bean.BindPhoneBean;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class BindPhoneWithUserApi extends ApiService2<BindPhoneVercodeVerifyApi> {
    public BindPhoneWithUserApi() {
        super(0);
    }

    public void bindPhone(Observer<LoginResBean> observer, String phoneNumber, String verificationCode, long userId) {
        subscribeWithSchedulers(buildBindRequest(phoneNumber, verificationCode, userId), observer);
    }

    private  Observable buildBindRequest(String phoneNumber, String verificationCode, long userId) {

        BindPhoneBean request = new BindPhoneBean();
        request.setPhoneNumber(phoneNumber);
        request.setVerifyCode(verificationCode);
        // userId is the one field beyond phone and code. It is a primitive long, so it always
        // holds a value and can never be null.
        request.setUserId(userId);
        return applySchedulers(service.verifyVercodeForBinding(request)).map(new  ApiService2.BaseResultFunction<>());
    }
}
