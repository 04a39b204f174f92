/*
 * Retrofit declaration of a form-encoded POST that credits gold coins for a share. The coins are
 * keyed by class course, unit and user, and the reply is a wrapped boolean as an Rx Observable.
 */
package com.garvabex.maththinking.course.services;

import com.garvabex.maththinking.network.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AddGoldCoinService {
    @FormUrlEncoded
    @POST("goldLog/api/addByShare")
    Observable<BaseHttpResult<Boolean>> addGoldCoin(@Field("classCourseId") long classCourseId, @Field("unitId") long unitId, @Field("userId") long userId);
}
