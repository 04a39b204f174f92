/*
 * Retrofit declaration of a GET to release/api/getRelease; appVersion and type become query
 * parameters of the same names, and the reply wraps a VersionUpdateResBean.
 */
package com.garvabex.maththinking.main.services;

import com.garvabex.maththinking.main.bean.VersionUpdateResBean;
import com.garvabex.maththinking.network.base.BaseHttpResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface VersionUpdateService {
    @GET("release/api/getRelease")
    Observable<BaseHttpResult<VersionUpdateResBean>> getVersionInfo(@Query("appVersion") String appVersion, @Query("type") int type);
}
