/*
 * Builds a two-button confirm dialog from chained setters for the message and both button labels,
 * each accepting a string or a resource id, before the first show. onCreate inflates the layout
 * and applies the texts. It then wires both buttons, makes the window background transparent and
 * the window full-width and wrap-content high, stops outside taps from cancelling and applies
 * EyeProtectionHelper. Either button dismisses the dialog, calls the matching DialogListener
 * method and records the click with SensorsDataAutoTrackHelper.
 */
package com.garvabex.maththinking.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvabex.maththinking.R;
import com.garvabex.videoplayer.d.EyeProtectionHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CommonDialog extends Dialog {
    /**
     * Copied onto the views only in onCreate, which runs once, so changes after the first show are
     * not displayed; the two label fields behave the same way.
     */
    private String message;

    private String positiveText;
    private String cancelText;

    private TextView positiveButton;
    private TextView cancelButton;
    private DialogListener listener;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceStatge) {
        super.onCreate(savedInstanceStatge);

        setContentView(getLayoutId());

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setCanceledOnTouchOutside(false);

        bindViews();
        bindListeners();

        if(window != null ){
           // The window spans the screen width, wraps its content height and is centred
           // horizontally.
           WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.CENTER_HORIZONTAL;
            }
            // The edited params take effect only once they are passed back through setAttributes.
            window.setAttributes(params);
        }

        //护眼模式
        EyeProtectionHelper.applyEyeProtection(getWindow(), getContext().getApplicationContext());
    }

    private void bindListeners() {
        positiveButton.setOnClickListener(v -> handlePositiveClick(v));
        // Both button ids must exist in the layout, because the listeners are attached without
        // null checks.
        cancelButton.setOnClickListener(v -> handleCancelClick(v));
    }

    private void handlePositiveClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onPositiveClick();
        }
        //日志埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void handleCancelClick(View v) {
        // Only this button reaches onCancelClick; closing the dialog with Back does not call the
        // listener.
        dismiss();
        if (listener != null) {
            listener.onCancelClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected void bindViews() {
        positiveButton = findViewById(R.id.cd_positive_btn);
        cancelButton = findViewById(R.id.cd_cancel_btn);

        TextView textMessage = findViewById(R.id.cd_message);
        if (textMessage != null) {
            textMessage.setText(message);
        }

        // Like positiveText, a null cancelText keeps the layout's label.
        if (cancelButton != null && cancelText != null) {
            cancelButton.setText(cancelText);
        }

        if (positiveText != null) {
            positiveButton.setText(positiveText);
        }
    }

    public CommonDialog setListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * The resource is resolved immediately through the dialog's context, so the string is fixed at
     * call time.
     */
    public CommonDialog setMessage(int resId) {
        message = getContext().getString(resId);
        return this;
    }

    public CommonDialog setPositiveText(String text) {
        this.positiveText = text;
        return this;
    }

    public CommonDialog setPositiveText(int resId) {
        positiveText = getContext().getString(resId);
        return this;
    }

    public CommonDialog setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public CommonDialog setCancelText(int resId) {
        cancelText = getContext().getString(resId);
        return this;
    }

    /**
     * A subclass may return another layout that keeps the cd_ ids.
     */
    protected int getLayoutId() {
        return R.layout.layout_common_dialog;
    }

    public interface DialogListener {
        void onPositiveClick();

        void onCancelClick();
    }
}
