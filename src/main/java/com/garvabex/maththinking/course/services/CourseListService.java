/*
 * Two Retrofit GET endpoints that both take a user id and a course union id and both return a
 * wrapped CourseListResBean.
 */
package com.garvabex.maththinking.course.services;

import com.garvabex.maththinking.course.bean.CourseListResBean;
import com.garvabex.maththinking.network.base.BaseHttpResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CourseListService {
    @GET("learnRecord/api/getUserCourse")
    Observable<BaseHttpResult<CourseListResBean>> getCourseList(@Query("userId") long userId, @Query("courseUnionId") long courseUnionId);

    /**
     * Same parameters and result type as getCourseList; only the request path differs.
     */
    @GET("learnRecord/api/getCourseList")
    Observable<BaseHttpResult<CourseListResBean>> getExpendCourseList(@Query("userId") long userId, @Query("courseUnionId") long courseUnionId);
}
