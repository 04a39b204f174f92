/*
 * Pairs a view and a presenter for loading user info by id, with the result passed back through
 * onGetUserinfoFinish; both presenter methods end in that same callback.
 */
package com.garvabex.maththinking.myself.contract;

import com.garvabex.maththinking.network.base.BasePresenterListener;
import com.garvabex.maththinking.network.base.BaseViewListener;

public interface UserInfoContract {
    /**
     * 获取用户信息界面显示接口类
     */
    interface UserInfoView extends BaseViewListener {
        /**
         * 获取用户信息成功
         */
        void onGetUserinfoFinish(Object object);
    }

    /**
     * 获取用户信息presenter接口类
     */
    interface Presenter extends BasePresenterListener {
        /**
         * 获取用户信息请求
         */
        void getUserinfo(long userId);
        /**
         * In GetUserInfoPresenter this runs the same request as getUserinfo, but without the
         * progress subscriber.
         */
        void getUserinfoSilent(long userId);
    }
}
