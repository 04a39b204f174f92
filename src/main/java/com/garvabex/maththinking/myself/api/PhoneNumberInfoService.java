/*
 * Retrofit GET that fetches a user's phone number info by user id, wrapped in DataResponse and
 * emitted through an RxJava Observable; the fixed userCenter header is sent with each call.
 */
package com.garvabex.maththinking.myself.api;

import com.garvabex.maththinking.myself.bean.request.UserPhoneNumberInfoResBean;
import com.garvabex.maththinking.network.base.DataResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface PhoneNumberInfoService {
    /**
     * 得到用户手机号码
     */
    @Headers("userCenter:getUserPhoneNumberInfoService")
    @GET("login/v2/account/info")
    Observable<DataResponse<UserPhoneNumberInfoResBean>> getUserPhoneNumberInfo(@Query("userId") long userId);
}
