/*
 * Dialog with a message, a confirm button and a cancel button, built with chained setters before
 * show. onCreate inflates the layout, clears the window background and blocks closing on outside
 * taps. It then applies the stored strings and wires both buttons. Each button dismisses the
 * dialog first and then calls the matching method on the optional listener.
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

public class CommonDialog extends Dialog {

    private TextView mPositiveBtn;
    private TextView mCancelBtn;
    private OnClickBottomListener mOnClickBottomListener;
    private String mPositive;
    private String mCancel;
    private String mMessage;

    public CommonDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId supplies the layout so a subclass can swap it as long as the same ids exist.
        setContentView(getLayoutId());

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        // Outside taps do not close the dialog, so an outside tap never reaches onCancelClick.
        setCanceledOnTouchOutside(false);

        // The stored strings reach the views only here, during the first show, so setters called
        // afterwards do not change what is displayed.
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
                // Dismissing before the callback means the listener runs after this dialog has
                // started closing. This lets the permission request re-prompt without stacking
                // dialogs.
                CommonDialog.this.dismiss();
                if (mOnClickBottomListener != null) {
                    mOnClickBottomListener.onPositiveClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also dismisses first. With no listener set, the dialog simply closes.
                CommonDialog.this.dismiss();
                if (mOnClickBottomListener != null) {
                    mOnClickBottomListener.onCancelClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.common_dialog;
    }

    protected void initView() {
        mPositiveBtn = (TextView) findViewById(R.id.cd_positive_btn);
        mCancelBtn = (TextView) findViewById(R.id.cd_cancel_btn);

        TextView messageView = (TextView) findViewById(R.id.cd_message);
        if (messageView != null) {
            // The message is set even when null, which leaves the message view blank.
            messageView.setText(mMessage);
        }

        if (mCancelBtn != null) {
            // Unlike the positive label, the cancel label is written even when no cancel text was
            // given, so the layout's own label is replaced with empty text.
            mCancelBtn.setText(mCancel);
        }

        // Only a non-null positive text replaces the layout's default label.
        if (mPositive != null) {
            mPositiveBtn.setText(mPositive);
        }

    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.mOnClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Implementations receive exactly one of these calls for each button press, after the dialog
     * is dismissed.
     */
    public interface OnClickBottomListener {
        /**
         * positive was click
         */
        void onPositiveClick();

        void onCancelClick();
    }

    @Override
    public void show() {
        super.show();
    }

    public CommonDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public CommonDialog setMessage(@StringRes int resId) {
        mMessage = getContext().getString(resId);
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.mPositive = positive;
        return this;
    }

    public CommonDialog setPositive(@StringRes int resId) {
        mPositive = getContext().getString(resId);
        return this;
    }

    public CommonDialog setCancel(String cancel) {
        this.mCancel = cancel;
        return this;
    }

    public CommonDialog setCancel(@StringRes int resId) {
        mCancel = getContext().getString(resId);
        return this;
    }
}
