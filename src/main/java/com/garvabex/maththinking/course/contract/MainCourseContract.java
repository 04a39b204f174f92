/*
 * Defines the contract for loading the main course screen for a student. The presenter takes only
 * the student id, and the view receives an untyped result or an error code and message.
 */
package com.garvabex.maththinking.course.contract;

import com.garvabex.maththinking.network.base.BasePresenterListener;
import com.garvabex.maththinking.network.base.BaseViewListener;

/**
 * 主界面 数学课程接口逻辑类
 */
public interface MainCourseContract {
    interface View extends BaseViewListener{
        void onGetMainCourseFinish(Object object);
        void onError(long code, String msg);

    }

    interface Presenter extends BasePresenterListener{
        void getMainCourse(long studentId);

    }
}
