/*
 * Defines the contract for loading course details. The presenter has a normal request and a silent
 * variant that also takes the CourseDetailActivity. The view receives an untyped result object, or
 * an error with a long code and a message.
 */
package com.garvabex.maththinking.course.contract;

import com.garvabex.maththinking.course.ui.CourseDetailActivity;
import com.garvabex.maththinking.network.base.BasePresenterListener;
import com.garvabex.maththinking.network.base.BaseViewListener;

/**
 * 课程详情接口逻辑类
 */
public interface CourseDetailContract {
    interface View extends BaseViewListener {
        void onGetCourseDetailFinish(Object object);

        void onError(long code, String msg);
    }

    interface Presenter extends BasePresenterListener {
        void getCourseDetail(long studentId, long courseId, int category);

        void getCourseSilentDetail(CourseDetailActivity activity, long studentId, long courseId, int category);

    }
}
