package com.garvabex.maththinking.course.request;

import com.garvabex.maththinking.course.api.GoldLogService;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.n;
import io.reactivex.u;

/**
 * Network requests for course units
 */
public class CourseUnitRequest extends ApiService2<GoldLogService> {

    public CourseUnitRequest() {
        super(0);
    }

    /**
     * The three ids go to addGoldLog in the same order they are received here.
     */
    public void fetchCourseUnits(u<Boolean> consumer, long userId, long classCourseId, long unitId) {
        n<Boolean> resultStream = buildCourseUnitsCall(userId, classCourseId, unitId);
        subscribeWithSchedulers(resultStream, consumer);
    }

    /**
     * The service result is mapped through BaseResultFunction before the consumer sees it.
     */
    private n buildCourseUnitsCall(long userId, long classCourseId, long unitId) {
        return applySchedulers(service.addGoldLog(userId, classCourseId, unitId))
                .map(new BaseResultFunction<>());
    }
}
