/*
 * Keeps a single view reference that attachView replaces and detachView clears, so subclasses must
 * check it before use.
 */
package com.garvabex.maththinking.network.base;

/**
 * Holds the presenter's view between attachView and detachView; getBaseView() is null outside.
 */
public class BasePresenter<V extends BaseViewListener> implements Presenter<V> {
    private V baseView;

    @Override
    public void attachView(V view) {
        baseView = view;
    }

    @Override
    public void detachView() {
        baseView = null;
    }

    public V getBaseView() {
        return baseView;
    }
}
