/*
 * Retrofit GET for a user's info, with the user id filled into the {id} path segment and the
 * result emitted as DataResponse<UserInfoResBean> through an RxJava Observable.
 */
package com.garvabex.maththinking.myself.api;

import com.garvabex.maththinking.myself.bean.UserInfoResBean;
import com.garvabex.maththinking.network.base.DataResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface UserInfoService {
    /**
     * 得到用户信息
     */
    @Headers("userCenter:getUserInfoService")
    @GET("md-market/v1/user/{id}")
    Observable<DataResponse<UserInfoResBean>> getUserInfo(@Path("id") long userId);
}
