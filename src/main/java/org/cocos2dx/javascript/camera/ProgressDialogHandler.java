/*
 * Shows and dismisses an UploadLoadingDialog in response to SHOW_PROGRESS_DIALOG and
 * DISMISS_PROGRESS_DIALOG messages, so other threads can drive the dialog by sending messages to
 * the thread this handler was made on. The dialog is built on the first show and reused until it
 * is dismissed. Dismissal also drops queued messages, the context and the cancel listener, and
 * OSSClientManager replaces the handler after each dismiss.
 */
package org.cocos2dx.javascript.camera;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

public class ProgressDialogHandler extends Handler {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private UploadLoadingDialog pd;

    private Context mContext;
    private final boolean mCancelable;
    private ProgressCancelListener mProgressCancelListener;

    /**
     * The implicit super() uses Handler's no-argument constructor, which binds to the calling
     * thread's Looper.
     */
    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean mCancelable) {
        this.mContext = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.mCancelable = mCancelable;
    }

    private void initProgressDialog() {
        // A SHOW that arrives while a dialog already exists does nothing.
        if (pd == null) {
            pd = new UploadLoadingDialog(mContext);
            pd.setCancelable(mCancelable);

            if (mCancelable) {
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mProgressCancelListener != null) {
                            mProgressCancelListener.onCancelProgress();
                        }
                    }
                });
            }

            if (!pd.isShowing()) {
                pd.showDialog();
            }
        }
    }

    public void dismissProgressDialog() {
        if (pd != null) {
            pd.stopDialog();
            pd = null;
        }
        // 释放所有的消息
        removeCallbacksAndMessages(null);
        mContext = null;
        mProgressCancelListener = null;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }
}
