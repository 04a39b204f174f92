/*
 * Drives the course-selection screen: a pull-to-refresh course list whose adapter header holds a
 * banner carousel, a list title and two action buttons, plus a promotional popup for signed-in
 * users. initView builds the adapter and three presenters, attaches this fragment as their
 * callback and requests the courses. Results come back through onCoursesLoaded, onBannersLoaded
 * and onSuccess, or through the error callbacks. Banner loading waits until the adapter hands over
 * its header views through bindBanner. Course clicks, header buttons and banner taps send
 * signed-out users to login first, and a login event on EventBus requests the courses and the
 * popup again.
 */
package com.garvabex.maththinking.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garvabex.banner.HtBanner;
import com.garvabex.hetaolive.pop.HtPopup;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.config.UrlConfig;
import com.garvabex.maththinking.courseselect.a.CourseSelectContract;
import com.garvabex.maththinking.courseselect.c.CourseSelectPresenter;
import com.garvabex.maththinking.courseselect.e.CourseSelectAdapter;
import com.garvabex.maththinking.course.bean.BannerDataBean;
import com.garvabex.maththinking.courseselect.bean.MainCourseSelectResBean;
import com.garvabex.maththinking.login.event.VerifyState;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.login.ui.LoginActivity;
import com.garvabex.maththinking.main.contract.BannerDetailContract;
import com.garvabex.maththinking.main.contract.BannerListContract;
import com.garvabex.maththinking.main.presenter.BannerDetailPresenter;
import com.garvabex.maththinking.main.presenter.BannerListPresenter;
import com.garvabex.maththinking.network.base.BaseFragment;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.reporter.bean.DataReportReqBeanFactory;
import com.garvabex.maththinking.sobot.SobotLauncher;
import com.garvabex.maththinking.util.DataReporterManager;
import com.garvabex.maththinking.util.DimensionUtil;
import com.garvabex.maththinking.util.LogUtils2;
import com.garvabex.maththinking.util.NetworkUtil;
import com.garvabex.maththinking.util.SensorsTracker;
import com.garvabex.maththinking.util.StatusBarUtil;
import com.garvabex.maththinking.view.EndLoadListView;
import com.garvabex.maththinking.view.ErrorView;
import com.garvabex.maththinking.view.NoContentView;
import com.garvabex.maththinking.web.WebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述:课程形态页
 */
