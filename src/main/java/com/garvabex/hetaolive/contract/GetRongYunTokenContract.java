/*
 * Declares the two sides of a token request: the presenter takes a user id, and the view gets back
 * either a result object or a numeric error code with a message.
 */
package com.garvabex.hetaolive.contract;

import com.garvabex.hetaolive.network.base.BasePresenterListener;
import com.garvabex.hetaolive.network.base.BaseViewListener;

public interface GetRongYunTokenContract {

    interface GetRongYunTokenView extends BaseViewListener {


        void onGetRongYunTokenFinish(Object object);

        void onGetRongYunTokenError(long errorCode, String msg);

    }


    interface Presenter extends BasePresenterListener {



        void getRongYunToken(long userId);

    }
}
