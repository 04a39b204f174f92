/*
 * Loads a user's phone number for a PhoneNumberView. loadPhoneNumber uses a plain CallbackObserver
 * built without a context, detaches the previous observer first, and reuses one PhoneNumberModel
 * created on first use. PhoneNumberCallback passes the result to showPhoneNumber or shows the
 * error message as a toast.
 */
package com.garvabex.maththinking.myself.presenter;

import com.garvabex.maththinking.myself.bean.request.UserPhoneNumberInfoResBean;
import com.garvabex.maththinking.myself.model.PhoneNumberModel;
import com.garvabex.maththinking.myself.view.PhoneNumberContract;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.CallbackObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.videoplayer.util.ToastUtils;

public class PhoneNumberPresenter extends ViewAttacher<PhoneNumberContract.PhoneNumberView> {

    private CallbackObserver call;
    private PhoneNumberModel model;

    public void cancel() {
        CallbackObserver callbackObserver = call;
        if (callbackObserver != null) {
            callbackObserver.detach();
        }
    }

    public void loadPhoneNumber(long userId) {
        cancel();
        // There is no getView() call here, so loading can start before a view is attached; the
        // callbacks still check for null.
        call = new CallbackObserver(new PhoneNumberCallback());
        if (model == null) {
            model = new PhoneNumberModel();
        }
        model.requestPhoneNumber(call, userId);
    }

    public class PhoneNumberCallback implements ResultCallback<UserPhoneNumberInfoResBean> {

        @Override
        public void onComplete() {
        }

        @Override
        public void onFailure(long errorCode, String msg) {
            // Failures only produce a toast, because PhoneNumberContract gives the view no error
            // method.
            if (PhoneNumberPresenter.this.getView() != null) {
                ToastUtils.show(msg);
            }
        }

        @Override
        public void onSuccess(UserPhoneNumberInfoResBean obj) {
            if (PhoneNumberPresenter.this.getView() != null) {
                PhoneNumberPresenter.this.getView().showPhoneNumber(obj);
            }
        }
    }
}
