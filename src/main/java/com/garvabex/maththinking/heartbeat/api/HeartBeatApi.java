package com.garvabex.maththinking.heartbeat.api;

import com.garvabex.maththinking.heartbeat.model.HeartBeatResponse;
import com.garvabex.maththinking.network.base.DataResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 心跳接口.
 */

public interface HeartBeatApi {
    /**
     * 发送心跳.
     *
     * @param onlineTick user ID
     * @return 心跳响应
     */
    @FormUrlEncoded
    @POST("learning/v1/user/api/onlineTick")
    Observable<DataResponse<HeartBeatResponse>> sendOnlineTick(
            @Field("userId") long onlineTick);
}
