/*
 * Sends a caller-built OnlineStatusRequest to ImTeacherStatusService.fetchTeacherOnlineStatus and
 * delivers a Boolean to the Observer. No field of the request is set or changed here;
 * BaseResultFunction is applied inside applySchedulers before subscribeWithSchedulers subscribes.
 */
package com.garvabex.maththinking.course.request;

import com.garvabex.maththinking.course.api.ImTeacherStatusService;
import org.cocos2dx.javascript.net.bean.request.OnlineStatusRequest;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Network requests for teacher status in IM course groups
 */
public class TeacherStatusRequest extends ApiService2<ImTeacherStatusService> {

    public TeacherStatusRequest() {
        super(0);
    }

    public void syncTeacherStatus(Observer<Boolean> consumer, OnlineStatusRequest statusRequestBean) {
        Observable<Boolean> resultStream = buildTeacherStatusCall(statusRequestBean);
        subscribeWithSchedulers(resultStream, consumer);
    }

    private Observable buildTeacherStatusCall(OnlineStatusRequest statusRequestBean) {
        return applySchedulers(service.fetchTeacherOnlineStatus(statusRequestBean)
                .map(new BaseResultFunction<>()));
    }
}
