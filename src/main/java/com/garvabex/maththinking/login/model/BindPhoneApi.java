/*
 * Verifies a phone number and SMS code through VercodeVerifyApi.verifyVercode and reports the
 * reply to an Observer supplied by the caller. bindPhone gets the Observable from
 * buildBindRequest, then hands it with the observer to subscribeWithSchedulers from ApiService2.
 */
package com.garvabex.maththinking.login.model;

import com.garvabex.maththinking.login.api.VercodeVerifyApi;
import com.garvabex.maththinking.login.bean.BindPhoneBean;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class BindPhoneApi extends ApiService2<VercodeVerifyApi> {
    public BindPhoneApi() {
        super(0);
    }

    public void bindPhone(Observer<LoginResBean> observer, String phoneNumber, String verificationCode) {
        subscribeWithSchedulers(buildBindRequest(phoneNumber, verificationCode), observer);
    }

    private Observable buildBindRequest(String phoneNumber, String verificationCode) {

        BindPhoneBean request = new BindPhoneBean();
        request.setPhoneNumber(phoneNumber);
        request.setVerifyCode(verificationCode);
        // Each call builds a fresh BindPhoneBean, and BaseResultFunction maps the reply before the
        // observer sees it.
        return applySchedulers(service.verifyVercode(request)).map(new ApiService2.BaseResultFunction<>());
    }
}
