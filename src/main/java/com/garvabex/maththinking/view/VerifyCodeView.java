/*
 * A compound view that inflates the verification-code layout, reads the code typed into its
 * editor, and runs a 60-second countdown after each retry tap. A tap on the retry control starts
 * the timer and then tells the listener to send a new code. While the timer runs, each tick shows
 * the remaining seconds and disables the controls; when it finishes, they are enabled again. Only
 * the two-argument constructor inflates the layout and creates the timer. With the other
 * constructors every field stays null and getVerCode returns null.
 */
package com.garvabex.maththinking.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvabex.maththinking.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VerifyCodeView extends RelativeLayout {
    private TextView countdownView, retryView;
    private PhoneEditText phoneEditor;
    private VerifyCodeListener listener;
    private VerCodeCountDownTimer timer;

    public VerifyCodeView(Context context) {
        super(context);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before the findViewById lookups below, or
        // they return null.
        LayoutInflater.from(context).inflate(R.layout.layout_get_vercode, this);
        countdownView = findViewById(R.id.countdown_number_view);
        // The timer's constructor reads a string resource through getContext, so it needs the
        // context already passed to super.
        timer = new VerCodeCountDownTimer();
        phoneEditor = findViewById(R.id.vercode_editor);
        retryView = findViewById(R.id.getvercode_retry_view);
        retryView.setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View view) {
        // The timer starts before the listener is called, so the retry control is locked by the
        // countdown even if the listener throws or takes time.
        timer.start();
        if (listener != null) {
            listener.onSendVerCodeClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVerifyCodeListener(VerifyCodeListener listener) {
        this.listener = listener;
    }

    public String getVerCode() {
        if (phoneEditor != null) {
            return phoneEditor.getText().toString();
        }
        return null;
    }

    public interface VerifyCodeListener {
        void onSendVerCodeClicked();
    }

    private class VerCodeCountDownTimer extends CountDownTimer {
        private final String countdownFormat;

        VerCodeCountDownTimer() {
            // Counts 60 000 ms in 1 000 ms steps. The shown number is millisUntilFinished / 1000
            // with integer division, so 59 800 ms left displays as 59.
            super(60 * 1000, 1000);
            countdownFormat = getContext().getString(R.string.login_countdown_get_vercode_number_text);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick re-applies the locked state, so the controls stay disabled for the whole
            // minute even if something else changes them.
            countdownView.setVisibility(VISIBLE);
            countdownView.setClickable(false);
            retryView.setClickable(false);
            retryView.setTextColor(Color.parseColor("#FF8134"));
            countdownView.setTextColor(Color.parseColor("#999999"));
            countdownView.setText(String.format(countdownFormat, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Hides the countdown and makes retry clickable again, undoing what onTick set.
            countdownView.setVisibility(INVISIBLE);
            countdownView.setClickable(true);
            retryView.setClickable(true);
            retryView.setTextColor(Color.parseColor("#333333"));
            countdownView.setTextColor(Color.parseColor("#333333"));
        }
    }
}
