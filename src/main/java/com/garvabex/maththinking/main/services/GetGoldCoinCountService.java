/*
 * Retrofit declaration of a GET to goldLog/api/getGoldCount, with userId as a query parameter and
 * a wrapped Integer as the reply.
 */
package com.garvabex.maththinking.main.services;

import com.garvabex.maththinking.network.base.BaseHttpResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GetGoldCoinCountService {
    @GET("goldLog/api/getGoldCount")
    Observable<BaseHttpResult<Integer>> getGoldCoinCount(@Query("userId") long userId);

}
