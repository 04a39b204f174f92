/*
 * Binds a phone number, checked by an SMS verification code, to the user whose id comes from the
 * launching intent. Watchers on the phone and password editors restyle the completion button once
 * the phone text, with spaces removed, has at least 11 characters and starts with '1'. The retry
 * view requests a code through SmsCodePresenter and starts a 60-second countdown that blocks
 * repeat taps. The completion button sends the phone, code and userId to
 * BindPhoneWithUserPresenter, and results come back through the VerifyListener and ResetListener
 * callbacks. Leaving by back or the action bar logs the session out before finishing, and
 * onDestroy cancels the timer and both presenters' requests.
 */
package com.garvabex.maththinking.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.login.callback.ResetCallbacks;
import com.garvabex.maththinking.login.callback.VerifyCallbacks;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.presenter.BindPhoneWithUserPresenter;
import com.garvabex.maththinking.login.presenter.SmsCodePresenter;
import com.garvabex.maththinking.login.event.VerifyState;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.main.event.EnabledFlag;
import com.garvabex.maththinking.main.ui.MainActivity;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.util.DataReporterManager;
import com.garvabex.maththinking.util.DeviceUtils;
import com.garvabex.maththinking.util.PhoneInputFormatter;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.view.CommonAlertDialog;
import com.garvabex.maththinking.view.PhoneEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Objects;

import org.cocos2dx.javascript.CocosManager;
import org.greenrobot.eventbus.EventBus;

public class BindWXForPhoneNumberActivity extends BaseAppCompatActivity implements VerifyCallbacks.VerifyListener, ResetCallbacks.ResetListener {

    /**
     * Created on the first code request and reused for later ones; cancelled in onDestroy so ticks
     * stop touching the views.
     */
    private VerCodeCountDownTimer countDownTimer;

    /**
     * Created and attached on the first tap of the completion button, not at startup, so a screen
     * left unused never builds it.
     */
    private BindPhoneWithUserPresenter bindPhonePresenter;
    private SmsCodePresenter smsCodePresenter;

    /**
     * Taken from the "userId" extra in initView, defaulting to 0 when the extra is absent, and
     * passed unchanged to bindPhone.
     */
    private long userId;
    /**
     * Sampled once in initData; success and exit both branch on it instead of checking again
     * later.
     */
    private boolean mainActivityRunning;

    /**
     * Phone text with spaces stripped, refreshed on each button press; null until the first press.
     */
    private String phoneNumber = null;

    @BindView(R.id.action_bar_back)
    SimpleDraweeView mBackActionBar;

    @BindView(R.id.login_title)
    TextView mSettingLoginPasswordTitleView;

    @BindView(R.id.login_tips)
    TextView mSettingLoginPasswordTipsView;

    @BindView(R.id.phone_editor)
    PhoneEditText mPhoneEditor;

    @BindView(R.id.password_editor)
    EditText mPasswordEditor;

    @BindView(R.id.phone_format_error_view)
    TextView mPhoneFormatErrorView;

    @BindView(R.id.binding_phone_number_complete_btn)
    TextView mSettingPasswordCompleteBtn;

    @BindView(R.id.getvercode_retry_view)
    TextView mGetVercodeRetryView;

    @BindView(R.id.countdown_number_view)
    TextView mCountDownNumberView;

    @BindView(R.id.vercode_editor)
    PhoneEditText mVerCodeEditor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_phone_number;
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        mainActivityRunning = DeviceUtils.isActivityRunning(this, MainActivity.class);
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        // The key must match the one that start() writes.
        userId = intent.getLongExtra("userId", 0);

        if (mBackActionBar != null) {
            mBackActionBar.setOnClickListener(this::onBackClicked);
        }

        if (mGetVercodeRetryView != null) {
            // Initial state of the retry view; the countdown greys it and onFinish sets a
            // different grey, not this colour.
            mGetVercodeRetryView.setTextColor(Color.parseColor("#FF8134"));
            mGetVercodeRetryView.setText(R.string.ver_code_btn_text);
        }

