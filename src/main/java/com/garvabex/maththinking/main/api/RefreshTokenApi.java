/*
 * Retrofit call that fetches a new token. It takes no arguments, and the static userCenter header
 * is attached to every request.
 */
package com.garvabex.maththinking.main.api;

import com.garvabex.maththinking.course.bean.RefreshTokenBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

import com.garvabex.maththinking.network.base.DataResponse;

public interface RefreshTokenApi {
    @GET("login/v1/account/changeToken")
    @Headers({"userCenter:getRefreshTokenService"})
    Observable<DataResponse<RefreshTokenBean>> getRefreshToken();
}
