/*
 * Retrofit PUT that sets a new password: SetNewPassWordByUserIdBean is serialized as the request
 * body, the mode query is fixed in the path, and the reply carries LoginResBean inside
 * DataResponse.
 */
package com.garvabex.maththinking.myself.api;

import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.myself.bean.SetNewPassWordByUserIdBean;
import com.garvabex.maththinking.network.base.DataResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;

public interface SetPasswordService {
    /**
     * 设置新密码
     */
    @Headers("userCenter:setNewPassWordByUserIdService")
    @PUT("login/v2/account/password?mode=setByUserIdWithVerifyCode")
    Observable<DataResponse<LoginResBean>> setNewPassword(@Body SetNewPassWordByUserIdBean bean);
}
