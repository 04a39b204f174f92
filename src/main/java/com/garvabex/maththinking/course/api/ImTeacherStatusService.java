package com.garvabex.maththinking.course.api;

import com.garvabex.maththinking.course.bean.IMTeacherStatusBean;
import com.garvabex.maththinking.course.bean.IMTeacherStatusRequestBean;
import com.garvabex.maththinking.network.base.DataResponse;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ImTeacherStatusService {
    /**
     * This fixed header is identical to the one on ImRoomService. The request body is serialized
     * by the configured Retrofit converter.
     */
    @Headers({"imCenter:getRoomId"})
    @POST("im-business/v1/getBusiOnlineStatus")
    io.reactivex.Observable<DataResponse<IMTeacherStatusBean>> fetchTeacherOnlineStatus(@Body IMTeacherStatusRequestBean requestBean);
}
