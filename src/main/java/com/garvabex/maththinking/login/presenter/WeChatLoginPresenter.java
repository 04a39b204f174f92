/*
 * Serves a ProfileCallbacks.ProfileListener view with two requests: WeChat login and a
 * verification-code request. Each entry point calls cancelRequests first, which detaches both the
 * login and the code observers, so starting either request also detaches the other if it is
 * pending. Each API object is created on first use and reused. Login success reaches the view's
 * onSuccess, and failures of either request appear only as toasts.
 */
package com.garvabex.maththinking.login.presenter;

import com.garvabex.maththinking.login.callback.ProfileCallbacks;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.bean.ObtainVercodeBean;
import com.garvabex.maththinking.login.model.SmsCodeRetryApi;
import com.garvabex.maththinking.login.model.WeChatLoginApi;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.videoplayer.util.ToastUtils;

public class WeChatLoginPresenter extends ViewAttacher<ProfileCallbacks.ProfileListener> {

    /**
     * The two observers live in separate fields, each typed to its result bean, so cancelRequests
     * can reach both.
     */
    private ProgressObserver<LoginResBean> loginTask;
    private ProgressObserver<ObtainVercodeBean> codeTask;
    private WeChatLoginApi weChatApi;
    private SmsCodeRetryApi smsRetryApi;

    public void loginByWeChat(String code) {
        // This clears both tasks, not just the login one, so a pending code request is detached as
        // well.
        cancelRequests();

        loginTask = new ProgressObserver<>(new WeChatLoginCallback(), getView().getContext());
        if(weChatApi == null) {
            weChatApi = new WeChatLoginApi();
        }
        weChatApi.loginByWeChat(loginTask, code);
    }

    public void requestCode(String phoneNumber) {
        cancelRequests();

        // getView() must be non-null here, as in loginByWeChat, because only the callbacks check
        // it.
        codeTask = new ProgressObserver<>(new SmsCodeRetryCallbackForWeChat(), getView().getContext());
        if(smsRetryApi == null) {
            smsRetryApi = new SmsCodeRetryApi();
        }
        smsRetryApi.requestCode(codeTask, phoneNumber);
    }

    /**
     * Either field may still be null if its request never started, so each one is checked
     * separately.
     */
    public void cancelRequests() {
        if(loginTask != null) {
            loginTask.detach();
        }
        if(codeTask != null) {
            codeTask.detach();
        }
    }

    /**
     * Private, unlike the code callback below. It forwards success to onSuccess and turns failure
     * into a toast without telling the view.
     */
    private class WeChatLoginCallback implements ResultCallback<LoginResBean> {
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

    /**
     * Mirrors SmsCodeRetryCallback. Codes go to the view's onFailure(Object), its code-sent
     * handler, and failures are only toasted while a view is attached.
     */
    public class SmsCodeRetryCallbackForWeChat implements ResultCallback<ObtainVercodeBean> {
        @Override
        public void onSuccess(ObtainVercodeBean codeResponse) {
            if(getView() != null) {
                getView().onFailure(codeResponse);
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
