/*
 * Declares a Retrofit service that sends a form-encoded POST carrying phone number, user id and
 * verify code, and emits the parsed LoginResBean result wrapped in BaseHttpResult through an
 * RxJava Observable.
 */
package com.garvabex.maththinking.login.services;

import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.network.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface BindPhoneService {
    @FormUrlEncoded
    @POST("auth/api/bindPhoneNumber")
    Observable<BaseHttpResult<LoginResBean>> bindPhone(@Field("phoneNumber") String phonenumber,
                                                       @Field("userId") long userId,
                                                       @Field("verifyCode") String verifycode);
}
