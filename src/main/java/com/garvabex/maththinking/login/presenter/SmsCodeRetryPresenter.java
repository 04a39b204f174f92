/*
 * Requests a fresh verification code through SmsCodeRetryApi for a ResetCallbacks.ResetListener
 * view. requestCode detaches any earlier observer, wraps an SmsCodeRetryCallback in a new
 * ProgressObserver, and calls an API instance created once per presenter. Failures appear only as
 * a toast and never reach the view.
 */
package com.garvabex.maththinking.login.presenter;

import com.garvabex.maththinking.login.callback.ResetCallbacks;
import com.garvabex.maththinking.login.bean.ObtainVercodeBean;
import com.garvabex.maththinking.login.model.SmsCodeRetryApi;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.videoplayer.util.ToastUtils;

public class SmsCodeRetryPresenter extends ViewAttacher<ResetCallbacks.ResetListener> {

    private ProgressObserver task;
    private SmsCodeRetryApi api;

    public void requestCode(String phoneNumber) {
        // This runs before the reassignment below, which is the last point where the old observer
        // can be reached.
        cancelRequest();

        task = new ProgressObserver<ObtainVercodeBean>(new SmsCodeRetryCallback(), getView().getContext());
        if(api == null) {
            api = new SmsCodeRetryApi();
        }
        api.requestCode(task, phoneNumber);
    }

    /**
     * Does nothing before the first requestCode. task is not cleared, so later calls detach the
     * same observer again.
     */
    public void cancelRequest() {
        if(task != null) {
            task.detach();
        }
    }

    public class SmsCodeRetryCallback implements ResultCallback<ObtainVercodeBean> {
        @Override
        public void onSuccess(ObtainVercodeBean codeResponse) {
            // The code response reaches the view through onCodeSent, and only while it is
            // attached.
            if(getView() != null) {
                getView().onCodeSent(codeResponse);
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
