/*
 * Collects a phone number, checks it, and asks SmsCodeRetryPresenter for an SMS code; on the
 * onCodeSent callback it hands the number and the bind flag to ObtainVerCodeFragment. initData
 * reads the is_bind_phone argument first, so updateTitleAndTips picks the bind texts or the login
 * texts, and then wires the back, get-code and account-login clicks. PhoneNumberWatcher reformats
 * the input on every edit and recolours the get-code button, while the click handler applies the
 * same number rule before any request. The click writes mPhoneNumber and onCodeSent later reads
 * it, so the number forwarded is the one last submitted.
 */
package com.garvabex.maththinking.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.login.callback.ResetCallbacks;
import com.garvabex.maththinking.login.presenter.SmsCodeRetryPresenter;
import com.garvabex.maththinking.network.base.BaseFragment;
import com.garvabex.maththinking.util.PhoneInputFormatter;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.maththinking.view.PhoneEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResetListener so that the presenter it attaches to can report back through onCodeSent
 * and onFailure below.
 */
public class PhoneVerifyFragment extends BaseFragment implements ResetCallbacks.ResetListener {

    @BindView(R.id.action_bar_back)
    SimpleDraweeView mBackActionBar;
    @BindView(R.id.login_title)
    TextView mLoginTitleView;
    @BindView(R.id.login_tips)
    TextView mLoginTipsView;
    @BindView(R.id.phone_editor)
    PhoneEditText mPhoneEditor;
    @BindView(R.id.get_ver_code_btn)
    TextView mGetVerCodeBtn;
    @BindView(R.id.phone_format_error_view)
    TextView mPhoneFormatErrorView;
    @BindView(R.id.account_login_btn)
    TextView mAccountLoginBtn;

    /**
     * Space-free number captured at the last get-code click; it stays null until then, and
     * onCodeSent forwards it to the next screen.
     */
    private String mPhoneNumber = null;
    /**
     * True when the screen is opened to bind a phone rather than to log in; here it only switches
     * the texts, and it is passed on unchanged.
     */
    private boolean mIsBindPhone;
    /**
     * Created lazily on the first click that reaches the request and reused after that;
     * onDestroyView cancels its request.
     */
    private SmsCodeRetryPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_verify;
    }

    @Override
    protected void onCreateBundle(Bundle bundle) { }

    @Override
    protected void initData() {
        // The flag is read only when arguments exist and the fragment is attached; otherwise it
        // keeps its default false, which gives the login texts.
        Bundle bundle = getArguments();
        if (bundle != null && getContext() != null) {
            mIsBindPhone = bundle.getBoolean("is_bind_phone");
        }
        if (mBackActionBar != null) {
            mBackActionBar.setOnClickListener(v -> onBackClick(v));
        }

        // Must run after the flag is read, because both resource getters branch on mIsBindPhone.
        updateTitleAndTips();

        if (mPhoneEditor != null) {
            mPhoneEditor.addTextChangedListener(new PhoneNumberWatcher());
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
        if (mGetVerCodeBtn != null) {
            mGetVerCodeBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (mPhoneEditor != null) {
                        mPhoneNumber = mPhoneEditor.getText().toString();
                        // Spaces from the formatted display are removed before the check: "138
                        // 1234 5678" becomes "13812345678", which has 11 characters and starts
                        // with '1', so it passes, while "238…" or a 10-digit number shows the
                        // error view instead.
                        mPhoneNumber = mPhoneNumber.replaceAll(" ", "");
                    }

                    if (StringUtils.isEmpty(mPhoneNumber) || mPhoneNumber.trim().length() < 11 || mPhoneNumber.charAt(0) != '1') {
                        if (mPhoneFormatErrorView != null) {
                            mPhoneFormatErrorView.setVisibility(View.VISIBLE);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }

                    if (mPresenter == null) {
                        mPresenter = new SmsCodeRetryPresenter();
                    }
                    // attachView runs on every click, so the presenter reports to this fragment
                    // even when it was created by an earlier click.
                    mPresenter.attachView(PhoneVerifyFragment.this);
                    mPresenter.requestCode(mPhoneNumber.replace(" ", ""));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (mAccountLoginBtn != null) {
            mAccountLoginBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), AccountLoginActivity.class);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    protected void initView() { }

    /**
     * popBackStack() runs only with more than 1 back-stack entry. The click is tracked either way.
     */
    private void onBackClick(View view) {
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops a pending code request once the views are released, because unbind
        // nulls the fields that the callbacks would use.
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.cancelRequest();
        }
    }

    private void updateTitleAndTips() {
        if (mLoginTitleView != null) {
            mLoginTitleView.setText(getTitleResId());
        }
        if (mLoginTipsView != null) {
            mLoginTipsView.setText(getTipsResId());
        }
    }

    private int getTitleResId() {
        return mIsBindPhone ? R.string.phone_verify_bind_title_text : R.string.phone_login_text;
    }

    private int getTipsResId() {
        return mIsBindPhone ? R.string.phone_verify_change_number_tips_text : R.string.phone_login_tips_text;
    }

    @Override
    public void onCodeSent(Object response) {

        // The container id comes from the host activity, and this cast requires that host to be a
        // LoginActivity; with no activity attached, nothing happens.
        LoginActivity activity = (LoginActivity)getActivity();
        if (activity != null){
            Bundle bundle = new Bundle();
            // Both values travel in the bundle, so the next fragment knows which number received
            // the code and keeps the bind mode.
            bundle.putString("phone_number_key", mPhoneNumber);
            bundle.putBoolean("is_bind_phone", mIsBindPhone);
            Toast.makeText(getActivity(),"验证码发送成功", Toast.LENGTH_LONG).show();
            switchFragment(PhoneVerifyFragment.class, ObtainVerCodeFragment.class,
                    bundle, activity.getFragmentContainerId());
        }
    }

    @Override
    public void onFailure(long code, String msg) {
        // The presenter's message is shown as given; the code argument is not used.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on every edit of the phone field and keeps the font size, the error hint and the
     * get-code button's look in step with the text.
     */
    private class PhoneNumberWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Formatting is handed to PhoneInputFormatter before the checks below, and those
            // checks use the s they were given.
            PhoneInputFormatter.formatPhoneInput(s, count, mPhoneEditor);

            // count is the number of characters just inserted, so the error hint hides only when
            // 13 arrive at once, such as a pasted "138 1234 5678" (11 digits plus two spaces);
            // typing one digit at a time leaves the hint as it is.
            if (mPhoneFormatErrorView != null && count == 13) {
                mPhoneFormatErrorView.setVisibility(View.INVISIBLE);
            }
            // An empty field gets the smaller size 16, and any text switches it to 25.
            if (s.length() > 0) {
                mPhoneEditor.setTextSize(25);
            } else {
                mPhoneEditor.setTextSize(16);
            }

            String phone = s.toString();
            phone = phone.replaceAll(" ", "");
            // Same rule as the click handler, but here it only swaps the button background; the
            // click still validates the number on its own.
            if (StringUtils.isEmpty(phone) || phone.trim().length() < 11 || phone.charAt(0) != '1') {
                mGetVerCodeBtn.setBackgroundResource(R.drawable.bg_comon_btn2);
            } else {
                mGetVerCodeBtn.setBackgroundResource(R.drawable.bg_comon_btn);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

}
