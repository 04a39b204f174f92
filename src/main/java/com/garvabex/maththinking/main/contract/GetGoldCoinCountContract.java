/*
 * Declares the two sides of the gold coin count request: the presenter takes a user id, and the
 * view receives the result or an error code and message.
 */
package com.garvabex.maththinking.main.contract;

import com.garvabex.maththinking.network.base.BasePresenterListener;
import com.garvabex.maththinking.network.base.BaseViewListener;

public interface GetGoldCoinCountContract {

    interface GetGoldCoinCountView extends BaseViewListener {

        /**
         * Receives the result as Object; the shown presenter passes the Integer count.
         */
        void onGetGoldCoinCountfinish(Object t);

        void onError(long code, String message);
    }

    interface Presenter extends BasePresenterListener {

        void getGoldCoinCount(long userId);
    }
}
