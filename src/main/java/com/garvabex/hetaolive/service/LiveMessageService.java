/*
 * Retrofit POST that sends a Common.Msg as the request body and emits the Common.Msg returned.
 */
package com.garvabex.hetaolive.service;

import com.garvabex.protobuf.Common;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LiveMessageService {
    @POST("https://room.lessonhub.example/live-service/v1/message/")
    Observable<Common.Msg> liveMessage(@Body Common.Msg msg);
}
