/*
 * Defines the contract for loading a lesson's learning report. The presenter takes student, course
 * and lesson ids, and the view gets an untyped result or an error message only.
 */
package com.garvabex.maththinking.course.contract;

import com.garvabex.maththinking.network.base.BasePresenterListener;
import com.garvabex.maththinking.network.base.BaseViewListener;

/**
 * 学习报告接口逻辑类
 */
public interface LearnReportContract {
    interface View extends BaseViewListener {
        void onGetLearnReportFinish(Object object);
        void onGetLearnReportError(String message);

    }

    interface Presenter extends BasePresenterListener {
        void getLearnReport(long studentId, long courseId, long lessonId);

    }
}
