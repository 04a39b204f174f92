/*
 * Declares the Retrofit GET endpoint that returns the goods for sale for one user, sent as the
 * userId query parameter, with the list wrapped in DataResponse.
 */
package com.garvabex.maththinking.courseselect.d;

import com.garvabex.maththinking.courseselect.bean.MainCourseSelectResBean;
import com.garvabex.maththinking.network.base.DataResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CourseSelectApi {

    @GET("hetaomath-order/hetaomath/purchase/v1/getGoodsForSale")
    Observable<DataResponse<List<MainCourseSelectResBean>>> fetchCourseList(@Query("userId") long userId);
}
