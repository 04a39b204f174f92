/*
 * Full-size black overlay with a message, an action button and a back button, reused for a Wi-Fi
 * tip that resumes playback and an error that retries. Each show call detaches the view from any
 * parent, sets the text and click handler, and adds the view to the given parent. The action
 * handlers remove it again and drive the VideoController passed through setController.
 */
package com.garvabex.videoplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.videoplayer.R;
import com.garvabex.videoplayer.controller.VideoController;
import com.garvabex.videoplayer.d.AppContextHolder;
import com.garvabex.videoplayer.player.VideoManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 状态部件: 1、播放错误; 2、wifi播放;
 */
public class StatusView extends LinearLayout {
    private TextView messageView;
    protected SimpleDraweeView backButton;
    private TextView actionButton;
    private VideoController controller;
    private float downX;
    private float downY;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View rootView =
                LayoutInflater.from(getContext()).inflate(R.layout.htplayer_layout_status_view, this);
        messageView = rootView.findViewById(R.id.message);
        actionButton = rootView.findViewById(R.id.status_btn);
        backButton = rootView.findViewById(R.id.back);
        setBackgroundResource(android.R.color.black);
        // Being clickable lets the overlay consume taps so they do not reach the player views
        // beneath it.
        setClickable(true);
        backButton.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        Activity activity = AppContextHolder.getActivity(getContext());
        // Back closes the host activity, then reports the click to the analytics helper.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setController(VideoController controller) {
        this.controller = controller;
    }

    public void showWifiTip(ViewGroup parent) {
        showWifiTip(parent, -1);
    }

    /**
     * An index of -1 appends the overlay as the parent's last child.
     */
    public void showWifiTip(ViewGroup parent, int index) {
        removeFromParent();
        setMessage(getResources().getString(R.string.htplayer_wifi_tip));
        setActionButton(
                getResources().getString(R.string.htplayer_continue_play), this::onContinueClick);
        parent.addView(this, index);
    }

    private void onContinueClick(View view) {
        removeFromParent();
        // wifi播放, 设置为自动播放
        VideoManager.getInstance().setAutoPlay(true);
        // The manager-wide auto-play flag is set before starting. controller is called without a
        // null check, so setController must have run before this button can be clicked.
        controller.start();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void removeFromParent() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    public void showError(ViewGroup parent) {
        showError(parent, -1);
    }

    public void showError(ViewGroup parent, int index) {
        removeFromParent();
        setMessage(getResources().getString(R.string.htplayer_error_message));
        setActionButton(getResources().getString(R.string.htplayer_retry), this::onRetryClick);
        parent.addView(this, index);
    }

    private void onRetryClick(View view) {
        removeFromParent();
        controller.replay(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void setMessage(String text) {
        if (messageView != null) {
            messageView.setText(text);
        }
    }

    /**
     * The listener replaces the previous one, so the same button serves both the Wi-Fi and the
     * error state.
     */
    private void setActionButton(String text, OnClickListener listener) {
        if (actionButton != null) {
            actionButton.setText(text);
            actionButton.setOnClickListener(listener);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Once the finger moves past the touch slop on either axis, the parent may
                // intercept again and take over the drag. Smaller moves stay with this view.
                if (dx > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        || dy > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // 滑动超过阈值，允许父布局拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // 记录按下的坐标
                downX = ev.getX();
                downY = ev.getY();
                // 禁止父布局拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }
        // Every event still goes through normal dispatch; only the parent's permission to
        // intercept is changed.
        return super.dispatchTouchEvent(ev);
    }
}
