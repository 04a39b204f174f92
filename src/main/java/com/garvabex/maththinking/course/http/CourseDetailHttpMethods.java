/*
 * Fetches the details of one course for a student. The service request is wrapped by the inherited
 * token step, and its result is mapped to a CourseDetailResBean. The caller's subscriber receives
 * that bean through the inherited subscribe helper.
 */
package com.garvabex.maththinking.course.http;

import com.garvabex.maththinking.course.bean.CourseDetailResBean;
import com.garvabex.maththinking.course.services.CourseDetailService;
import com.garvabex.maththinking.network.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class CourseDetailHttpMethods extends HttpMethods<CourseDetailService> {

    public CourseDetailHttpMethods() {
        super(0);
    }

    public void getCourseDetail(Subscriber<CourseDetailResBean> subscriber, long studentId,long courseId, int type) {
        // Despite its name, this helper builds the course-detail request, passing studentId,
        // courseId and type through unchanged.
        Observable observable = getCourseListObservable(studentId, courseId, type);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取课程详情
     */
    private Observable getCourseListObservable(long studentId,long courseId, int type) {
        return getTokenObservable(service.getCourseDetail(studentId, courseId, type))
                .map(new HttpResultFunc<CourseDetailResBean>());
    }

}
