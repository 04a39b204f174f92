/*
 * Requests a RongYun token for a user and reports the result to the attached GetRongYunTokenView.
 * getRongYunToken cancels any earlier subscriber, wraps the inner listener in a new
 * HttpSubscriber, and hands it with the user id to a lazily created GetRongYunToeknMethods. The
 * listener then forwards results to onGetRongYunTokenFinish and errors to onGetRongYunTokenError,
 * each only while a view is still attached.
 */
package com.garvabex.hetaolive.present;

import com.garvabex.hetaolive.contract.GetRongYunTokenContract;
import com.garvabex.hetaolive.methods.GetRongYunToeknMethods;
import com.garvabex.hetaolive.network.base.BasePresenter;
import com.garvabex.hetaolive.network.subscribers.HttpSubscriber;
import com.garvabex.maththinking.network.subscribers.SubscriberOnNextListener;

public class GetTokenPresenter extends BasePresenter<GetRongYunTokenContract.GetRongYunTokenView> implements GetRongYunTokenContract.Presenter {

    private HttpSubscriber mLiveMessageSubscriber;
    private GetRongYunToeknMethods mLiveMessageMethods;

    @Override
    public void cancel() {
        if (mLiveMessageSubscriber != null) {
            mLiveMessageSubscriber.cancel();
        }
    }

    @Override
    public void getRongYunToken(long userId) {
        // The field keeps only the latest subscriber, so the previous one is cancelled before
        // being replaced.
        cancel();
        // A view must be attached here, because its context is read without a null check.
        mLiveMessageSubscriber = new HttpSubscriber<>(new GetTokenListener(), getBaseView().getContext());
        if (mLiveMessageMethods == null) {
            mLiveMessageMethods = new GetRongYunToeknMethods();
        }
        mLiveMessageMethods.getRongYunToken(mLiveMessageSubscriber, userId);
    }

    private class GetTokenListener implements SubscriberOnNextListener {

        @Override
        public void onNext(Object messageBean) {
            if (getBaseView() != null) {
                getBaseView().onGetRongYunTokenFinish(messageBean);
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(long errorCode, String message) {
            if (getBaseView() != null) {
                getBaseView().onGetRongYunTokenError(errorCode, message);
            }
        }
    }
}
