/*
 * The main screen: three tab fragments sit in a pager that can't be swiped and is driven by the
 * bottom tab bar. initData refreshes a stale login token, asks for storage permission, gets the IM
 * token and connects, and on first idle either reuses cached upload credentials or fetches new
 * ones. initData registers with EventBus, so the @Subscribe handlers for tab jumps, the badge,
 * logout and re-login work until onDestroy unregisters. Presenter callbacks save their results in
 * sp_refresh_token or PrefsManager, and later launches read them back. relogin posts EnabledFlag,
 * which logoutEvent in this same class then handles.
 */
package com.garvabex.maththinking.main.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvabex.banner.ControlScrollViewPager;
import org.cocos2dx.javascript.net.bean.response.RongIMTokenBean;
import com.garvabex.hetaolive.contract.GetRongYunTokenContract;
import com.garvabex.hetaolive.network.data.ErrorCode;
import com.garvabex.hetaolive.present.IMGetTokenPresenter;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.config.PermissionConstants;
import com.garvabex.maththinking.course.bean.RefreshTokenBean;
import com.garvabex.maththinking.login.event.PasswordState;
import com.garvabex.maththinking.login.event.TokenState;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.login.ui.LoginActivity;
import com.garvabex.maththinking.main.contract.RefreshTokenContract;
import com.garvabex.maththinking.main.event.ActiveFlag;
import com.garvabex.maththinking.main.event.EnabledFlag;
import com.garvabex.maththinking.main.event.GoToCourseListTabEvent;
import com.garvabex.maththinking.main.event.FreshEvent;
import com.garvabex.maththinking.main.event.RefreshCourseEvent;
import com.garvabex.maththinking.main.event.SelectCourseEvent;
import com.garvabex.maththinking.main.presenter.RefreshTokenPresenter;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.network.base.BaseFragment;
import com.garvabex.maththinking.reporter.callback.EventCallbacks;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.reporter.presenter.ImageReportPresenter;
import com.garvabex.maththinking.util.BadgePrefs;
import com.garvabex.maththinking.util.DataReporterManager;
import com.garvabex.maththinking.util.ImageUploadQueue;
import com.garvabex.maththinking.util.LogUtils2;
import com.garvabex.maththinking.util.SensorsTracker;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.util.WebViewManager;
import com.garvabex.maththinking.view.CommonAlertDialog;
import com.garvabex.maththinking.view.CommonDialog;
import com.garvabex.maththinking.web.view.MyBridgeWebView;
import com.garvabex.videoplayer.d.PrefsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.bugly.crashreport.CrashReport;

import io.rong.imlib.RongIMClient;

