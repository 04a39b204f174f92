/*
 * Runs the phone-and-password login screen. It wires click, focus and text listeners onto the
 * bound views and keeps the submit button's background in step with whether the typed phone and
 * password pass the format checks. On submit it checks again, then hands the space-free phone and
 * the password to a PasswordLoginPresenter created on first use. The presenter answers through
 * onSuccess or onFailure; success stores the token and user details, sends analytics and a data
 * report, posts PhoneBindState and closes the screen. EventBus registration in initView is undone
 * in onDestroy, which also cancels any pending presenter request.
 */
package com.garvabex.maththinking.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.callback.AuthCallbacks;
import com.garvabex.maththinking.login.event.PhoneBindState;
import com.garvabex.maththinking.login.event.ProfileState;
import com.garvabex.maththinking.login.presenter.PasswordLoginPresenter;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.main.ui.UserTermsActivity;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.util.DataReporterManager;
import com.garvabex.maththinking.util.PhoneInputFormatter;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.view.PhoneEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.cocos2dx.javascript.CocosManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   :登录页面
 * </pre>
 */
public class AccountLoginActivity extends BaseAppCompatActivity implements AuthCallbacks.AuthListener {

    @BindView(R.id.action_bar_back)
    SimpleDraweeView mBackActionBar;
    @BindView(R.id.login_title)
    TextView mLoginTitleView;
    @BindView(R.id.login_tips)
    TextView mLoginTipsView;
    @BindView(R.id.forget_password_btn)
    TextView mForgetPasswordBtn;
    /**
     * Submit button. Its background switches between bg_comon_btn2 when the inputs fail the checks
     * and bg_comon_btn when they pass, but it stays clickable in both states, so the click
     * listener repeats the same checks.
     */
    @BindView(R.id.complete_account_login_btn)
    TextView mCompletePasswordLgoinBtn;
    @BindView(R.id.phone_editor)
    PhoneEditText mPhoneEditor;
    @BindView(R.id.password_editor)
    EditText mPasswordEditor;
    @BindView(R.id.phone_format_error_view)
    TextView mPhoneFormatErrorView;
    @BindView(R.id.user_agreement_checkbox)
    CheckBox mUserAgreementCheckbox;
    @BindView(R.id.user_service_agreement_view)
    TextView mUserServiceAgreementView;
    @BindView(R.id.user_privacy_agreement_view)
    TextView mUserPrivacyAgreementView;
    @BindView(R.id.user_chlid_privacy_agreement_view)
    TextView mUserChildPrivacyAgreementView;
    @BindView(R.id.user_quali_privacy_agreement_view)
    TextView mUserQualiPrivacyAgreementView;
    @BindView(R.id.ivPassWordDelete)
    ImageView ivPassWordDelete;
    @BindView(R.id.check_user_aggreement_layout)
    RelativeLayout mBottomView;

    /**
     * Stays null until the first submit that gets past the agreement check, so onDestroy must
     * null-check it; later submits reuse the same instance.
     */
    private PasswordLoginPresenter loginPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_login;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Must be paired with the unregister in onDestroy; the ProfileState subscriber below only
        // receives events while registered.
        EventBus.getDefault().register(this);
        initTitleViews();

