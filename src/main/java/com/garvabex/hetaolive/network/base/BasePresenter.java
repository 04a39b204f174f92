/*
 * attachView overwrites any earlier view and detachView nulls it, so code that reports late
 * results must check getBaseView() for null.
 */
package com.garvabex.hetaolive.network.base;

/**
 * Holds the presenter's view between attachView and detachView; getBaseView() is null outside.
 */
public class BasePresenter<V extends BaseViewListener> implements Presenter<V> {
    private V baseView;

    @Override
    public void attachView(V mvpView) {
        baseView = mvpView;
    }

    @Override
    public void detachView() {
        baseView = null;
    }

    public V getBaseView() {
        return baseView;
    }
}
