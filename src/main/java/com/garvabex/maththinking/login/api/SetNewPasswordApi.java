/*
 * Declares a Retrofit PUT that sends a SetNewPassWordBean to the account password endpoint and
 * returns a LoginResBean.
 */
package com.garvabex.maththinking.login.api;

import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.bean.SetNewPassWordBean;
import com.garvabex.maththinking.network.base.DataResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;

public interface SetNewPasswordApi {
    /**
     * The mode query is fixed in the annotation, so every call uses setByPhoneNumberWithVerifyCode
     * and callers cannot change it.
     */
    @Headers("userCenter:setNewPassWordService")
    @PUT("login/v2/account/password?mode=setByPhoneNumberWithVerifyCode")
    Observable<DataResponse<LoginResBean>> setNewPassword(@Body SetNewPassWordBean setNewPassWordBean);
}
