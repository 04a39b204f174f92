/*
 * Sends a Common.Msg through LiveMessageMethods and reports the reply or the error to the attached
 * GetLiveMessageView. getLiveMessage cancels any earlier subscriber, wraps the inner listener in a
 * new HttpSubscriber, and passes it with the message to a lazily created methods object. onNext
 * goes to onLiveMessageFinish and onError goes to onBLiveMessageError, each only while a view is
 * attached.
 */
package com.garvabex.hetaolive.present;

import com.garvabex.hetaolive.contract.LiveMessageContract;
import com.garvabex.hetaolive.methods.LiveMessageMethods;
import com.garvabex.hetaolive.network.base.BasePresenter;
import com.garvabex.hetaolive.network.subscribers.HttpSubscriber;
import com.garvabex.maththinking.network.subscribers.SubscriberOnNextListener;
import com.garvabex.protobuf.Common;

public class LiveMessagePresenter extends BasePresenter<LiveMessageContract.GetLiveMessageView> implements LiveMessageContract.Presenter {

    private HttpSubscriber mLiveMessageSubscriber;
    private LiveMessageMethods mLiveMessageMethods;

    @Override
    public void getLiveMessage(Common.Msg msg) {
        // The field holds only the newest subscriber, so the previous one is cancelled before it
        // is replaced.
        cancel();
        // A view must be attached when this runs, because its context is read directly.
        mLiveMessageSubscriber = new HttpSubscriber<>(new LiveMessageListener(), getBaseView().getContext());
        if (mLiveMessageMethods == null) {
            mLiveMessageMethods = new LiveMessageMethods();
        }
        mLiveMessageMethods.liveMessage(mLiveMessageSubscriber,msg);
    }

    @Override
    public void cancel() {
        if (mLiveMessageSubscriber != null) {
            mLiveMessageSubscriber.cancel();
        }
    }

    private class LiveMessageListener implements SubscriberOnNextListener {

        @Override
        public void onNext(Object messageBean) {
            if (getBaseView() != null) {
                getBaseView().onLiveMessageFinish(messageBean);
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(long errorCode, String message) {
            if (getBaseView() != null) {
                getBaseView().onBLiveMessageError(errorCode, message);
            }
        }
    }
}
