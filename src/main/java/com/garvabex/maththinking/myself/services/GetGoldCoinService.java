/*
 * Declares the Retrofit call that fetches the user's gold coin history as date groups, delivered
 * as an RxJava Observable wrapped in BaseHttpResult.
 */
package com.garvabex.maththinking.myself.services;

import com.garvabex.maththinking.myself.bean.GoldCoinResBean;
import com.garvabex.maththinking.network.base.BaseHttpResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 获取金币服务接口类
 */
public interface GetGoldCoinService {
    /**
     * fromDate is a boxed Long so null can be passed, and Retrofit leaves a null query value out
     * of the URL.
     */
    @GET("goldLog/api/getGoldList")
    Observable<BaseHttpResult<List<GoldCoinResBean.GoldCoinGroupItem>>> getGoldCoinList(@Query("fromDate") Long fromDate,
                                                                                       @Query("userId") long userId);
}
