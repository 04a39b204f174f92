/*
 * Drives the bind-phone-with-user request for a VerifyCallbacks.VerifyListener view. bindPhone
 * detaches the previous observer, wraps a BindPhoneWithUserCallback in a ProgressObserver, and
 * sends phone, code and userId through a BindPhoneWithUserApi built on the first call. Success and
 * failure both reach the view through its verify methods.
 */
package com.garvabex.maththinking.login.presenter;

import com.garvabex.maththinking.login.callback.VerifyCallbacks;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.model.BindPhoneWithUserApi;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;

public class BindPhoneWithUserPresenter extends ViewAttacher<VerifyCallbacks.VerifyListener> {

    private ProgressObserver task;
    private BindPhoneWithUserApi api;

    public void bindPhone(String phoneNumber, String verificationCode, long userId) {
        // The earlier task must be detached before it is replaced, because afterwards the field
        // holds only the new observer.
        cancelRequest();

        task = new ProgressObserver<LoginResBean>(new BindPhoneWithUserCallback(), getView().getContext());
        if(api == null) {
            api = new BindPhoneWithUserApi();
        }
        api.bindPhone(task, phoneNumber, verificationCode, userId);
    }

    /**
     * Does nothing until a first request has set task. The field is not cleared afterwards, so
     * repeated calls detach the same observer again.
     */
    public void cancelRequest() {
        if(task != null) {
            task.detach();
        }
    }

    public class BindPhoneWithUserCallback implements ResultCallback<LoginResBean> {
        @Override
        public void onSuccess(LoginResBean loginResponse) {
            if(getView() != null) {
                getView().onVerifySuccess(loginResponse);
            }
        }

        @Override
        public void onFailure(long code, String message) {
            // Failures go to onVerifyFailure rather than onFailure, and no toast is shown here.
            if(getView() != null) {
                getView().onVerifyFailure(code, message);
            }
        }

        @Override
        public void onComplete() {

        }
    }
}
