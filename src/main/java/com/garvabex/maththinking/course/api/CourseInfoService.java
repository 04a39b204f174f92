/*
 * Declares two Retrofit GET calls that fetch course details as RxJava Observables. One is for a
 * regular course and one is for a class course. Both take the same four long query parameters and
 * return a CourseListResBean wrapped in DataResponse.
 */
package com.garvabex.maththinking.course.api;

import com.garvabex.maththinking.course.bean.CourseListResBean;
import com.garvabex.maththinking.network.base.DataResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CourseInfoService {

    /**
     * 获取课程详情
     */
    @GET("learning/v1/uauth/userCourse/api/getCourseInfo")
    io.reactivex.Observable<DataResponse<CourseListResBean>> fetchCourseInfo(@Query("userId") long userId, @Query("courseUnionId") long courseUnionId
            , @Query("classCourseId") long classCourseId, @Query("templateId") long templateId);
//获取班课课程详情
    @GET("learning/v1/uauth/userCourse/api/getClassCourseInfo")
    io.reactivex.Observable<DataResponse<CourseListResBean>> fetchClassCourseInfo(@Query("userId") long userId, @Query("courseUnionId") long courseUnionId
            , @Query("classCourseId") long classCourseId, @Query("templateId") long templateId);
}
