/*
 * Retrofit GET to a fixed absolute URL with appId and a String user query parameter, emitting a
 * RongIMTokenBean Observable.
 */
package com.garvabex.hetaolive.service;

import org.cocos2dx.javascript.net.bean.response.RongIMTokenBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetRongYunIMTokenService {
    @GET("https://im.studyapi.example/im-business/v1/user/ImInfos")
    Observable<RongIMTokenBean> getToken(@Query("appId")String appId, @Query("user")String user);
}
