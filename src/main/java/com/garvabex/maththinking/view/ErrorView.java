/*
 * Error placeholder that inflates its layout into itself and forwards taps on the retry button to
 * an optional RetryListener, recording each tap with SensorsDataAutoTrackHelper. Because the view
 * is clickable, it consumes touches so they do not reach views beneath it.
 */
package com.garvabex.maththinking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvabex.maththinking.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Unified error processing view
 */

public class ErrorView extends LinearLayout {

    private RetryListener retryListener;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated views as children of this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_error_view, this);

        TextView btnRetry = findViewById(R.id.error_retry_btn);
        setClickable(true);
        // The layout must contain error_retry_btn, because the listener is attached without a null
        // check.
        btnRetry.setOnClickListener(v -> handleRetryClick(v));
    }

    private void handleRetryClick(View v) {
        // With no listener, a tap is only recorded.
        if (retryListener != null) {
            retryListener.onErrorRetryLoad();
        }

        //日志埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setErrorViewRetryListener(RetryListener listener) {
        // Replaces any earlier listener; null turns retry forwarding off.
        retryListener = listener;
    }

    public interface RetryListener {
        void onErrorRetryLoad();
    }
}
