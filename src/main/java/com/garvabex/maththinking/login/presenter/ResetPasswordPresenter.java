/*
 * Drives the reset-password request for a LogoutCallbacks.LogoutListener view. resetPassword
 * detaches any earlier observer, wraps a ResetPasswordCallback in a new ProgressObserver and calls
 * a ResetPasswordApi created lazily. Success goes to the view's onSuccess with the LoginResBean,
 * and failure goes only to a toast.
 */
package com.garvabex.maththinking.login.presenter;

import com.garvabex.maththinking.login.callback.LogoutCallbacks;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.model.ResetPasswordApi;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.videoplayer.util.ToastUtils;

public class ResetPasswordPresenter extends ViewAttacher<LogoutCallbacks.LogoutListener> {

    private ProgressObserver task;
    private ResetPasswordApi api;

    /**
     * Detaches the current observer if one was ever created. task keeps its value, so a second
     * call detaches it again.
     */
    public void cancelRequest() {
        if(task != null) {
            task.detach();
        }
    }

    public void resetPassword(String phoneNumber, String password, String verificationCode ) {
        cancelRequest();

        task = new ProgressObserver<LoginResBean>(new ResetPasswordCallback(), getView().getContext());
        if(api == null) {
            api = new ResetPasswordApi();
        }
        // The arguments follow the order phone, password, code to match
        // ResetPasswordApi.resetPassword. All three are Strings, so the compiler will not catch a
        // swap.
        api.resetPassword(task, phoneNumber, password,verificationCode);
    }

    public class ResetPasswordCallback implements ResultCallback<LoginResBean> {
        @Override
        public void onSuccess(LoginResBean loginResponse) {
            if(getView() != null) {
                getView().onSuccess(loginResponse);
            }
        }

        @Override
        public void onFailure(long code, String message) {
            if(getView() != null) {
                ToastUtils.show(message);
            }
        }

        @Override
        public void onComplete() {

        }
    }
}
