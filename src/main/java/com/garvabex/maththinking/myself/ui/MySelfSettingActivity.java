/*
 * Runs the account settings screen. initView wires each row's click handler, restores the
 * eye-protection switch from preferences, and hides the logout button and the account-cancellation
 * row for logged-out users. Logging out first sends a data report through DataReporterManager,
 * with this activity as the callback. Both onSuccess and onError then run the same teardown, so
 * the session ends whatever the report's outcome. The activity registers with EventBus in initView
 * and unregisters in onDestroy; while registered, a VerifyState event reveals the logout button
 * and a PasswordState event closes the screen. Two listener fields store a debug or service
 * environment choice in ProjectModeConfig or preferences.
 */
package com.garvabex.maththinking.myself.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.commonlib.helper.RefreshHelper;
import com.garvabex.hetaolive.util.LiveThreadPoolUtil;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.config.AppConfig;
import com.garvabex.maththinking.login.event.PasswordState;
import com.garvabex.maththinking.login.event.VerifyState;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.login.ui.LoginActivity;
import com.garvabex.maththinking.main.event.EnabledFlag;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.reporter.callback.ReportCallbacks;
import com.garvabex.maththinking.util.DataReporterManager;
import com.garvabex.maththinking.util.FileUtils;
import com.garvabex.maththinking.util.ProjectModeConfig;
import com.garvabex.maththinking.util.SensorsTracker;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.view.CommonDialog;
import com.garvabex.videoplayer.d.EyeProtectionHelper;
import com.garvabex.videoplayer.d.PrefsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置页面
 */
public class MySelfSettingActivity extends BaseAppCompatActivity implements ReportCallbacks.ReportResultCallback {

    /**
     * Views filled in by MySelfSettingActivity_ViewBinding, which looks each one up by its id and
     * nulls it again on unbind; they are package-private so the binding can assign them.
     */
    @BindView(R.id.action_bar_back)
    SimpleDraweeView mActionBackBar;
    @BindView(R.id.loginout_btn)
    TextView mLoginOutBtn;
    @BindView(R.id.about_btn)
    RelativeLayout mAboutBtn;
    @BindView(R.id.action_bar_title)
    TextView mActionBarTitleView;
    @BindView(R.id.eye_protection_mode_switch)
    Switch mEyeProtectionModeSwitch;
    @BindView(R.id.setting_modify_login_password_btn)
    RelativeLayout mSettingModifyPwdBtn;
    @BindView(R.id.relAboutReport)
    RelativeLayout relAboutReport;
    @BindView(R.id.relAboutCancellation)
    RelativeLayout relAboutCancellation;
    @BindView(R.id.cleanup_cache_btn)
    RelativeLayout mCleanupCacheBtn;
    @BindView(R.id.rl_project_environment_mode)
    RelativeLayout mProjectEnvironmentView;
    @BindView(R.id.project_environment_mode_switch)
    TextView mProjectEnvironmentSwitch;
    @BindView(R.id.rl_project_environment_common_mode)
    RelativeLayout mProjectEnvironmentCommonView;
    @BindView(R.id.project_environment_mode_common_switch)

    TextView mProjectEnvironmentCommonSwitch;
    /**
     * Refreshed after either environment listener runs, but only when it is not null.
     */
    private RefreshHelper mRefreshHelper;

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; without this registration the loginSuccess and
        // cancelationSuccess subscribers never receive events.
        EventBus.getDefault().register(this);

        if (mActionBackBar != null) {
            mActionBackBar.setOnClickListener(view -> onBackClick(view));
        }

        if (mActionBarTitleView != null) {
            mActionBarTitleView.setText(R.string.myself_setting_text);
        }

