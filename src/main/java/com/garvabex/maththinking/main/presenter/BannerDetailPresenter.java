/*
 * Loads one banner for a user and forwards it to an attached BannerDetailCallback view. load
 * detaches any earlier observer, wraps a fresh inner BannerDetailCallback in a CallbackObserver,
 * and hands it to a BannerDetailRequest created on first use. Replies come back through onSuccess
 * or onFailure, which do nothing while getView() is null.
 */
package com.garvabex.maththinking.main.presenter;

import com.garvabex.maththinking.course.bean.BannerDataBean;
import com.garvabex.maththinking.main.contract.BannerDetailContract;
import com.garvabex.maththinking.main.request.BannerDetailRequest;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.CallbackObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;

public class BannerDetailPresenter extends ViewAttacher<BannerDetailContract.BannerDetailCallback> {

    /**
     * Observer of the latest load, kept so cancel can detach it.
     */
    private CallbackObserver request ;
    private BannerDetailRequest api;

    /**
     * cancel runs first so the previous observer is detached before a new one replaces the field.
     */
    public void load(long userId) {
        cancel();
        request = new CallbackObserver<>(new BannerDetailCallback());
        if (null == api) {
            api = new BannerDetailRequest();
        }
        api.load(request, userId);
    }

    public void cancel() {
        if (null != request) {
            request.detach();
        }
    }

    public class BannerDetailCallback implements ResultCallback<BannerDataBean> {

        @Override
        public void onSuccess(BannerDataBean item) {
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
