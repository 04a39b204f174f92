/*
 * Drives the phone-binding request for an UnbindCallbacks.UnbindListener view. bindPhone detaches
 * any earlier observer, wraps a BindPhoneCallback in a new ProgressObserver and hands it to a
 * BindPhoneApi created on first use. The callback passes success to the view and shows failures
 * only as a toast.
 */
package com.garvabex.maththinking.login.presenter;

import com.garvabex.maththinking.login.callback.UnbindCallbacks;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.model.BindPhoneApi;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.videoplayer.util.ToastUtils;

public class BindPhonePresenter extends ViewAttacher<UnbindCallbacks.UnbindListener> {

    private ProgressObserver task;
    private BindPhoneApi api;

    public void bindPhone(String phoneNumber, String verificationCode) {
        // Detach first, because the next line overwrites task, and after that the earlier observer
        // is beyond cancelRequest's reach.
        cancelRequest();

        // getView() is used here without a null check, so a view must be attached when bindPhone
        // runs.
        task = new ProgressObserver<LoginResBean>(new BindPhoneCallback(), getView().getContext());
        if(api == null) {
            api = new BindPhoneApi();
        }
        api.bindPhone(task, phoneNumber, verificationCode);
    }

    public void cancelRequest() {
        if(task != null) {
            task.detach();
        }
    }

    public class BindPhoneCallback implements ResultCallback<LoginResBean> {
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
