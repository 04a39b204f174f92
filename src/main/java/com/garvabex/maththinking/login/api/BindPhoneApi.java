/*
 * Declares a Retrofit form-encoded POST that sends a phone number, a numeric user id and a
 * verification code as form fields, and returns the server reply wrapped as a DataResponse of
 * LoginResBean.
 */
package com.garvabex.maththinking.login.api;

import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.network.base.DataResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BindPhoneApi {
    @POST("learning/v1/auth/api/bindPhoneNumber")
    @FormUrlEncoded
    Observable<DataResponse<LoginResBean>> bindPhoneNumber(@Field("phoneNumber") String phoneNumber,
                                                            @Field("userId") long userId,
                                                            @Field("verifyCode") String verifyCode
    );
}
