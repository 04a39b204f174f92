/*
 * Sets a new password for a phone number, backed by an SMS verification code, through
 * SetNewPasswordApi.setNewPassword. resetPassword builds the request Observable in
 * buildResetRequest and subscribes the caller's LoginResBean observer with
 * subscribeWithSchedulers.
 */
package com.garvabex.maththinking.login.model;

import com.garvabex.maththinking.login.api.SetNewPasswordApi;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.bean.SetNewPassWordBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class ResetPasswordApi extends ApiService2<SetNewPasswordApi> {
    public ResetPasswordApi() {
        super(0);
    }

    public void resetPassword(Observer<LoginResBean> observer, String phoneNumber, String password, String verificationCode) {
        subscribeWithSchedulers(buildResetRequest(phoneNumber, password, verificationCode), observer);
    }

    private Observable buildResetRequest(String phoneNumber, String password, String verificationCode) {

        SetNewPassWordBean request = new SetNewPassWordBean();
        request.setPassword(password);
        request.setVerifyCode(verificationCode);
        request.setPhoneNumber(phoneNumber);
        // Callers must keep the argument order phone, password, code. All three are Strings, so
        // the compiler will not catch a swap.
        return applySchedulers(service.setNewPassword(request)).map(new  ApiService2.BaseResultFunction<>());
    }
}