        // Logged-out users get no logout button; loginSuccess makes it visible again when a
        // VerifyState event arrives while this screen is registered.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            mLoginOutBtn.setVisibility(View.GONE);
        }

        mLoginOutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // logout only starts the report; the session is cleared later, in onSuccess or
                // onError, once the report call answers.
                logout();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mAboutBtn.setOnClickListener(view -> onAboutClick(view));

        //护眼模式
        mEyeProtectionModeSwitch.setChecked(PrefsManager.getInstance(getApplicationContext()).getBoolean("eye_protection_mode_switch", false));

        // The stored state is applied before this listener is attached, so restoring it does not
        // show or hide the overlay, rewrite the preference or log a click. From here on, each
        // toggle does all three.
        mEyeProtectionModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // mEyeView comes from the base activity. The overlay is switched first, and
                    // the choice is then saved under the same key read at start-up, where false is
                    // the default when nothing was saved.
                    EyeProtectionHelper.showOverlay(mEyeView);
                } else {
                    EyeProtectionHelper.hideOverlay(mEyeView);
                }
                PrefsManager.getInstance(getApplicationContext()).putBoolean("eye_protection_mode_switch", isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });


        //修改登录密码
        mSettingModifyPwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //只有登录情况下才能进行登录密码
                if (!UserSessionManager.getInstance().isLoggedIn()) {
                    // Changing the password needs a session, so logged-out users are sent to the
                    // login screen instead of ModifyPwdActivity.
                    LoginActivity.start(MySelfSettingActivity.this);
                } else {
                    Intent intent = new Intent(MySelfSettingActivity.this, ModifyPwdActivity.class);
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        relAboutReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MySelfSettingActivity.this, UserReportActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The account-cancellation row is offered only when a user is logged in at the time
        // initView runs.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            relAboutCancellation.setVisibility(View.GONE);
        }

        relAboutCancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MySelfSettingActivity.this, CancelationUserActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        //清空缓存
        mCleanupCacheBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cache is cleared only after the user confirms in the dialog; cancelling does
                // nothing.
                CommonDialog commonDialog = new CommonDialog(MySelfSettingActivity.this).setCancelText(R.string.common_dialog_cancel_text)
                        .setPositiveText(R.string.common_dialog_ok_text)
                        .setMessage(R.string.common_dialog_cleanup_cache_text)
                        .setListener(new CommonDialog.DialogListener() {
                            @Override
                            public void onPositiveClick() {
                                // Deletion runs on LiveThreadPoolUtil's pool so disk work stays
                                // off the main thread; the dialog handler returns at once and no
                                // completion is reported back.
                                LiveThreadPoolUtil.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clears picDir in three steps: FileUtils.deleteFiles with
                                        // the "zip" argument, then deleteDir on the stage/ and
                                        // common subfolders. Both folder paths are built by plain
                                        // string appending, so picDir must end with a separator.
                                        FileUtils.deleteFiles(AppConfig.picDir, "zip", false);
                                        FileUtils.deleteDir(AppConfig.picDir + "stage/");
                                        FileUtils.deleteDir(AppConfig.picDir + "common");
                                    }
                                });
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                commonDialog.show();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The project-environment row is always hidden here, whatever the login state.
        mProjectEnvironmentView.setVisibility(View.GONE);
    }

    /**
     * Switches the project environment for one of five position views. Positions one to four turn
     * online mode off and set debug type 1 to 4; position five turns online mode on and sets debug
     * type 5. A change is made only when it differs from the current state. For example, with
     * debug type 2, tapping position three sets type 3 and flags a restart, while tapping position
     * two again changes nothing.
     */
    private View.OnClickListener mEnvironmentPositionListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            boolean needRestart = false;
            switch (v.getId()) {
                case R.id.tv_position_one:
                    if (ProjectModeConfig.getInstance().getDebugType() != 1) {
                        ProjectModeConfig.getInstance().setOnlineMode(false);
                        ProjectModeConfig.getInstance().setDebugType(1);
                        needRestart = true;
                    }
                    break;

                case R.id.tv_position_two:
                    if (ProjectModeConfig.getInstance().getDebugType() != 2) {
                        ProjectModeConfig.getInstance().setOnlineMode(false);
                        ProjectModeConfig.getInstance().setDebugType(2);
                        needRestart = true;
                    }
                    break;

                case R.id.tv_position_three:
                    if (ProjectModeConfig.getInstance().getDebugType() != 3) {
                        ProjectModeConfig.getInstance().setOnlineMode(false);
                        ProjectModeConfig.getInstance().setDebugType(3);
                        needRestart = true;
                    }
                    break;

                case R.id.tv_position_four:
                    if (ProjectModeConfig.getInstance().getDebugType() != 4) {
                        ProjectModeConfig.getInstance().setOnlineMode(false);
                        ProjectModeConfig.getInstance().setDebugType(4);
                        needRestart = true;
                    }
                    break;

                case R.id.tv_position_five:
                    // Position five checks the online flag rather than the debug type, so it is
                    // skipped only when online mode is already on.
                    if (!ProjectModeConfig.getInstance().isOnlineMode()) {
                        ProjectModeConfig.getInstance().setOnlineMode(true);
                        ProjectModeConfig.getInstance().setDebugType(5);
                        needRestart = true;
                    }
                    break;
            }
            if (mRefreshHelper != null)
                mRefreshHelper.refresh();
            // After a real change, a toast asks the user to restart after a 300 ms delay posted on
            // mRootView. The user is then logged out through the same report-then-teardown path as
            // the logout button.
            if (needRestart) {

                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("请退出app并杀死进程后，重新登录");
                        logout();
                    }
                }, 300);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Stores the chosen common-service index, 0 to 4, under the service_url_common_test preference
     * and shows the matching label in mProjectEnvironmentCommonSwitch. For example, position three
     * stores 2 and shows testing10. An id outside the five positions stores nothing and blanks the
     * label, because testUrl starts empty.
     */
    private View.OnClickListener mCommonEnvironmentListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String testUrl = "";
            switch (v.getId()) {
                case R.id.tv_position_one:
                    PrefsManager.getInstance(getApplication()).putInt("service_url_common_test", 0);
                    testUrl = "testing1";
                    break;
                case R.id.tv_position_two:
                    PrefsManager.getInstance(getApplication()).putInt("service_url_common_test", 1);
                    testUrl = "testing6";
                    break;
                case R.id.tv_position_three:
                    PrefsManager.getInstance(getApplication()).putInt("service_url_common_test", 2);
                    testUrl = "testing10";
                    break;
                case R.id.tv_position_four:
                    PrefsManager.getInstance(getApplication()).putInt("service_url_common_test", 3);
                    testUrl = "预发布";
                    break;
                case R.id.tv_position_five:
                    PrefsManager.getInstance(getApplication()).putInt("service_url_common_test", 4);
                    testUrl = "线上";
                    break;
            }
            mProjectEnvironmentCommonSwitch.setText(testUrl);
            if (mRefreshHelper != null)
                mRefreshHelper.refresh();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {

    }

    /**
     * Closes the screen. The click is still tracked after finish(), because finish only schedules
     * the activity's teardown.
     */
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 关于我们
     */
    private void onAboutClick(View view) {
        AboutActivity.start(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Builds the logout report: event type "8" and type "0" as strings, the current user id, and
     * an event time of System.currentTimeMillis() plus the session's getDataReportTime() value.
     * The user id is read here, before onSuccess or onError clears the session.
     */
    private void logout() {

        DataReportReqBean dataReportReqBean = new DataReportReqBean();
        dataReportReqBean.setEventType(String.valueOf(8));
        dataReportReqBean.setType(String.valueOf(0));
        dataReportReqBean.setUserId(UserSessionManager.getInstance().getUserId());
        dataReportReqBean.setEventTime(System.currentTimeMillis() + UserSessionManager.getInstance().getDataReportTime());
        DataReporterManager.getInstance().reportBeanWithCallback(dataReportReqBean, this);
    }

    /**
     * Delivered on the main thread because it changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(VerifyState verifyState) {
        mLoginOutBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Any PasswordState event posted while this screen is registered finishes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelationSuccess(PasswordState cancelationState) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity whose views may already be
        // unbound.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs once the logout report is accepted. Pending reports are cancelled before the session is
     * cleared, both logout analytics events are sent, the login screen opens, an EnabledFlag event
     * is posted to other subscribers, and this screen closes.
     */
    @Override
    public void onSuccess(Object o) {
        DataReporterManager.getInstance().cancelReports();
        UserSessionManager.getInstance().logout();
        SensorsTracker.trackMyLogoutClick();
        SensorsTracker.trackSettingLogoutPopup();
        LoginActivity.start(this);
        EventBus.getDefault().post(new EnabledFlag());
        finish();
    }

    @Override
    public void onError(long errCode, String msg) {
        // A failed report ends the session exactly as onSuccess does, so logging out does not
        // depend on the report succeeding; a change to one path must be mirrored in the other.
        DataReporterManager.getInstance().cancelReports();
        UserSessionManager.getInstance().logout();
        SensorsTracker.trackMyLogoutClick();
        SensorsTracker.trackSettingLogoutPopup();
        LoginActivity.start(this);
        EventBus.getDefault().post(new EnabledFlag());
        finish();
    }
}
