/*
 * Builds the "my" page: a header with avatar, nickname, gold count and account number for a
 * logged-in user, or a register/login entry otherwise, above a list of menu rows. initData fills
 * the rows, attaches click handlers (most send a user with no session to LoginActivity) and ends
 * in refreshHeaderView, which draws the header from info cached in UserSessionManager and requests
 * the gold config. Network results come back through presenter callbacks: showUserInfo saves the
 * info and starts the gold count load, while onSuccess, onGoldConfigLoaded and showPhoneNumber
 * update single views. EventBus events for login, session refresh, badge flags and logout re-enter
 * the same load and refresh paths. Presenters are created lazily on first use, and the EventBus
 * registration made in initData is undone in onDestroy.
 */
package com.garvabex.maththinking.main.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.config.AppConfig;
import com.garvabex.maththinking.config.CustomerServiceConfig;
import com.garvabex.maththinking.login.event.LoginState;
import com.garvabex.maththinking.login.event.SessionState;
import com.garvabex.maththinking.login.event.VerifyState;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.login.ui.LoginActivity;
import com.garvabex.maththinking.main.contract.CountContract;
import com.garvabex.maththinking.main.contract.GoldConfigContract;
import com.garvabex.maththinking.main.event.EnabledFlag;
import com.garvabex.maththinking.main.presenter.CountPresenter;
import com.garvabex.maththinking.main.presenter.GoldConfigPresenter;
import com.garvabex.maththinking.myself.bean.GoldAndConfigBean;
import com.garvabex.maththinking.myself.bean.UserInfoResBean;
import com.garvabex.maththinking.myself.bean.request.UserPhoneNumberInfoResBean;
import com.garvabex.maththinking.myself.view.PhoneNumberContract;
import com.garvabex.maththinking.myself.view.UserInfoFetchContract;
import com.garvabex.maththinking.myself.presenter.PhoneNumberPresenter;
import com.garvabex.maththinking.myself.presenter.UserInfoPresenter;
import com.garvabex.maththinking.myself.ui.EditPersonDataActivity;
import com.garvabex.maththinking.myself.ui.MyGoldCoinActivity;
import com.garvabex.maththinking.myself.ui.MySelfSettingActivity;
import com.garvabex.maththinking.network.base.BaseFragment;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.reporter.bean.DataReportReqBeanFactory;
import com.garvabex.maththinking.sobot.CustomerServiceHelper;
import com.garvabex.maththinking.util.BadgePrefs;
import com.garvabex.maththinking.util.DataReporterManager;
import com.garvabex.maththinking.util.LogUtils2;
import com.garvabex.maththinking.util.ProjectModeConfig;
import com.garvabex.maththinking.util.SensorsTracker;
import com.garvabex.maththinking.util.StatusBarUtil;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.view.MineSelftItemView;
import com.garvabex.maththinking.web.LandScapetWebActivity;
import com.garvabex.maththinking.web.WebViewActivity;
import com.garvabex.videoplayer.d.PrefsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description :主界面中的我的页面
 *
 */

