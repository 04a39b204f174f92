package com.garvabex.maththinking.login.model;

import com.garvabex.maththinking.login.api.ObtainVercodeApi;
import com.garvabex.maththinking.login.bean.ObtainVercodeBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.n;
import io.reactivex.u;

/**
 * Same shape as SmsCodeApi, but it calls ObtainVercodeApi.obtainVercode. WeChatLoginPresenter also
 * uses this class for its code requests.
 */
public class SmsCodeRetryApi extends ApiService2<ObtainVercodeApi> {
    public SmsCodeRetryApi() {
        super(0);
    }

    public void requestCode(u<ObtainVercodeBean> observer, String phoneNumber) {
        subscribeWithSchedulers(buildCodeRequest(phoneNumber), observer);
    }

    private n buildCodeRequest(String phoneNumber) {

        return applySchedulers(service.obtainVercode(phoneNumber)).map(new ApiService2.BaseResultFunction<>());
    }
}
