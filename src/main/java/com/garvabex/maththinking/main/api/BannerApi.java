/*
 * Retrofit declarations for banner lists, all sent with the fixed query pos=MOBILE. Each call
 * returns an RxJava Observable of a DataResponse. The two user variants go through the uauth path
 * and pass the id as the userId query.
 */
package com.garvabex.maththinking.main.api;

import com.garvabex.maththinking.course.bean.BannerDataBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.garvabex.maththinking.network.base.DataResponse;

public interface BannerApi {
    @GET("learning/v1/banner/api/queryBanner?pos=MOBILE")
    Observable<DataResponse<List<BannerDataBean>>> getBanners();

    @GET("learning/v1/uauth/banner/api/queryBanner?pos=MOBILE")
    Observable<DataResponse<List<BannerDataBean>>> getUserBanners(@Query("userId") long userId);

    /**
     * This call returns a single banner bean, not a list, for the given user.
     */
    @GET("learning/v1/uauth/banner/api/queryWindow?pos=MOBILE")
    Observable<DataResponse<BannerDataBean>> getWindowBanner(@Query("userId") long userId);
}
