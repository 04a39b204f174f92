/*
 * Sends a phone number, a numeric openId and device info to the server and reports the
 * LoginResBean reply to the caller's observer. login builds the Observable in buildLoginRequest,
 * and subscribeWithSchedulers attaches the observer. Each call to login builds a new Observable,
 * and the reply is mapped through BaseResultFunction first.
 */
package com.garvabex.maththinking.login.model;

import com.garvabex.maththinking.login.api.BindPhoneApi;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Third-party login calls BindPhoneApi.bindPhoneNumber. The phone number, openId and
 * deviceInfo go as separate arguments, not in a bean.
 */
public class ThirdPartyLoginApi extends ApiService2<BindPhoneApi> {
    public ThirdPartyLoginApi() {
        super(0);
    }

    public void login(Observer<LoginResBean> observer, String phoneNumber, long openId, String deviceInfo) {
        subscribeWithSchedulers(buildLoginRequest(phoneNumber, openId, deviceInfo), observer);
    }

    private Observable buildLoginRequest(String phoneNumber, long openId, String deviceInfo) {

        return applySchedulers(service.bindPhoneNumber(phoneNumber, openId, deviceInfo)).map(new ApiService2.BaseResultFunction<>());
    }
}
