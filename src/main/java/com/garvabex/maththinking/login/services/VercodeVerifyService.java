/*
 * Declares a Retrofit service that logs in with a phone number and verify code sent as a
 * form-encoded POST, emitting the LoginResBean result wrapped in BaseHttpResult through an
 * Observable.
 */
package com.garvabex.maththinking.login.services;

import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.network.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface VercodeVerifyService {
    @FormUrlEncoded
    @POST("auth/api/authByVerifyCode")
    Observable<BaseHttpResult<LoginResBean>> phoneVercodeLogin(@Field("phoneNumber") String phonenumber,
                                                               @Field("verifyCode") String vercode);
}
