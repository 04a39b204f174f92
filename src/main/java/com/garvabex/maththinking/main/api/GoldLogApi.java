package com.garvabex.maththinking.main.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.garvabex.maththinking.network.base.DataResponse;

/**
 * class describe:获取金币总数
 */
public interface GoldLogApi {

    //注意 这里使用删除鉴权的接口
    @GET("learning/v1/uauth/goldLog/api/getGoldCount")
    Observable<DataResponse<Integer>> getGoldCount(@Query("userId") long userId);
}
