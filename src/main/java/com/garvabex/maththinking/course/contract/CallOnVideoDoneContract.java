/*
 * Defines the contract for reporting that a lesson's video finished. The presenter sends the
 * student, course and lesson mix ids with a list of integer ids, and the view receives the untyped
 * result.
 */
package com.garvabex.maththinking.course.contract;

import com.garvabex.maththinking.network.base.BasePresenterListener;
import com.garvabex.maththinking.network.base.BaseViewListener;

import java.util.List;

/**
 * 调用视频结束的接口
 */
public interface CallOnVideoDoneContract {
    interface View extends BaseViewListener {
        void OnVideoDone(Object object);
    }

    interface Presenter extends BasePresenterListener {
        void callOnVideoDone(long studentId, long courseId, long lessonMixId, List<Integer> ids);
    }
}
