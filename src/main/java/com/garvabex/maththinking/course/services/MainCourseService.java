/*
 * Retrofit GET that fetches the goods list for one user id, sent as a query parameter. It emits a
 * wrapped list of MainCourseResBean.
 */
package com.garvabex.maththinking.course.services;

import com.garvabex.maththinking.course.bean.MainCourseResBean;
import com.garvabex.maththinking.network.base.BaseHttpResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MainCourseService {
    @GET("goods/api/getGoodsList")
    Observable<BaseHttpResult<List<MainCourseResBean>>> getMainCourse(@Query("userId") long userId);
}
