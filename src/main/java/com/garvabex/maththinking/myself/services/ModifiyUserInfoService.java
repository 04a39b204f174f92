/*
 * Declares the Retrofit POST that saves edited profile data, sending the request bean as the body
 * and getting back a Boolean result.
 */
package com.garvabex.maththinking.myself.services;

import com.garvabex.maththinking.myself.bean.request.ModifyUserInfoReqBean;
import com.garvabex.maththinking.network.base.BaseHttpResult;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 个人中心个人信息修改接口类
 */
public interface ModifiyUserInfoService {
    @POST("user/api/save")
    Observable<BaseHttpResult<Boolean>> modifyUserInfo(@Body ModifyUserInfoReqBean uploadBean);
}
