/*
 * Retrofit GET that returns a wrapped LearnReportResBean for one unit. The class course, unit and
 * user ids are passed as query parameters and the result comes back through an Observable.
 */
package com.garvabex.maththinking.course.services;

import com.garvabex.maththinking.course.bean.LearnReportResBean;
import com.garvabex.maththinking.network.base.BaseHttpResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface LearnReportService {
    @GET("unit/api/getLearnReport")
    Observable<BaseHttpResult<LearnReportResBean>> getLearnReport(@Query("classCourseId") long classCourseId, @Query("unitId") long unitId, @Query("userId") long userId);
}
