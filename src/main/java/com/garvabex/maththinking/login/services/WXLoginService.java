/*
 * Declares a Retrofit service that posts only a WeChat code as a form field and emits the
 * LoginResBean result inside BaseHttpResult as an Observable.
 */
package com.garvabex.maththinking.login.services;

import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.network.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface WXLoginService {
    @FormUrlEncoded
    @POST("auth/api/authByWx")
    Observable<BaseHttpResult<LoginResBean>> wxLogin(@Field("code") String code);
}
