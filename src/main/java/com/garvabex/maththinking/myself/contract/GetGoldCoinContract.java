/*
 * Pairs a view and a presenter for the gold coin list: the presenter's getGoldCoinList takes a
 * user id and page index, and the outcome comes back through onGetGoldCoinfinish or onError with a
 * code and message.
 */
package com.garvabex.maththinking.myself.contract;

import com.garvabex.maththinking.network.base.BasePresenterListener;
import com.garvabex.maththinking.network.base.BaseViewListener;

public interface GetGoldCoinContract {
    /**
     * 金币列表界面显示接口类
     */
    interface GetGoldCoinView extends BaseViewListener {
        /**
         * 获取金币列表成功
         */
        void onGetGoldCoinfinish(Object object);

        /**
         * 获取金币列表失败
         */
        void onError(long code, String msg);
    }

    /**
     * 获取金币列表presenter接口类
     */
    interface Presenter extends BasePresenterListener {
        /**
         * 获取金币列表请求
         */
        void getGoldCoinList(Long uid, long pageIndex);
    }
}
