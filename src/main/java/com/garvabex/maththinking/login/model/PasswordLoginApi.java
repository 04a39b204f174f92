/*
 * Logs in with a phone number and password through the login.api PasswordLoginApi service and
 * reports the reply to the caller's Observer. This model class has the same simple name as that
 * service interface, so the type argument is written fully qualified.
 */
package com.garvabex.maththinking.login.model;

import com.garvabex.maththinking.login.bean.LoginByPassWordBean;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class PasswordLoginApi extends ApiService2<com.garvabex.maththinking.login.api.PasswordLoginApi> {
    public PasswordLoginApi() {
        super(0);
    }

   public void login(Observer<LoginResBean> observer, String phoneNumber, String password, String deviceInfo) {
        subscribeWithSchedulers(buildLoginRequest(phoneNumber,password,deviceInfo), observer);
    }

    private Observable buildLoginRequest(String phoneNumber, String password, String deviceInfo) {
        LoginByPassWordBean request = new LoginByPassWordBean();
        request.setPassword(password);
        request.setPhoneNumber(phoneNumber);
        // The reply passes through BaseResultFunction via map, so the observer receives the mapped
        // result rather than the raw service item.
        return applySchedulers(service.loginByPassword(request)).map(new  ApiService2.BaseResultFunction<>());
    }
}
