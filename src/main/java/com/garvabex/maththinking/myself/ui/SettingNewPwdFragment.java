/*
 * Collects a new password for a reset flow, using the verification code passed in the fragment
 * arguments. initData reads that code, sets the title, and wires a watcher that greys the complete
 * button until at least six characters are typed. Pressing complete checks that the password and
 * the code each have at least six characters. It then hands both, with the user id, to a lazily
 * created PasswordResetPresenter, which answers through showLogin or showError.
 */
package com.garvabex.maththinking.myself.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.myself.presenter.PasswordResetPresenter;
import com.garvabex.maththinking.myself.view.PasswordResetContract;
import com.garvabex.maththinking.network.base.BaseFragment;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.videoplayer.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 输入新密码
 */
public class SettingNewPwdFragment extends BaseFragment implements PasswordResetContract.PasswordResetView {

    @BindView(R.id.action_bar_back)
    SimpleDraweeView mBackActionBar;
    @BindView(R.id.action_bar_title)
    TextView mTitleView;
    @BindView(R.id.complete_btn)
    TextView mCompleteBtn;
    @BindView(R.id.password_editor)
    EditText mPasswordEditor;

    private PasswordResetPresenter mPresenter;
    /**
     * Starts empty, so a missing argument fails the six-character code check with a toast instead
     * of a null.
     */
    private String mVerifyCode = "";

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        Bundle arguments = getArguments();
        if (arguments != null) {

            Context context = getContext();
            if (context != null) {
                // The code is read only when the fragment has a context; otherwise mVerifyCode
                // stays empty.
                mVerifyCode = arguments.getString("verifyCode");
            }
        }

        if(mBackActionBar != null) {
            mBackActionBar.setOnClickListener(view -> onBackClick(view));
        }

        if(mTitleView != null) {
            mTitleView.setText(R.string.setting_new_pwd_title);
        }

        if(mPasswordEditor != null) {
            mPasswordEditor.addTextChangedListener(new PasswordTextWatcher());
        }

        if(mCompleteBtn != null) {
            mCompleteBtn.addTextChangedListener(new PasswordTextWatcher());
            mCompleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter is created and attached on the first press only, then reused
                    // on later presses.
                    if(mPresenter == null) {
                        mPresenter = new PasswordResetPresenter();
                        mPresenter.attachView(SettingNewPwdFragment.this);
                    }

                    String password = "";
                    if(mPasswordEditor != null) {
                        password = mPasswordEditor.getText().toString();
                    }

                    // A short password returns silently, and the greyed button background is the
                    // only hint. For example, "12345" stops here, while "123456" goes on.
                    if(StringUtils.isEmpty(password) || password.length() < 6) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // The code is trimmed before its length is checked, so " 12345 " with padding
                    // counts as five characters and is rejected with a toast.
                    if(StringUtils.isEmpty(mVerifyCode) || mVerifyCode.trim().length() < 6) {
                        ToastUtils.show(getContext().getString(R.string.verify_code_error));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // The user id is narrowed to int for the presenter call, and the code is sent
                    // untrimmed, as stored.
                    mPresenter.resetPassword((int)UserSessionManager.getInstance().getUserId(), password, mVerifyCode);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_new_pwd;
    }

    private void onBackClick(View v) {
        if(getFragmentManager() != null) {
            // Pops only when another entry lies beneath. On the first fragment of the stack, the
            // back arrow does nothing but track the click.
            if(getFragmentManager().getBackStackEntryCount() > 1) {
                getFragmentManager().popBackStack();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 重置密码成功
     */
    @Override
    public void showLogin(Object data) {

        // A null result leaves the screen open. Otherwise the analytics SDK is logged in under the
        // user id and the host activity is finished.
        if (data != null) {

            //登录成功
            SensorsDataAPI.sharedInstance().login(String.valueOf(UserSessionManager.getInstance().getUserId()));
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void showError(long errorCode, String msg) {

        // No toast is shown once the fragment is detached from its activity.
        if (getActivity() == null) {
            return;
        }

        ToastUtils.show(msg);
    }

    /**
     * Recomputes the complete button's background from the editor's full text on every change, not
     * from the changed range passed in.
     */
    private class PasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String password = mPasswordEditor.getText().toString();
            // Under six characters uses bg_comon_btn2, and six or more uses bg_comon_btn; for
            // example, typing the sixth character switches the background.
            if(StringUtils.isEmpty(password) || password.length() < 6) {
                mCompleteBtn.setBackgroundResource(R.drawable.bg_comon_btn2);
            }else {
                mCompleteBtn.setBackgroundResource(R.drawable.bg_comon_btn);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
