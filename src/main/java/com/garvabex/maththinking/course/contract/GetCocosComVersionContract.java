/*
 * Defines the contract for fetching the common Cocos version. The presenter takes no arguments,
 * and its listener gets an untyped object on success or a failure callback with no details.
 */
package com.garvabex.maththinking.course.contract;

import com.garvabex.maththinking.network.base.BasePresenterListener;
import com.garvabex.maththinking.network.base.BaseViewListener;

/**
 * 获取Cocos公共版本接口逻辑类
 */
public interface GetCocosComVersionContract {
    interface GetCocosComVersionListener extends BaseViewListener {
        void onGetCocosCommonVersionSucc(Object object);

        void onGetCocosCommonVersionFail();
    }

    interface Presenter extends BasePresenterListener {
        void getCocosCommonVersion();
    }
}