        if (mCountDownNumberView != null) {
            // Hidden and unclickable until the first countdown tick shows it.
            mCountDownNumberView.setVisibility(View.INVISIBLE);
            mCountDownNumberView.setClickable(false);
        }

        if (mSettingLoginPasswordTitleView != null) {
            mSettingLoginPasswordTitleView.setText(R.string.phone_verify_bind_title_text);
        }

        if (mSettingLoginPasswordTipsView != null) {
            mSettingLoginPasswordTipsView.setText(R.string.phone_verify_bind_title_tips_text);
        }

        if (mPhoneEditor != null) {
            mPhoneEditor.addTextChangedListener(new PhoneEditorTextWatcher());
        }

        if (mPasswordEditor != null) {
            mPasswordEditor.addTextChangedListener(new PasswordTextWatcher());
        }

        if (mSettingPasswordCompleteBtn != null) {

            mSettingPasswordCompleteBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bindPhonePresenter == null) {
                        bindPhonePresenter = new BindPhoneWithUserPresenter();
                        bindPhonePresenter.attachView(BindWXForPhoneNumberActivity.this);
                    }

                    if (mPhoneEditor != null) {
                        // The formatter inserts spaces, so "138 0013 8000" is stored as
                        // "13800138000" before the checks below.
                        phoneNumber = mPhoneEditor.getText().toString();
                        phoneNumber = phoneNumber.replaceAll(" ", "");
                    }

                    // && binds tighter than ||, so this branch runs for an 11-or-more-character
                    // number starting with '1', or whenever the error view is null. As a result
                    // the else branch only runs with a non-null error view.
                    if (!StringUtils.isEmpty(phoneNumber) && phoneNumber.trim().length() >= 11
                            && phoneNumber.charAt(0) == '1'
                            || mPhoneFormatErrorView == null) {

                        String verCode = "";
                        if (mVerCodeEditor != null) {
                            verCode = mVerCodeEditor.getText().toString();
                        }

                        // The code must be non-empty and at least six characters after trimming;
                        // "12345" shows the error toast and bindPhone is not called.
                        if (!StringUtils.isEmpty(verCode) && verCode.trim().length() >= 6) {

                            bindPhonePresenter.bindPhone(phoneNumber, verCode, userId);

                        } else {

                            ToastUtils.show(getContext().getString(R.string.verify_code_error));
                        }


                    } else {
                        mPhoneFormatErrorView.setVisibility(View.VISIBLE);
                    }

