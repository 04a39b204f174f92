/*
 * Adds a progress dialog to HttpSubscriber through a ProgressDialogHandler. onStart posts message
 * 1 to show it, and onError or onCompleted post message 2 to dismiss it after the base class has
 * notified the listener. The handler receives this object as its cancel listener, so cancelling
 * the dialog unsubscribes and can close the hosting activity.
 */
package com.garvabex.maththinking.network.subscribers;

import android.content.Context;

import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.network.progress.ProgressCancelListener;
import com.garvabex.maththinking.network.progress.ProgressDialogHandler;

/**
 * 带进度条
 */

public class ProgressSubscriber<T> extends HttpSubscriber<T> implements ProgressCancelListener {


    private ProgressDialogHandler mProgressDialogHandler;

    private Context mContext;

    public ProgressSubscriber(SubscriberOnNextListener subscriberOnNextListener, Context context) {
        super(subscriberOnNextListener);
        this.mContext = context;
        // The handler is created eagerly so that onStart can post to it right away.
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
            // Clearing the field turns every later show or dismiss into a no-op, so at most one
            // dismiss is ever posted.
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        dismissProgressDialog();
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        dismissProgressDialog();
    }

    @Override
    public void onCancelProgress() {
        // The request is dropped first, and the screen is closed only when the context is a
        // BaseAppCompatActivity.
        this.cancel();
        if (mContext == null)
            return;
        if (mContext instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) mContext).closeActivity();
        }
    }

    /**
     * 取消对observable的订阅，同时也取消了http请求
     */
    public static void cancel(HttpSubscriber subscriber) {
        // Null and already-unsubscribed subscribers are ignored.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            if (subscriber instanceof ProgressSubscriber)
                ((ProgressSubscriber) subscriber).cancel();
            else
                subscriber.cancel();
        }
    }
}
