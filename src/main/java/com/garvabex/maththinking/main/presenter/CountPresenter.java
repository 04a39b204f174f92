/*
 * Fetches a user's Integer count and forwards it to an attached CountCallback view. load detaches
 * the previous observer, wraps a new CountCallback in a CallbackObserver, and passes it with the
 * userId to a CountRequest built on first use. onSuccess and onFailure do nothing when getView()
 * returns null.
 */
package com.garvabex.maththinking.main.presenter;

import com.garvabex.maththinking.main.contract.CountContract;
import com.garvabex.maththinking.main.request.CountRequest;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.CallbackObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;

public class CountPresenter extends ViewAttacher<CountContract.CountCallback> {

    private CallbackObserver request;
    private CountRequest api;

    /**
     * Each call replaces request, so cancel only ever reaches the newest observer.
     */
    public void load(long userId) {
        cancel();
        request = new CallbackObserver<>(new CountCallback());
        if (null == api) {
            api = new CountRequest();
        }
        api.load(request,  userId);
    }

    public void cancel() {
        if (null != request) {
            request.detach();
        }
    }

    public class CountCallback implements ResultCallback<Integer> {

        @Override
        public void onSuccess(Integer item) {
            if (getView() != null) {
                getView().onSuccess( item);
            }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onFailure(long code, String message) {
            if (getView() != null) {
                getView().onError(code, message);
            }
        }
    }
}
