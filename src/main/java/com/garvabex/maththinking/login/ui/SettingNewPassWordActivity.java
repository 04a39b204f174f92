/*
 * Screen where the user types a new password once a phone number and a verification code are
 * already known; start passes both as intent extras and initView reads them back. While the user
 * types, the complete button switches between two background drawables depending on whether the
 * password has at least six characters. A tap on the button creates a ResetPasswordPresenter
 * attached to this activity if there is none yet, checks the lengths of the password and the code,
 * and then asks the presenter to reset the password. The result comes back through onSuccess,
 * which posts a ProfileState event and closes the screen when the model is non-null. onDestroy
 * cancels any request the presenter still has pending.
 */
package com.garvabex.maththinking.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.login.callback.LogoutCallbacks;
import com.garvabex.maththinking.login.presenter.ResetPasswordPresenter;
import com.garvabex.maththinking.login.event.ProfileState;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.videoplayer.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class SettingNewPassWordActivity extends BaseAppCompatActivity implements LogoutCallbacks.LogoutListener {

    @BindView(R.id.action_bar_back)
    SimpleDraweeView mBackActionBar;
    @BindView(R.id.login_title)
    TextView mSettingLoginPasswordTitleView;
    @BindView(R.id.login_tips)
    TextView mSettingLoginPasswordTipsView;
    @BindView(R.id.password_editor)
    EditText mPasswordEditor;
    @BindView(R.id.setting_password_complete_btn)
    TextView mSettingPasswordCompleteBtn;

    /**
     * Filled from the intent in initView; it is null if the activity was launched without the
     * extra.
     */
    private String phoneNumber;
    private String verifyCode;
    private ResetPasswordPresenter presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_login_new_password;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // These keys must match the ones start writes with putExtra.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        verifyCode = getIntent().getStringExtra("verifyCode");

        if (mBackActionBar != null) {
            mBackActionBar.setOnClickListener(this::onBackClicked);
        }
        if (mSettingLoginPasswordTitleView != null) {
            mSettingLoginPasswordTitleView.setText(R.string.set_new_password_title_text);
        }
        if (mSettingLoginPasswordTipsView != null) {
            mSettingLoginPasswordTipsView.setText(R.string.set_new_password_tips_text);
        }
        if (mPasswordEditor != null) {
            mPasswordEditor.addTextChangedListener(new PasswordTextWatcher());
        }
        if (mSettingPasswordCompleteBtn != null) {
            mSettingPasswordCompleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter is created on the first tap and reused on later taps;
                    // attachView links it to this activity, which receives the result through
                    // onSuccess.
                    if (presenter == null) {
                        presenter = new ResetPasswordPresenter();
                        presenter.attachView(SettingNewPassWordActivity.this);
                    }
                    // A null or empty code becomes "", so the check below rejects it with a toast
                    // instead of failing on trim.
                    String verCodeStr = TextUtils.isEmpty(verifyCode) ? "" : verifyCode;
                    String password = "";
                    if (mPasswordEditor != null) {
                        password = mPasswordEditor.getText().toString();
                    }
                    // An empty password, or one shorter than six characters such as "abc12"
                    // (five), returns with no toast and no request.
                    if (!StringUtils.isEmpty(password)) {
                        if (password.length() < 6) {
                            // The click is tracked on every exit path, so each tap is recorded
                            // exactly once whichever branch it takes.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    } else {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // The code is trimmed before its length is counted, so " 12345 " counts as
                    // five characters and is rejected with the verify_code_error toast.
                    if (StringUtils.isEmpty(verCodeStr) || verCodeStr.trim().length() < 6) {
                        ToastUtils.show(getContext().getString(R.string.verify_code_error));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Arguments go in the order phone, password, code.
                    presenter.resetPassword(phoneNumber, password, verCodeStr);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private void onBackClicked(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Uses the same six-character rule as the tap handler: "abc123" gives bg_comon_btn, and
     * anything shorter or empty gives bg_comon_btn2.
     */
    private class PasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the editor's current text rather than s; inside this callback both hold the
            // same content.
            String password = mPasswordEditor.getText().toString();
            if (!StringUtils.isEmpty(password)) {
                if (password.length() >= 6) {
                    mSettingPasswordCompleteBtn.setBackgroundResource(R.drawable.bg_comon_btn);
                } else {
                    mSettingPasswordCompleteBtn.setBackgroundResource(R.drawable.bg_comon_btn2);
                }
            } else {
                mSettingPasswordCompleteBtn.setBackgroundResource(R.drawable.bg_comon_btn2);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onSuccess(Object model) {
        if (model != null) {
            ToastUtils.show(getContext().getString(R.string.setting_password_ok_text));
            // Posted before finish so EventBus subscribers elsewhere can react to the changed
            // profile.
            EventBus.getDefault().post(new ProfileState());
            finish();
        } else {
            if (getContext() != null) {
                ToastUtils.show(getContext().getString(R.string.account_setting_password_fail_text));
            }
        }
    }


    /**
     * Launches this screen with the two extras that initView reads.
     */
    public static void start(Activity context, String phoneNumber, String verCode) {
        Intent intent = new Intent(context, SettingNewPassWordActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("verifyCode", verCode);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter exists only after the first tap on the complete button, hence the null
        // check.
        if (presenter != null) {
            presenter.cancelRequest();
        }

        EventBus.getDefault().unregister(this);
    }


}
