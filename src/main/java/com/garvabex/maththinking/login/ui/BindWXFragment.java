/*
 * Links a WeChat account during login. The phone number comes from the fragment arguments. The
 * bind button checks that WeChat is installed, marks a pending type of 1 on WXManager and starts
 * authorization. Each onResume looks for a pending code of that type, sends it with the phone
 * number through VerifyCodeLoginPresenter, and resets the manager. A successful response is stored
 * in the session and the game layer before the main screen opens; failures toast.
 */
package com.garvabex.maththinking.login.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.login.callback.PasswordCallbacks;
import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.presenter.VerifyCodeLoginPresenter;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.login.session.WXManager;
import com.garvabex.maththinking.main.ui.MainActivity;
import com.garvabex.maththinking.network.base.BaseFragment;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.videoplayer.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.cocos2dx.javascript.CocosManager;

public class BindWXFragment extends BaseFragment implements PasswordCallbacks.PasswordListener {

    /**
     * Null when the fragment has no arguments or the "phone_number_key" entry is absent.
     */
    private String phoneNumber;

    /**
     * Created on the first resume that finds a matching pending code.
     */
    private VerifyCodeLoginPresenter loginPresenter;

    @BindView(R.id.action_bar_back)
    SimpleDraweeView mBackActionBar;

    @BindView(R.id.bind_wx_btn)
    RelativeLayout mBindWxBtn;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_wx;
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

        // Arguments are read only while the fragment is attached to an activity.
        if (getActivity() != null) {

            Bundle bundle = getArguments();
            if (bundle != null) {

                phoneNumber = bundle.getString("phone_number_key");
            }
        }
    }

    @Override
    protected void initData() {

        if (mBackActionBar != null) {
            mBackActionBar.setOnClickListener(this::onBackClicked);
        }

        if (mBindWxBtn != null) {
            // A static reference works because the handler only uses WXManager and the clicked
            // view.
            mBindWxBtn.setOnClickListener(BindWXFragment::onBindWxClicked);
        }

    }

    private void onBackClicked(View view) {

        // Pops only when more than one entry exists, so with a single entry the tap is only
        // tracked.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private static void onBindWxClicked(View view) {

        if (!WXManager.getInstance().isWxInstalled()) {

            ToastUtils.show(R.string.wx_no_installed);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

            return;
        }


        // onResume acts only on a pending code whose type is 1, which ties the authorization
        // result back to this screen.
        WXManager.getInstance().setPendingType(1);
        WXManager.getInstance().authorize();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        String code = WXManager.getInstance().getPendingCode();

        // Checked on every resume; nothing happens while no code is pending or the type differs.
        if (!StringUtils.isEmpty(code)
                && WXManager.getInstance().getPendingType() == 1) {


            if (loginPresenter == null) loginPresenter = new VerifyCodeLoginPresenter();
            // Attached each time a code is handled, even when the presenter is reused.
            loginPresenter.attachView(this);

            loginPresenter.login(phoneNumber, code );

            // Reset right after the login call is issued, before its result arrives.
            WXManager.getInstance().reset();
        }
    }

    @Override
    public void onSuccess(Object data) {
        // Null data is treated as failure and shows the bind-failure toast.
        if (data != null) {

            LoginResBean loginResBean = (LoginResBean) data;

            String token = loginResBean.getToken();

            if (!StringUtils.isEmpty(token)) {
                UserSessionManager.getInstance().saveToken(token);

                CocosManager.getInstance().setToken(token);
            }

            UserSessionManager.getInstance().saveBindWx(loginResBean.ismIsBindingWeiXin());

            LoginResBean.UserInfo userInfo = loginResBean.getUserInfo();

            if (userInfo != null) {
                UserSessionManager.getInstance().saveUserId(userInfo.getUserId());
                UserSessionManager.getInstance().saveWxName(userInfo.getWxName());

                CocosManager.getInstance().setUserId(userInfo.getUserId());

                SensorsDataAPI.sharedInstance().login(String.valueOf(userInfo.getUserId()));
            }

            // The main screen is started before the host activity finishes.
            MainActivity.start(getActivity());

            if (getActivity() != null) {
                getActivity().finish();
            }


        } else {

            if (getContext() != null) {
                ToastUtils.show(getContext().getString(R.string.bind_wx_fail_text));
            }
        }
    }

    @Override
    public void onFailure(long code, String errorMsg) {
        if (getActivity() != null) {
            // Toasts only while attached; otherwise the error is dropped.
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
