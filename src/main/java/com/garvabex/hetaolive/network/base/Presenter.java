/*
 * Generic presenter lifecycle in which a view of type V is attached and later detached.
 */
package com.garvabex.hetaolive.network.base;

public interface Presenter<V extends BaseViewListener> {

    /**
     * 绑定
     */
    void attachView(V mvpView);

    /**
     * 解绑
     */
    void detachView();
}
