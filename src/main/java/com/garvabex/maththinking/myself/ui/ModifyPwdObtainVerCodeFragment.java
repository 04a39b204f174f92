/*
 * Runs the first step of a password change: the user requests an SMS verification code for the
 * signed-in user, types it, and moves on to the new-password screen. initData wires every
 * listener. Tapping the retry view lazily creates a VercodePresenter, sends the request and starts
 * a 60-second VerCodeCountDownTimer that locks the retry view until it finishes. A
 * VerCodeTextWatcher restyles the next-step button as the code is typed, and the next-step click
 * passes the code to SettingNewPwdFragment in a Bundle under "verifyCode".
 */
package com.garvabex.maththinking.myself.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.myself.presenter.VercodePresenter;
import com.garvabex.maththinking.myself.view.VercodeContract;
import com.garvabex.maththinking.network.base.BaseFragment;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.view.PhoneEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Objects;

public class ModifyPwdObtainVerCodeFragment extends BaseFragment implements VercodeContract.VercodeView {
    @BindView(R.id.action_bar_back)
    SimpleDraweeView mBackActionBar;

    @BindView(R.id.action_bar_title)
    TextView mTitleView;

    @BindView(R.id.tvModifyPassWordTips)
    TextView mModifyPassWordTips;

    @BindView(R.id.getvercode_retry_view)
    TextView mGetVercodeRetryView;

    @BindView(R.id.countdown_number_view)
    TextView mCountDownNumberView;

    @BindView(R.id.next_step_btn)
    TextView mNextStepBtn;

    @BindView(R.id.vercode_editor)
    PhoneEditText mVerCodeEditor;

    @BindView(R.id.ivVercodeDelete)
    ImageView mVercodeDelete;

    /**
     * Created on the first code request and then reused for later requests, so each new request
     * calls start() on the same instance.
     */
    private VerCodeCountDownTimer countDownTimer;
    /**
     * Created lazily in requestVerCode and attached to this view before its first use.
     */
    private VercodePresenter presenter;


