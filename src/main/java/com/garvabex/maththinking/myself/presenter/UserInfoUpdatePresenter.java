/*
 * Saves profile edits for a UserInfoSaveView. updateUserInfo detaches any earlier observer, wraps
 * a UserInfoUpdateCallback in a ProgressObserver built from the view's context, and passes it with
 * the bean to the lazily created UserInfoUpdateModel. The callback delivers the returned
 * UserInfoResBean to showUserInfoSaved or shows the failure message as a toast. Both are skipped
 * when the view is no longer there.
 */
package com.garvabex.maththinking.myself.presenter;

import com.garvabex.maththinking.myself.bean.UserInfoResBean;
import com.garvabex.maththinking.myself.model.UserInfoUpdateModel;
import com.garvabex.maththinking.myself.view.UserInfoSaveContract;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.videoplayer.util.ToastUtils;

public class UserInfoUpdatePresenter extends ViewAttacher<UserInfoSaveContract.UserInfoSaveView> {

    private ProgressObserver call;
    private UserInfoUpdateModel model;

    public void updateUserInfo(UserInfoResBean userInfo) {
        cancel();
        // Requires an attached view, since getView() is dereferenced here without a null check.
        call = new ProgressObserver(new UserInfoUpdateCallback(), getView().getContext());
        if (model == null) {
            model = new UserInfoUpdateModel();
        }
        // userInfo is passed on as is, and the model reads its id, so it must not be null.
        model.updateUserInfo(call, userInfo);
    }

    public void cancel() {
        ProgressObserver progressObserver = call;
        if (progressObserver != null) {
            progressObserver.detach();
        }
    }

    public class UserInfoUpdateCallback implements ResultCallback<UserInfoResBean> {
        @Override
        public void onComplete() {
        }

        @Override
        public void onFailure(long errorCode, String msg) {
            if (UserInfoUpdatePresenter.this.getView() != null) {
                ToastUtils.show(msg);
            }
        }

        @Override
        public void onSuccess(UserInfoResBean obj) {
            if (UserInfoUpdatePresenter.this.getView() != null) {
                UserInfoUpdatePresenter.this.getView().showUserInfoSaved(obj);
            }
        }
    }
}
