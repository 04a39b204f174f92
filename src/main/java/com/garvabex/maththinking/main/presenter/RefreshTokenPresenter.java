/*
 * Requests a refreshed token and passes the RefreshTokenBean to an attached RefreshTokenCallback
 * view. load takes no arguments: it detaches the previous observer, wraps a new
 * RefreshTokenCallback in a CallbackObserver, and sends it through a RefreshTokenRequest that is
 * created once and reused. Errors go to onRefreshTokenError, and both outcomes are dropped while
 * getView() is null.
 */
package com.garvabex.maththinking.main.presenter;

import com.garvabex.maththinking.course.bean.RefreshTokenBean;
import com.garvabex.maththinking.main.contract.RefreshTokenContract;
import com.garvabex.maththinking.main.request.RefreshTokenRequest;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.CallbackObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;

public class RefreshTokenPresenter extends ViewAttacher<RefreshTokenContract.RefreshTokenCallback> {

    private CallbackObserver request;
    private RefreshTokenRequest api;

    /**
     * cancel runs before request is reassigned, since afterwards the old observer could no longer
     * be reached.
     */
    public void load() {
        cancel();
        request = new CallbackObserver<>(new RefreshTokenCallback());
        if (null == api){
            api = new RefreshTokenRequest();
        }
        api.load(request);
    }

    public void cancel(){
        if (null != request){
            request.detach();
        }
    }

    public class RefreshTokenCallback implements ResultCallback<RefreshTokenBean> {

        @Override
        public void onSuccess(RefreshTokenBean item) {
            if (getView() != null) {
                getView().onTokenRefreshed( item);
            }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onFailure(long code, String message) {
            if (getView() != null) {
                getView().onRefreshTokenError(code, message);
            }
        }
    }
}
