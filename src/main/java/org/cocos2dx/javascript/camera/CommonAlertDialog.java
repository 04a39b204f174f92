/*
 * Dialog with a message and a single confirm button. Text set through the chained setters is
 * applied to the views in onCreate. The button dismisses the dialog and then notifies an optional
 * listener.
 */
package org.cocos2dx.javascript.camera;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.hetaomath.cocos.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CommonAlertDialog extends Dialog {

    private TextView mPositiveBtn;
    private OnClickBottomListener mOnClickBottomListener;
    private String mPositive;
    private String mMessage;

    public CommonAlertDialog(@NonNull Context context) {
        super(context);
    }

    protected int getLayoutId() {
        return R.layout.common_alert_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from getLayoutId so a subclass can supply another layout with the same
        // view ids.
        setContentView(getLayoutId());

        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show without the default
            // dialog frame behind it.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        // Taps outside the dialog do not close it, so the button is the usual way to leave it.
        setCanceledOnTouchOutside(false);

        // initView copies the stored strings into the views only here. onCreate runs on the first
        // show, so setters must be called before show to take effect.
        this.initView();
        this.initEvent();

        if (window != null) {
            window.setAttributes(window.getAttributes());
        }

        EyeProtectedUtil.init(getWindow(), getContext().getApplicationContext());
    }

    private void initEvent() {
        this.mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener that restarts
                // the permission check does so with this dialog already closing.
                CommonAlertDialog.this.dismiss();
                if (mOnClickBottomListener != null) {
                    mOnClickBottomListener.onPositiveClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    protected void initView() {
        this.mPositiveBtn = (TextView) findViewById(R.id.cd_positive_btn);

        TextView messageView = (TextView) findViewById(R.id.cd_message);
        if (messageView != null) {
            // The message is applied even when none was set, which leaves the message view empty.
            messageView.setText(mMessage);
        }

        // With no positive text set, the button keeps the label from the layout.
        if (mPositive != null) {
            mPositiveBtn.setText(mPositive);
        }
    }

    public CommonAlertDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.mOnClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        /**
         * positive was click
         */
        void onPositiveClick();
    }

    @Override
    public void show() {
        super.show();
    }

    public CommonAlertDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public CommonAlertDialog setMessage(@StringRes int resId) {
        mMessage = getContext().getString(resId);
        return this;
    }

    public CommonAlertDialog setPositive(@StringRes int resId) {
        mPositive = getContext().getString(resId);
        return this;
    }

    public CommonAlertDialog setPositive(String positive) {
        this.mPositive = positive;
        return this;
    }

}
