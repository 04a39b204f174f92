/*
 * Bottom sheet with a single WheelView plus confirm and cancel buttons. The wheel is filled from
 * the adapter and selectedIndex fields when initViews runs in onCreate. onItemSelected keeps
 * selectedIndex in step with scrolling, and confirm passes that index to the PickerResultListener.
 * Outside taps do not cancel the dialog, so the buttons are the way out. The constructor is
 * protected, so instances come from subclasses.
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

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.videoplayer.d.EyeProtectionHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 单选底部弹出框
 */

public class PickerDialog extends Dialog implements OnItemSelectedListener {

    private TextView cancelButton;
    private TextView confirmButton;
    private WheelAdapter adapter;
    /**
     * Index shown when the wheel is built, then the last index the wheel reported; this is what
     * onConfirm receives.
     */
    private int selectedIndex;
    private String cancelText;
    private String confirmText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        // adapter, selectedIndex, cancelText and confirmText are read only here, so they must be
        // set before the first show.
        initViews();
        bindClickListeners();

        // 弹框显示在底部
        WindowManager.LayoutParams layoutParams = null;
        if (null != window) {
            layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
        EyeProtectionHelper.applyEyeProtection(getWindow(), getContext().getApplicationContext());
    }

    private void bindClickListeners() {
        confirmButton.setOnClickListener(this::onConfirmClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    /**
     * Dismisses first, then reports the current selectedIndex; without a listener the click only
     * dismisses and is tracked.
     */
    private void onConfirmClicked(View view) {
        dismiss();
        if (null != listener) {
            listener.onConfirm(selectedIndex);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCancelClicked(View view) {
        dismiss();
        if (null != listener) {
            listener.onCancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    protected PickerDialog(Context context) {
        super(context);
    }

    protected void initViews() {
        confirmButton = findViewById(R.id.pd_positive_btn);
        cancelButton = findViewById(R.id.pd_cancel_btn);
        WheelView wheelView = findViewById(R.id.pd_wheelview);
        // Custom texts are applied only when non-empty; otherwise the layout's own button labels
        // stay.
        if (null != cancelButton && !StringUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (null != confirmText && !StringUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        if (null != wheelView) {
            wheelView.setAdapter(adapter);
            // Non-cyclic, so scrolling stops at the first and last items.
            wheelView.setCyclic(false);
            wheelView.setCurrentItem(selectedIndex);
            wheelView.setDividerColor(Color.parseColor("#CECECE"));
            wheelView.setOnItemSelectedListener(this);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onItemSelected(int index) {
        selectedIndex = index;
    }

    protected int getLayoutId() {
        return R.layout.layout_single_options_picker;
    }

    private PickerResultListener listener;

    /**
     * onConfirm receives the wheel index, not the item value.
     */
    public interface PickerResultListener {
        void onConfirm(int pickerValue);

        void onCancel();
    }
}
