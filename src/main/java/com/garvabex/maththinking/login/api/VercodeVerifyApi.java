/*
 * Declares a Retrofit POST that sends a BindPhoneBean to the verify-code endpoint with no mode
 * query and returns a LoginResBean.
 */
package com.garvabex.maththinking.login.api;

import com.garvabex.maththinking.login.bean.BindPhoneBean;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.network.base.DataResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VercodeVerifyApi {
    /**
     * Same body type and path as BindPhoneVercodeVerifyApi; only this header and the missing mode
     * query differ.
     */
    @Headers("userCenter:VercodeVerifyService")
    @POST("login/v2/account/oauth/verifyCode")
    Observable<DataResponse<LoginResBean>> verifyVercode(@Body BindPhoneBean bindPhoneBean);
}
