/*
 * Runs phone-plus-code login for a PasswordCallbacks.PasswordListener view. login detaches any
 * earlier observer, wraps a VerifyCodeLoginCallback in a fresh ProgressObserver and calls a
 * VerifyCodeLoginApi created once. Success goes to the view's onSuccess, and failure goes to
 * onFailure and a toast with the message.
 */
package com.garvabex.maththinking.login.presenter;

import com.garvabex.maththinking.login.callback.PasswordCallbacks;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.model.VerifyCodeLoginApi;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.videoplayer.util.ToastUtils;

public class VerifyCodeLoginPresenter extends ViewAttacher<PasswordCallbacks.PasswordListener> {

    private ProgressObserver task;
    private VerifyCodeLoginApi api;

    public void login(String phoneNumber, String verificationCode) {
        // Detach before reassigning task, because afterwards this presenter can no longer reach
        // the previous observer.
        cancelRequest();

        task = new ProgressObserver<LoginResBean>(new VerifyCodeLoginCallback(), getView().getContext());
        if(api == null) {
            api = new VerifyCodeLoginApi();
        }
        api.login(task, phoneNumber, verificationCode);
    }

    /**
     * Only detaches. task keeps its value, so a later login still calls detach on it before
     * replacing it.
     */
    public void cancelRequest() {
        if(task != null) {
            task.detach();
        }
    }

    public class VerifyCodeLoginCallback implements ResultCallback<LoginResBean> {
        @Override
        public void onSuccess(LoginResBean loginResponse) {
            if(getView() != null) {
                getView().onSuccess(loginResponse);
            }
        }

        @Override
        public void onFailure(long code, String message) {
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
