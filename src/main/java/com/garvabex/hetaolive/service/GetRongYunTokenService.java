package com.garvabex.hetaolive.service;

import com.garvabex.hetaolive.bean.RongYunTokenBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetRongYunTokenService {
    /**
     * The absolute URL overrides Retrofit's base URL. Here user is sent as a long.
     */
    @GET("https://room.lessonhub.example/live-service/v1/user/ImInfos")
    Observable<RongYunTokenBean> getToken(@Query("appId")String appId, @Query("user")long user);
}
