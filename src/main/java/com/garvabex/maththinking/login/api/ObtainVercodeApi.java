/*
 * Declares a Retrofit GET that passes a phone number as a query parameter to the verify-code
 * endpoint and returns an ObtainVercodeBean.
 */
package com.garvabex.maththinking.login.api;

import com.garvabex.maththinking.login.bean.ObtainVercodeBean;
import com.garvabex.maththinking.network.base.DataResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ObtainVercodeApi {
    /**
     * ObtainVercodeByPhoneApi calls the same path with the same query, so only this header value
     * tells the two requests apart.
     */
    @Headers("userCenter:obtainVercodeService")
    @GET("login/v2/account/oauth/verifyCode")
    Observable<DataResponse<ObtainVercodeBean>> obtainVercode(@Query("phoneNumber") String phoneNumber);
}
