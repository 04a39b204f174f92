/*
 * Shows and hides a LoadingDialog in response to the SHOW_PROGRESS_DIALOG and
 * DISMISS_PROGRESS_DIALOG messages, so callers send messages instead of touching the dialog
 * directly. A show message creates the dialog lazily, and a dismiss message drops it. When the
 * handler is cancelable, cancelling the dialog calls the ProgressCancelListener.
 */
package com.garvabex.maththinking.network.progress;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.garvabex.maththinking.view.LoadingDialog;

public class ProgressDialogHandler extends Handler {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private LoadingDialog progressDialog;

    private Context context;
    private ProgressCancelListener mProgressCancelListener;
    private boolean cancelable;

    public ProgressDialogHandler(Context context,
                                 ProgressCancelListener mProgressCancelListener, boolean cancelable) {
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }

    private void initProgressDialog() {
        // Show messages are ignored while a dialog exists, and a new one is built only after a
        // dismiss has cleared the field.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context);

            progressDialog.setCancelable(cancelable);

            // The cancel listener is attached only when the handler was created cancelable, and a
            // null listener is tolerated inside the callback.
            if (cancelable) {
                progressDialog
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (mProgressCancelListener != null) {
                                    mProgressCancelListener.onCancelProgress();
                                }
                            }
                        });
            }

            if (!progressDialog.isShowing()) {
                progressDialog.showLoading();
            }

        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.hideLoading();
            // Clearing the reference lets the next show message build a fresh dialog, and it makes
            // repeated dismiss messages do nothing.
            progressDialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes other than the two constants are ignored.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                //初始化Dialog
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                //销毁Dialog
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }
}
