/*
 * Retrofit GET that loads a unit's details as a wrapped CourseDetailResBean. Class course, user
 * and unit are sent as query parameters, with unitId typed int here.
 */
package com.garvabex.maththinking.course.services;

import com.garvabex.maththinking.course.bean.CourseDetailResBean;
import com.garvabex.maththinking.network.base.BaseHttpResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CourseDetailService {
    @GET("unit/api/getUnitInfo")
    Observable<BaseHttpResult<CourseDetailResBean>> getCourseDetail(@Query("classCourseId") long classCourseId, @Query("userId") long userId, @Query("unitId") int unitId);
}
