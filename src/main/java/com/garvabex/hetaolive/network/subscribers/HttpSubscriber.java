/*
 * Adapts an RxJava Observer to a SubscriberOnNextListener. onSubscribe keeps the Disposable,
 * onNext and onComplete pass straight through, and onError reduces the throwable to a code and
 * message pair. Every callback skips a null listener, so with no listener the subscriber serves
 * only as a handle for cancel().
 */
package com.garvabex.hetaolive.network.subscribers;

import android.content.Context;

import com.garvabex.hetaolive.network.data.ErrorCode;
import com.garvabex.hetaolive.network.http.ServerException;
import com.garvabex.maththinking.network.subscribers.SubscriberOnNextListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * retrofit 网络请求: hands the result to the listener; a ServerException keeps its code, any other
 * error is ErrorCode.ERROR with the exception's message. cancel() drops the request.
 */
public class HttpSubscriber<T> implements Observer<T> {

    private final SubscriberOnNextListener mSubscriberOnNextListener;
    /**
     * Set in onSubscribe and kept so that cancel() can stop the stream later.
     */
    private Disposable mDisposable;

    public HttpSubscriber(SubscriberOnNextListener subscriberOnNextListener, Context context) {
        this.mSubscriberOnNextListener = subscriberOnNextListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(T t) {
        if (mSubscriberOnNextListener != null)
            mSubscriberOnNextListener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // The default for network, parsing and any other failure. The message is whatever the
        // exception carries and can be null.
        long errorCode = ErrorCode.ERROR.toInt();
        String errorMsg = e.getMessage();
        // Server-side failures pass on the code and text the server reported instead of the
        // generic ERROR.
        if (e instanceof ServerException) {
            errorCode = ((ServerException) e).getErrorCode();
            errorMsg = ((ServerException) e).getErrorMsg();
        }
        if (mSubscriberOnNextListener != null)
            mSubscriberOnNextListener.onError(errorCode, errorMsg);
    }

    @Override
    public void onComplete() {
        if (mSubscriberOnNextListener != null)
            mSubscriberOnNextListener.onCompleted();
    }

    /**
     * Does nothing before onSubscribe or after disposal. Once disposed, the upstream sends no
     * further callbacks to the listener.
     */
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
