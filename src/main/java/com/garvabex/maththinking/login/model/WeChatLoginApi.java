/*
 * Sends a WeChat code through WxLoginApi.loginByWx and reports the LoginResBean reply to the
 * caller's observer. loginByWeChat has buildWeChatRequest wrap the code in a WXCodeBean, and
 * subscribeWithSchedulers delivers the result mapped by BaseResultFunction.
 */
package com.garvabex.maththinking.login.model;

import com.garvabex.maththinking.login.api.WxLoginApi;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.bean.WXCodeBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class WeChatLoginApi extends ApiService2<WxLoginApi> {
    public WeChatLoginApi() {
        super(0);
    }

    public void loginByWeChat(Observer<LoginResBean> observer, String code) {
        subscribeWithSchedulers(buildWeChatRequest(code), observer);
    }

    private Observable buildWeChatRequest(String code) {

        WXCodeBean request = new WXCodeBean();
        request.setCode(code);
        return applySchedulers(service.loginByWx(request)).map(new ApiService2.BaseResultFunction<>());
    }
}
