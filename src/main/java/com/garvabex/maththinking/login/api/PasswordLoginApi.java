/*
 * Declares a Retrofit POST that sends a LoginByPassWordBean as the request body to the password
 * endpoint and returns a LoginResBean wrapped in a DataResponse.
 */
package com.garvabex.maththinking.login.api;

import com.garvabex.maththinking.login.bean.LoginByPassWordBean;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.network.base.DataResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PasswordLoginApi {
    /**
     * The body is serialized by whichever converter the Retrofit instance was built with.
     */
    @Headers("userCenter:setAccountLoginService")
    @POST("login/v2/account/oauth/password")
    Observable<DataResponse<LoginResBean>> loginByPassword(@Body LoginByPassWordBean loginByPassWordBean);
}
