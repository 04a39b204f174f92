/*
 * Message and button label are set through chained setters before the first show(), then copied
 * onto the inflated layout in onCreate. onCreate also makes the window background transparent,
 * stops outside taps from cancelling and applies EyeProtectionHelper to the window. Tapping the
 * button dismisses the dialog, calls the optional PositiveClickListener and records the click with
 * SensorsDataAutoTrackHelper. setDialogCancelable decides whether Back can close it.
 */
package com.garvabex.maththinking.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvabex.maththinking.R;
import com.garvabex.videoplayer.d.EyeProtectionHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Description:
 *  1. 只有一个按钮，点击后销毁
 *  2. 点击 返回 键是否能够取消
 */

public class CommonAlertDialog extends Dialog {

    /**
     * Read only by bindViews during onCreate, which runs once, so setting it after the first show
     * does not change the visible text; positiveText behaves the same way.
     */
    private String message;

    private String positiveText;

    private TextView positiveButton;

    private PositiveClickListener listener;

    public CommonAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Outside taps never close the dialog; setDialogCancelable affects only the Back key.
        setCanceledOnTouchOutside(false);

        bindViews();
        bindListeners();

        if(window != null){
            window.setAttributes(window.getAttributes());
        }

        //护眼模式
        EyeProtectionHelper.applyEyeProtection(getWindow(), getContext().getApplicationContext());
    }

    private void bindListeners() {
        positiveButton.setOnClickListener(v -> handlePositiveClick(v));
    }

    private void handlePositiveClick(View v) {
        // The dialog is already dismissing when the listener runs.
        dismiss();

        if (listener != null) {
            listener.onPositiveClick();
        }
        //日志埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected void bindViews() {
        // The layout must contain cd_positive_btn, because bindListeners attaches the click
        // listener without a null check.
        positiveButton = findViewById(R.id.cd_positive_btn);

        TextView textMessage = findViewById(R.id.cd_message);
        if (textMessage != null) {
            // A null message leaves the text view blank.
            textMessage.setText(message);
        }

        if (positiveText != null) {
            positiveButton.setText(positiveText);
        }
    }

    public CommonAlertDialog setPositiveListener(PositiveClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    public CommonAlertDialog setMessage(int resId) {
        message = getContext().getString(resId);
        return this;
    }

    public CommonAlertDialog setPositiveText(int resId) {
        positiveText = getContext().getString(resId);
        return this;
    }

    public CommonAlertDialog setDialogCancelable(final boolean isCancelable) {
        // Replaces any earlier key listener. Returning true consumes Back so the dialog stays
        // open; returning false lets Dialog's own Back handling run.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!isCancelable) {
                        return true;
                    }
                }
                return false;//默认返回 false
            }
        });
        return this;
    }

    /**
     * A subclass may supply another layout, as long as it uses the same view ids.
     */
    protected int getLayoutId() {
        return R.layout.layout_common_alert_dialog;
    }

    public interface PositiveClickListener {
        /**
         * Response when click <b>positive</b> button
         */
        void onPositiveClick();
    }
}