import org.cocos2dx.javascript.impanel.messagelist.bean.ImOssGetToeknBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public class MainActivity extends BaseAppCompatActivity implements GetRongYunTokenContract.GetRongYunTokenView, RefreshTokenContract.RefreshTokenCallback, EventCallbacks.EventResultCallback {
    public static boolean sTokenCheckDone;
    @BindView(R.id.main_bottom)
    MainBottomTabsView mMainBottomTabsView;
    @BindView(R.id.main_fragment_viewpager)
    ControlScrollViewPager mMainFragmentViewPager;
    /**
     * The indexes must match the tab positions built by MainBottomTabsView. Index 1 is cast to
     * MineCourseFragment and index 2 to MainSelfFragment, so reordering this array breaks those
     * casts.
     */
    private final BaseFragment[] tabFragments = {new MainCourseSelectFragment(), new MineCourseFragment(), new MainSelfFragment()};

    private RefreshTokenPresenter refreshTokenPresenter;
    private SharedPreferences sharedPreferences;

    private ImageReportPresenter ossTokenPresenter;  //OSS
    private IMGetTokenPresenter rongYunTokenPresenter;  //融云

    /**
     * Set to true after the single retry that follows a null IM token result, and reset to false
     * when a non-null result arrives. While it is true, error callbacks also skip their retries.
     */
    private boolean rongYunTokenRequested;
    /**
     * Counts retries caused by errors. The check count < 3 allows retries at 0, 1 and 2, so three
     * in total per activity instance.
     */
    private int rongYunRetryCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
    }//空实现

    @Override
    protected void initData() {
        Log.e("LM", "main activity 来了");
        // EventBus throws if the same subscriber registers twice, so this guard keeps repeated
        // initData calls from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // onTokenRefreshed and logoutEvent use this field, so it must be set here before any
        // presenter result arrives.
        if (sharedPreferences == null) {
            sharedPreferences = HTMathThinkingApp.getInstance().getSharedPreferences("sp_refresh_token", Context.MODE_PRIVATE);
        }
        SensorsTracker.getInstance().noOp();

        // 0 means no refresh has been stored. The limit is 28 * 24 * 3600 = 2,419,200 seconds. The
        // stored value is the server timestamp from onTokenRefreshed, compared here with the
        // local clock.
        long refreshTokenTime = sharedPreferences.getLong("refresh_token_time", 0);
        // Worked example: a refresh stored 30 days ago gives 2,592,000 seconds, which is at least
        // the limit, so a refresh runs. At 27 days the value is 2,332,800 seconds, so it is
        // skipped. Logged-out users never trigger it.
        if (UserSessionManager.getInstance().isLoggedIn() && (refreshTokenTime == 0 || (System.currentTimeMillis() - refreshTokenTime) / 1000 >= 28 * 24 * 3600)) {
            // The presenter is created once. Its result comes back through onTokenRefreshed or
            // onRefreshTokenError.
            if (refreshTokenPresenter == null) {
                refreshTokenPresenter = new RefreshTokenPresenter();
                refreshTokenPresenter.attachView(this);
            }
            refreshTokenPresenter.load();
        }

        LogUtils2.log("LM", "userid " + UserSessionManager.getInstance().getUserId());

        // Restores the persisted badge on the third tab. If the tab bar isn't bound yet, or has
        // fewer than three tabs, setBottomBadgeVisible does nothing.
        if (BadgePrefs.getInstance().isMainTabBadgeShown()) {
            setBottomBadgeVisible(View.VISIBLE);
        }

        // When the system says a rationale is due, the request goes straight to the dispatcher.
        // Otherwise the app's own dialog comes first, and its allow button makes that same
        // dispatcher call.
        if (!PermissionUtils.hasSelfPermissions(this, PermissionConstants.STORAGE_PERMISSIONS)) {
            Log.e("madexiang", "initData");
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, PermissionConstants.STORAGE_PERMISSIONS)) {
                MainActivityPermissionsDispatcher.requestReadWritePermissionWithCheck(MainActivity.this);
            } else {
                showPermissionDialog();
            }
        }
        DataReporterManager.getInstance().registerNetworkReceiver();

        //如果已经登录,就获取融云token
        if (UserSessionManager.getInstance().isLoggedIn()) {
            fetchRongYunToken();
        }
        // The handler runs once the main queue has no work left, so the preference reads and JSON
        // parsing don't hold up the first frame.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                //应用初始化时设置阿里云资源上传
                String ossInfo = PrefsManager.getInstance(getApplicationContext()).getString("oss_info");
                ImOssGetToeknBean ossGetToeknBean = new Gson().fromJson(ossInfo, ImOssGetToeknBean.class);
                long differenceTime = PrefsManager.getInstance(getApplicationContext()).getLong("difference_time");
                // The null check comes first, so getExpiration is never called on a missing bean;
                // Gson gives null for absent or empty JSON. difference_time is added to the local
                // clock. For example, a stored -5,000 makes the left side now - 5,000.
                if (ossGetToeknBean == null || TextUtils.isEmpty(ossInfo) || System.currentTimeMillis() + differenceTime > ossGetToeknBean.getExpiration()) {
                    // The presenter is created once and attached before each fetch. Both result
                    // callbacks, onReportSuccess and onReportError, resume the upload queue.
                    if (ossTokenPresenter == null) {
                        ossTokenPresenter = new ImageReportPresenter();
                    }
                    ossTokenPresenter.attachView(MainActivity.this);
                    ossTokenPresenter.fetchOssToken();
                } else {
                    // The cached credentials are still within their expiration, so uploads resume
                    // without a network request.
                    ImageUploadQueue.INSTANCE.resumeUploads(ossGetToeknBean);
                }

                // Returning false removes this idle handler after its first run, so the credential
                // check happens once per initData.
                return false;
            }
        });
    }

    @Override
    protected void initView() {
        //为了关联bugly和后台用户的id
        if (UserSessionManager.getInstance().isLoggedIn()) {
            CrashReport.putUserData(this, "userId", String.valueOf(UserSessionManager.getInstance().getUserId()));
        }
        // If binding didn't find either view, the pager adapter and tab listener are never set up.
        if (mMainBottomTabsView == null || mMainFragmentViewPager == null) {
            return;
        }
        //禁用滑动
        mMainFragmentViewPager.setCanScroll(false);
        mMainFragmentViewPager.setAdapter(new MineCoursePagerAdapter(getSupportFragmentManager(), tabFragments));
        // The limit equals the fragment count, 3, so no page is destroyed when the user switches
        // tabs.
        mMainFragmentViewPager.setOffscreenPageLimit(tabFragments.length);

        mMainBottomTabsView.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mMainFragmentViewPager.setCurrentItem(tab.getPosition(), false); // 去掉切换时的滚动动画效果
                // Selecting tab 1 caches a bridge web view, keyed by a URL that includes the user
                // id, but only if none is cached for that key yet. It posts RefreshCourseEvent
                // only when the course fragment's own inner tab is 0.
                if (tab.getPosition() == 1) { // 我的课程Tab
                    //切换到我的课程时预加载webView
                    int currentTab = ((MineCourseFragment) tabFragments[1]).getCurrentTab();

                    if (UserSessionManager.getInstance().isLoggedIn()) {
                        String loadUrl = "https://live.example/h5_student_live/?pre_load=true&userId=" + String.valueOf(UserSessionManager.getInstance().getUserId());
                        if (WebViewManager.getInstance().getWebView(loadUrl) == null) {
                            MyBridgeWebView myBridgeWebView = new MyBridgeWebView(getContext(), null);
                            WebViewManager.getInstance().attachWebView(loadUrl, myBridgeWebView);
                        }
                    }
                    if (currentTab == 0) {
                        EventBus.getDefault().post(new RefreshCourseEvent());
                    }
                } else if (tab.getPosition() == 2) {  // 我的Tab
                    // Hiding the badge and clearing the persisted flag together means initData
                    // won't show the badge again on the next launch.
                    setBottomBadgeVisible(View.GONE);
                    BadgePrefs.getInstance().setMainTabBadgeShown(false);
                }
                // Reports the tab selection to the analytics SDK after the page switch.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Each time the activity resumes, the gold coin count in the self tab is reloaded. This relies
     * on index 2 holding a MainSelfFragment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((MainSelfFragment) tabFragments[2]).loadGoldCoin();
    }

    /**
     * 设置底部导航badge vis
     *
     * @param visibility vis
     */
    private void setBottomBadgeVisible(int visibility) {
        // This does nothing unless there are at least three tabs and the third tab's custom view
        // has a tab_badge child. Any value other than VISIBLE, including INVISIBLE, ends as GONE,
        // and visibility changes only when it differs.
        if (mMainBottomTabsView != null && mMainBottomTabsView.getTabCount() > 2) {
            View view = mMainBottomTabsView.getTabAt(2).getCustomView();
            if (view != null) {
                View badgeView = view.findViewById(R.id.tab_badge);
                if (badgeView != null) {
                    if (visibility == View.VISIBLE) {
                        if (badgeView.getVisibility() != View.VISIBLE) {
                            badgeView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (badgeView.getVisibility() == View.VISIBLE) {
                            badgeView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the registration made in initData, so posted events no longer reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts the screen with a plain intent that has no extras or flags.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to MainActivityPermissionsDispatcher, which routes them for its
        // own request.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void requestReadWritePermission() {

    }

    void showRationaleForReadWriteFile(PermissionRequest request) {
        Log.e("madexiang", "showRationaleForReadWriteFile");
        showPermissionRationaleDialog(request);
    }

    /**
     * The alert is not cancelable, and its only button asks for storage permission again through
     * the dispatcher.
     */
    void showReadWriteFileDenied() {
        Log.e("madexiang", "showReadWriteFileDenied");
        new CommonAlertDialog(this).setMessage(R.string.readwrite_file_permission_denied)
                .setPositiveText(R.string.comon_alert_dialog_known_text)
                .setDialogCancelable(false).setPositiveListener(this::requestStoragePermission).show();
    }

    private void requestStoragePermission() {
        MainActivityPermissionsDispatcher.requestReadWritePermissionWithCheck(this);
    }

    void openSettings() {
        // Opens the general system settings screen, not this app's details page.
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    @Override
    public void onTokenRefreshed(Object data) {
        // Any other data type is ignored. An empty token is also dropped, and then nothing is
        // stored, so the next launch tries to refresh again.
        if (data instanceof RefreshTokenBean) {
            RefreshTokenBean refreshTokenBean = (RefreshTokenBean) data;
            String token = refreshTokenBean.getToken();
            long timestamp = refreshTokenBean.getTimestamp();
            if (!TextUtils.isEmpty(token)) {
                UserSessionManager.getInstance().saveToken(token);
                // The server timestamp stored here is what initData later compares with the local
                // clock to decide when the 28-day refresh is due.
                sharedPreferences.edit().putLong("refresh_token_time", timestamp).apply();
                PrefsManager.getInstance(this).putLong("refreshToken", timestamp);
                LogUtils2.log("LM", "refresh token " + timestamp);
                SensorsTracker.trackRegistrationPopup();
            }

        }
    }

    @Override
    public void onRefreshTokenError(long code, String msg) {
        LogUtils2.log("LM", "error " + msg);
        // Only the TOKEN_INVALID code forces a relogin. Other errors are just logged, and
        // refresh_token_time stays unchanged.
        if (code == ErrorCode.TOKEN_INVALID.toInt()) {//token失效
            ToastUtils.show(R.string.token_invalid_tips);
            LogUtils2.log("madexiang", "登录失效,onRereshTokenError");
            relogin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabBadgeChange(ActiveFlag badgeEvent) {
        // true shows the badge and false hides it. Unlike selecting the tab, this doesn't change
        // the persisted BadgePrefs flag.
        setBottomBadgeVisible(badgeEvent.getActive() ? View.VISIBLE : View.GONE);
    }

    /**
     * 跳转到选课程Tab
     *
     * @param jumpToSelectPlanCourseTabEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpToSelectCourseTabEvent(SelectCourseEvent jumpToSelectPlanCourseTabEvent) {
        // The count check makes sure getTabAt(0) returns a tab. mMainBottomTabsView itself is not
        // null-checked here.
        int tabCount = mMainBottomTabsView.getTabCount();
        if (tabCount > 0) {
            TabLayout.Tab tab = mMainBottomTabsView.getTabAt(0);
            //跳转tab在此处能调用onTabSelected
            tab.select();
            // If tab 0 is already selected, select() only reaches the empty onTabReselected, so
            // this call still moves the pager to page 0.
            mMainFragmentViewPager.setCurrentItem(0, false);
        }
    }

    /**
     * 跳转到我的课程Tab
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToCourseListTabEvent(GoToCourseListTabEvent event) {
        int tabCount = mMainBottomTabsView.getTabCount();
        // Selecting tab 1 through the listener also runs the web view preload and the course
        // refresh, but only if the tab wasn't already selected.
        if (tabCount > 1) {
            TabLayout.Tab tab = mMainBottomTabsView.getTabAt(1);
            //跳转tab在此处能调用onTabSelected
            tab.select();
            mMainFragmentViewPager.setCurrentItem(1, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreshEvent(FreshEvent freshEvent) {
        ((MineCourseFragment) tabFragments[1]).initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(EnabledFlag enabledFlag) {
        if (sharedPreferences != null) {
            // Clearing the file removes refresh_token_time, so it reads as 0 and the next
            // logged-in initData refreshes the token at once.
            sharedPreferences.edit().clear().apply();
        }
        //清除RongYun token.
        RongIMClient.getInstance().logout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoginEvent(TokenState tokenState) {
        // A TokenState event takes the same path as a TOKEN_INVALID refresh error.
        relogin();
    }

    private void relogin() {
        // The report is built before logout so that it still carries the logged-in user id. The
        // event time is the local clock plus the session's data-report offset.
        DataReportReqBean dataReportReqBean = new DataReportReqBean();
        dataReportReqBean.setEventType(String.valueOf(8));
        dataReportReqBean.setType(String.valueOf(0));
        dataReportReqBean.setUserId(UserSessionManager.getInstance().getUserId());
        dataReportReqBean.setEventTime(System.currentTimeMillis() + UserSessionManager.getInstance().getDataReportTime());
        DataReporterManager.getInstance().reportOnlineClass(dataReportReqBean);
        UserSessionManager.getInstance().logout();
        SensorsTracker.trackMyLogoutClick();
        SensorsTracker.trackSettingLogoutPopup();
        // logoutEvent in this activity also receives this EnabledFlag, clearing the stored refresh
        // time and the IM session before the login screen starts.
        EventBus.getDefault().post(new EnabledFlag(true));
        LoginActivity.start(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelationSuccess(PasswordState passwordState) {
        // Switching to tab 2 through the listener also hides and clears the badge.
        if (mMainBottomTabsView.getTabCount() > 2) {
            TabLayout.Tab tab = mMainBottomTabsView.getTabAt(2);
            //跳转tab在此处能调用onTabSelected
            tab.select();
            mMainFragmentViewPager.setCurrentItem(2, false);
        }
    }


    /**
     * The app's own explanation, shown before the system prompt. Allow goes to the dispatcher, and
     * Cancel goes to the non-cancelable denied alert, whose button asks again.
     */
    private void showPermissionDialog() {
        new CommonDialog(this).setCancelText(R.string.common_dialog_cancel_text).setPositiveText(R.string.common_dialog_allow_text)
                .setMessage(R.string.common_dialog_read_write_file_permission_text).setListener(new CommonDialog.DialogListener() {
            @Override
            public void onPositiveClick() {
                MainActivityPermissionsDispatcher.requestReadWritePermissionWithCheck(MainActivity.this);

            }

            @Override
            public void onCancelClick() {
                showReadWriteFileDenied();
            }
        }).show();
    }

    /**
     * proceed continues the pending system request and cancel abandons it. The dispatcher decides
     * what happens after either choice.
     */
    private void showPermissionRationaleDialog(PermissionRequest request) {
        new CommonDialog(this).setCancelText(R.string.common_dialog_cancel_text).setPositiveText(R.string.common_dialog_allow_text)
                .setMessage(R.string.common_dialog_read_write_file_permission_text).setListener(new CommonDialog.DialogListener() {
            @Override
            public void onPositiveClick() {
                request.proceed();
            }

            @Override
            public void onCancelClick() {
                request.cancel();
            }
        }).show();
    }



    /*
     *RongYun Api
     */
    private void fetchRongYunToken() {
        // One presenter serves both the first request and any retries. Its results arrive at
        // onGetRongYunTokenFinish or onGetRongYunTokenError.
        if (rongYunTokenPresenter == null) {
            rongYunTokenPresenter = new IMGetTokenPresenter();
            rongYunTokenPresenter.attachView(this);
        }
        rongYunTokenPresenter.getRongYunToken(UserSessionManager.getInstance().getUserId());
    }

    @Override
    public void onGetRongYunTokenFinish(Object result) {
        if (result != null) {
            rongYunTokenRequested = false;
            RongIMTokenBean bean = (RongIMTokenBean) result;
            // Only the first data entry is used. Its loginData must be non-empty and hold a JSON
            // object of strings, from which only the "token" key is read.
            if (bean.getData() != null && bean.getData().size() > 0 && !TextUtils.isEmpty(bean.getData().get(0).getLoginData())) {
                String json = bean.getData().get(0).getLoginData();
                Map<String, String> map = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
                }.getType());
                String token = map.get("token");
                // The token is cached under imToken before the connection attempt.
                PrefsManager.getInstance(this).putString("imToken", token);

                connectRongIM(token);
            }
        } else {
            // A null result allows one retry. The first null fetches again and sets the flag, and
            // a second null finds the flag set and stops.
            if (!rongYunTokenRequested){
                fetchRongYunToken();
                rongYunTokenRequested = true;
            }
        }
    }

    @Override
    public void onGetRongYunTokenError(long code, String msg) {
        // Each failure is sent to analytics before any retry decision.
        SensorsTracker.trackHttpRequestException(msg,"",code,-1);
        // Example: three errors in a row retry at counts 0, 1 and 2, and a fourth error finds the
        // count at 3 and stops.
        if (!rongYunTokenRequested && rongYunRetryCount < 3){
            fetchRongYunToken();
            rongYunRetryCount ++;
        }
    }

    private void connectRongIM(String token) {
        // Both callbacks only log. The database-open status is ignored.
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    Log.e("JYS", "init im: " + s);
                }
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                if (errorCode != null) {
                    Log.e("JYS", "onError: " + errorCode.getValue());
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {

            }
        });
    }

    @Override
    public void onReportSuccess(Object data) {
        if (data != null) {
            ImOssGetToeknBean toeknBean = (ImOssGetToeknBean) data;
            PrefsManager.getInstance(getApplicationContext()).putString("oss_info", new Gson().toJson(toeknBean));
            // The stored offset is server time minus local time. For example, server 1,000,500 and
            // local 1,000,000 give 500, which the idle check later adds to the local clock before
            // comparing it with the expiration.
            PrefsManager.getInstance(getApplicationContext()).putLong("difference_time", toeknBean.getCurrentTs() - System.currentTimeMillis());
            ImageUploadQueue.INSTANCE.resumeUploads(toeknBean);
        }
    }

    @Override
    public void onReportError(long code, String message) {
        // Uploads resume even when fetching credentials fails. They are given a freshly built bean
        // with no fetched data.
        ImageUploadQueue.INSTANCE.resumeUploads(new ImOssGetToeknBean());
    }
}
