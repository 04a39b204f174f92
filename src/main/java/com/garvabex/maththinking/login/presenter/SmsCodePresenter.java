/*
 * Requests an SMS verification code for a ResetCallbacks.ResetListener view. requestCode detaches
 * the previous observer, wraps an SmsCodeCallback in a ProgressObserver typed for
 * ObtainVercodeBean, and calls an SmsCodeApi created on first use. Failures reach the view's
 * onFailure and are also shown as a toast.
 */
package com.garvabex.maththinking.login.presenter;

import com.garvabex.maththinking.login.callback.ResetCallbacks;
import com.garvabex.maththinking.login.bean.ObtainVercodeBean;
import com.garvabex.maththinking.login.model.SmsCodeApi;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.videoplayer.util.ToastUtils;

public class SmsCodePresenter extends ViewAttacher<ResetCallbacks.ResetListener> {

    private ProgressObserver task;
    private SmsCodeApi api;

    public void requestCode(String phoneNumber) {
        // Calling requestCode again detaches the earlier observer before task points to the new
        // one.
        cancelRequest();

        // getView() must be non-null here, because unlike the callback methods this line does not
        // check it.
        task = new ProgressObserver<ObtainVercodeBean>(new SmsCodeCallback(), getView().getContext());
        if(api == null) {
            api = new SmsCodeApi();
        }
        api.requestCode(task, phoneNumber);
    }

    public void cancelRequest() {
        if(task != null) {
            task.detach();
        }
    }

    public class SmsCodeCallback implements ResultCallback<ObtainVercodeBean> {
        @Override
        public void onSuccess(ObtainVercodeBean codeResponse) {
            // A successful code response goes to onCodeSent, and only while a view is
            // attached.
            if(getView() != null) {
                getView().onCodeSent(codeResponse);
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
