package com.garvabex.maththinking.course.api;

import com.garvabex.maththinking.network.base.DataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 金币接口
 */
public interface GoldLogService {

    /**
     * 领取金币
     */
    @FormUrlEncoded
    @POST("learning/v1/uauth/goldLog/api/addByShare")
    io.reactivex.Observable<DataResponse<Boolean>> addGoldLog(@Field("classCourseId") long classCourseId, @Field("unitId") long unitId
            , @Field("userId") long userId);

}
