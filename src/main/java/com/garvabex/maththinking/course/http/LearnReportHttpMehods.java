/*
 * Fetches a learning report for a student in a given class and course. The service call is wrapped
 * by the inherited token step, and its result is mapped to a LearnReportResBean. The caller's
 * subscriber receives that bean through the inherited subscribe helper.
 */
package com.garvabex.maththinking.course.http;

import com.garvabex.maththinking.course.bean.LearnReportResBean;
import com.garvabex.maththinking.course.services.LearnReportService;
import com.garvabex.maththinking.network.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class LearnReportHttpMehods extends HttpMethods<LearnReportService> {

    public LearnReportHttpMehods() {
        super(0);
    }

    public void getLearnReport(Subscriber<LearnReportResBean> subscriber, long studentId,long classId,long courseId) {
        Observable observable = getCourseListObservable(studentId, classId,courseId);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取学习报告
     */
    private Observable getCourseListObservable(long studentId,long classId,long courseId) {
        // The argument order here (studentId, classId, courseId) must match the service method's
        // parameters.
        return getTokenObservable(service.getLearnReport(studentId,classId, courseId))
                .map(new HttpResultFunc<LearnReportResBean>());
    }

}
