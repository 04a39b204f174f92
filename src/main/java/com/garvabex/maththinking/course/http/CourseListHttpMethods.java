/*
 * Offers two parallel course-list requests, each keyed by a student id and a user id. Each one
 * wraps its service call in the inherited token step and maps the result to a CourseListResBean.
 * Each then hands the result to the caller's subscriber through the inherited subscribe helper.
 * The two paths differ only in which service method they call.
 */
package com.garvabex.maththinking.course.http;

import com.garvabex.maththinking.course.bean.CourseListResBean;
import com.garvabex.maththinking.course.services.CourseListService;
import com.garvabex.maththinking.network.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class CourseListHttpMethods extends HttpMethods<CourseListService> {

    public CourseListHttpMethods() {
        super(0);
    }

    public void getCourseList(Subscriber<CourseListResBean> subscriber, long studentId,long userId) {
        Observable observable = getCourseListObservable(studentId,userId);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取课程列表
     */
    private Observable getCourseListObservable(long studentId,long userId) {
        return getTokenObservable(service.getCourseList(studentId,userId))
                .map(new HttpResultFunc<CourseListResBean>());
    }


    /**
     * Same flow as getCourseList, except that it calls the service's getExpendCourseList endpoint;
     * both deliver the same bean type.
     */
    public void getExpendCourseList(Subscriber<CourseListResBean> subscriber, long studentId,long userId) {
        Observable observable = getExpendCourseListObservable(studentId,userId);
        toSubscribe(observable, subscriber);
    }

    private Observable getExpendCourseListObservable(long studentId,long userId) {
        return getTokenObservable(service.getExpendCourseList(studentId,userId))
                .map(new HttpResultFunc<CourseListResBean>());
    }

}
