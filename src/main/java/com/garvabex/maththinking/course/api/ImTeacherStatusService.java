/*
 * Declares one Retrofit POST that sends an OnlineStatusRequest body and returns a Status wrapped
 * in DataResponse.
 */
package com.garvabex.maththinking.course.api;

import org.cocos2dx.javascript.net.bean.response.Status;
import org.cocos2dx.javascript.net.bean.request.OnlineStatusRequest;
import com.garvabex.maththinking.network.base.DataResponse;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ImTeacherStatusService {
    /**
     * This is the same fixed header as on ImRoomService.enterRoom, and Retrofit attaches it to
     * each request.
     */
    @Headers({"imCenter:getRoomId"})
    @POST("im-business/v1/getBusiOnlineStatus")
    io.reactivex.Observable<DataResponse<Status>> fetchTeacherOnlineStatus(@Body OnlineStatusRequest requestBean);
}
