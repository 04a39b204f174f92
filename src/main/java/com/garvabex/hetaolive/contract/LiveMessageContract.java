/*
 * Declares the two sides of sending a protobuf Common.Msg: the presenter takes the message, and
 * the view gets back either a result object or an error code with a message.
 */
package com.garvabex.hetaolive.contract;

import com.garvabex.hetaolive.network.base.BasePresenterListener;
import com.garvabex.hetaolive.network.base.BaseViewListener;
import com.garvabex.protobuf.Common;

public interface LiveMessageContract {

    interface GetLiveMessageView extends BaseViewListener {


        void onLiveMessageFinish(Object object);

        void onBLiveMessageError(long errorCode, String msg);

    }


    interface Presenter extends BasePresenterListener {



        void getLiveMessage(Common.Msg msg);

    }
}
