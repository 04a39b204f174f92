/*
 * Loads the banner list and forwards it to an attached BannerListCallback view. Both load
 * overloads take the same path: detach the previous observer, wrap a new inner BannerListCallback
 * in a CallbackObserver, create the BannerListRequest once, then start the call. The userId
 * overload asks for that user's banners, and the other asks for the general list. Replies are
 * dropped when no view is attached.
 */
package com.garvabex.maththinking.main.presenter;

import com.garvabex.maththinking.course.bean.BannerDataBean;
import com.garvabex.maththinking.main.contract.BannerListContract;
import com.garvabex.maththinking.main.request.BannerListRequest;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.CallbackObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;

import java.util.List;

public class BannerListPresenter extends ViewAttacher<BannerListContract.BannerListCallback> {

    /**
     * Latest observer; it is replaced on each load and detached by cancel.
     */
    private CallbackObserver request;
    private BannerListRequest api;

    public void load(long userId) {
        cancel();
        request = new CallbackObserver<>(new BannerListCallback());
        if (null == api) {
            api = new BannerListRequest();
        }
        api.load(request, userId);
    }

    /**
     * Same steps as load(long), but with no user id sent.
     */
    public void load() {
        cancel();
        request = new CallbackObserver<>(new BannerListCallback());
        if (null == api) {
            api = new BannerListRequest();
        }
        api.load(request);
    }


    public void cancel() {
        if (null != request) {
            request.detach();
        }
    }

    public class BannerListCallback implements ResultCallback<List<BannerDataBean>> {

        @Override
        public void onSuccess(List<BannerDataBean> item) {
            if (getView() != null) {
                getView().onBannersLoaded(item);
            }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onFailure(long code, String message) {
            if (getView() != null) {
                getView().onBannerListError(code, message);
            }
        }
    }
}