public class MainCourseSelectFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
                                                                      CourseSelectContract.CourseSelectView, BannerListContract.BannerListCallback, BannerDetailContract.BannerDetailCallback {

    /**
     * Filled from the layout by the companion binding class; initView uses it without a null
     * check, so it must be bound before initView runs.
     */
    @BindView(R.id.main_course_select_listview)
    EndLoadListView mMainCourseSelectLoadListView;
    // 课程接口返回数据结构
    private List<MainCourseSelectResBean> courseList;
    /**
     * Created on first use by showError or hideError and then reused, which is why each show
     * removes the same instance before adding it again.
     */
    private ErrorView errorView;
    private NoContentView noContentView;
    /**
     * Set when a pull-down refresh starts; onCourseSelectError reads it to decide whether a
     * failure gets the full-screen error view, and clears it.
     */
    private boolean refreshPending = false;
    // 课程列表适配器
    private CourseSelectAdapter courseAdapter;

    // 课程列表文字控件
    TextView tagNameView;
    // banner控件
    HtBanner<BannerDataBean, SimpleDraweeView> bannerView;
    // 兜底banner图片控件
    SimpleDraweeView emptyBannerView;

    // banner接口数据源
    private List<BannerDataBean> bannerList;

    /**
     * Loads the course list; it survives repeated initView calls and is reused by pull-to-refresh
     * and the login event.
     */
    private CourseSelectPresenter courseSelectPresenter;
    // banner接口presenter
    private BannerListPresenter bannerPresenter;
    // 弹窗接口presenter
    private BannerDetailPresenter popPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_course_select;
    }

    @Override
    protected void onCreateBundle(Bundle bundle) {
    }



    @Override
    protected void initView() {
        // Only pull-down is enabled and end-of-list loading is off, so onPullUpToRefresh is never
        // needed for paging.
        mMainCourseSelectLoadListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mMainCourseSelectLoadListView.setOnRefreshListener(this);
        mMainCourseSelectLoadListView.setEndLoadEnable(false);

        // The null check stops the adapter and its list binding from being replaced when initView
        // runs again as the error-view retry action.
        if (courseAdapter == null) {
            courseAdapter = new CourseSelectAdapter(getContext());
            ((ListView) mMainCourseSelectLoadListView.getRefreshableView()).setAdapter(courseAdapter);
        }

        mMainCourseSelectLoadListView.setOnItemClickListener((parent, view, position, id) -> onCourseItemClick(parent,view,position,id));

        // Each presenter is created once but attached again on every initView call, always before
        // a load, so its result has a view to call back.
        if (this.courseSelectPresenter == null) {
            courseSelectPresenter = new CourseSelectPresenter();
        }
        if (this.bannerPresenter == null) {
            bannerPresenter = new BannerListPresenter();
        }
        if (this.popPresenter == null) {
            popPresenter = new BannerDetailPresenter();
        }

        popPresenter.attachView(this);
        bannerPresenter.attachView(this);
        courseSelectPresenter.attachView(this);
        // The user id is read from the session whether or not anyone is logged in.
        courseSelectPresenter.loadCourses(UserSessionManager.getInstance().getUserId());

        // This must follow adapter creation, because the header listener later supplies the banner
        // and title views and starts the banner request.
        setupAdapterListener();

        // The popup is requested only for a logged-in user at this point; a later login requests
        // it through onLoginSuccess.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            loadPopup();
            SensorsTracker.trackRegistrationPopup();
        }
    }

    private void onCourseItemClick(AdapterView<?> parent, View view, int i, long l) {
        // The click position is shifted down by one before the lookup, so list position 1 reads
        // adapter item 0. A null item or an empty url opens nothing.
        MainCourseSelectResBean data = (MainCourseSelectResBean) courseAdapter.getItem(i - 1);
        if (data != null) {
            String link = data.getUrl();
            if (!TextUtils.isEmpty(link)) {
                if (!UserSessionManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(getActivity());
                } else {
                    // A logged-in user gets the course url with an empty title, and the
                    // purchase-click report is sent only on this branch.
                    WebViewActivity.openActivity(getActivity(),"",link);
                    // 上报年卡课程购买点击事件
                    DataReporterManager.getInstance().reportOnlineClass(DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_ANNUAL_CLASS_PURCHASE_CLICK));
                }
            }
        }
        // Runs for every tap, including taps that opened nothing, so the analytics helper sees
        // each list click.
        SensorsDataAutoTrackHelper.trackListView(parent, view, i);
    }

    @Override
    protected void initData() {
        // The root stops fitting system windows and the status bar turns translucent so content
        // draws beneath it; when setLightMode reports failure, a fixed status-bar colour is
        // applied instead.
        StatusBarUtil.setRootFitsSystemWindows(getActivity(), false);
        StatusBarUtil.setTranslucentStatus(getActivity());
        if (!StatusBarUtil.setLightMode(getActivity(), true)) {
            StatusBarUtil.setStatusBarColor(getActivity(), 0x55000000);
        }
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated call from failing; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    private void setupAdapterListener() {
        // The adapter calls these methods when it builds its header, handing over views that the
        // fragment keeps in fields for later updates.
        courseAdapter.setHeaderListener(new CourseSelectAdapter.HeaderActionListener() {
            @Override
            public void bindBanner(HtBanner<BannerDataBean, SimpleDraweeView> banner, SimpleDraweeView imageView) {
                // The views are stored before loadBanners runs, so banner data is requested only
                // once there is somewhere to show it.
                bannerView = banner;
                emptyBannerView = imageView;
                loadBanners();
            }

            @Override
            public void bindListTitle(TextView textView) {
                tagNameView = textView;
                // If the header is bound before any courses arrive, the title is left unset;
                // otherwise it shows the first course's tag name.
                if (tagNameView != null && courseList != null && courseList.size() > 0) {
                    tagNameView.setText(((MainCourseSelectResBean) courseList.get(0)).getTagName());
                }
            }

            @Override
            public void onHowToLearnClick() {
                // Both header buttons need a session: the handbook page and the support chat open
                // only for logged-in users.
                if (!UserSessionManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(getActivity());
                } else {
                    WebViewActivity.openActivity(getActivity(),"如何上课", UrlConfig.handbookUrl);
                }
            }

            @Override
            public void onPurchaseClick() {

                if (!UserSessionManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(getActivity());
                } else {
                    SobotLauncher.getInstance().openSobot(getActivity(), UrlConfig.chatUrl, "选课咨询");
                }
            }
        });
    }

    /**
     * 获取banner数据
     */
    private void loadBanners() {
        // Offline, or without a presenter, no request is made and the banner visibility is left as
        // it is.
        if (!NetworkUtil.isNetworkAvailable()) {
            return;
        }
        if (bannerPresenter == null) {
            return;
        }
        // Signed-in users get the user-specific banner request; everyone else uses the no-argument
        // load.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            long userId = UserSessionManager.getInstance().getUserId();
            bannerPresenter.load(userId);
        } else {
            bannerPresenter.load();
        }
    }

    private void showBanners(List<BannerDataBean> data) {
        // Returns early when the header has not been bound yet; onBannersLoaded has already kept
        // the data in bannerList.
        if (bannerView == null || emptyBannerView == null) {
            return;
        }

        // 处理兜底处理
        if (data == null || data.size() == 0) {
            // A null or empty list hides the carousel and shows the fallback image; a non-empty
            // list does the reverse after filling the carousel.
            bannerView.setVisibility(View.GONE);
            emptyBannerView.setVisibility(View.VISIBLE);
        } else {
            // 处理轮播图相关布局逻辑
            bannerView.setImageResources(data, new HtBanner.AutoBannerViewListener<BannerDataBean, SimpleDraweeView>() {
                @Override
                public SimpleDraweeView createView(Context context) {
                    return createImageView(context);
                }

                @Override
                public void displayImage(BannerDataBean bannerDataBean, SimpleDraweeView imageView) {
                    loadImage(bannerDataBean, imageView);
                }

                public SimpleDraweeView createImageView(Context context) {
                    return new SimpleDraweeView(context);
                }

                public void loadImage(BannerDataBean url, SimpleDraweeView imageView) {
                    // A placeholder drawable is set and scaling is forced to FIT_XY before the URL
                    // is applied, so the image fills the view while the mobile picture loads.
                    imageView.setImageResource(R.drawable.banner_default_bg);
                    imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                    imageView.setImageURI(url.getPicUrlMobile());
                }

                @Override
                public void onImageClick(int index, View imageView) {
                    // Taps that come too close together are dropped before any other check.
                    if (!DimensionUtil.isNotFastClick()) {
                        return;
                    }
                    FragmentActivity activity = getActivity();
                    // Signed-out users are sent to login and the tap reports nothing.
                    if (!UserSessionManager.getInstance().isLoggedIn()) {
                        if (activity != null) {
                            LoginActivity.start(activity);
                        }
                        return;
                    }
                    // The index is checked against the list captured when the carousel was filled,
                    // so a tap is ignored if the index is past its end.
                    if (index < data.size()) {
                        BannerDataBean banner = data.get(index);
                        if (activity != null && banner != null) {
                            // Opening the page and the analytics banner event need a non-empty
                            // link, while the click report below is sent for any non-null banner,
                            // link or not.
                            if (banner.getBannerLink() != null && !TextUtils.isEmpty(banner.getBannerLink().getLinkValue())) {
                                WebViewActivity.openActivity(activity,banner.getBannerName(),banner.getBannerLink().getLinkValue());
                                // 神策上报Banner点击事件
                                SensorsTracker.trackBannerClick(UserSessionManager.getInstance().getUserId(), banner.getBannerId());
                            }
                            // 上报banner点击事件及图片ID
                            DataReportReqBean reqBean = DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_BANNER_CLICK);
                            reqBean.setPictureId(banner.getBannerId());
                            DataReporterManager.getInstance().reportOnlineClass(reqBean);


                        }
                    }
                }
            });

            bannerView.setVisibility(View.VISIBLE);
            emptyBannerView.setVisibility(View.GONE);

        }
    }

    @Override
    public void onCoursesLoaded(Object data) {
        // The refresh indicator is stopped for both real and null results.
        if (mMainCourseSelectLoadListView != null) {
            mMainCourseSelectLoadListView.onRefreshComplete();
        }
        // A null result counts as no content: the error view is removed, the empty view is shown
        // and the list keeps its old data.
        if (data == null) {
            hideError();
            showNoContent();
            return;
        }
        hideError();
        hideNoContent();

        // The cast is unchecked, so the presenter must deliver a list of MainCourseSelectResBean
        // or the failure only surfaces when an element is read.
        courseList = (List<MainCourseSelectResBean>) data;
        updateCourseList();
    }

    @Override
    public void onBannersLoaded(Object data) {
        // A null result is ignored, leaving the current carousel or fallback image in place.
        if (data != null) {
            LogUtils2.log("LM", "banner数据 " + data);
            bannerList = (List<BannerDataBean>) data;
            // 显示banner相关数据
            showBanners(bannerList);
        }

    }

    @Override
    public void onBannerListError(long code, String msg) {
        // 兜底处理，显示默认头图
        if (bannerList == null || bannerList.size() == 0) {
            // The fallback image replaces the carousel only when no banners have been stored yet,
            // so a failure after a successful load keeps the old carousel.
            if (bannerView != null && emptyBannerView != null) {
                bannerView.setVisibility(View.GONE);
                emptyBannerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCourseSelectError(long code, String msg) {
        if (mMainCourseSelectLoadListView != null) {
            mMainCourseSelectLoadListView.onRefreshComplete();
        }

        // A failure from a pull-down refresh only clears the flag, keeping the current list on
        // screen; any other failure shows the full-screen error view.
        if (refreshPending) {
            refreshPending = false;
        } else {
            // Retrying runs initView again, which reuses the existing adapter and presenters and
            // requests the courses once more.
            showError(this::initView);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The flag is set before the request so that a failure of this refresh leaves the list
        // visible instead of covering it.
        refreshPending = true;
        if (this.courseSelectPresenter == null) {
            courseSelectPresenter = new CourseSelectPresenter();
        }
        courseSelectPresenter.attachView(this);
        courseSelectPresenter.loadCourses(UserSessionManager.getInstance().getUserId());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    private void updateCourseList() {
        courseAdapter.setCourses(courseList);
    }

    private void showNoContent() {
        if (noContentView == null) {
            noContentView = new NoContentView(getContext());
        }
        // The overlay goes in at child index 1 of the fragment root, full size. Removing it first
        // keeps a single copy and avoids adding a view that already has a parent, which ViewGroup
        // rejects.
        ViewGroup parentView = (ViewGroup) getView();
        if (parentView != null) {
            parentView.removeView(noContentView);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            parentView.addView(noContentView, 1, lp);
        }
    }

    private void hideNoContent() {
        if (noContentView == null) {
            noContentView = new NoContentView(getContext());
        }
        ViewGroup parentView = (ViewGroup) getView();
        if (parentView != null) {
            parentView.removeView(noContentView);
        }
    }

    /**
     * The general error callback does nothing; course and banner failures arrive through their own
     * callbacks.
     */
    @Override
    public void onError(long code, String msg) {

    }

    private void showError(ErrorView.RetryListener retryListener) {
        if (errorView == null) {
            errorView = new ErrorView(getActivity());
            // The retry listener is set only when the view is first created, so later calls keep
            // the first listener.
            errorView.setErrorViewRetryListener(retryListener);
        }
        ViewGroup parentView = (ViewGroup) getView();
        if (parentView != null) {
            parentView.removeView(errorView);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            parentView.addView(errorView, 1, lp);
        }

    }

    private void hideError() {
        if (errorView == null) {
            errorView = new ErrorView(getActivity());
        }
        ViewGroup parentView = (ViewGroup) getView();
        if (parentView != null) {
            parentView.removeView(errorView);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Carousel playback is stopped when the fragment becomes invisible and started when it
        // becomes visible; before the header is bound, nothing happens.
        if (bannerView != null) {
            if (!isVisibleToUser) {
                bannerView.stop();
            } else {
                bannerView.start();
            }
        }
    }

    private void showPopup(BannerDataBean data) {
        // Without a root view to anchor to, the popup is skipped.
        View rootView = getRootView();
        if (rootView == null) {
            return;
        }

        // The popup spans the full screen width and dims the background behind it to 0.4.
        HtPopup popup = HtPopup.create()
                .setContentView(getContext(), R.layout.pop_activities)
                .setAnimationStyle(R.style.AlphaPopAnim)
                .setFocusAndOutsideEnable(false)
                .setWidth(getResources().getDisplayMetrics().widthPixels)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setOnViewListener(new HtPopup.OnViewListener() {
                    @Override
                    public void initViews(View contentView, HtPopup popup) {
                        contentView.findViewById(R.id.v_pop_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The close button dismisses the popup and records the tap.
                                if (popup != null) {
                                    popup.dismiss();
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        SimpleDraweeView popImage = (SimpleDraweeView) contentView.findViewById(R.id.sdv_pop_img);
                        popImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                        if (data != null) {
                            if (!TextUtils.isEmpty(data.getPicUrlMobile())) {
                                popImage.setImageURI(data.getPicUrlMobile());
                            }

                            // The image becomes clickable only when the popup data has a non-empty
                            // link; a tap opens that page, dismisses the popup and sends the
                            // banner click report.
                            if (data.getBannerLink() != null && !TextUtils.isEmpty(data.getBannerLink().getLinkValue())) {
                                popImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        FragmentActivity activity = getActivity();
                                        if (activity != null) {
                                            WebViewActivity.openActivity(activity,data.getBannerName(),data.getBannerLink().getLinkValue());
                                        }
                                        if (popup != null) {
                                            popup.dismiss();
                                        }
                                        DataReportReqBean reqBean = DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_BANNER_CLICK);
                                        if (reqBean != null) {
                                            reqBean.setPictureId(data.getBannerId());
                                            DataReporterManager.getInstance().reportOnlineClass(reqBean);
                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                });
                            }

                        }
                    }
                })
                .apply();
        // The popup is anchored to the root view, with a 30 dp offset converted to pixels for the
        // screen density.
        popup.showAtAnchorView(rootView, 0, 0, 0, (int) DimensionUtil.dpToPx(getContext(), 30.0F));
    }

    /**
     * 获取弹窗数据
     */
    private void loadPopup() {
        // Offline, or without a presenter, no popup request is made.
        if (NetworkUtil.isNetworkAvailable()) {
            if (popPresenter != null) {
                popPresenter.load(UserSessionManager.getInstance().getUserId());
            }
        }
    }

    /**
     * Handled on the main thread. After a login, both the course list and the popup are requested
     * again with the session's user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(VerifyState state) {
        if (courseSelectPresenter != null) {
            courseSelectPresenter.loadCourses(UserSessionManager.getInstance().getUserId());
        }
        loadPopup();
    }

    /**
     * Called by the popup presenter; a null result shows nothing.
     */
    @Override
    public void onSuccess(Object data) {
        if (data != null) {
            LogUtils2.log("LM", "pop数据 " + data);
            showPopup((BannerDataBean) data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the course request is cancelled here. The EventBus unregister pairs with the
        // registration in initData, and destroying the banner releases the carousel.
        if (courseSelectPresenter != null) {
            courseSelectPresenter.cancelRequest();
        }
        EventBus.getDefault().unregister(this);
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}
