/*
 * Runs the login entry screen, which offers WeChat login, a phone verification-code request and a
 * switch to password login, each gated by a user-agreement checkbox whose state persists in shared
 * preferences under "UserAgreementCheckbox". WeChat login is two-phase: the button marks the
 * pending type as 0 and starts authorization, and onResume later takes the pending code from
 * WXManager and hands it to WeChatLoginPresenter. The presenter reports back through the
 * ProfileListener methods. onSuccess stores session data, sends a login report and leaves for
 * MainActivity, while onFailure swaps in ObtainVerCodeFragment with the typed number. EventBus
 * registration in initData is paired with unregistration in onDestroyView.
 */
package com.garvabex.maththinking.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.callback.ProfileCallbacks;
import com.garvabex.maththinking.login.event.PhoneBindState;
import com.garvabex.maththinking.login.event.VerifyState;
import com.garvabex.maththinking.login.event.WeChatBindState;
import com.garvabex.maththinking.login.presenter.WeChatLoginPresenter;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.login.session.WXManager;
import com.garvabex.maththinking.main.ui.MainActivity;
import com.garvabex.maththinking.main.ui.UserTermsActivity;
import com.garvabex.maththinking.network.base.BaseFragment;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.util.DataReporterManager;
import com.garvabex.maththinking.util.DeviceUtils;
import com.garvabex.maththinking.util.PhoneInputFormatter;
import com.garvabex.maththinking.util.SensorsTracker;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.view.PhoneEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.android.tpush.service.util.SharePrefsUtil;

