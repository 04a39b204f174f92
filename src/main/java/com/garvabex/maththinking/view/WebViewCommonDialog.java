/*
 * A two-button confirm dialog whose message and labels come from string-resource setters called
 * before show. onCreate copies the stored strings into the views once, so changing a setter after
 * the first show does not update what is displayed. Each button dismisses the dialog and then
 * calls the matching WebViewDialogListener method.
 */
package com.garvabex.maththinking.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvabex.maththinking.R;
import com.garvabex.videoplayer.d.EyeProtectionHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class WebViewCommonDialog extends Dialog {
    /**
     * These stay null until their setters run, and initViews reads them as they are.
     */
    private String cancelText, positiveText, message;
    private WebViewDialogListener listener;
    private TextView cancelButton, positiveButton;

    public WebViewCommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps do not cancel, but the back key still does, and that path calls neither
        // listener method.
        setCanceledOnTouchOutside(false);
        initViews();
        bindClickListeners();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setAttributes(attributes);
        }
        EyeProtectionHelper.applyEyeProtection(getWindow(), getContext().getApplicationContext());
    }

    private void bindClickListeners() {
        // Relies on initViews having found both buttons; a layout without them would fail here.
        positiveButton.setOnClickListener(this::onPositiveClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    private void onPositiveClicked(View view) {
        dismiss();
        if (null != listener)
            listener.onPositiveClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCancelClicked(View view) {
        dismiss();
        if (null != listener)
            listener.onCancelClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    protected void initViews() {
        positiveButton = findViewById(R.id.cd_positive_btn);
        cancelButton = findViewById(R.id.cd_cancel_btn);
        TextView messageView = findViewById(R.id.cd_message);
        if (messageView != null)
            messageView.setText(message);
        if (cancelButton != null) {
            // The cancel label is always given color_333333, and its text is always overwritten,
            // even with null when setCancelText was not called.
            cancelButton.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            cancelButton.setText(cancelText);
        }
        // The positive label is replaced only when set, so otherwise the layout's own text stays.
        if (positiveText != null) {
            positiveButton.setText(positiveText);
        }
    }

    public WebViewCommonDialog setListener(WebViewDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Each setter resolves the id straight away through getContext and stores the string, so it
     * must be a valid string resource id.
     */
    public WebViewCommonDialog setMessage(int messageId) {
        message = getContext().getString(messageId);
        return this;
    }

    public WebViewCommonDialog setPositiveText(int positiveTxtId) {
        positiveText = getContext().getString(positiveTxtId);
        return this;
    }

    public WebViewCommonDialog setCancelText(int cancelTextId) {
        cancelText = getContext().getString(cancelTextId);
        return this;
    }

    protected int getLayoutId() {
        return R.layout.layout_webview_common_dialog;
    }

    public interface WebViewDialogListener {
        void onCancelClick();

        void onPositiveClick();
    }
}
