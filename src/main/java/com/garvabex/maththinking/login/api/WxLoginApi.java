/*
 * Declares a Retrofit POST that sends a WXCodeBean body to the mobileWeiXin endpoint and returns a
 * LoginResBean.
 */
package com.garvabex.maththinking.login.api;

import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.bean.WXCodeBean;
import com.garvabex.maththinking.network.base.DataResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface WxLoginApi {
    /**
     * The client=math query is fixed in the path and is sent with every call.
     */
    @Headers("userCenter:WXLoginService")
    @POST("login/v2/account/oauth/mobileWeiXin?client=math")
    Observable<DataResponse<LoginResBean>> loginByWx(@Body WXCodeBean wxCodeBean);
}
