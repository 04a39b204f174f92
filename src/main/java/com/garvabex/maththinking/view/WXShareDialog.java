/*
 * A sheet anchored to the bottom of the screen offering two share targets and a cancel control.
 * onCreate styles the window, looks up the views and then binds the listeners, in that order. Each
 * share tap dismisses the dialog first and then calls the matching ShareListener method; cancel
 * only dismisses. setOnShareListener returns the dialog so it can be chained before show.
 */
package com.garvabex.maththinking.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.videoplayer.d.EyeProtectionHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class WXShareDialog extends Dialog {
    private SimpleDraweeView friendsButton, commentsButton;
    private ShareListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            // The window gets the animation style and a transparent background, and is pinned to
            // the bottom at full width.
            window.setWindowAnimations(R.style.dialog_animation);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
        // initViews must run before bindClickListeners, because the binding uses the buttons that
        // initViews looks up.
        initViews();
        bindClickListeners();
        EyeProtectionHelper.applyEyeProtection(getWindow(), getContext().getApplicationContext());
    }

    private void bindClickListeners() {
        friendsButton.setOnClickListener(this::onFriendsClicked);
        commentsButton.setOnClickListener(this::onCommentsClicked);
    }

    private void onFriendsClicked(View v) {
        // The dialog is dismissed before the listener runs. With no listener set, the tap just
        // closes the sheet.
        dismiss();
        if (listener != null)
            listener.onFriendsShare();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCommentsClicked(View v) {
        dismiss();
        if (listener != null)
            listener.onCommentsShare();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected void initViews() {
        friendsButton = findViewById(R.id.share_wx_friends_btn);
        commentsButton = findViewById(R.id.share_wx_comments_btn);
        TextView cancelView = findViewById(R.id.cancel_btn);
        cancelView.setOnClickListener(this::onCancelClicked);
    }

    private void onCancelClicked(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    protected int getLayoutId() {
        return R.layout.layout_dialog_share_wx;
    }

    public WXShareDialog(Context context) {
        super(context);
    }

    /**
     * Must be set before a tap to have any effect. Returning this lets the call chain straight
     * into show.
     */
    public WXShareDialog setOnShareListener(ShareListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ShareListener {
        void onFriendsShare();

        void onCommentsShare();
    }
}
