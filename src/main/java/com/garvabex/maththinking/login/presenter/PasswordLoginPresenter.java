/*
 * Drives password login for an AuthCallbacks.AuthListener view. login detaches the prior observer,
 * wraps a PasswordLoginCallback in a fresh ProgressObserver, and passes phone, password and
 * deviceInfo to a PasswordLoginApi made on first use. On failure the callback both notifies the
 * view and shows a toast with the message.
 */
package com.garvabex.maththinking.login.presenter;

import com.garvabex.maththinking.login.callback.AuthCallbacks;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.model.PasswordLoginApi;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.videoplayer.util.ToastUtils;

public class PasswordLoginPresenter extends ViewAttacher<AuthCallbacks.AuthListener> {

    private ProgressObserver task;
    private PasswordLoginApi api;

    public void login(String phoneNumber, String password, String deviceInfo) {
        cancelRequest();

        // This line needs an attached view, because getView() is dereferenced here while the
        // callbacks check it for null first.
        task = new ProgressObserver<LoginResBean>(new PasswordLoginCallback(), getView().getContext());
        if(api == null) {
            api = new PasswordLoginApi();
        }
        api.login(task, phoneNumber, password, deviceInfo);
    }

    public void cancelRequest() {
        if(task != null) {
            task.detach();
        }
    }

    public class PasswordLoginCallback implements ResultCallback<LoginResBean> {
        @Override
        public void onSuccess(LoginResBean loginResponse) {
            if(getView() != null) {
                getView().onSuccess(loginResponse);
            }
        }

        @Override
        public void onFailure(long code, String message) {
            // If the view has gone, neither the view callback nor the toast runs, so a late
            // failure is dropped without notice.
            if(getView() != null) {
                getView().onFailure(code, message);
                ToastUtils.show(message);
            }
        }

        @Override
        public void onComplete() {

        }
    }
}
