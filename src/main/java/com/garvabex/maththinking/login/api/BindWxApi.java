/*
 * Declares a Retrofit form-encoded POST that pairs a phone number with a code and returns a
 * LoginResBean inside a DataResponse.
 */
package com.garvabex.maththinking.login.api;

import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.network.base.DataResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BindWxApi {
    /**
     * The two form fields are posted as strings, and the code is sent exactly as the caller passes
     * it.
     */
    @POST("learning/v1/auth/api/bindWxWithPhoneNumber")
    @FormUrlEncoded
    Observable<DataResponse<LoginResBean>> bindWxWithPhoneNumber(@Field("phoneNumber") String phoneNumber,
                                                                 @Field("code") String code
    );
}
