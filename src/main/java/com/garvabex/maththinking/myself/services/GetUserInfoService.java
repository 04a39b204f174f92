/*
 * Declares the Retrofit GET that loads one user's details by id, delivered as an RxJava Observable
 * of BaseHttpResult.
 */
package com.garvabex.maththinking.myself.services;

import com.garvabex.maththinking.myself.bean.UserInfoResBean;
import com.garvabex.maththinking.network.base.BaseHttpResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 根据用户id获取用户详细信息
 */
public interface GetUserInfoService {
    @GET("user/api/findByUserId")
    Observable<BaseHttpResult<UserInfoResBean>> getUserInfo(@Query("userId") long userId);
}
