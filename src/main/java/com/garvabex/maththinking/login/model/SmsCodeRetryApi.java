/*
 * Requests a verification code for a phone number through ObtainVercodeApi.obtainVercode. The flow
 * matches SmsCodeApi but uses a different service method. requestCode builds the Observable and
 * subscribes the caller's ObtainVercodeBean observer through subscribeWithSchedulers.
 */
package com.garvabex.maththinking.login.model;

import com.garvabex.maththinking.login.api.ObtainVercodeApi;
import com.garvabex.maththinking.login.bean.ObtainVercodeBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class SmsCodeRetryApi extends ApiService2<ObtainVercodeApi> {
    public SmsCodeRetryApi() {
        super(0);
    }

    public void requestCode(Observer<ObtainVercodeBean> observer, String phoneNumber) {
        subscribeWithSchedulers(buildCodeRequest(phoneNumber), observer);
    }

    private Observable buildCodeRequest(String phoneNumber) {

        return applySchedulers(service.obtainVercode(phoneNumber)).map(new ApiService2.BaseResultFunction<>());
    }
}
