package com.garvabex.maththinking.myself.api;

import com.garvabex.maththinking.myself.bean.UserInfoResBean;
import com.garvabex.maththinking.network.base.DataResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 修改用户信息
 */
public interface UserInfoUpdateService {
    /**
     * 修改用户信息
     */
    @Headers("userCenter:modifiyUserInfoService")
    @POST("md-market/v1/user/{id}")
    Observable<DataResponse<UserInfoResBean>> updateUserInfo(@Path("id") long id, @Body UserInfoResBean userInfoResBean);
}
