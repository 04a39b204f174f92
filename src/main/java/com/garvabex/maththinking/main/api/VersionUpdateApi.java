/*
 * Retrofit call that asks for release information for the given appVersion string and integer
 * type, both sent as query parameters.
 */
package com.garvabex.maththinking.main.api;

import com.garvabex.maththinking.main.bean.VersionUpdateResBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.garvabex.maththinking.network.base.DataResponse;

public interface VersionUpdateApi {
    @GET("learning/v1/release/api/getRelease")
    Observable<DataResponse<VersionUpdateResBean>> getVersionRelease(@Query("appVersion") String appVersion, @Query("type") int type);

}
