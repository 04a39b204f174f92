/*
 * Retrofit form-encoded POST that reports a finished video for a class course, unit and user. The
 * reply is a wrapped boolean delivered through an Observable.
 */
package com.garvabex.maththinking.course.services;

import com.garvabex.maththinking.network.base.BaseHttpResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CallOnVideoDoneService {
    @FormUrlEncoded
    @POST("learnRecord/api/callOnVideoDone")
    Observable<BaseHttpResult<Boolean>> callOnVideoDone(@Field("classCourseId") long classCourseId, @Field("unitId") long unitId, @Field("userId") long userId, @Field("videoStageList") List<Integer> videoStageList);
}
