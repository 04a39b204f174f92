/*
 * Fetches a user's profile for a UserInfoFetchView through a CallbackObserver held in silentCall.
 * That observer needs no context, so loadUserInfo works without an attached view. UserInfoModel is
 * created on first use and reused. UserInfoCallback sends a successful UserInfoResBean to
 * showUserInfo and toasts any failure message, and does nothing when the view is gone.
 */
package com.garvabex.maththinking.myself.presenter;

import com.garvabex.maththinking.myself.bean.UserInfoResBean;
import com.garvabex.maththinking.myself.model.UserInfoModel;
import com.garvabex.maththinking.myself.view.UserInfoFetchContract;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.CallbackObserver;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.videoplayer.util.ToastUtils;

public class UserInfoPresenter extends ViewAttacher<UserInfoFetchContract.UserInfoFetchView> {

    private ProgressObserver call;
    private UserInfoModel model;
    private CallbackObserver silentCall;

    public void loadUserInfo(long userId) {
        // Runs first so that the previous silentCall is detached before the field is reassigned on
        // the next line.
        cancel();
        silentCall = new CallbackObserver(new UserInfoCallback());
        if (model == null) {
            model = new UserInfoModel();
        }
        model.requestUserInfo(silentCall, userId);
    }

    /**
     * Checks both observer fields independently, so it can be called at any time, even before the
     * first load.
     */
    public void cancel() {
        ProgressObserver progressObserver = call;
        if (progressObserver != null) {
            progressObserver.detach();
        }
        CallbackObserver callbackObserver = silentCall;
        if (callbackObserver != null) {
            callbackObserver.detach();
        }
    }

    public class UserInfoCallback implements ResultCallback<UserInfoResBean> {
        @Override
        public void onComplete() {
        }

        @Override
        public void onFailure(long errorCode, String msg) {
            if (UserInfoPresenter.this.getView() != null) {
                ToastUtils.show(msg);
            }
        }

        @Override
        public void onSuccess(UserInfoResBean obj) {
            if (UserInfoPresenter.this.getView() != null) {
                UserInfoPresenter.this.getView().showUserInfo(obj);
            }
        }
    }
}
