/*
 * Declares one Retrofit POST that sends an IMRoonIdRequestBean as the request body to enter a
 * room, returning EnterRoomResponse in a DataResponse.
 */
package com.garvabex.maththinking.course.api;

import org.cocos2dx.javascript.net.bean.response.EnterRoomResponse;
import com.garvabex.maththinking.course.bean.IMRoonIdRequestBean;
import com.garvabex.maththinking.network.base.DataResponse;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ImRoomService {
    /**
     * Retrofit adds this fixed header to every call of enterRoom.
     */
    @Headers({"imCenter:getRoomId"})
    @POST("im-business/v1/enterRoom")
    io.reactivex.Observable<DataResponse<EnterRoomResponse>> enterRoom(@Body IMRoonIdRequestBean requestBean);
}
