/*
 * Retrofit declaration of a GET to event/api/getServerTime with no parameters and a wrapped Long
 * as the reply.
 */
package com.garvabex.maththinking.main.services;

import com.garvabex.maththinking.network.base.BaseHttpResult;

import retrofit2.http.GET;

import rx.Observable;

public interface GetServerTimeService {
    @GET("event/api/getServerTime")
    Observable<BaseHttpResult<Long>> getServerTime();
}
