/*
 * Declares a Retrofit GET that passes the phone number as a query parameter and emits a
 * BaseHttpResult holding a Boolean.
 */
package com.garvabex.maththinking.login.services;

import com.garvabex.maththinking.network.base.BaseHttpResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ObtainVercodeService {
    @GET("auth/api/getVerifyCode")
    Observable<BaseHttpResult<Boolean>> obtainVercode(@Query("phoneNumber") String phonenumber);
}