        if (mBackActionBar != null) {
            mBackActionBar.setOnClickListener((v) -> onBackClick(v));
        }
        if (mUserServiceAgreementView != null) {
            mUserServiceAgreementView.setOnClickListener((v) -> onServiceAgreementClick(v));
        }
        if (mUserPrivacyAgreementView != null) {
            mUserPrivacyAgreementView.setOnClickListener((v) -> onPrivacyAgreementClick(v));
        }
        if (mUserChildPrivacyAgreementView != null) {
            mUserChildPrivacyAgreementView.setOnClickListener((v) -> onChildPrivacyAgreementClick(v));
        }
        if (mUserQualiPrivacyAgreementView != null) {
            mUserQualiPrivacyAgreementView.setOnClickListener((v) -> onQualiPrivacyAgreementClick(v));
        }
        if (ivPassWordDelete != null) {
            ivPassWordDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting empty text fires PasswordTextWatcher, which hides this icon, shrinks
                    // the text size back to 16 and greys the submit button.
                    mPasswordEditor.setText("");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        if (mForgetPasswordBtn != null) {
            mForgetPasswordBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AccountLoginActivity.this, SettingLoginPasswordActivity.class);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (mPhoneEditor != null) {
            // The phone text may contain spaces after formatting, which is why every reader of
            // this editor strips them before checking length or the first digit.
            mPhoneEditor.addTextChangedListener(new PhoneTextWatcher());
            mPhoneEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Only gaining focus is tracked, not losing it; the event carries the page
                    // name from string resources.
                    if (hasFocus) {
                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("current_page", HTMathThinkingApp.getContext().getString(R.string.account_login_edit_page));
                            SensorsDataAPI.sharedInstance().track("math_login_phoneInput_click", properties);
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        if (mPasswordEditor != null) {
            mPasswordEditor.addTextChangedListener(new PasswordTextWatcher());
        }

        if (mCompletePasswordLgoinBtn != null) {
            mCompletePasswordLgoinBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without agreement a toast is shown and nothing else happens, not even
                    // presenter creation; each exit path calls trackViewOnClick before returning,
                    // so the click is recorded whatever the outcome.
                    if (!mUserAgreementCheckbox.isChecked()) {
                        ToastUtils.show(R.string.user_term_no_agree_toast_text);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (loginPresenter == null) {
                        loginPresenter = new PasswordLoginPresenter();
                        loginPresenter.attachView(AccountLoginActivity.this);
                    }

                    String phone = "";
                    if (mPhoneEditor != null) {
                        // Spaces are removed, so "123 4567 8901" is checked and sent as
                        // "12345678901".
                        phone = mPhoneEditor.getText().toString().replaceAll(" ", "");
                    }

                    String password = "";
                    if (mPasswordEditor != null) {
                        password = mPasswordEditor.getText().toString();
                    }
                    // The phone needs at least 11 characters and a leading '1'; for example
                    // "1234567890" (10 characters) shows the error view and stops the submit.
                    if ((StringUtils.isEmpty(phone) || phone.trim().length() < 11 || phone.charAt(0) != '1')
                            && mPhoneFormatErrorView != null) {
                        mPhoneFormatErrorView.setVisibility(View.VISIBLE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // A password under 6 characters stops the submit with no message; the grey
                    // button background is the only hint.
                    if (StringUtils.isEmpty(password) || password.length() < 6) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    loginPresenter.login(phone, password, "");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    //返回键点击
    private void onBackClick(View view) {
        AccountLoginActivity.this.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //服务协议点击
    private void onServiceAgreementClick(View view) {
        // Each agreement link opens UserTermsActivity with its own integer selector; the four
        // handlers pass 1, 2, 3 and 5.
        UserTermsActivity.showAgreement(AccountLoginActivity.this, 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //隐私协议点击
    private void onPrivacyAgreementClick(View view) {
        UserTermsActivity.showAgreement(AccountLoginActivity.this, 2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //未成年人隐私协议点击
    private void onChildPrivacyAgreementClick(View view) {
        UserTermsActivity.showAgreement(AccountLoginActivity.this, 3);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //资质信息
    private void onQualiPrivacyAgreementClick(View view) {
        UserTermsActivity.showAgreement(AccountLoginActivity.this, 5);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //初始化界面数据
    private void initTitleViews() {
        if (mLoginTitleView != null) {
            mLoginTitleView.setText(R.string.account_login_title);
        }
        if (mLoginTipsView != null) {
            mLoginTipsView.setText(R.string.account_login_title_tips);
        }
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            LoginResBean loginResBean = (LoginResBean) result;
            String token = loginResBean.getToken();
            // An empty token skips both saves, so whatever token was stored before is left in
            // place.
            if (!StringUtils.isEmpty(token)) {
                UserSessionManager.getInstance().saveToken(token);
                CocosManager.getInstance().setToken(token);
            }
            // The WeChat binding flag is saved even when the response has no user info.
            UserSessionManager.getInstance().saveBindWx(loginResBean.ismIsBindingWeiXin());
            LoginResBean.UserInfo userInfo = loginResBean.getUserInfo();
            if (userInfo != null) {
                UserSessionManager.getInstance().saveUserId(userInfo.getUserId());
                UserSessionManager.getInstance().saveWxName(userInfo.getWxName());
                CocosManager.getInstance().setUserId(userInfo.getUserId());
                SensorsDataAPI.sharedInstance().login(String.valueOf(userInfo.getUserId()));

                // The report's userId is read back from UserSessionManager just after saveUserId.
                // Its event type is "1", its type is "0", and its time is now plus the value
                // getDataReportTime returns.
                DataReportReqBean reqBean = new DataReportReqBean();
                reqBean.setUserId(UserSessionManager.getInstance().getUserId());
                reqBean.setEventType(String.valueOf(1));
                reqBean.setType(String.valueOf(0));
                reqBean.setEventTime(System.currentTimeMillis() + UserSessionManager.getInstance().getDataReportTime());
                DataReporterManager.getInstance().reportOnlineClass(reqBean);
            }
            // Posted whether or not user info was present, so listeners hear of every successful
            // login before this screen closes.
            EventBus.getDefault().post(new PhoneBindState());
            AccountLoginActivity.this.finish();
        } else if (getContext() != null) {
            if (mPhoneFormatErrorView != null) {
                mPhoneFormatErrorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(long errorCode, String errorMsg) {
        if (mPhoneFormatErrorView != null) {
            mPhoneFormatErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginPresenter != null) {
            loginPresenter.cancelRequest();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNewPassWordSeccussEvent(ProfileState profileState) {
        mPhoneEditor.setText("");
        mPasswordEditor.setText("");
    }

    //手机号
    private class PhoneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Formatting is delegated to PhoneInputFormatter; count is the number of characters
            // this change inserted.
            PhoneInputFormatter.formatPhoneInput(charSequence, count, mPhoneEditor);
            // The error view is hidden when a single change inserts exactly 13 characters (for
            // example a paste of that length) or when the field becomes empty.
            if (mPhoneFormatErrorView != null && count == 13) {
                mPhoneFormatErrorView.setVisibility(View.INVISIBLE);
            }
            if (mPhoneFormatErrorView != null && mPhoneEditor != null) {
                if (charSequence.length() > 0) {
                    // Text size is 25 while the field has text and 16 when it is empty.
                    mPhoneEditor.setTextSize(25);
                } else {
                    mPhoneEditor.setTextSize(16);
                    mPhoneFormatErrorView.setVisibility(View.INVISIBLE);
                }
            }
            // Applies the same phone and password rules as the submit check, so the button's look
            // matches what a submit would accept.
            String phone = charSequence.toString().replaceAll(" ", "");
            String password = mPasswordEditor.getText().toString();
            if (StringUtils.isEmpty(phone) || phone.trim().length() < 11 || phone.charAt(0) != '1'
                    || StringUtils.isEmpty(password) || password.length() < 6) {
                mCompletePasswordLgoinBtn.setBackgroundResource(R.drawable.bg_comon_btn2);
            } else {
                mCompletePasswordLgoinBtn.setBackgroundResource(R.drawable.bg_comon_btn);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    //密码
    private class PasswordTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The phone error view is also hidden when the password field receives a 13-character
            // insertion.
            if (mPhoneFormatErrorView != null && count == 13) {
                mPhoneFormatErrorView.setVisibility(View.INVISIBLE);
            }
            if (charSequence.length() > 0) {
                mPasswordEditor.setTextSize(25);
                // The delete icon is visible only while the password is non-empty.
                ivPassWordDelete.setVisibility(View.VISIBLE);
            } else {
                mPasswordEditor.setTextSize(16);
                ivPassWordDelete.setVisibility(View.INVISIBLE);
            }

            // The phone is read from the editor rather than from charSequence, because this
            // watcher only sees the password text.
            String phone = mPhoneEditor.getText().toString().replaceAll(" ", "");
            String password = mPasswordEditor.getText().toString();
            if (StringUtils.isEmpty(phone) || phone.trim().length() < 11 || phone.charAt(0) != '1'
                    || StringUtils.isEmpty(password) || password.length() < 6) {
                mCompletePasswordLgoinBtn.setBackgroundResource(R.drawable.bg_comon_btn2);
            } else {
                mCompletePasswordLgoinBtn.setBackgroundResource(R.drawable.bg_comon_btn);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
