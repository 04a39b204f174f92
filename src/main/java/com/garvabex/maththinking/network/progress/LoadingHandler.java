/*
 * Shows and dismisses a LoadingDialog in response to messages: what 1 creates and shows the
 * dialog, and what 2 calls release. release dismisses the dialog, drops pending messages and
 * clears the context and listener, so later show messages do nothing. Cancelling a cancelable
 * dialog calls the listener.
 */
package com.garvabex.maththinking.network.progress;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.garvabex.maththinking.view.LoadingDialog;

public class LoadingHandler extends Handler {

    private ProgressCancelListener listener;
    private LoadingDialog dialog;
    private final boolean cancelable;
    private Context context;

    public LoadingHandler(Context context, ProgressCancelListener listener, boolean cancelable) {
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
    }


    private void showDialog() {
        // Creates at most one dialog until release; the null context left by release blocks new
        // dialogs.
        if (dialog == null && context != null) {
            dialog = new LoadingDialog(context);
            dialog.setCancelable(cancelable);
            if (cancelable) {
                dialog.setOnCancelListener(di -> onDialogCancel(di));
            }
            if (!dialog.isShowing()) {
                dialog.showLoading();
            }
        }
    }

    private void onDialogCancel(DialogInterface di) {
        if (listener != null) {
            listener.onCancelProgress();
        }
    }

    public void release() {
        if (dialog != null) {
            dialog.hideLoading();
            dialog = null;
        }
        // Removes every queued message and callback, so a pending show cannot run.
        removeCallbacksAndMessages(null);
        context = null;
        listener = null;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // show loading
            case 1:
                showDialog();
                break;
            // dismiss loading
            case 2:
                release();
                break;
        }
    }
}
