/*
 * Reports a watched unit to LearnRecordService through commitVideoDone and delivers a Boolean to
 * the Observer. fetchUnitCount builds the stream with applySchedulers and then BaseResultFunction,
 * and subscribes it with subscribeWithSchedulers.
 */
package com.garvabex.maththinking.course.request;

import com.garvabex.maththinking.course.api.LearnRecordService;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Network requests for course units
 */
public class CourseUnitCountRequest extends ApiService2<LearnRecordService> {

    public CourseUnitCountRequest() {
        super(0);
    }

    /**
     * currentTime is passed to the service unchanged; each call builds a new service stream and
     * does not reuse an earlier one.
     */
    public void fetchUnitCount(Observer<Boolean> consumer, long userId, long classCourseId, long unitId, long currentTime) {
        Observable<Boolean> resultStream = buildUnitCountCall(userId, classCourseId, unitId, currentTime);
        subscribeWithSchedulers(resultStream, consumer);
    }

    private Observable buildUnitCountCall(long userId, long classCourseId, long unitId, long currentTime) {
        return applySchedulers(service.commitVideoDone(userId, classCourseId, unitId, currentTime))
                .map(new BaseResultFunction<>());
    }
}