public class MainSelfFragment extends BaseFragment implements
        GoldConfigContract.GoldConfigCallback, CountContract.CountCallback, UserInfoFetchContract.UserInfoFetchView
        , PhoneNumberContract.PhoneNumberView {

    /**
     * Grade labels read from R.array.grade_array at the end of initData; the null check there
     * stops a repeated initData from reading them again.
     */
    private String[] gradeNames;
    /**
     * Presenters are created on the first matching load call, attach this fragment as their
     * callback view, and are reused by later calls until onDestroyView clears three of them.
     */
    private UserInfoPresenter userInfoPresenter;
    private PhoneNumberPresenter phoneNumberPresenter;
    private GoldConfigPresenter goldConfigPresenter;
    private CountPresenter goldCoinPresenter;

    /**
     * Bound views are assigned by MainSelfFragment_ViewBinding and set back to null on unbind,
     * which is why the callbacks and event handlers below check them for null.
     */
    @BindView(R.id.myself_avatar)
    SimpleDraweeView mAvatarView;
    @BindView(R.id.myself_nick_name)
    TextView mNickNameView;
    @BindView(R.id.gold_coin_num_view)
    TextView mGoldCoinNumView;
    @BindView(R.id.my_gold_coin_layout)
    RelativeLayout mMyGoldCoinView;
    @BindView(R.id.fragment_myself_head)
    RelativeLayout mHeadView;
    @BindView(R.id.grade_view)
    TextView mGradeView;
    @BindView(R.id.tvRegisterAndLogin)
    TextView mTvRegisterAndLogin;

    /**
     * Menu rows: setupMenuItems gives each its text and icon, and initData gives each its click
     * handler.
     */
    @BindView(R.id.my_order_btn)
    MineSelftItemView mMyOrderBtn;
    @BindView(R.id.edit_person_data_btn)
    MineSelftItemView mEditPersonDataBtn;
    @BindView(R.id.user_feedback_btn)
    MineSelftItemView mUserFeedBackBtn;
    @BindView(R.id.setting_btn)
    MineSelftItemView mSettingBtn;
    @BindView(R.id.mine_self_gold_market)
    MineSelftItemView mGoldMarket;
    @BindView(R.id.mine_self_card)
    MineSelftItemView mCardCastle;
    @BindView(R.id.mine_self_post_check)
    MineSelftItemView mineSelfPostCheck;

    /**
     * 收到登出通知后置为true，刷新头部视图时复位
     */
    private boolean loggedOut = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_self;
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
    }

    /**
     * Only starts the user info and phone number requests for a logged-in session; the header
     * itself is drawn by refreshHeaderView at the end of initData.
     */
    @Override
    protected void initView() {
        if (UserSessionManager.getInstance().isLoggedIn()) {
            loadUserData();
        }
    }

    @Override
    protected void initData() {
        // Must be paired with the unregister in onDestroy; the @Subscribe methods below receive
        // events on the main thread.
        EventBus.getDefault().register(this);
        // Rows get their text and icons before listeners and badge states are applied to them.
        setupMenuItems();
        //跳转登录页面
        mTvRegisterAndLogin.setOnClickListener(v -> {
            LoginActivity.start(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //设置状态栏
        StatusBarUtil.setRootFitsSystemWindows(getActivity(), false);
        StatusBarUtil.setTranslucentStatus(getActivity());
        // When setLightMode reports false, a fixed status bar color is set instead.
        if (!StatusBarUtil.setLightMode(getActivity(), true)) {
            StatusBarUtil.setStatusBarColor(getActivity(), 0x55000000);
        }

        //编辑个人信息按钮
        mEditPersonDataBtn.setOnClickListener(v -> {
            if (!UserSessionManager.getInstance().isLoggedIn()) {
                LoginActivity.start(getActivity());
            } else {
                SensorsTracker.trackMyPersonalDataClick();
                EditPersonDataActivity.start(getActivity(), false);
                DataReporterManager.getInstance().reportOnlineClass(DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_PERSONAL_CENTER_CLICK));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //用户反馈
        mUserFeedBackBtn.setOnClickListener(v -> {
            if (!UserSessionManager.getInstance().isLoggedIn()) {
                LoginActivity.start(getActivity());

            } else {
                // Opens customer service in the feedback group with the title shown on the page.
                CustomerServiceHelper.getInstance().openCustomerService(getActivity(), CustomerServiceConfig.FEEDBACK_GROUP_ID, "用户反馈");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mineSelfPostCheck.setOnClickListener(v -> {
            //已经登录的用户才能点击查看快递信息
            if(!UserSessionManager.getInstance().isLoggedIn()){
                LoginActivity.start(getActivity());
            }else {
                // Opens the express inquiry page in WebViewActivity, using the same string
                // resource as the row text for the title.
                WebViewActivity.openActivity(getActivity(),getResources().getString(R.string.about_user_post_check),"https://h5.edu-app.example/fe-meterial/expressInquiry?subjects=math,mathmatics,english,mathbox");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //设置按钮
        mSettingBtn.setOnClickListener(v -> {
            SensorsTracker.trackMySettingClick();
            startActivity(new Intent(getActivity(), MySelfSettingActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //判空
        if (mMyGoldCoinView != null) {
            // Gold coin area: a logged-in user opens MyGoldCoinActivity; anyone else is sent to
            // login.
            mMyGoldCoinView.setOnClickListener(v -> {
                if (!UserSessionManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(getActivity());
                } else {
                    SensorsTracker.trackMyGoldCoinCityClick();
                    MyGoldCoinActivity.start(getActivity());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        //判空
        if (mMyOrderBtn != null) {
            mMyOrderBtn.setOnClickListener(v -> {
                //我的订单
                if (UserSessionManager.getInstance().isLoggedIn()) {
                    // The address starts at the default; when AppConfig.environment is 0 only the
                    // non-online branch changes it, because the online branch assigns the same
                    // default again.
                    String url = "https://h5.order-site.example/springLP/com/ol";
                    //自动配置环境
                    int i = AppConfig.environment;
                    if (i == 0) {
                        if (!ProjectModeConfig.getInstance().isOnlineMode()) {
                            //测试
                            url = "https://h5.testing.edu-app.example/springLP/com/ol";
                        } else {
                            //灰度
                            url = "https://h5.order-site.example/springLP/com/ol";
                        }
                        WebViewActivity.openActivity(getActivity(), getResources().getString(R.string.myself_my_order_text), url);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // Returning here after tracking keeps the click from being tracked a
                        // second time by the call at the end of the handler.
                        return;
                    }
                    //正式
                    WebViewActivity.openActivity(getActivity(), getResources().getString(R.string.myself_my_order_text),
                            url);
                } else {
                    LoginActivity.start(getActivity());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        //添加小红点跳转到金币商城
        if (BadgePrefs.getInstance().isGoldMarketBadgeShown()) {
            mGoldMarket.setBadgeVisibility(View.VISIBLE);
        }
        mGoldMarket.setOnClickListener(v -> {
            // The click is reported before the version check, so it is counted even when the page
            // cannot open.
            DataReportReqBean dataReportReqBean = DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_LEARNING_GOLD_COIN_CLICK);
            DataReporterManager.getInstance().reportOnlineClass(dataReportReqBean);
            // Below API 23 a toast is shown and the handler returns before the login check, so the
            // user is not sent to login.
            if (Build.VERSION.SDK_INT < 23) {
                //系统版本低于6.0
                ToastUtils.show(R.string.system_verison_low_toast_text);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (!UserSessionManager.getInstance().isLoggedIn()) {
                LoginActivity.start(getActivity());
            } else {
                // The badge is cleared both in BadgePrefs and on screen, but only for a
                // logged-in user with an attached activity. Otherwise it stays visible.
                FragmentActivity mContext = getActivity();
                if (mContext != null) {
                    //点击小红点隐藏小红点
                    BadgePrefs.getInstance().setGoldMarketBadgeShown(false);
                    mGoldMarket.setBadgeVisibility(View.INVISIBLE);
                    // Address choice follows the same rule as the order page: only environment 0
                    // outside online mode switches to the test address.
                    String url = "https://math.edu-app.example/math-card-castle/";
                    //自动配置环境
                    int i = AppConfig.environment;
                    if (i == 0) {
                        if (!ProjectModeConfig.getInstance().isOnlineMode()) {
                            //测试
                            url = "https://math.testing10.edu-app.example/math-card-castle/";
                        } else {
                            //灰度
                            url = "https://math.edu-app.example/math-card-castle/";
                        }
                        // The gold market and card castle open the same address and differ only in
                        // this last argument, "shop" here and "card" for the card castle.
                        LandScapetWebActivity.openActivity(mContext, "", url, "shop");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    //正式
                    LandScapetWebActivity.openActivity(mContext, "", url, "shop");
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //添加小红点
        if (BadgePrefs.getInstance().isCardCastleBadgeShown()) {
            mCardCastle.setBadgeVisibility(View.VISIBLE);
        }
        //跳转到卡牌城堡
        mCardCastle.setOnClickListener(v -> {
            DataReportReqBean dataReportReqBean = DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_LEARNING_CARD_CASTLE_CLICK);
            DataReporterManager.getInstance().reportOnlineClass(dataReportReqBean);
            if (Build.VERSION.SDK_INT < 23) {
                //系统版本低于6.0
                ToastUtils.show(R.string.system_verison_low_toast_text);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (!UserSessionManager.getInstance().isLoggedIn()) {
                LoginActivity.start(getActivity());
            } else {
                FragmentActivity mContext = getActivity();
                if (mContext != null) {
                    //点击小红点隐藏小红点
                    BadgePrefs.getInstance().setCardCastleBadgeShown(false);
                    mCardCastle.setBadgeVisibility(View.INVISIBLE);
                    String url = "https://math.edu-app.example/math-card-castle/";
                    //自动配置环境
                    int i = AppConfig.environment;
                    if (i == 0) {
                        if (!ProjectModeConfig.getInstance().isOnlineMode()) {
                            //测试
                            url = "https://math.testing10.edu-app.example/math-card-castle/";
                        } else {
                            //灰度
                            url = "https://math.edu-app.example/math-card-castle/";
                        }
                        LandScapetWebActivity.openActivity(mContext, "", url, "card");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    //正式
                    LandScapetWebActivity.openActivity(mContext, "", url, "card");
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        if (gradeNames == null) {
            gradeNames = this.getResources().getStringArray(R.array.grade_array);
        }
        // Runs last so the header reflects the current session and the gold config request is sent
        // once the rows are set up.
        refreshHeaderView();
    }

    /**
     * 设置item
     */
    private void setupMenuItems() {
        // 金币商城
        mGoldMarket.setContent(R.string.myself_gold_market_data_text);
        mGoldMarket.setIcon(R.mipmap.icon_gold_market);
        // 卡牌城堡
        mCardCastle.setContent(R.string.myself_scientist_card_data_text);
        mCardCastle.setIcon(R.mipmap.icon_scientist_card);
        // 个人信息
        mEditPersonDataBtn.setContent(R.string.myself_modify_self_data_text);
        mEditPersonDataBtn.setIcon(R.mipmap.myself_modify_self_data_icon);
        // 我的订单
        mMyOrderBtn.setContent(R.string.myself_my_order_text);
        mMyOrderBtn.setIcon(R.mipmap.myself_my_order);
        // 设置
        mSettingBtn.setContent(R.string.myself_setting_text);
        mSettingBtn.setIcon(R.mipmap.myself_setting_icon);
        // 用户反馈
        mUserFeedBackBtn.setContent(R.string.user_feedback_text);
        mUserFeedBackBtn.setIcon(R.mipmap.myself_modify_self_data_icon);
        // 查看快递
        mineSelfPostCheck.setContent(R.string.about_user_post_check);
        mineSelfPostCheck.setIcon(R.mipmap.myself_post_check);
    }

    /**
     * The presenter is created even with no session, but the count is only requested for a
     * logged-in user; the result arrives in onSuccess.
     */
    public void loadGoldCoin() {
        if (goldCoinPresenter == null) {
            goldCoinPresenter = new CountPresenter();
            goldCoinPresenter.attachView(this);
        }
        if (UserSessionManager.getInstance().isLoggedIn()) {
            goldCoinPresenter.load(UserSessionManager.getInstance().getUserId());
        }
    }

    /**
     * The result is cast to Integer, saved in the session, and shown; for example 120 is stored
     * and displayed as "120". A null result, or a view already unbound, is ignored.
     */
    @Override
    public void onSuccess(Object success) {
        if (success != null && mGoldCoinNumView != null) {
            int countData = (Integer) success;
            //保存最新的金币总数
            UserSessionManager.getInstance().saveGoldCount(countData);
            mGoldCoinNumView.setText(String.valueOf(countData));
        }
    }

    /**
     * Failures leave the gold count currently on screen unchanged.
     */
    @Override
    public void onError(long code, String errorMessage) {

    }

    /**
     * The function switches decide row visibility with GONE, so a hidden row takes no space; for
     * example isGoldShop true and isCard false shows the market and removes the card castle. The
     * httpDns switch is still written to prefs when the rows are unbound.
     */
    @Override
    public void onGoldConfigLoaded(Object object) {
        if (object != null) {
            GoldAndConfigBean goldAndConfigBean = (GoldAndConfigBean) object;
            GoldAndConfigBean.FunctionSwitchBean functionSwitch = goldAndConfigBean.getFunctionSwitch();
            if (functionSwitch != null && mGoldMarket != null && mCardCastle != null) {
                mGoldMarket.setVisibility(functionSwitch.isGoldShop() ? View.VISIBLE : View.GONE);
                mCardCastle.setVisibility(functionSwitch.isCard() ? View.VISIBLE : View.GONE);
            }
            if(functionSwitch != null){
                PrefsManager.getInstance(getContext()).putBoolean("httpDns", functionSwitch.isHttpDns());
            }
        }
    }

    /**
     * Rebuilds the header from the user info cached in UserSessionManager and always ends by
     * requesting the gold config again.
     */
    private void refreshHeaderView() {
        UserInfoResBean userInfoResBean = UserSessionManager.getInstance().getUserInfo();
        // The header shows only for a session that did not just get a logout event; otherwise the
        // login entry shows and loggedOut is reset, so one logout event hides the header for one
        // refresh even if the session still reports logged in.
        if (UserSessionManager.getInstance().isLoggedIn() && !loggedOut) {
            mHeadView.setVisibility(View.VISIBLE);
            mTvRegisterAndLogin.setVisibility(View.GONE);
        } else {
            mHeadView.setVisibility(View.GONE);
            mTvRegisterAndLogin.setVisibility(View.VISIBLE);
            //将该flag复位
            loggedOut = false;
        }
        // With no cached info the texts are left as they are. The avatar is only replaced when a
        // non-empty address is cached, so an empty one keeps the previous image; a missing child
        // nickname shows as an empty string.
        if (userInfoResBean != null) {
            if (mAvatarView != null && !TextUtils.isEmpty(userInfoResBean.getChildAvatar())) {
                mAvatarView.setImageURI(Uri.parse(userInfoResBean.getChildAvatar()));
            }
            //判断名字
            String childName = "";
            if (!StringUtils.isEmpty(userInfoResBean.getChildNickname())) {
                childName = userInfoResBean.getChildNickname();
            }
            mNickNameView.setText(childName);
            mGoldCoinNumView.setText(String.valueOf(userInfoResBean.getGoldCount()));
        }

        loadGoldConfig();
    }

    /**
     * The order matters: the info must be saved before refreshHeaderView, which reads it back from
     * UserSessionManager.
     */
    @Override
    public void showUserInfo(Object object) {
        LogUtils2.debug("LM", "userinfo finish");
        if (object != null) {
            // A non-null result is cast to UserInfoResBean; a null result changes nothing.
            UserInfoResBean userInfoResBean = (UserInfoResBean) object;
            //对个人数据进行一次保存
            UserSessionManager.getInstance().saveUserInfo(userInfoResBean);
            //加载金币数
            loadGoldCoin();
            //刷新视图
            refreshHeaderView();
            FragmentActivity activity = getActivity();
            // The editor is opened with true after every successful load whose data is incomplete,
            // as long as the fragment is still attached to an activity.
            if (activity != null && needsPersonalData(userInfoResBean)){
                EditPersonDataActivity.start(activity,true);
            }
        }
    }

    /** 校验个人资料是否不全*/
    private boolean needsPersonalData(UserInfoResBean bean){
        // True if any single check fails: gender -1, birthday 0, or an empty avatar, child
        // nickname or nickname. For example gender 1 and a set birthday still give true when the
        // nickname is empty.
        if (bean.getChildGender() == -1 || TextUtils.isEmpty(bean.getChildAvatar())
                || TextUtils.isEmpty(bean.getChildNickname()) || TextUtils.isEmpty(bean.getNickname())
                || bean.getChildBirthday() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Sends both requests one after another with the current user id; the answers arrive
     * independently in showUserInfo and showPhoneNumber.
     */
    public void loadUserData() {
        //加载UserInfo
        if (userInfoPresenter == null) {
            userInfoPresenter = new UserInfoPresenter();
            userInfoPresenter.attachView(this);
        }
        userInfoPresenter.loadUserInfo(UserSessionManager.getInstance().getUserId());

        //加载电话号码
        if (phoneNumberPresenter == null) {
            phoneNumberPresenter = new PhoneNumberPresenter();
            phoneNumberPresenter.attachView(this);
        }

        phoneNumberPresenter.loadPhoneNumber(UserSessionManager.getInstance().getUserId());
    }

    /**
     * Asks with the user id for a logged-in user and without one otherwise; the result goes to
     * onGoldConfigLoaded.
     */
    public void loadGoldConfig() {
        if (goldConfigPresenter == null) {
            goldConfigPresenter = new GoldConfigPresenter();
            goldConfigPresenter.attachView(this);
        }

        if (UserSessionManager.getInstance().isLoggedIn()) {
            goldConfigPresenter.load(UserSessionManager.getInstance().getUserId());
        } else {
            goldConfigPresenter.load();
        }
    }

    /**
     * Returns early when the views are unbound; otherwise it shows the header at once and reloads
     * user data, whose result then triggers the full refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(VerifyState state) {
        if (mHeadView == null) {
            return;
        }
        mHeadView.setVisibility(View.VISIBLE);
        mTvRegisterAndLogin.setVisibility(View.GONE);
        loadUserData();
    }

    /**
     * Same steps as loginSuccess, for a SessionState event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(SessionState bus) {
        if (mHeadView == null) {
            return;
        }
        mHeadView.setVisibility(View.VISIBLE);
        mTvRegisterAndLogin.setVisibility(View.GONE);
        loadUserData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mineSelfBadgeChange(LoginState loginState) {
        if (mGoldMarket == null || mCardCastle == null) {
            return;
        }
        // One flag sets both badges; INVISIBLE keeps the badge's space in the row.
        mGoldMarket.setBadgeVisibility(loginState.getFlag() ? View.VISIBLE : View.INVISIBLE);
        mCardCastle.setBadgeVisibility(loginState.getFlag() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 用户登出成功之后，页面不销毁的情况下进行登出处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(EnabledFlag enabledFlag) {
        // Set before the null check, so with unbound views the flag stays set until the next
        // refreshHeaderView resets it.
        loggedOut = true;
        if (mHeadView == null) {
            return;
        }
        refreshHeaderView();
    }

    @Override
    public void onDestroyView() {
        // Detaches and drops three presenters so the next load call creates new ones bound to the
        // new view.
        super.onDestroyView();
        if (userInfoPresenter != null) {
            userInfoPresenter.detachView();
            userInfoPresenter = null;
        }
        if (phoneNumberPresenter != null) {
            phoneNumberPresenter.detachView();
            phoneNumberPresenter = null;
        }
        if (goldCoinPresenter != null) {
            goldCoinPresenter.detachView();
            goldCoinPresenter = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only here lets events arrive while the view is unbound, which the null
        // checks in the subscribers allow for.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showPhoneNumber(Object object) {
        if (object != null) {
            UserPhoneNumberInfoResBean userPhoneNumberInfoResBean = (UserPhoneNumberInfoResBean) object;
            // The account line is only set for a non-empty number while logged in; otherwise
            // mGradeView keeps its current state.
            if (!TextUtils.isEmpty(userPhoneNumberInfoResBean.getPhoneNumber())) {
                if (UserSessionManager.getInstance().isLoggedIn()) {
                    mGradeView.setVisibility(View.VISIBLE);
                    mGradeView.setText("当前账号：" + userPhoneNumberInfoResBean.getPhoneNumber());
                }
            }
        }
    }
}
