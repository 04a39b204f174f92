/*
 * Loads course lists from CourseInfoService in two ways, each returning a CourseListResBean to an
 * Observer. fetchCourseList queries by user id through fetchCourseInfo, and fetchMyCourseList
 * queries by child id through fetchClassCourseInfo. Both follow the same order: a private builder
 * wraps the service call in applySchedulers and then maps it with BaseResultFunction, and the
 * public method passes the result to subscribeWithSchedulers.
 */
package com.garvabex.maththinking.course.request;

import com.garvabex.maththinking.course.api.CourseInfoService;
import com.garvabex.maththinking.course.bean.CourseListResBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

/***
 *
 * Network request correlation for each source course list
 */
public class CourseListRequest extends ApiService2<CourseInfoService> {

    public CourseListRequest() {
        super(0);
    }

    /***
     *
     *   Get Course Information
     */
    public void fetchCourseList(Observer<CourseListResBean> consumer, long userId, long courseId, long sourceType, long status) {
        Observable<CourseListResBean> resultStream = buildCourseListCall(userId, courseId, sourceType, status);
        subscribeWithSchedulers(resultStream, consumer);
    }

    /**
     * sourceType and status are forwarded unchanged; no mapping to names happens here, unlike in
     * MainCourseRequest.
     */
    private Observable buildCourseListCall(long userId, long courseId, long sourceType, long status) {
        return applySchedulers(service.fetchCourseInfo(userId, courseId, sourceType, status))
                .map(new BaseResultFunction<>());
    }

    /**
     * Takes a child id where fetchCourseList takes a user id; the other three arguments keep the
     * same order and meaning for the call.
     */
    public void fetchMyCourseList(Observer<CourseListResBean> consumer, long childId, long courseId, long sourceType, long status) {
        Observable<CourseListResBean> resultStream = buildMyCourseListCall(childId, courseId, sourceType, status);
        subscribeWithSchedulers(resultStream, consumer);
    }

    /**
     * Same chain as buildCourseListCall, but it targets the class-course endpoint.
     */
    private Observable buildMyCourseListCall(long childId, long courseId, long sourceType, long status) {
        return applySchedulers(service.fetchClassCourseInfo(childId, courseId, sourceType, status))
                .map(new BaseResultFunction<>());
    }
}
