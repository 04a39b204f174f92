/*
 * Declares a Retrofit POST that sends a BindPhoneBean as the request body to the verify-code
 * endpoint with mode=bindingByUserId.
 */
package com.garvabex.maththinking.login.api;

import com.garvabex.maththinking.login.bean.BindPhoneBean;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.network.base.DataResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface BindPhoneVercodeVerifyApi {
    /**
     * VercodeVerifyApi posts the same body type to the same path without the mode query, so this
     * header value and the query are what set this call apart.
     */
    @Headers("userCenter:vercodeVerifyForBindingPhoneNumberService")
    @POST("login/v2/account/oauth/verifyCode?mode=bindingByUserId")
    Observable<DataResponse<LoginResBean>> verifyVercodeForBinding(@Body BindPhoneBean bindPhoneBean);
}
