/*
 * Defines the contract for adding gold coins for a student's lesson. The presenter takes the
 * student, course and lesson ids, and the view gets either an untyped success object or an error
 * code and message.
 */
package com.garvabex.maththinking.course.contract;

import com.garvabex.maththinking.network.base.BasePresenterListener;
import com.garvabex.maththinking.network.base.BaseViewListener;

/**
 * 增加金币的contract类
 */
public interface AddGoldCoinCotract {
    interface View extends BaseViewListener{
        void onAddGoldCoinFinish(Object object);
        void onAddGoldCoinError(int code, String message);
    }

    interface Presenter extends BasePresenterListener{
        void addGoldCoin(long studentId, long courseId, long lessonId);
    }
}
