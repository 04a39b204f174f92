/*
 * Fetches the list of courses a student can attend. The service call is wrapped by the inherited
 * token step, and its result is mapped to a List of MainCourseResBean. The caller's subscriber
 * receives that list through the inherited subscribe helper.
 */
package com.garvabex.maththinking.course.http;

import com.garvabex.maththinking.course.bean.MainCourseResBean;
import com.garvabex.maththinking.course.services.MainCourseService;
import com.garvabex.maththinking.network.http.HttpMethods;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MainCourseHttpMethods extends HttpMethods<MainCourseService> {

    public MainCourseHttpMethods() {
        super(0);
    }

    public void getMainCourse(Subscriber<List<MainCourseResBean>> subscriber, long studentId) {
        Observable observable = getMainCourseObservable(studentId);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取具体可以参与上课的课程列表
     */
    private Observable getMainCourseObservable(long studentId) {
        return getTokenObservable(service.getMainCourse(studentId))
                .map(new HttpResultFunc<List<MainCourseResBean>>());
    }

}
