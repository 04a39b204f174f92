/*
 * Loads a GoldAndConfigBean, forwards it to the view and applies parts of it to global state. Both
 * load overloads detach the previous observer and send a new CallbackObserver through a
 * GoldConfigRequest created on first use, with or without a user id. On success the bean goes to
 * the view first. Then non-empty OSS key fields are copied into AppConfig, and a false onlineTick
 * switch cancels the HeartBeatManager heartbeat.
 */
package com.garvabex.maththinking.main.presenter;

import android.text.TextUtils;

import com.garvabex.maththinking.config.AppConfig;
import com.garvabex.maththinking.heartbeat.schedule.HeartBeatManager;
import com.garvabex.maththinking.main.contract.GoldConfigContract;
import com.garvabex.maththinking.main.request.GoldConfigRequest;
import com.garvabex.maththinking.myself.bean.GoldAndConfigBean;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.CallbackObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;

public class GoldConfigPresenter extends ViewAttacher<GoldConfigContract.GoldConfigCallback> {

    private CallbackObserver request;
    private GoldConfigRequest api;

    public void load(long userId) {
        cancel();
        request = new CallbackObserver<>(new GoldConfigCallback());
        if (null == api) {
            api = new GoldConfigRequest();
        }
        api.load(request, userId);
    }

    public void load() {
        cancel();
        request = new CallbackObserver<>(new GoldConfigCallback());
        if (null == api) {
            api = new GoldConfigRequest();
        }
        api.load(request);
    }


    public void cancel() {
        if (null != request) {
            request.detach();
        }
    }

    public class GoldConfigCallback implements ResultCallback<GoldAndConfigBean> {

        /**
         * The steps after the view call run whether or not a view is attached, and they are
         * skipped only when item is null.
         */
        @Override
        public void onSuccess(GoldAndConfigBean item) {
            if (getView() != null) {
                getView().onGoldConfigLoaded(item);
            }

            if (item != null) {
                GoldAndConfigBean.AttrBean ossBean = item.getOss();

                if (ossBean != null && ossBean.getOss() != null) {
                    GoldAndConfigBean.OSSBean oss = ossBean.getOss();

                    // An empty or null value leaves the AppConfig field as it was, so a partial
                    // reply keeps earlier keys.
                    if (!TextUtils.isEmpty(oss.getAccessKeyId())) {
                        AppConfig.accessKeyId = oss.getAccessKeyId();
                    }

                    if (!TextUtils.isEmpty(oss.getAccessKeySecret())) {
                        AppConfig.accessKeySecret = oss.getAccessKeySecret();
                    }
                }

//                心跳开关状态为false的时候，停止心跳间歇
                GoldAndConfigBean.FunctionSwitchBean functionSwitch = item.getFunctionSwitch();

                if (functionSwitch != null) {
                    boolean onlineTick = functionSwitch.isOnlineTick();

                    // Only a false switch acts here: true does not start the heartbeat, and a
                    // missing FunctionSwitchBean changes nothing.
                    if (!onlineTick) {
                        HeartBeatManager.getInstance().cancel();
                    }
                }
            }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onFailure(long code, String message) {
            if (getView() != null) {
                getView().onError(code, message);
            }
        }
    }
}
