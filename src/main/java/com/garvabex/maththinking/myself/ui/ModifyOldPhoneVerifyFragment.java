/*
 * First step of the phone-change flow. It shows the account's current number in a formatted title
 * and collects a verification code. On Next it moves to ModifyNewPhoneVerifyFragment in the host's
 * container, passing the code in a Bundle under "vercode". The VerifyCodeView listener triggers
 * requestVerCode. A failure reported through ResetListener is shown as a short toast. The host
 * must be ModifyPhoneActivity, because onNextClick casts getActivity() to it.
 */
package com.garvabex.maththinking.myself.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.login.callback.ResetCallbacks;
import com.garvabex.maththinking.login.presenter.SmsCodeRetryPresenter;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.myself.bean.UserInfoResBean;
import com.garvabex.maththinking.network.base.BaseFragment;
import com.garvabex.maththinking.view.VerifyCodeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ModifyOldPhoneVerifyFragment extends BaseFragment implements ResetCallbacks.ResetListener {

    @BindView(R.id.action_bar_back)
    SimpleDraweeView mBackActionBar;

    @BindView(R.id.action_bar_title)
    TextView mModifyPhoneTitleView;

    @BindView(R.id.old_phone_verify_title)
    TextView mPhoneTitleView;

    @BindView(R.id.vercode_view)
    VerifyCodeView mVerifyCodeView;

    @BindView(R.id.next_step_btn)
    TextView mNextStepBtn;

    @BindView(R.id.vercode_format_error_view)
    TextView mVerCodeFormatErrorView;

    private SmsCodeRetryPresenter verifyPresenter;

    /**
     * Read once per instance when the field is initialized, using the application context, so it
     * does not need the fragment to be attached. It is used as a format string with the phone
     * number as its single argument.
     */
    private final String sendVerCodeTitle = HTMathThinkingApp.getContext().getString(R.string.myself_send_vercode_title);

    @Override
    protected void initData() {

        if (mBackActionBar != null) {
            mBackActionBar.setOnClickListener(v -> onBackClick(v));
        }

        if (mModifyPhoneTitleView != null) {
            mModifyPhoneTitleView.setText(R.string.edit_setting_modify_phone_title_text);
        }

        if (mPhoneTitleView != null) {
            UserInfoResBean userInfo = UserSessionManager.getInstance().getUserInfo();
            // Without session user info, the title keeps whatever text the layout gives it.
            if(userInfo != null) {
                mPhoneTitleView.setText(String.format(sendVerCodeTitle, userInfo.getPhoneNumber()));
            }
        }

        // Unlike the views above, these two are used without null checks and rely on the binding
        // having found them.
        mVerifyCodeView.setVerifyCodeListener(() -> requestVerCode());

        mNextStepBtn.setOnClickListener(v -> onNextClick(v));

    }

    private void onBackClick(View view) {
        if(getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only creates the presenter once and registers this fragment as its listener. Results come
     * back through onCodeSent and onFailure.
     */
    private void requestVerCode() {
        if(verifyPresenter == null) {
            verifyPresenter = new SmsCodeRetryPresenter();
        }
        verifyPresenter.attachView(this);
    }

    private void onNextClick(View view) {

        ModifyPhoneActivity modifyPhoneActivity = (ModifyPhoneActivity)getActivity();
        if(modifyPhoneActivity != null) {
            Bundle bundle = new Bundle();
            String verCode = mVerifyCodeView.getVerCode();

            // Codes shorter than 6 characters after trimming show the format error and stop. For
            // example, "12345" is refused and "123456" goes on. The value stored in the bundle is
            // the untrimmed text.
            if (verCode.trim().length()<6){
                if (mVerCodeFormatErrorView !=null){
                    mVerCodeFormatErrorView.setVisibility(View.VISIBLE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            }
            bundle.putString("vercode", verCode);

            // Passes BaseFragment's switchFragment the current class, the next step's class, the
            // code bundle and the container id reported by the host.
            switchFragment(ModifyOldPhoneVerifyFragment.class, ModifyNewPhoneVerifyFragment.class
                    , bundle, modifyPhoneActivity.getFragmentContainerId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCodeSent(Object data) {

    }

    @Override
    public void onFailure(long resCode, String reason) {
        Toast.makeText(getActivity(), reason, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_old_phone_verify;
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }
}
