/*
 * Bottom-anchored dialog offering two avatar sources: the camera or an image picker. onCreate sets
 * the layout from getLayoutId, makes the window background transparent, then finds and binds both
 * buttons. Each click dismisses the dialog, then notifies the AvatarDialogListener, then reports
 * the click to SensorsData. setListener returns this so calls can be chained.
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

public class ModifyAvatarDialog extends Dialog {

	private TextView cameraButton;
	private TextView chooseImageButton;

	public interface AvatarDialogListener {
		void onCameraSelected();
		void onChooseImageSelected();
	}

	private AvatarDialogListener listener;

	public ModifyAvatarDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		Window window = getWindow();
		if (null != window) {
			// Replaces the default window background with a transparent one.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		// initViews must run before bindClickListeners, which uses both buttons without null
		// checks.
		initViews();
		bindClickListeners();

		// 弹框显示在底部
		WindowManager.LayoutParams layoutParams = null;
		// Gravity.BOTTOM pins the window to the bottom of the screen.
		if (null != window) {
			layoutParams = window.getAttributes();
			layoutParams.gravity = Gravity.BOTTOM;
			window.setAttributes(layoutParams);
		}
		EyeProtectionHelper.applyEyeProtection(getWindow(), getContext().getApplicationContext());
	}

	private void bindClickListeners() {
		cameraButton.setOnClickListener(this::onCameraClicked);
		chooseImageButton.setOnClickListener(this::onChooseImageClicked);
	}

	/**
	 * Dismisses first, so the dialog is already closing when the listener runs; with a null
	 * listener the click only dismisses and is tracked.
	 */
	private void onCameraClicked(View view) {
		dismiss();
		if (null != listener) {
			listener.onCameraSelected();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	private void onChooseImageClicked(View view) {
		dismiss();
		if (null != listener) {
			listener.onChooseImageSelected();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * Subclasses that override getLayoutId and initViews must still supply both buttons, because
	 * bindClickListeners uses them.
	 */
	protected void initViews() {
		cameraButton = findViewById(R.id.myself_avatar_camera_btn);
		chooseImageButton = findViewById(R.id.myself_avatar_choose_image_btn);
	}

	public ModifyAvatarDialog setListener(AvatarDialogListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void show() {
		super.show();
	}

	protected int getLayoutId() {
		return R.layout.layout_myself_modify_avatar_dialog;
	}
}
