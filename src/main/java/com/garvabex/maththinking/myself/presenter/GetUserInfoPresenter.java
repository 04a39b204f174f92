/*
 * Loads user info by id in two modes: with a progress subscriber, or silently with a plain HTTP
 * subscriber. Both modes share one cancel, one lazily created request helper and the same
 * listener, so starting either one cancels any request still running in either mode.
 */
package com.garvabex.maththinking.myself.presenter;

import com.garvabex.maththinking.myself.bean.UserInfoResBean;
import com.garvabex.maththinking.myself.contract.UserInfoContract;
import com.garvabex.maththinking.myself.http.GetUserInfoHttpMethods;
import com.garvabex.maththinking.network.base.BasePresenter;
import com.garvabex.maththinking.network.subscribers.HttpSubscriber;
import com.garvabex.maththinking.network.subscribers.ProgressSubscriber;
import com.garvabex.maththinking.network.subscribers.SubscriberOnNextListener;
import com.garvabex.videoplayer.util.ToastUtils;

/**
 * 获取用户信息presenter类
 */
public class GetUserInfoPresenter extends BasePresenter<UserInfoContract.UserInfoView>
        implements UserInfoContract.Presenter {
    private ProgressSubscriber mGetUserInfoSubscriber;
    /**
     * Used by the silent path; this subscriber is created without a context, so it gets no
     * progress display.
     */
    private HttpSubscriber mGetUserInfoSilentSubscriber;
    private GetUserInfoHttpMethods mGetUserInfoHttpMethods;


    @Override
    public void getUserinfo(long userId) {
        // 取消上次请求
        cancel();
        // getBaseView() must be non-null here, because its context is read directly.
        mGetUserInfoSubscriber = new ProgressSubscriber(new GetUserInfoListener(), getBaseView().getContext());
        if (null == mGetUserInfoHttpMethods) {
            mGetUserInfoHttpMethods = new GetUserInfoHttpMethods();
        }
        mGetUserInfoHttpMethods.getUserInfo(mGetUserInfoSubscriber, userId);
    }

    /**
     * 获取用户信息请求结果回调接口类
     */
    public class GetUserInfoListener implements SubscriberOnNextListener<UserInfoResBean> {

        @Override
        public void onNext(UserInfoResBean bean) {
            if (null != getBaseView()) {
                getBaseView().onGetUserinfoFinish(bean);
            }
        }

        @Override
        public void onError(long code, String msg) {
            // Errors only produce a toast; the view gets no callback, because UserInfoView
            // declares none.
            if (null != getBaseView()) {
                ToastUtils.show(msg);
            }
        }

        @Override
        public void onCompleted() {

        }

    }

    @Override
    public void getUserinfoSilent(long userId) {
        // 取消上次请求
        cancel();
        // The listener is the same one the progress path uses, so silent failures still show a
        // toast.
        mGetUserInfoSilentSubscriber = new HttpSubscriber(new GetUserInfoListener());
        if (null == mGetUserInfoHttpMethods) {
            mGetUserInfoHttpMethods = new GetUserInfoHttpMethods();
        }
        mGetUserInfoHttpMethods.getUserInfo(mGetUserInfoSilentSubscriber, userId);
    }

    @Override
    public void cancel() {
        // Both subscribers are cancelled, so a call in one mode also stops a running request in
        // the other mode.
        if (mGetUserInfoSubscriber != null) {
            mGetUserInfoSubscriber.cancel();
        }
        if (mGetUserInfoSilentSubscriber != null) {
            mGetUserInfoSilentSubscriber.cancel();
        }

    }
}