    @Override
    protected void initData() {
        if (mBackActionBar != null){
            mBackActionBar.setOnClickListener(v -> {
                Activity activity = getActivity();
                if (activity != null){
                    activity.finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        if (mVercodeDelete != null){
            mVercodeDelete.setOnClickListener(v -> {
                // Clearing the editor fires VerCodeTextWatcher, which restyles the next-step
                // button for an empty code.
                mVerCodeEditor.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // The security tip is set only when a signed-in user's info is cached; otherwise the
        // layout's own text stays.
        if (mModifyPassWordTips != null && UserSessionManager.getInstance().getUserInfo() != null){
            mModifyPassWordTips.setText("为了保证账号安全，需短信验证");
        }

        if (mTitleView != null){
            mTitleView.setText(R.string.modify_pwd_title);
        }

        if (mGetVercodeRetryView != null){
            mGetVercodeRetryView.setText(R.string.ver_code_btn_text);
        }

        if (mCountDownNumberView != null){
            // Hidden until the first timer tick; INVISIBLE rather than GONE keeps its space, so
            // the layout does not shift when the countdown appears.
            mCountDownNumberView.setVisibility(View.INVISIBLE);
            mCountDownNumberView.setClickable(false);
        }

        if (mGetVercodeRetryView != null){
            mGetVercodeRetryView.setOnClickListener(this::requestVerCode);
        }

        if (mVerCodeEditor != null){
            mVerCodeEditor.addTextChangedListener(new VerCodeTextWatcher());
        }

        if (mNextStepBtn != null){
            mNextStepBtn.setOnClickListener(v -> {
                String verCode = "";
                if (mVerCodeEditor != null){
                    verCode = mVerCodeEditor.getText().toString();
                }
                // Rejects codes shorter than 6 characters after trimming (06 is an octal literal
                // equal to 6). For example, "12345" shows verify_code_error and stops here, while
                // "123456" goes on. Unlike the watcher, inner spaces are not removed before this
                // count.
                if (StringUtils.isEmpty(verCode) || verCode.trim().length() < 06){
                    ToastUtils.show(R.string.verify_code_error);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The host must be ModifyPwdActivity, since the cast fails otherwise; its
                // container id is passed to switchFragment as the place for SettingNewPwdFragment.
                ModifyPwdActivity mBaseActivity = (ModifyPwdActivity) getActivity();
                if (mBaseActivity != null) {
                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("verifyCode",verCode);
                    switchFragment(ModifyPwdObtainVerCodeFragment.class,SettingNewPwdFragment.class,dataBundle,
                            mBaseActivity.getFragmentContainerId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Sends the code request for the current user id, then changes the retry text and starts the
     * countdown at once, without waiting for showVercode. The countdown's onTick makes the retry
     * view unclickable, so taps during the 60 seconds cannot resend.
     */
    private void requestVerCode(View view) {
        if (presenter == null){
            presenter = new VercodePresenter();
            presenter.attachView(this);
        }
        presenter.loadVercode(UserSessionManager.getInstance().getUserId());
        if (this.mGetVercodeRetryView != null) {
            this.mGetVercodeRetryView.setText(R.string.login_countdown_get_vercode_title_text);
        }

        if (countDownTimer == null) {
            countDownTimer = new VerCodeCountDownTimer();
        }

        countDownTimer.start();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Counts 60 seconds in 1-second steps. Each tick greys out and locks the retry view, and shows
     * the seconds left. onFinish restores the colours, hides the number and unlocks the retry
     * view.
     */
    private class VerCodeCountDownTimer extends CountDownTimer {
        /**
         * Read when the timer is constructed, so the fragment must be attached at that moment or
         * requireNonNull throws NullPointerException.
         */
        private final String countDownFormat = Objects.requireNonNull(getContext()).getString(R.string.login_countdown_get_vercode_number_text);

        VerCodeCountDownTimer() {
            super(60 * 1000L, 1000L);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mCountDownNumberView.setVisibility(View.VISIBLE);
            mCountDownNumberView.setClickable(false);
            mGetVercodeRetryView.setClickable(false);
            mGetVercodeRetryView.setTextColor(Color.parseColor("#CCCCCC"));
            mCountDownNumberView.setTextColor(Color.parseColor("#CCCCCC"));
            // Integer division truncates, so with 59,400 ms left the format string receives 59.
            mCountDownNumberView.setText(String.format(countDownFormat, (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            mCountDownNumberView.setVisibility(View.INVISIBLE);
            mCountDownNumberView.setClickable(true);
            mGetVercodeRetryView.setClickable(true);
            mGetVercodeRetryView.setTextColor(Color.parseColor("#999999"));
            mCountDownNumberView.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Only onTextChanged acts; the other two callbacks are required by TextWatcher and do nothing.
     */
    private class VerCodeTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Spaces are stripped before counting, so a code shown with separators counts only its
            // characters. For example, "123 456" becomes "123456", which has length 6.
            String text = s.toString().replaceAll(" ", "");
            // Fewer than 6 characters selects the bg_comon_btn2 background and shows the delete
            // icon; 6 or more selects bg_comon_btn and hides the icon.
            if (StringUtils.isEmpty(text) || text.trim().length() < 06){
                ModifyPwdObtainVerCodeFragment.this.mNextStepBtn.setBackgroundResource(R.drawable.bg_comon_btn2);
                ModifyPwdObtainVerCodeFragment.this.mVercodeDelete.setVisibility(View.VISIBLE);
            }else {
                ModifyPwdObtainVerCodeFragment.this.mNextStepBtn.setBackgroundResource(R.drawable.bg_comon_btn);
                ModifyPwdObtainVerCodeFragment.this.mVercodeDelete.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further onTick and onFinish calls, which would otherwise write to views
        // of a destroyed layout.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Empty body: the countdown already started in requestVerCode regardless of the request's
     * result.
     */
    @Override
    public void showVercode(Object obj) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_pwd_obtain_vercode;
    }

    @Override
    protected void onCreateBundle(Bundle bundle) {

    }

    @Override
    protected void initView() {

    }
}
