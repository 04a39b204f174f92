/*
 * Asks the server for a verification code for a phone number through
 * ObtainVercodeByPhoneApi.obtainVercodeByPhone and delivers the ObtainVercodeBean reply to the
 * caller's Observer. requestCode builds the Observable with buildCodeRequest, and
 * subscribeWithSchedulers then attaches the observer.
 */
package com.garvabex.maththinking.login.model;

import com.garvabex.maththinking.login.api.ObtainVercodeByPhoneApi;
import com.garvabex.maththinking.login.bean.ObtainVercodeBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class SmsCodeApi extends ApiService2<ObtainVercodeByPhoneApi> {
    public SmsCodeApi() {
        super(0);
    }

    public void requestCode(Observer<ObtainVercodeBean> observer, String phoneNumber) {
        subscribeWithSchedulers(buildCodeRequest(phoneNumber), observer);
    }

    private Observable buildCodeRequest(String phoneNumber) {

        // The phone number goes as a plain argument, with no request bean.
        return applySchedulers(service.obtainVercodeByPhone(phoneNumber)).map(new ApiService2.BaseResultFunction<>());
    }
}
