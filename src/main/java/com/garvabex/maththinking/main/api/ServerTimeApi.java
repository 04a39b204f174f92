/*
 * Retrofit call whose DataResponse carries the server's time as a Long.
 */
package com.garvabex.maththinking.main.api;

import io.reactivex.Observable;

import retrofit2.http.GET;

import com.garvabex.maththinking.network.base.DataResponse;

/**
 * class describe:获取服务器时间
 */
public interface ServerTimeApi {

    @GET("learning/v1/event/api/getServerTime")
    Observable<DataResponse<Long>> getServerTime();
}
