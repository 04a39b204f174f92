/*
 * Declares a Retrofit service that sends a WeChat code together with a phone number as a
 * form-encoded POST, emitting the LoginResBean result inside BaseHttpResult as an Observable.
 */
package com.garvabex.maththinking.login.services;

import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.network.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface BindWxService {
    @FormUrlEncoded
    @POST("auth/api/bindWxWithPhoneNumber")
    Observable<BaseHttpResult<LoginResBean>> bindWX(@Field("phoneNumber") String phonenumber,
                                                    @Field("code") String code);
}
