/*
 * Runs the code-entry step of phone sign-in. It shows the phone number from its arguments, starts
 * a 60-second countdown that locks the resend link, and sends a request as soon as the code field
 * holds six characters. The is_bind_phone argument picks the request:
 * ThirdPartyLoginPresenter.login with the stored user id when true, otherwise
 * BindPhonePresenter.bindPhone. Results arrive through the listener callbacks. onSuccess stores
 * the token, user id and name in the session and in CocosManager, reports an event, posts
 * VerifyState and opens MainActivity. Destroying the view cancels the timer and any pending
 * requests.
 */
package com.garvabex.maththinking.login.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.callback.BindCallbacks;
import com.garvabex.maththinking.login.callback.ResetCallbacks;
import com.garvabex.maththinking.login.callback.UnbindCallbacks;
import com.garvabex.maththinking.login.event.VerifyState;
import com.garvabex.maththinking.login.presenter.BindPhonePresenter;
import com.garvabex.maththinking.login.presenter.SmsCodeRetryPresenter;
import com.garvabex.maththinking.login.presenter.ThirdPartyLoginPresenter;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.main.ui.MainActivity;
import com.garvabex.maththinking.network.base.BaseFragment;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.util.DataReporterManager;
import com.garvabex.maththinking.util.SensorsTracker;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.view.PhoneEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Objects;

import org.cocos2dx.javascript.CocosManager;
import org.greenrobot.eventbus.EventBus;

public class ObtainVerCodeFragment extends BaseFragment implements BindCallbacks.BindListener, ResetCallbacks.ResetListener, UnbindCallbacks.UnbindListener {

    @BindView(R.id.action_bar_back)
    SimpleDraweeView mBackActionBar;

    @BindView(R.id.login_title)
    TextView mLoginTitleView;

    @BindView(R.id.login_tips)
    TextView mLoginTipsView;

    @BindView(R.id.getvercode_retry_view)
    TextView mGetVercodeRetryView;

    @BindView(R.id.countdown_number_view)
    TextView mCountDownNumberView;

    @BindView(R.id.vercode_editor)
    PhoneEditText mVerCodeEditor;

