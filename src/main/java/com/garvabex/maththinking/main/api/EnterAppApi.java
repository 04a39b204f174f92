/*
 * Retrofit declarations for the enter-app call that returns a GoldAndConfigBean. A plain variant
 * takes no arguments, and a uauth variant identifies the user.
 */
package com.garvabex.maththinking.main.api;

import com.garvabex.maththinking.myself.bean.GoldAndConfigBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

import com.garvabex.maththinking.network.base.DataResponse;

/**
 * class describe:打开app获取金币配置的接口
 */
public interface EnterAppApi {

    @GET("learning/v1/user/api/enterApp")
    Observable<DataResponse<GoldAndConfigBean>> getEnterAppInfo();

    /**
     * Unlike the banner calls, the user id goes out as the Uid request header, not as a query
     * parameter.
     */
    @GET("learning/v1/uauth/user/api/enterApp")
    Observable<DataResponse<GoldAndConfigBean>> getEnterAppInfoForUser(@Header("Uid") long userId);

}
