/*
 * Shows a loading indicator for the life of a request by posting messages to a LoadingHandler.
 * Message 1 is sent on subscribe, and message 2 after the first value or an error, in each case
 * after the parent has run. When the user cancels the indicator, queued messages are cleared and
 * the hosting activity is closed, provided it is a BaseAppCompatActivity.
 */
package com.garvabex.maththinking.network.observer;

import android.content.Context;

import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.network.progress.LoadingHandler;
import com.garvabex.maththinking.network.progress.ProgressCancelListener;

import io.reactivex.disposables.Disposable;

/**
 * 请求期间显示加载进度的Observer
 */
public class ProgressObserver<T> extends CallbackObserver<T> implements ProgressCancelListener {

    /**
     * Cleared after the first cancel, so a repeated cancel returns early.
     */
    private Context context;
    private LoadingHandler progressHandler;

    public ProgressObserver(ResultCallback callback, Context context) {
        super(callback);
        this.context = context;
        // The handler is created together with the observer and calls back into onCancelProgress.
        progressHandler = new LoadingHandler(context, this, true);
    }

    private void showProgress() {
        if (progressHandler != null) {
            progressHandler.obtainMessage(1).sendToTarget();
        }
    }

    private void hideProgress() {
        if (progressHandler != null) {
            progressHandler.obtainMessage(2).sendToTarget();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // The indicator is shown after the parent has stored the subscription.
        showProgress();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        hideProgress();
    }

    @Override
    public void onNext(T t) {
        super.onNext(t);
        hideProgress();
    }

    @Override
    public void onCancelProgress() {
        // Queued show/hide messages are removed first, so a pending show cannot reopen the
        // indicator after cancel.
        cancelProgress();
        if (context == null) {
            return;
        }

        if (context instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) context).closeActivity();
        }
        context = null;
    }

    @Override
    public void detach() {
        // Besides dropping the callback, the handler is released.
        super.detach();
        if (progressHandler != null) {
            progressHandler.release();
        }
    }

    private void cancelProgress() {
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
    }
}
