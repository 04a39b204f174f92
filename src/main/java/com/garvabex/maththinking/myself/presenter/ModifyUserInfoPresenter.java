/*
 * Sends a user info change for the attached view and reports the Boolean result. Each call cancels
 * the previous subscriber, creates a progress subscriber around a new listener, and sends the bean
 * through a request helper that is created once and then reused.
 */
package com.garvabex.maththinking.myself.presenter;

import com.garvabex.maththinking.myself.bean.request.ModifyUserInfoReqBean;
import com.garvabex.maththinking.myself.contract.ModifyUserInfoCntract;
import com.garvabex.maththinking.myself.http.ModifyUserInfoHttpMethods;
import com.garvabex.maththinking.network.base.BasePresenter;
import com.garvabex.maththinking.network.subscribers.ProgressSubscriber;
import com.garvabex.maththinking.network.subscribers.SubscriberOnNextListener;
import com.garvabex.videoplayer.util.ToastUtils;

/**
 * 修改用户信息presenter类
 */
public class ModifyUserInfoPresenter extends BasePresenter<ModifyUserInfoCntract.ModifyUserInfoView>
        implements ModifyUserInfoCntract.Presenter {
    /**
     * Holds only the latest request's subscriber, so cancel can reach only that request.
     */
    private ProgressSubscriber mModifyUserInfoSubscriber;
    private ModifyUserInfoHttpMethods mModifyUserInfoHttpMethods;

    @Override
    public void modifyUserinfo(ModifyUserInfoReqBean reqBean) {
        // 取消上次请求
        cancel();
        // The view must be attached when this runs, because its context is taken without a null
        // check.
        mModifyUserInfoSubscriber = new ProgressSubscriber(new ModifyUserInfoListener(), getBaseView().getContext());
        if (null == mModifyUserInfoHttpMethods) {
            mModifyUserInfoHttpMethods = new ModifyUserInfoHttpMethods();
        }
        mModifyUserInfoHttpMethods.modifyUserInfo(mModifyUserInfoSubscriber, reqBean);
    }
    /**
     * 修改用户信息请求结果回调接口类
     */
    public class ModifyUserInfoListener implements SubscriberOnNextListener<Boolean> {

        @Override
        public void onNext(Boolean result) {
            // The Boolean is passed on as an Object, matching the contract's
            // onModifyUserinfoFinish signature.
            if (null != getBaseView()) {
                getBaseView().onModifyUserinfoFinish(result);
            }
        }

        @Override
        public void onError(long code, String msg) {
            // The only reaction to a failure is a toast; the code is discarded, and the view is
            // not told.
            if (null != getBaseView()) {
                ToastUtils.show(msg);
            }
        }

        @Override
        public void onCompleted() {

        }

    }

    @Override
    public void cancel() {
        // Cancelling before any request has started is harmless, because the field is still null.
        if (mModifyUserInfoSubscriber != null) {
            mModifyUserInfoSubscriber.cancel();
        }
    }
}
