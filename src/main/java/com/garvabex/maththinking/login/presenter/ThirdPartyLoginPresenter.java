/*
 * Runs third-party login with a phone number, openId and device info for a
 * BindCallbacks.BindListener view. login detaches the previous observer, wraps a
 * ThirdPartyLoginCallback in a new ProgressObserver and calls a ThirdPartyLoginApi made on first
 * use. Success arrives at the view's onBindSuccess, and failure at onFailure plus a toast.
 */
package com.garvabex.maththinking.login.presenter;

import com.garvabex.maththinking.login.callback.BindCallbacks;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.model.ThirdPartyLoginApi;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.videoplayer.util.ToastUtils;

public class ThirdPartyLoginPresenter extends ViewAttacher<BindCallbacks.BindListener> {

    private ProgressObserver task;
    private ThirdPartyLoginApi api;

    public void login(String phoneNumber, long openId, String deviceInfo) {
        cancelRequest();

        // Requires an attached view, because getView() is called here without the null check the
        // callbacks use.
        task = new ProgressObserver<LoginResBean>(new ThirdPartyLoginCallback(), getView().getContext());
        if(api == null) {
            api = new ThirdPartyLoginApi();
        }
        api.login(task, phoneNumber, openId, deviceInfo);
    }

    public void cancelRequest() {
        if(task != null) {
            task.detach();
        }
    }

    public class ThirdPartyLoginCallback implements ResultCallback<LoginResBean> {
        @Override
        public void onSuccess(LoginResBean loginResponse) {
            if(getView() != null) {
                getView().onBindSuccess(loginResponse);
            }
        }

        @Override
        public void onFailure(long code, String message) {
            if(getView() != null) {
                // The view is told first and the toast follows. Both are skipped when the view is
                // already detached.
                getView().onFailure(code, message);
                ToastUtils.show(message);
            }
        }

        @Override
        public void onComplete() {

        }
    }
}
