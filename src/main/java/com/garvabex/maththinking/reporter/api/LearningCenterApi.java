/*
 * Declares a Retrofit endpoint that posts one learning-center bean as the request body and emits a
 * wrapped string result.
 */
package com.garvabex.maththinking.reporter.api;

import com.garvabex.maththinking.course.bean.LearningCenterBean;
import com.garvabex.maththinking.network.base.DataCodeResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LearningCenterApi {

    /**
     * Retrofit adds this fixed header to every call of this method, alongside the body.
     */
    @Headers("userCenter:modifiyUserInfoService")
    @POST("learning-event/v1/report/common")
    Observable<DataCodeResponse<String>> uploadCenterData(@Body LearningCenterBean learningCenterBean);
}
