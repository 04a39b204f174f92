/*
 * Declares a form-encoded Retrofit POST that binds a phone number to a user, sending the number,
 * user id and verification code as form fields.
 */
package com.garvabex.maththinking.myself.services;

import com.garvabex.maththinking.myself.bean.ModifyPhoneResBean;
import com.garvabex.maththinking.network.base.BaseHttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 绑定手机接口
 */
public interface ModifyPhoneService {
    /**
     * Retrofit accepts Field parameters only on a FormUrlEncoded method.
     */
    @FormUrlEncoded
    @POST("user/api/findByUserId")
    Observable<BaseHttpResult<ModifyPhoneResBean>> modifyPhone(@Field("phoneNumber") String phoneNumber,
                                                               @Field("userId") long userId,
                                                               @Field("verifyCode") String verifyCode);
}
