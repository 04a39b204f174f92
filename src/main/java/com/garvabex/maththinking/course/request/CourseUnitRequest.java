/*
 * Sends a gold log entry for one unit through GoldLogService.addGoldLog and delivers a Boolean to
 * the Observer. As in the other request classes, the private builder applies schedulers and
 * BaseResultFunction, and the public method subscribes.
 */
package com.garvabex.maththinking.course.request;

import com.garvabex.maththinking.course.api.GoldLogService;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Network requests for course units
 */
public class CourseUnitRequest extends ApiService2<GoldLogService> {

    public CourseUnitRequest() {
        super(0);
    }

    public void fetchCourseUnits(Observer<Boolean> consumer, long userId, long classCourseId, long unitId) {
        Observable<Boolean> resultStream = buildCourseUnitsCall(userId, classCourseId, unitId);
        subscribeWithSchedulers(resultStream, consumer);
    }

    private Observable buildCourseUnitsCall(long userId, long classCourseId, long unitId) {
        return applySchedulers(service.addGoldLog(userId, classCourseId, unitId))
                .map(new BaseResultFunction<>());
    }
}
