/*
 * Modal loading spinner built on a Dialog with the LoadingDialog style. onCreate runs on the first
 * show, inflates the layout and starts the CircularRingLoadingView. showLoading and hideLoading
 * restart and stop the spinner around show and dismiss, and both are gated by
 * DeviceUtils.isActivityAlive on the constructor's context.
 */
package com.garvabex.maththinking.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.util.DeviceUtils;
import com.garvabex.videoplayer.d.EyeProtectionHelper;

import java.util.Objects;

/**
 * 自定义loading框
 */

public class LoadingDialog extends Dialog {

    private CircularRingLoadingView loadingView;
    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadingview);
        setCanceledOnTouchOutside(false);
        // requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(getWindow()).getAttributes().gravity = Gravity.CENTER;
        loadingView = findViewById(R.id.circular_view);
        if (null != loadingView) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
        EyeProtectionHelper.applyEyeProtection(getWindow(), getContext().getApplicationContext());
    }

    public void showLoading() {
        if (DeviceUtils.isActivityAlive(context)) {
            try {
                // Before the first show loadingView is still null, so onCreate starts the
                // animation instead; if the dialog is already showing, the spinner is already
                // running.
                if (null != loadingView && !isShowing()) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.start();
                }
                // Exceptions from show are caught and printed, so a failed show leaves no dialog
                // and gives the caller no error.
                show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hideLoading() {
        // The animation is stopped even when the activity check fails and the dialog stays up.
        if (null != loadingView) {
            loadingView.setVisibility(View.GONE);
            loadingView.stop();
        }
        if (DeviceUtils.isActivityAlive(context)) {
            if (isShowing()) {
                dismiss();
            }
        }
    }
}
