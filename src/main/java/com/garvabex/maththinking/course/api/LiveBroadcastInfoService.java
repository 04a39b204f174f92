/*
 * Declares one Retrofit POST that sends a GetLiveStatusBean body and returns LiveBroadcastResBean
 * in a DataResponse. Its absolute URL bypasses the base URL, unlike the relative paths of
 * CourseInfoService.
 */
package com.garvabex.maththinking.course.api;

import com.garvabex.maththinking.course.bean.GetLiveStatusBean;
import com.garvabex.maththinking.course.bean.LiveBroadcastResBean;
import com.garvabex.maththinking.network.base.DataResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LiveBroadcastInfoService {

    /**
     * 获取直播信息
     */
    @POST("https://service-two.example/live-api/v1/live/common/info")
    io.reactivex.Observable<DataResponse<LiveBroadcastResBean>> fetchLiveStatus(@Body GetLiveStatusBean requestBean);
}