    /**
     * Each presenter is created on first use and attached to this fragment again before every
     * request. onDestroyView cancels whichever ones exist.
     */
    private BindPhonePresenter loginPresenter;
    private SmsCodeRetryPresenter sendCodePresenter;
    private ThirdPartyLoginPresenter bindPhonePresenter;
    /**
     * Set in initData from the phone_number_key argument with spaces removed. requestVerCode and
     * the text watcher use it directly, so that argument is expected to be present.
     */
    private String phoneNumber;
    private VerCodeCountDownTimer countDownTimer;
    /**
     * Read from the is_bind_phone argument; getBoolean gives false when the key is absent. The
     * text watcher uses it to choose the presenter.
     */
    private boolean isBindPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_get_vercode;
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // The countdown runs from view setup, so the resend link is locked for the first 60
        // seconds.
        countDownTimer = new VerCodeCountDownTimer();
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops onTick and onFinish from updating views after the view is gone, and
        // each cancelRequest drops that presenter's pending work.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (loginPresenter != null) {
            loginPresenter.cancelRequest();
        }
        if (sendCodePresenter != null) {
            sendCodePresenter.cancelRequest();
        }
        if (bindPhonePresenter != null) {
            bindPhonePresenter.cancelRequest();
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null && getContext() != null) {
            isBindPhone = bundle.getBoolean("is_bind_phone");
        }
        if (mBackActionBar != null) {
            mBackActionBar.setOnClickListener(this::onBackClick);
        }
        if (mLoginTitleView != null) {
            mLoginTitleView.setText(R.string.phone_obtain_verify_title_text);
        }
        if (mLoginTipsView != null && bundle != null && getContext() != null) {
            phoneNumber = bundle.getString("phone_number_key");
            if (!StringUtils.isEmpty(phoneNumber)) {
                // Spaces are stripped, so "123 4567 8901" is shown and sent as "12345678901".
                phoneNumber = phoneNumber.replace(" ", "");
            }
            mLoginTipsView.setText(String.format(getContext().getString(R.string.login_obtain_vercode_tips_text), phoneNumber));
        }

        mGetVercodeRetryView.setOnClickListener(this::requestVerCode);
        if (mVerCodeEditor != null) {
            mVerCodeEditor.setTextColor(Color.parseColor("#FF8134"));
            mVerCodeEditor.addTextChangedListener(new PhoneCodeTextWatcher());
        }
    }

    private void onBackClick(View view) {
        // Pops only while more than one entry is stacked, so the bottom entry fragment is never
        // popped from here. With one entry the tap only records the click.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void requestVerCode(final View v) {
        if (sendCodePresenter == null) {
            sendCodePresenter = new SmsCodeRetryPresenter();
        }

        sendCodePresenter.attachView(this);

        sendCodePresenter.requestCode(phoneNumber.replace(" ", ""));
        // The link is clickable only after onFinish, so the timer is idle here and start runs a
        // fresh 60 seconds.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSuccess(Object bean) {
        //手机号+验证码登录
        if (bean != null) {
            // The cast assumes the presenter delivers a LoginResBean. A null result or a detached
            // fragment does nothing.
            LoginResBean loginResBean = (LoginResBean) bean;
            SensorsTracker.trackPhoneLoginClick();
            if (getActivity() != null) {
                String token = loginResBean.getToken();
                // An empty token is not saved, so neither the session nor CocosManager gets one.
                if (!StringUtils.isEmpty(token)) {
                    UserSessionManager.getInstance().saveToken(token);
                    CocosManager.getInstance().setToken(token);
                }

                //是否绑定微信信息
                UserSessionManager.getInstance().saveBindWx(loginResBean.ismIsBindingWeiXin());
                LoginResBean.UserInfo userInfo = loginResBean.getUserInfo();
                if (userInfo != null) {
                    SensorsDataAPI.sharedInstance().login(String.valueOf(userInfo.getUserId()));
                    UserSessionManager.getInstance().saveUserId(userInfo.getUserId());
                    UserSessionManager.getInstance().saveWxName(userInfo.getWxName());
                    CocosManager.getInstance().setUserId(userInfo.getUserId());

                    //埋点上报
                    DataReportReqBean bean1 = new DataReportReqBean();
                    bean1.setUserId(UserSessionManager.getInstance().getUserId());
                    bean1.setEventType(String.valueOf(1));
                    bean1.setType(String.valueOf(0));
                    // Adds the session's getDataReportTime value to the local clock in
                    // milliseconds.
                    bean1.setEventTime(System.currentTimeMillis() + UserSessionManager.getInstance().getDataReportTime());
                    DataReporterManager.getInstance().reportOnlineClass(bean1);
                }

                // Posted before the host activity finishes.
                EventBus.getDefault().post(new VerifyState());

                getActivity().finish();
                MainActivity.start(getActivity());
                getActivity().finish();
            }
        }
    }

    @Override
    public void onFailure(long errorCode, String message) {
        // Failures only show the message. A new request goes out only when the field's length
        // returns to six after another edit.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBindSuccess(Object bean) {
        // A null result or a fragment that is no longer attached shows the bind-failed toast.
        // Otherwise MainActivity opens and the host finishes.
        if (bean != null && getActivity() != null) {
            MainActivity.start(getActivity());
            getActivity().finish();
        } else {
            ToastUtils.show(R.string.bind_phone_fail_text);
        }
    }

    @Override
    public void onCodeSent(Object bean) {

    }

    /**
     * Counts down 60 seconds in 1-second steps. The format string is read once in the constructor,
     * which needs the fragment attached or requireNonNull throws.
     */
    private class VerCodeCountDownTimer extends CountDownTimer {

        private final String tickFormat;

        VerCodeCountDownTimer() {
            super(60 * 1000, 1000);
            tickFormat = Objects.requireNonNull(getContext()).getString(R.string.login_countdown_get_vercode_number_text);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mCountDownNumberView.setVisibility(View.VISIBLE);
            mCountDownNumberView.setClickable(false);
            mGetVercodeRetryView.setClickable(false);
            mGetVercodeRetryView.setTextColor(Color.parseColor("#CCCCCC"));
            mCountDownNumberView.setTextColor(Color.parseColor("#CCCCCC"));
            // Shows whole seconds left, truncated: with 59,400 ms remaining it shows 59.
            mCountDownNumberView.setText(String.format(tickFormat, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Hides the counter and returns the resend link to its clickable grey.
            mCountDownNumberView.setVisibility(View.INVISIBLE);
            mCountDownNumberView.setClickable(true);
            mGetVercodeRetryView.setClickable(true);
            mGetVercodeRetryView.setTextColor(Color.parseColor("#999999"));
            mCountDownNumberView.setTextColor(Color.parseColor("#999999"));
        }
    }

    private class PhoneCodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires on every change that leaves exactly six characters, so replacing one digit of
            // a full code sends another request.
            if (s.length() == 6) {
                //手机号+验证码登录/绑定
                if (isBindPhone) {
                    if (bindPhonePresenter == null) {
                        bindPhonePresenter = new ThirdPartyLoginPresenter();
                    }
                    bindPhonePresenter.attachView(ObtainVerCodeFragment.this);
                    // Sends the number, the stored user id and the typed code.
                    bindPhonePresenter.login(phoneNumber, UserSessionManager.getInstance().getUserId(), mVerCodeEditor.getText().toString());
                } else {
                    if (loginPresenter == null) {
                        loginPresenter = new BindPhonePresenter();
                    }
                    loginPresenter.attachView(ObtainVerCodeFragment.this);
                    loginPresenter.bindPhone(phoneNumber, mVerCodeEditor.getText().toString());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
