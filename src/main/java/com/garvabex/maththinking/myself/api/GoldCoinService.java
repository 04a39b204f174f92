/*
 * Retrofit GET that returns, as an RxJava Observable, a user's gold coin log as a list of group
 * items; passing null for timeMillis makes Retrofit omit the fromDate query.
 */
package com.garvabex.maththinking.myself.api;

import com.garvabex.maththinking.myself.bean.GoldCoinResBean;
import com.garvabex.maththinking.network.base.DataResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoldCoinService 
{
    @GET("learning/v1/uauth/goldLog/api/getGoldList")
    Observable<DataResponse<List<GoldCoinResBean.GoldCoinGroupItem>>> getGoldList(@Query("fromDate") Long timeMillis,
                                                                         @Query("userId") long userId);
}
