/*
 * Drives a password reset for a PasswordResetView. resetPassword detaches any earlier observer,
 * wraps a PasswordResetCallback in a ProgressObserver built from the view's context, and passes it
 * to the lazily created PasswordResetModel. On success the callback hands the LoginResBean to
 * showLogin. On failure it calls showError and then shows the message as a toast, the reverse of
 * GoldCoinPresenter's order.
 */
package com.garvabex.maththinking.myself.presenter;

import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.myself.model.PasswordResetModel;
import com.garvabex.maththinking.myself.view.PasswordResetContract;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.videoplayer.util.ToastUtils;

public class PasswordResetPresenter extends ViewAttacher<PasswordResetContract.PasswordResetView> {

    private ProgressObserver call;
    private PasswordResetModel model;

    /**
     * Does nothing if no reset has started yet, since call is still null.
     */
    public void cancel() {
        ProgressObserver progressObserver = call;
        if (progressObserver != null) {
            progressObserver.detach();
        }
    }

    public void resetPassword(int userId, String password, String verifyCode) {
        // This must run before call is replaced; otherwise the previous observer stays attached
        // with no reference left to detach it.
        cancel();
        // Needs an attached view, because getContext is reached through getView() with no null
        // check.
        call = new ProgressObserver(new PasswordResetCallback(), getView().getContext());
        if (model == null) {
            model = new PasswordResetModel();
        }
        model.resetPassword(call, userId, password, verifyCode);
    }

    public class PasswordResetCallback implements ResultCallback<LoginResBean> {
        @Override
        public void onComplete() {
        }

        @Override
        public void onFailure(long errorCode, String msg) {
            if (PasswordResetPresenter.this.getView() != null) {
                PasswordResetPresenter.this.getView().showError(errorCode, msg);
                ToastUtils.show(msg);
            }
        }

        @Override
        public void onSuccess(LoginResBean obj) {
            if (PasswordResetPresenter.this.getView() != null) {
                PasswordResetPresenter.this.getView().showLogin(obj);
            }
        }
    }
}
