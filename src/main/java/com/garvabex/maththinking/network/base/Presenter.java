/*
 * Contract for binding a view to a presenter and later releasing it.
 */
package com.garvabex.maththinking.network.base;

public interface Presenter<V extends BaseViewListener> {
    void attachView(V view);
    void detachView();
}
