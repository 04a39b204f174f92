/*
 * Builds an IMRoonIdRequestBean and sends it to ImRoomService.enterRoom, then delivers a Boolean
 * to the Observer. syncImStatus passes its arguments to the builder, which sets the bean's fields,
 * applies BaseResultFunction inside applySchedulers and returns the stream for
 * subscribeWithSchedulers.
 */
package com.garvabex.maththinking.course.request;

import com.garvabex.maththinking.course.api.ImRoomService;
import com.garvabex.maththinking.course.bean.IMRoonIdRequestBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Network requests from IM groups
 * Requests to enter the room
 */
public class ImStatusSyncRequest extends ApiService2<ImRoomService> {

    public ImStatusSyncRequest() {
        super(0);
    }

    public void syncImStatus(Observer<Boolean> consumer, long userId, long classId, long unitId, long teacherId, String nickname) {
        Observable<Boolean> resultObservable = buildImStatusCall(userId, classId, unitId, teacherId, nickname);
        subscribeWithSchedulers(resultObservable, consumer);
    }

    private Observable buildImStatusCall(long userId, long classId, long unitId, long teacherId, String nickname) {
        // Teacher ids are given the prefix teacher:, so teacherId 42 becomes "teacher:42".
        String targetUserId = "teacher:" + teacherId;
        IMRoonIdRequestBean requestBean = new IMRoonIdRequestBean();
        // The class and unit ids are cast to int, which keeps only their low 32 bits, so values
        // above Integer.MAX_VALUE wrap around to negative numbers.
        requestBean.setClassId((int) classId);
        // The room type is always the fixed string imStatusSync.
        requestBean.setRoomType("imStatusSync");
        requestBean.setUnitId((int) unitId);
        // The student side takes the prefix ms:, so userId 7 is sent as "ms:7".
        requestBean.setUserId("ms:" + userId);
        requestBean.setTargetUserId(targetUserId);
        return applySchedulers(service.enterRoom(requestBean).map(new BaseResultFunction<>()));
    }
}
