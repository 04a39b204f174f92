/*
 * Declares one Retrofit GET that returns one page of the user's courses as a list of
 * NewMineCourseBean in a DataResponse.
 */
package com.garvabex.maththinking.course.api;

import com.garvabex.maththinking.course.bean.NewMineCourseBean;
import com.garvabex.maththinking.network.base.DataResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * courseCategory and status are Strings, so a null value makes Retrofit omit that query parameter.
 * The primitive userId and pageNum are always sent.
 */
public interface MineCourseListService {


    /**
     * 获取我的课程列表
     * @param courseCategory 课程类型
     * @param status 状态
     * @param pageNum 页码
     */
    @GET("learning/v1/uauth/userCourse/api/getCourseAndPoolList")
    io.reactivex.Observable<DataResponse<List<NewMineCourseBean>>> fetchMineCourses(@Query("userId") long userID, @Query("courseCategory") String courseCategory
            , @Query("status") String status, @Query("pageNum") int pageNum);
}
