/*
 * Retrofit GET to a fixed absolute URL with appId and a numeric user query parameter, emitting a
 * RongIMTokenBean Observable.
 */
package com.garvabex.hetaolive.service;

import org.cocos2dx.javascript.net.bean.response.RongIMTokenBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetRongYunTokenService {
    @GET("https://room.lessonhub.example/live-service/v1/user/ImInfos")
    Observable<RongIMTokenBean> getToken(@Query("appId")String appId, @Query("user")long user);
}
