/*
 * Screen for setting a login password: the user enters a phone number and an SMS code, and valid
 * input opens SettingNewPassWordActivity with both values. initView registers with EventBus and
 * wires the back, code-clear, get-code and complete clicks, plus two text watchers. The get-code
 * click attaches SmsCodePresenter once, sends the request and starts a 60-second
 * VerCodeCountDownTimer that keeps the retry view unclickable until it ends. The two watchers
 * share mVerCode and the phone field, so the complete button's look reflects both inputs. A
 * ProfileState event finishes the activity, and onDestroy unregisters, cancels the timer and
 * cancels the request.
 */
package com.garvabex.maththinking.login.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.login.callback.AuthCallbacks;
import com.garvabex.maththinking.login.callback.ResetCallbacks;
import com.garvabex.maththinking.login.presenter.SmsCodePresenter;
import com.garvabex.maththinking.login.event.ProfileState;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.util.PhoneInputFormatter;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.view.PhoneEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's listener; its callbacks are the overridden onCodeSent, onSuccess and
 * onFailure further down.
 */
public class SettingLoginPasswordActivity extends BaseAppCompatActivity
        implements AuthCallbacks.AuthListener, ResetCallbacks.ResetListener {
    @BindView(R.id.action_bar_back)
    SimpleDraweeView mBackActionBar;
    @BindView(R.id.login_title)
    TextView mSettingLoginPasswordTitleView;
    @BindView(R.id.login_tips)
    TextView mSettingLoginPasswordTipsView;
    @BindView(R.id.phone_editor)
    PhoneEditText mPhoneEditor;
    @BindView(R.id.vercode_editor)
    PhoneEditText mVerCodeEditor;
    @BindView(R.id.phone_format_error_view)
    TextView mPhoneFormatErrorView;
    @BindView(R.id.countdown_number_view)
    TextView mCountDownNumberView;
    @BindView(R.id.getvercode_retry_view)
    TextView mGetVercodeRetryView;
    @BindView(R.id.ivVercodeDelete)
    ImageView mVercodeDelete;
    @BindView(R.id.password_editor)
    EditText mPasswordEditor;
    @BindView(R.id.setting_password_complete_btn)
    TextView mSettingPasswordCompleteBtn;
    /**
     * Space-free number from the last get-code or complete click; onSuccess forwards it.
     */
    private String mPhoneNumber = null;
    /**
     * Starts empty, so the phone watcher treats the code as missing until the code field is
     * edited; both VerCodeTextWatcher and the complete click update it.
     */
    private String mVerCode = "";
    private SmsCodePresenter mPresenter;
    /**
     * Created on the first code request and reused after that.
     */
    private VerCodeCountDownTimer mCountDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_login_password;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroy; events arrive at setNewPassWordSeccussEvent.
        EventBus.getDefault().register(this);
        if (mBackActionBar != null) {
            mBackActionBar.setOnClickListener(v -> onBackClick(v));
        }
        if (mGetVercodeRetryView != null) {
            mGetVercodeRetryView.setTextColor(Color.parseColor("#FF8134"));
            mGetVercodeRetryView.setText(R.string.ver_code_btn_text);
        }
        // The countdown number stays hidden until the first tick.
        if (null != mCountDownNumberView) {
            mCountDownNumberView.setVisibility(View.INVISIBLE);
            mCountDownNumberView.setClickable(false);
        }

        if (mSettingLoginPasswordTitleView != null) {
            mSettingLoginPasswordTitleView.setText(R.string.setting_login_password_title);
        }
        if (mVercodeDelete != null) {
            mVercodeDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clearing the text fires VerCodeTextWatcher, which hides this icon and resets
                    // the complete button's look.
                    mVerCodeEditor.setText("");

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (mSettingLoginPasswordTipsView != null) {
            mSettingLoginPasswordTipsView.setText(R.string.setting_login_password_tips);
        }
        if (mPhoneEditor != null) {
            mPhoneEditor.addTextChangedListener(new SettingPhoneTextWatcher());
            mPhoneEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("current_page",
                                    HTMathThinkingApp.getContext().getString(R.string.phone_number_edit_page));
                            SensorsDataAPI.sharedInstance().track("math_login_phoneInput_click", properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        if (mVerCodeEditor != null) {
            mVerCodeEditor.setTextColor(Color.parseColor("#FF8134"));
            mVerCodeEditor.addTextChangedListener(new VerCodeTextWatcher());
        }
        if (mSettingPasswordCompleteBtn != null) {
            mSettingPasswordCompleteBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (mPhoneEditor != null) {
                        mPhoneNumber = mPhoneEditor.getText().toString();
                        mPhoneNumber = mPhoneNumber.replaceAll(" ", "");
                    }

                    // Same phone rule as the watchers: spaces removed, at least 11 characters, and
                    // '1' as the first character.
                    if (StringUtils.isEmpty(mPhoneNumber) || mPhoneNumber.trim().length() < 11 || mPhoneNumber.charAt(0) != '1') {
                        if (mPhoneFormatErrorView != null) {
                            mPhoneFormatErrorView.setVisibility(View.VISIBLE);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }

                    if (null != mVerCodeEditor) {
                        mVerCode = mVerCodeEditor.getText().toString();
                    }

                    // The code must have at least 6 characters after trimming: "12345" shows the
                    // error toast and stops, while "123456" goes on.
                    if (StringUtils.isEmpty(mVerCode) || mVerCode.trim().length() < 6) {
                        ToastUtils.show(getContext().getString(R.string.verify_code_error));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // The code is passed along and not checked here; the next activity receives
                    // both values.
                    SettingNewPassWordActivity.start(SettingLoginPasswordActivity.this, mPhoneNumber, mVerCode);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (mGetVercodeRetryView != null) {
            mGetVercodeRetryView.setOnClickListener(v -> onGetVerCodeClick(v));
        }
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onGetVerCodeClick(View v) {
        // The presenter is attached only when it is first created, since this activity is the only
        // listener it is given.
        if (mPresenter == null) {
            mPresenter = new SmsCodePresenter();
            mPresenter.attachView(SettingLoginPasswordActivity.this);
        }

        if (mPhoneEditor != null) {
            mPhoneNumber = mPhoneEditor.getText().toString();
            mPhoneNumber = mPhoneNumber.replaceAll(" ", "");
        }

        if (StringUtils.isEmpty(mPhoneNumber) || mPhoneNumber.trim().length() < 11 || mPhoneNumber.charAt(0) != '1') {
            if (mPhoneFormatErrorView != null) {
                mPhoneFormatErrorView.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
        // The request goes out before the timer starts, and the countdown runs whatever the
        // outcome, because onCodeSent does nothing.
        mPresenter.requestCode(mPhoneNumber.replace(" ", ""));

        if (mGetVercodeRetryView != null) {
            mGetVercodeRetryView.setText(R.string.login_countdown_get_vercode_title_text);
        }

        // One instance is reused, and each start() begins a 60-second run.
        if (mCountDownTimer == null) {
            mCountDownTimer = new VerCodeCountDownTimer();
        }
        mCountDownTimer.start();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Counts down 60 seconds in 1-second steps, showing the seconds left and keeping the retry
     * view unclickable until it finishes.
     */
    private class VerCodeCountDownTimer extends CountDownTimer {

        private final String mCountDownFormat;

        VerCodeCountDownTimer() {
            // Total 60 000 ms, with a tick interval of 1 000 ms.
            super(60 * 1000, 1000);
            // The format string is read once here and receives a long number of seconds.
            mCountDownFormat = Objects.requireNonNull(getContext()).getString(R.string.login_countdown_get_vercode_number_text);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            mCountDownNumberView.setVisibility(View.VISIBLE);
            mCountDownNumberView.setClickable(false);
            mGetVercodeRetryView.setClickable(false);
            mGetVercodeRetryView.setTextColor(Color.parseColor("#CCCCCC"));
            mCountDownNumberView.setTextColor(Color.parseColor("#CCCCCC"));
            // Whole seconds left by integer division: 45 800 ms gives 45.
            mCountDownNumberView.setText(String.format(mCountDownFormat, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Hides the number and makes the retry view clickable again, so another code can be
            // requested.
            mCountDownNumberView.setVisibility(View.INVISIBLE);
            mCountDownNumberView.setClickable(true);
            mGetVercodeRetryView.setClickable(true);
            mGetVercodeRetryView.setTextColor(Color.parseColor("#999999"));
            mCountDownNumberView.setTextColor(Color.parseColor("#999999"));

        }
    }


    /**
     * Nothing happens when a code is sent; the countdown already started at the click.
     */
    @Override
    public void onCodeSent(Object response) {

    }

    @Override
    public void onSuccess(Object response) {
        // Opens the next step with the stored number and code, just as the complete click does.
        SettingNewPassWordActivity.start(SettingLoginPasswordActivity.this, mPhoneNumber, mVerCode);
    }

    @Override
    public void onFailure(long code, String msg) {
        // Shows a fixed resource text in place of the presenter's message.
        ToastUtils.show(getContext().getString(R.string.account_setting_password_fail_text));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops ticks that would otherwise write to this activity's views after it is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        if (mPresenter != null) {
            mPresenter.cancelRequest();
        }
    }

    /**
     * Runs on each edit of the code field: it toggles the text size and the delete icon, stores
     * the code in mVerCode and recomputes the complete button's look from both fields.
     */
    private class VerCodeTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            if (s.length() > 0) {
                mVerCodeEditor.setTextSize(25);
                mVercodeDelete.setVisibility(View.VISIBLE);
            } else {
                mVerCodeEditor.setTextSize(16);
                mVercodeDelete.setVisibility(View.GONE);
            }
            // Stored here so that SettingPhoneTextWatcher, which only sees phone edits, reads the
            // current code.
            mVerCode = mVerCodeEditor.getText().toString();
            String phone = mPhoneEditor.getText().toString();
            phone = phone.replaceAll(" ", "");

            // The enabled look needs a valid phone (11 or more characters after removing spaces,
            // starting with '1') and a code of at least 6 characters; "13812345678" with "12345"
            // stays on bg_comon_btn2.
            if (StringUtils.isEmpty(phone) || phone.trim().length() < 11
                    || phone.charAt(0) != '1'
                    || StringUtils.isEmpty(mVerCode) || mVerCode.length() < 6) {
                mSettingPasswordCompleteBtn.setBackgroundResource(R.drawable.bg_comon_btn2);
            } else {
                mSettingPasswordCompleteBtn.setBackgroundResource(R.drawable.bg_comon_btn);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }


    /**
     * Like the phone watcher in PhoneVerifyFragment, except that the button look here also depends
     * on mVerCode.
     */
    private class SettingPhoneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            PhoneInputFormatter.formatPhoneInput(s, count, mPhoneEditor);

            // count is the number of characters this change inserted, so only a 13-character
            // insertion, such as a pasted formatted number, hides the error.
            if (mPhoneFormatErrorView != null && count == 13) {
                mPhoneFormatErrorView.setVisibility(View.INVISIBLE);
            }
            if (s.length() > 0) {
                mPhoneEditor.setTextSize(25);
            } else {
                mPhoneEditor.setTextSize(16);
            }

            String phone = s.toString();
            phone = phone.replaceAll(" ", "");
            // Uses mVerCode as last stored by the code watcher or the complete click and never
            // reads the code field itself.
            if (StringUtils.isEmpty(phone) || phone.trim().length() < 11
                    || phone.charAt(0) != '1'
                    || StringUtils.isEmpty(mVerCode) || mVerCode.length() < 6) {
                mSettingPasswordCompleteBtn.setBackgroundResource(R.drawable.bg_comon_btn2);
            } else {
                mSettingPasswordCompleteBtn
                        .setBackgroundResource(R.drawable.bg_comon_btn);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * Delivered on the main thread; any ProfileState event closes this screen, whatever it
     * contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNewPassWordSeccussEvent(ProfileState event) {
        finish();
    }

}
