/*
 * Receives a request's outcome: a result, a failure code with its message, or completion.
 */
package com.garvabex.maththinking.network.observer;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(long code, String error);

    void onComplete();

}
