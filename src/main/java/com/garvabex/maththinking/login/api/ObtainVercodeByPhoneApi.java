/*
 * Declares a Retrofit GET with the same path and phoneNumber query as ObtainVercodeApi, returning
 * an ObtainVercodeBean.
 */
package com.garvabex.maththinking.login.api;

import com.garvabex.maththinking.login.bean.ObtainVercodeBean;
import com.garvabex.maththinking.network.base.DataResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ObtainVercodeByPhoneApi {
    /**
     * The header value is the only part of the request that differs from obtainVercode.
     */
    @Headers("userCenter:obtainVercodeByPhoneService")
    @GET("login/v2/account/oauth/verifyCode")
    Observable<DataResponse<ObtainVercodeBean>> obtainVercodeByPhone(@Query("phoneNumber") String phoneNumber);
}
