/*
 * Asks ImTeacherInfoService for a class course's teacher info and delivers a Boolean result to the
 * Observer. Here BaseResultFunction is mapped inside applySchedulers, so the unwrapping belongs to
 * the stream that the schedulers are applied to.
 */
package com.garvabex.maththinking.course.request;

import com.garvabex.maththinking.course.api.ImTeacherInfoService;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Course Information Request by Course Type
 */
public class CourseIdRequest extends ApiService2<ImTeacherInfoService> {

    public CourseIdRequest() {
        super(0);
    }

    public void fetchCourseStatus(Observer<Boolean> consumer, long classCourseId) {
        Observable<Boolean> resultStream = buildCourseStatusCall(classCourseId);
        subscribeWithSchedulers(resultStream, consumer);
    }

    private Observable buildCourseStatusCall(long classCourseId) {
        // The (int) cast keeps only the low 32 bits, so a classCourseId of 2147483648 is sent as
        // -2147483648.
        return applySchedulers(service.fetchTeacherInfo((int) classCourseId)
                .map(new BaseResultFunction<>()));
    }
}
