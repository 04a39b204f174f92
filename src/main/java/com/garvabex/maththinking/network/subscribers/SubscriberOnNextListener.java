/*
 * Callback contract that HttpSubscriber forwards each Rx event to.
 */
package com.garvabex.maththinking.network.subscribers;

/**
 * 网络请求回调
 */

public interface SubscriberOnNextListener<T> {
    void onCompleted();

    void onError(long code, String msg);

    void onNext(T object);
}