import org.cocos2dx.javascript.CocosManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryFragment extends BaseFragment implements ProfileCallbacks.ProfileListener {

    @BindView(R.id.account_login_btn)
    TextView mPassWordLoginBtn;
    @BindView(R.id.get_ver_code_btn)
    TextView mGetVerCodeBtn;
    @BindView(R.id.phone_editor)
    PhoneEditText mPhoneEditor;
    @BindView(R.id.login_title)
    TextView mLoginTitleView;
    @BindView(R.id.login_tips)
    TextView mLoginTips;
    @BindView(R.id.action_bar_back)
    SimpleDraweeView mBackActionBar;
    @BindView(R.id.wx_login_btn)
    TextView mWXLoginBtn;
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
    @BindView(R.id.phone_format_error_view)
    TextView mPhoneFormatErrorView;

    /**
     * Digits-only number captured when the get-code button is clicked, with spaces stripped, and
     * passed on by onFailure; it stays null until the first click and is not updated while typing.
     */
    private String phoneNumber = null;

    /**
     * Created lazily by onResume or the get-code click, whichever comes first, and re-attached
     * before every request; detached in onDestroyView.
     */
    private WeChatLoginPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wx_entry;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a WeChat authorization code left in WXManager while this screen was in the
        // background; an empty code means there is nothing to process.
        String code = WXManager.getInstance().getPendingCode();
        if (!StringUtils.isEmpty(code)) {
            int type = WXManager.getInstance().getPendingType();
            // 0: WeChat authorization was started for login
            if (type == 0) {
                if (presenter == null) {
                    presenter = new WeChatLoginPresenter();
                }
                presenter.attachView(this);
                presenter.loginByWeChat(code);
                // Called only after the login request has been issued, and only for type 0; other
                // pending types are left in WXManager untouched.
                WXManager.getInstance().reset();
            }
        }
    }

    @Override
    protected void onCreateBundle(Bundle bundle) {
    }

    @Override
    protected void initData() {
        // Must be balanced by the unregister in onDestroyView, or a second initData on the same
        // instance would register twice.
        EventBus.getDefault().register(this);
        // The saved state is applied before the listener is attached, so restoring it neither
        // writes the preference back nor sends a tracking event.
        boolean isCheck = SharePrefsUtil.getBoolean(getActivity(), "UserAgreementCheckbox", false);
        mUserAgreementCheckbox.setChecked(isCheck);
        mUserAgreementCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle persists the new state and tracks "1" for checked or "0" for
                // unchecked.
                if (isChecked) {
                    SharePrefsUtil.setBoolean(getActivity(), "UserAgreementCheckbox", true);
                    SensorsTracker.trackPrivacyPolicyPage("1");
                } else {
                    SharePrefsUtil.setBoolean(getActivity(), "UserAgreementCheckbox", false);
                    SensorsTracker.trackPrivacyPolicyPage("0");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        if (mBackActionBar != null) {
            mBackActionBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // With more than one back-stack entry this pops to the previous fragment;
                        // with one entry or none it leaves the activity, first starting
                        // MainActivity if it is not already running, so the user is not dropped
                        // out of the app.
                        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 1) {
                            getFragmentManager().popBackStack();
                        } else {
                            if (!DeviceUtils.isActivityRunning(activity, MainActivity.class)) {
                                MainActivity.start(activity);
                            }
                            activity.finish();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (mUserServiceAgreementView != null) {
            mUserServiceAgreementView.setOnClickListener(v -> openServiceAgreement(v));
        }
        if (mUserPrivacyAgreementView != null) {
            mUserPrivacyAgreementView.setOnClickListener(v -> openPrivacyAgreement(v));
        }
        if (mUserChildPrivacyAgreementView != null) {
            mUserChildPrivacyAgreementView.setOnClickListener(v -> openChildPrivacyAgreement(v));
        }
        if (mUserQualiPrivacyAgreementView != null) {
            mUserQualiPrivacyAgreementView.setOnClickListener(v -> openQualiPrivacyAgreement(v));
        }
        if (mLoginTitleView != null) {
            mLoginTitleView.setText(R.string.get_ver_code_btn_text);
        }
        if (mLoginTips != null) {
            mLoginTips.setText(R.string.phone_login_tips_text_new);
        }
        if (mWXLoginBtn != null) {
            mWXLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsTracker.trackWxLoginClick();
                    //如果没有同意用户协议，给出Toast提示
                    if (!mUserAgreementCheckbox.isChecked()) {
                        ToastUtils.show(R.string.user_term_no_agree_toast_text);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    if (!WXManager.getInstance().isWxInstalled()) {
                        ToastUtils.show(R.string.wx_no_installed);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The pending type must be set before authorize() so that onResume recognises
                    // the returned code as a login.
                    WXManager.getInstance().setPendingType(0);
                    WXManager.getInstance().authorize();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (mPhoneEditor != null) {
            mPhoneEditor.addTextChangedListener(new PhoneTextWatcher());
            // Only gaining focus is tracked; a JSON failure is printed and the event is dropped.
            mPhoneEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("current_page", HTMathThinkingApp.getContext().getString(R.string.phone_number_edit_page));
                            SensorsDataAPI.sharedInstance().track("math_login_phoneInput_click", properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        if (mGetVerCodeBtn != null) {
            mGetVerCodeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SensorsTracker.trackLoginButtonClick("获取验证码");

                    if (mPhoneEditor != null) {
                        // For example, "138 1234 5678" becomes "13812345678".
                        phoneNumber = mPhoneEditor.getText().toString();
                        phoneNumber = phoneNumber.replaceAll(" ", "");
                    }

                    //如果没有同意用户协议，给出Toast提示
                    if (!mUserAgreementCheckbox.isChecked()) {
                        ToastUtils.show(R.string.user_term_no_agree_toast_text);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // 如果用户没输入手机号或者用户输入的手机号不是以1开头的，则给出错误提示
                    if ((!StringUtils.isEmpty(phoneNumber)
                            && phoneNumber.trim().length() >= 11
                            && phoneNumber.charAt(0) == '1') ||
                            mPhoneFormatErrorView == null) {
                        if (presenter == null) {
                            presenter = new WeChatLoginPresenter();
                        }
                        presenter.attachView(WXEntryFragment.this);
                        presenter.requestCode(phoneNumber.replace(" ", ""));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    } else {
                        mPhoneFormatErrorView.setVisibility(View.VISIBLE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        }
        if (mPassWordLoginBtn != null) {
            mPassWordLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsTracker.trackLoginButtonClick("密码登录按钮");
                    //如果没有同意用户协议，给出Toast提示
                    if (!mUserAgreementCheckbox.isChecked()) {
                        ToastUtils.show(R.string.user_term_no_agree_toast_text);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // Unlike the other two entry points, this path needs only the agreement, not a
                    // phone number or WeChat.
                    Intent intent = new Intent(getActivity(), AccountLoginActivity.class);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Each of the four agreement links passes its own integer to UserTermsActivity.showAgreement
     * (1, 2, 3 and 5) and then records the click.
     */
    private void openServiceAgreement(View v) {
        UserTermsActivity.showAgreement(getActivity(), 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openPrivacyAgreement(View v) {
        UserTermsActivity.showAgreement(getActivity(), 2);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openChildPrivacyAgreement(View v) {
        UserTermsActivity.showAgreement(getActivity(), 3);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openQualiPrivacyAgreement(View v) {
        UserTermsActivity.showAgreement(getActivity(), 5);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSuccess(Object response) {
        // A null response is ignored. Any non-null value is cast to LoginResBean, so another type
        // would throw ClassCastException.
        if (response == null) {
            return;
        }
        LoginResBean resBean = (LoginResBean) response;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The WeChat-binding flag is stored before the phone check, so it is saved even when the
        // flow branches to phone binding.
        UserSessionManager.getInstance().saveBindWx(resBean.ismIsBindingWeiXin());
        LoginResBean.UserInfo userInfo = resBean.getUserInfo();
        // An account with no bound phone number is sent to BindWXForPhoneNumberActivity. This
        // return skips saving the user id and token and sending the login report below.
        if (!resBean.ismIsBindingPhoneNumber() && userInfo != null) {
            BindWXForPhoneNumberActivity.start(getActivity(), userInfo.getUserId());
            getActivity().finish();
            return;
        }

        //统计登录事件
        if (userInfo != null) {
            //保存userId信息
            UserSessionManager.getInstance().saveUserId(userInfo.getUserId());
            UserSessionManager.getInstance().saveWxName(userInfo.getWxName());
            CocosManager.getInstance().setUserId(userInfo.getUserId());
            // The analytics identity is the numeric user id converted to a string.
            SensorsDataAPI.sharedInstance().login(String.valueOf(userInfo.getUserId()));
            //登录成功后，保存接口返回的token
            String token = resBean.getToken();
            // An empty token leaves the stored token and the Cocos token unchanged.
            if (!StringUtils.isEmpty(token)) {
                UserSessionManager.getInstance().saveToken(token);
                //设置Cocos的Token信息
                CocosManager.getInstance().setToken(token);
            }
        }

        //上传在线时长登录行为数据
        DataReportReqBean reqBean = new DataReportReqBean();
        // Read back from the session, so if userInfo was null this is whatever id was stored
        // before.
        reqBean.setUserId(UserSessionManager.getInstance().getUserId());
        reqBean.setEventType(String.valueOf(1));
        reqBean.setType(String.valueOf(0));
        // The event time is the device clock plus the value from getDataReportTime(); with 0 it is
        // simply the current time.
        reqBean.setEventTime(System.currentTimeMillis() + UserSessionManager.getInstance().getDataReportTime());
        DataReporterManager.getInstance().reportOnlineClass(reqBean);

        //是否存在产品主界面
        if (DeviceUtils.isActivityRunning(getActivity(), MainActivity.class)) {
            EventBus.getDefault().post(new VerifyState());
        } else {
            MainActivity.start(getActivity());
        }
        getActivity().finish();
    }

    @Override
    public void onFailure(Object error) {
        // The host must be a LoginActivity, because its container id is where the next fragment
        // goes; any other host throws ClassCastException before the null check.
        final LoginActivity activity = (LoginActivity) getActivity();
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Hands the number captured at the last get-code click to ObtainVerCodeFragment;
        // is_bind_phone is always false from this screen.
        bundle.putString("phone_number_key", phoneNumber);
        bundle.putBoolean("is_bind_phone", false);
        Toast.makeText(getActivity(), "验证码发送成功", Toast.LENGTH_LONG).show();
        switchFragment(WXEntryFragment.class, ObtainVerCodeFragment.class, bundle, activity.getFragmentContainerId());
    }

    /**
     * Reformats the phone field as the user types, toggles the format-error hint and restyles the
     * get-code button using the same rule as the click check.
     */
    private class PhoneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Formatting runs first, so the checks below see the editor's current text.
            PhoneInputFormatter.formatPhoneInput(s, count, mPhoneEditor);
            // The error is hidden only when a single change inserts exactly 13 characters, such as
            // a paste.
            if (mPhoneFormatErrorView != null && count == 3 + 10) {
                mPhoneFormatErrorView.setVisibility(View.INVISIBLE);
            }
            // The error shows once more than two characters are typed and the first is not '1':
            // "23" shows nothing yet, "234" shows it.
            if (mPhoneEditor != null && (!TextUtils.isEmpty(mPhoneEditor.getText()) &&
                    !StringUtils.isEmpty(mPhoneEditor.getText().toString())) &&
                    mPhoneEditor.getText().toString().trim().length() > 2 &&
                    mPhoneEditor.getText().toString().charAt(0) != '1' && mPhoneFormatErrorView != null) {
                mPhoneFormatErrorView.setVisibility(View.VISIBLE);
            }

            if (mPhoneEditor != null) {
                // Non-empty text switches to the larger 25 size with focused styling. Clearing the
                // field returns to size 16, removes the focused styling and hides the error.
                if (s.length() > 0) {
                    mPhoneEditor.setTextSize(25);
                    mPhoneEditor.onFocusChange(mPhoneEditor, true);
                } else {
                    mPhoneEditor.setTextSize(16);
                    mPhoneEditor.onFocusChange(mPhoneEditor, false);
                    mPhoneFormatErrorView.setVisibility(View.INVISIBLE);
                }
            }

            // This local copy shadows the field, so typing never changes the number that onFailure
            // sends.
            String phoneNumber = s.toString();
            phoneNumber = phoneNumber.replaceAll(" ", "");
            if (!StringUtils.isEmpty(phoneNumber)
                    && phoneNumber.trim().length() >= 11
                    && phoneNumber.charAt(0) == '1') {
                // bg_comon_btn marks a number that would pass the click check (at least 11 digits
                // starting with '1'); bg_comon_btn2 marks any other text.
                mGetVerCodeBtn.setBackgroundResource(R.drawable.bg_comon_btn);
            } else {
                mGetVerCodeBtn.setBackgroundResource(R.drawable.bg_comon_btn2);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration in initData. Detaching covers whichever of onResume or the
        // get-code click attached the presenter.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Delivered on the main thread. After a phone binding finishes, it navigates exactly like the
     * end of onSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(PhoneBindState state) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        //是否存在产品主界面
        if (DeviceUtils.isActivityRunning(activity, MainActivity.class)) {
            EventBus.getDefault().post(new VerifyState());
        } else {
            MainActivity.start(activity);
        }
        activity.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userAgreementChange(WeChatBindState wxBind) {
        // Re-syncs the checkbox from the preference. If the value differs, setChecked fires the
        // listener, which writes the same value back and sends a tracking event.
        boolean isCheck = SharePrefsUtil.getBoolean(getActivity(), "UserAgreementCheckbox", false);
        mUserAgreementCheckbox.setChecked(isCheck);
    }
}
