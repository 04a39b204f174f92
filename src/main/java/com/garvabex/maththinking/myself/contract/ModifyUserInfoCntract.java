/*
 * Pairs a view and a presenter for editing user info: modifyUserinfo sends a request bean, and
 * success comes back through onModifyUserinfoFinish; this contract has no error callback.
 */
package com.garvabex.maththinking.myself.contract;

import com.garvabex.maththinking.myself.bean.request.ModifyUserInfoReqBean;
import com.garvabex.maththinking.network.base.BasePresenterListener;
import com.garvabex.maththinking.network.base.BaseViewListener;

public interface ModifyUserInfoCntract {

    /**
     * 修改用户信息界面显示接口类
     */
    interface ModifyUserInfoView extends BaseViewListener {
        /**
         * 修改用户信息成功
         */
        void onModifyUserinfoFinish(Object object);
    }

    /**
     * 修改用户信息presenter接口类
     */
    interface Presenter extends BasePresenterListener {
        /**
         * 修改用户信息请求
         */
        void modifyUserinfo(ModifyUserInfoReqBean reqBean);
    }
}
