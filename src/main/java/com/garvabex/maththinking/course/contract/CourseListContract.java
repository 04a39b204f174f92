/*
 * Defines the contract for loading the course list for a student and course. The presenter offers
 * normal and expanded requests, each with a silent variant. All four share one view callback pair:
 * an untyped result, or an error carrying only a message.
 */
package com.garvabex.maththinking.course.contract;

import com.garvabex.maththinking.network.base.BasePresenterListener;
import com.garvabex.maththinking.network.base.BaseViewListener;

/**
 * 课程列表接口逻辑类
 */
public interface CourseListContract {
    interface View extends BaseViewListener {
        void onGetCourseListFinish(Object object);

        void onGetCourseListError(String message);

    }

    interface Presenter extends BasePresenterListener {
        void getCourseList(long studentId, long courseId);

        void getCourseListSilent(long studentId, long courseId);

        void getExpendCourseList(long studentId, long courseId);

        void getExpendCourseListSilent(long studentId, long courseId);

    }
}
