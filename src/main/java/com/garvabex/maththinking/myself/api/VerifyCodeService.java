/*
 * Retrofit GET that asks for a verify code for a given user id, sending the userCenter header and
 * emitting ObtainVercodeBean wrapped in DataResponse through an RxJava Observable.
 */
package com.garvabex.maththinking.myself.api;

import com.garvabex.maththinking.login.bean.ObtainVercodeBean;
import com.garvabex.maththinking.network.base.DataResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * 通过用户ID获取验证码
 */
public interface VerifyCodeService {
    @Headers("userCenter:obtainVercodeByUserIdService")
    @GET("login/v2/account/oauth/verifyCode")
    Observable<DataResponse<ObtainVercodeBean>> obtainVerifyCode(@Query("userId") int userId);
}
