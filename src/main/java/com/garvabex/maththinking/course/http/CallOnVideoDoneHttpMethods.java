/*
 * Tells the backend that a video lesson has finished playing. The service request is wrapped by
 * the inherited token step, and its result is mapped to a Boolean. The caller's subscriber
 * receives that Boolean through the inherited subscribe helper.
 */
package com.garvabex.maththinking.course.http;

import com.garvabex.maththinking.course.services.CallOnVideoDoneService;
import com.garvabex.maththinking.network.http.HttpMethods;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CallOnVideoDoneHttpMethods extends HttpMethods<CallOnVideoDoneService> {

    public CallOnVideoDoneHttpMethods() {
        super(0);
    }

    /**
     * The videoData list is handed to the service call as is, with no checks here for null or
     * empty input.
     */
    public void callOnVideoDone(Subscriber<Boolean> subscriber, long studentId,long classId, long courseLessonId, List<Integer> videoData) {
        Observable observable = callOnVideoDoneObservable(studentId,classId, courseLessonId, videoData);
        toSubscribe(observable, subscriber);
    }

    /**
     * 通知后台视频播放完毕
     */
    private Observable callOnVideoDoneObservable(long studentId,long classId, long courseLessonId, List<Integer> videoData) {
        return getTokenObservable(service.callOnVideoDone(studentId,classId, courseLessonId, videoData))
                .map(new HttpResultFunc<Boolean>());
    }

}
