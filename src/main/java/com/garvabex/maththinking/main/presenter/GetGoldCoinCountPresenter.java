/*
 * Fetches a user's gold coin count and passes the outcome to the attached view. Each call cancels
 * the previous subscriber, wraps a new listener in an HttpSubscriber, and hands it to one lazily
 * created, reused GetGoldCoinCountHttpMethods. The inner listener relays the Integer result, or
 * the error code and message, when a view is present.
 */
package com.garvabex.maththinking.main.presenter;

import com.garvabex.maththinking.main.contract.GetGoldCoinCountContract;
import com.garvabex.maththinking.main.http.GetGoldCoinCountHttpMethods;
import com.garvabex.maththinking.network.base.BasePresenter;
import com.garvabex.maththinking.network.subscribers.HttpSubscriber;
import com.garvabex.maththinking.network.subscribers.SubscriberOnNextListener;

public class GetGoldCoinCountPresenter extends BasePresenter<GetGoldCoinCountContract.GetGoldCoinCountView> implements GetGoldCoinCountContract.Presenter{
    /**
     * Holds only the latest request's subscriber; cancel acts on this one.
     */
    private HttpSubscriber mGetGoldCoinCountSubscriber;
    private GetGoldCoinCountHttpMethods mGetGoldCoinCountHttpMethods;
    @Override
    public void getGoldCoinCount(long userId) {
        // Cancels the previous subscriber before the field is overwritten; without this the old
        // subscriber could no longer be reached to cancel.
        cancel();

        mGetGoldCoinCountSubscriber = new HttpSubscriber(new GetGoldCoinCountListener());

        if (mGetGoldCoinCountHttpMethods == null) {
            mGetGoldCoinCountHttpMethods = new GetGoldCoinCountHttpMethods();
        }
        mGetGoldCoinCountHttpMethods.getGoldCoinCount(mGetGoldCoinCountSubscriber,userId);
    }

    @Override
    public void cancel() {
        if (mGetGoldCoinCountSubscriber!=null){
            mGetGoldCoinCountSubscriber.cancel();
        }
    }
    public class GetGoldCoinCountListener implements SubscriberOnNextListener<Integer>{

        @Override
        public void onNext(Integer t) {
            // The view may be detached by the time the response arrives, so the result is dropped
            // rather than dereferencing null.
            if (getBaseView() != null) {
                getBaseView().onGetGoldCoinCountfinish(t);
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(long code, String message) {
            if (getBaseView() != null) {
                getBaseView().onError(code, message);
            }
        }
    }
}