                    // Reached on every path, so each tap is tracked whatever the validation
                    // outcome.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        if (mGetVercodeRetryView != null) {
            mGetVercodeRetryView.setOnClickListener(this::getVerCode);
        }
    }

    private void onBackClicked(View view) {

        // Goes through exitBinding, so the session is logged out, not just closed.
        exitBinding();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void getVerCode(View view) {

        if (smsCodePresenter == null) {

            smsCodePresenter = new SmsCodePresenter();
            smsCodePresenter.attachView(BindWXForPhoneNumberActivity.this);
        }

        if (mPhoneEditor != null) {
            // Same stripping as the completion button, so both actions see the same number.
            phoneNumber = mPhoneEditor.getText().toString();
            phoneNumber = phoneNumber.replaceAll(" ", "");
        }

        // Early return happens only when the error view exists; with a null error view the request
        // proceeds even for a number that fails this check.
        if (StringUtils.isEmpty(phoneNumber) || phoneNumber.trim().length() < 11
                || phoneNumber.charAt(0) != '1') {

            if (mPhoneFormatErrorView != null) {

                mPhoneFormatErrorView.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

        }

        smsCodePresenter.requestCode(phoneNumber.replace(" ", ""));

        if (mGetVercodeRetryView != null) {

            // Text switches to the countdown title at once, before the first tick arrives.
            mGetVercodeRetryView.setText(R.string.login_countdown_get_vercode_title_text);
        }

        if (countDownTimer == null) {
            countDownTimer = new VerCodeCountDownTimer();
        }

        // The single timer instance is started for each accepted request.
        countDownTimer.start();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Launch helper; the userId extra it sets is read back in initView.
     */
    public static void start(Activity activity, long userId) {
        Intent starter = new Intent(activity, BindWXForPhoneNumberActivity.class);
        starter.putExtra("userId", userId);
        activity.startActivity(starter);

    }

    /**
     * Formats the phone number input and updates the complete button background.
     */
    private class PhoneEditorTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Formatting runs first; the checks below read s as passed in, not the editor's later
            // text.
            PhoneInputFormatter.formatPhoneInput(s, count, mPhoneEditor);

            // The error hides only when this change inserted exactly 13 characters; typing one
            // digit at a time gives count 1 and leaves it visible.
            if (mPhoneFormatErrorView != null && count == 13) {
                mPhoneFormatErrorView.setVisibility(View.INVISIBLE);
            }

            if (s.length() > 0) {
                // 25 while there is text, back to 16 when cleared.
                mPhoneEditor.setTextSize(25);
            } else {
                mPhoneEditor.setTextSize(16);
            }

            // A local copy that shadows the field, so typing never changes the number used by the
            // buttons.
            String phoneNumber = s.toString().replaceAll(" ", "");

            if (!StringUtils.isEmpty(phoneNumber) && phoneNumber.trim().length() >= 11
                    && phoneNumber.charAt(0) == '1') {

                // Only the background changes; the click handler still runs its own validation.
                mSettingPasswordCompleteBtn.setBackgroundResource(R.drawable.bg_comon_btn);

            } else {
                mSettingPasswordCompleteBtn.setBackgroundResource(R.drawable.bg_comon_btn2);
            }


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Watches the password editor and updates the complete button background.
     */
    private class PasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Uses this editor's change count with the same 13-character rule as the phone
            // watcher.
            if (mPhoneFormatErrorView != null && count == 13) {
                mPhoneFormatErrorView.setVisibility(View.INVISIBLE);
            }

            if (s.length() > 0) {
                mPasswordEditor.setTextSize(25);
            } else {
                mPasswordEditor.setTextSize(16);
            }

            // Styling is decided by the phone editor alone, so the text typed here does not affect
            // which background is chosen.
            String phoneNumber = mPhoneEditor.getText().toString().replaceAll(" ", "");

            if (!StringUtils.isEmpty(phoneNumber) && phoneNumber.trim().length() >= 11
                    && phoneNumber.charAt(0) == '1') {

                mSettingPasswordCompleteBtn.setBackgroundResource(R.drawable.bg_comon_btn);

            } else {
                mSettingPasswordCompleteBtn.setBackgroundResource(R.drawable.bg_comon_btn2);
            }


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops further onTick and onFinish calls after the views are gone.
        if (countDownTimer != null) {

            countDownTimer.cancel();
        }

        if (bindPhonePresenter != null) {

            bindPhonePresenter.cancelRequest();
        }

        if (smsCodePresenter != null) {

            smsCodePresenter.cancelRequest();
        }
    }

    /**
     * Sixty-second countdown before a new verification code can be requested.
     */
    private class VerCodeCountDownTimer extends CountDownTimer {

        /**
         * Read when the timer is constructed; requireNonNull throws if no context is available at
         * that moment.
         */
        private final String countdownFormat = Objects.requireNonNull(getContext())
                .getString(R.string.login_countdown_get_vercode_number_text);

        VerCodeCountDownTimer() {
            // 60000 ms in total with a tick every 1000 ms.
            super(60000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            mCountDownNumberView.setVisibility(View.VISIBLE);

            // Both views stay unclickable for the whole countdown, which blocks another request
            // until onFinish.
            mCountDownNumberView.setClickable(false);
            mGetVercodeRetryView.setClickable(false);

            mGetVercodeRetryView.setTextColor(Color.parseColor("#CCCCCC"));
            mCountDownNumberView.setTextColor(Color.parseColor("#CCCCCC"));

            // Integer division truncates, so 59999 ms left shows as 59.
            mCountDownNumberView.setText(String.format(
                    countdownFormat, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {

            mCountDownNumberView.setVisibility(View.INVISIBLE);

            // Clickability is restored only here, when the full 60 seconds end.
            mCountDownNumberView.setClickable(true);
            mGetVercodeRetryView.setClickable(true);

            mGetVercodeRetryView.setTextColor(Color.parseColor("#999999"));
            mCountDownNumberView.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * A null result does nothing and the screen stays open; otherwise the result is cast to
     * LoginResBean, saved to the session and the game layer, reported, and the screen finishes.
     */
    @Override
    public void onVerifySuccess(Object data) {

        if (data != null) {

            LoginResBean loginResBean = (LoginResBean) data;

            // The binding flag is saved even when userInfo or token are missing.
            UserSessionManager.getInstance().saveBindWx(loginResBean.ismIsBindingWeiXin());

            LoginResBean.UserInfo userInfo = loginResBean.getUserInfo();

            if (userInfo != null) {
                UserSessionManager.getInstance().saveUserId(userInfo.getUserId());
                UserSessionManager.getInstance().saveWxName(userInfo.getWxName());
                
                CocosManager.getInstance().setUserId(userInfo.getUserId());

                // Analytics identity is set only when user info is present.
                SensorsDataAPI.sharedInstance().login(String.valueOf(userInfo.getUserId()));
            }

            String token = loginResBean.getToken();

            // An empty token leaves the previously stored token in place.
            if (!StringUtils.isEmpty(token)) {
                UserSessionManager.getInstance().saveToken(token);
                CocosManager.getInstance().setToken(token);
            }

            DataReportReqBean reportBean = new DataReportReqBean();
            // Read back from the session, so with null userInfo this is whatever id was stored
            // before.
            reportBean.setUserId(UserSessionManager.getInstance().getUserId());
            reportBean.setEventType(String.valueOf(1));
            reportBean.setType(String.valueOf(0));
            // Event time is the current clock plus the session's stored report offset.
            reportBean.setEventTime(System.currentTimeMillis() + UserSessionManager.getInstance().getDataReportTime());
            DataReporterManager.getInstance().reportOnlineClass(reportBean);

            ToastUtils.show(R.string.bind_phone_success_text);

            // A running main screen is notified by event; otherwise a new one is started, and in
            // both cases this screen closes.
            if (mainActivityRunning) {
                EventBus.getDefault().post(new VerifyState());
            } else {
                MainActivity.start(this);
            }

            finish();
        }
    }

    @Override
    public void onCodeSent(Object data) {

    }

    @Override
    public void onVerifyFailure(long code, String errorMsg) {

        // Code 1107 gets a dismissible dialog; any other code only shows its message in a toast.
        if (code == 1107) {

            CommonAlertDialog dialog = new CommonAlertDialog(this);
            dialog.setMessage(R.string.bind_wechat_faile_tips)
                    .setPositiveText(R.string.comon_alert_dialog_known_text)
                    .setPositiveListener(new CommonAlertDialog.PositiveClickListener() {
                        @Override
                        public void onPositiveClick() {
                            // Closes the same dialog instance that was built above.
                            dialog.cancel();
                        }
                    })
                    .show();

        } else {
            ToastUtils.show(errorMsg);
        }
    }

    @Override
    public void onFailure(long code, String errorMsg) {

        // General failures only toast; the screen stays open for a retry.
        ToastUtils.show(errorMsg);
    }

    /**
     * Only back is reported as handled; other keys go to the default handling. Back runs
     * exitBinding instead of a plain finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            exitBinding();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitBinding () {

        // EnabledFlag is posted only if the main screen was running when initData ran.
        if (mainActivityRunning) {

            EventBus.getDefault().post(new EnabledFlag());
        }

        // Logout happens on every exit path, whether the main screen was running or not.
        UserSessionManager.getInstance().logout();

        finish();
    }
}
