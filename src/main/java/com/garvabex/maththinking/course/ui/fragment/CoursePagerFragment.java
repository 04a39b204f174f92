/*
 * Shows one tab of the user's course list as a paged, pull-to-refresh list. The tab is chosen by
 * the arguments from newInstance, which onLoadData turns into tabType and statusType. loadCourses
 * sends these, with pageNumber, to MineCoursePresenter, which answers through onSuccess or
 * onError: page 1 replaces the list and later pages are appended. pageNumber and loadMode are
 * shared between the refresh listener and those callbacks, so a failed or empty load-more can step
 * the page back. Login, logout and refresh events, and returning from an opened course, reload
 * from page 1.
 */
package com.garvabex.maththinking.course.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecycleView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.course.a.UserCourseAdapter;
import com.garvabex.maththinking.course.b.CourseResultContract;
import com.garvabex.maththinking.course.bean.NewMineCourseBean;
import com.garvabex.maththinking.course.presenter.MineCoursePresenter;
import com.garvabex.maththinking.course.ui.CourseListActivity;
import com.garvabex.maththinking.login.event.VerifyState;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.login.ui.LoginActivity;
import com.garvabex.maththinking.main.event.EnabledFlag;
import com.garvabex.maththinking.main.event.SelectCourseEvent;
import com.garvabex.maththinking.main.event.RefreshCourseEvent;
import com.garvabex.maththinking.util.DimensionUtil;
import com.garvabex.maththinking.util.LogUtils2;
import com.garvabex.maththinking.utils.SpaceItemDecoration;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.view.ErrorView;
import com.garvabex.maththinking.view.NoContentView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.cocos2dx.javascript.CocosManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoursePagerFragment extends BaseCourseFragment implements CourseResultContract.CourseResultListener {

    /**
     * Filled by CoursePagerFragment_ViewBinding and cleared on unbind, which is why the callbacks
     * null-check these views.
     */
    @BindView(R.id.course_pull_refresh)
    PullToRefreshRecycleView mRefreshRecycleView;

    @BindView(R.id.course_nocontent)
    NoContentView mNoContentView;

    @BindView(R.id.course_errorview)
    ErrorView mErrorView;

    /**
     * Set in onAttach only when the host context is an Activity; item clicks and the login button
     * do nothing while it is null.
     */
    private Activity activity;
    private UserCourseAdapter adapter;
    private MineCoursePresenter presenter;

    /**
     * Read from the arguments in onLoadData; getEmptyType compares both strings to pick the
     * empty-state text.
     */
    private String subTabName;
    private String topTabType;

    /**
     * Page index starting at 1; page 1 means the result replaces the list instead of extending it.
     */
    private int pageNumber = 1;

    /* tabType 1-main_course_tab 2-其他*/
    private int tabType = 1;

    /*statusType 0  其他页签
     * statusType 1  未开课  statusType 2 正在学
     * statusType 3  已结课
     */
    private int statusType = 0;

    /**
     * 0 after a pull-down and 1 after a pull-up; only 1 lets an empty or failed result roll
     * pageNumber back.
     */
    private int loadMode = 0;

    /**
     * Set when a course is opened, so the list reloads once the user comes back to this fragment.
     */
    private boolean needRefreshOnResume = false;

    /**
     * The two bundle keys must match the ones read in onLoadData.
     */
    public static CoursePagerFragment newInstance(String title, String topTabType) {
        CoursePagerFragment pagerFragment = new CoursePagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_subTabName", title);
        bundle.putString("key_topTabType", topTabType);
        pagerFragment.setArguments(bundle);
        return pagerFragment;
    }

    @Override
    protected void onInitView(View view) {
        super.onInitView(view);
        adapter = new UserCourseAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Adds a 15dp spacing between list items.
        mRefreshRecycleView.getRefreshableView().addItemDecoration(new SpaceItemDecoration(0, (int) DimensionUtil.dpToPx(getContext(), 15.0F)));
        mRefreshRecycleView.getRefreshableView().setLayoutManager(manager);
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        mRefreshRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshRecycleView.getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_pager;
    }


    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // Listeners are attached once per view, after onInitView has set up the list and before
        // onLoadData starts the first request.
        mRefreshRecycleView.setOnRefreshListener(refreshListener);

        mRefreshRecycleView.getRefreshableView().setOnItemClickListener((view, position) -> {
            // The position is checked against both the item count and the list size, so a click
            // that arrives while the list is changing is ignored.
            if (activity != null && position < adapter.getItemCount()) {
                List<NewMineCourseBean> list = adapter.getItems();
                if (list == null || position >= list.size()) return;
                // Courses still in the user pool only show a toast and open nothing.
                if (list.get(position).ismInUserPool()) {
                    ToastUtils.show("请等待导师安排");
                } else {
                    NewMineCourseBean bean = list.get(position);
                   // 设置cocos课程id
                    CocosManager.getInstance().setCourseUnionId(bean.getmCourseUnionId());
                    CourseListActivity.start(activity, bean.getmCourseUnionId(), bean.getmCourseName(), bean.getmCourseTimeInfo(), bean.getmTecherList(),bean.getmClassCourseId(),bean.getmClassId(),bean);
                    needRefreshOnResume = true;
                }

            }
        });

    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            subTabName = bundle.getString("key_subTabName");
            topTabType = bundle.getString("key_topTabType");

            // Any topTabType other than main_course_tab, including null, gives tabType 2.
            tabType = "main_course_tab".equals(topTabType) ? 1 : 2;

            // subTabName must be non-null when arguments exist, because a String switch on null
            // throws. For example, a tab titled 正在学 gives statusType 2, and 全部 falls to the
            // default of 0.
            switch (subTabName) {
                case "已结课":
                    statusType = 3;

                    break;
                case "正在学":
                    statusType = 2;

                    break;
                case "未开课":
                    statusType = 1;

                    break;
                default:
                    statusType = 0;

                    break;

            }
        }
        LogUtils2.log("LM", "request params "+subTabName + "    "+topTabType);

        // The presenter outlives view recreation, but it is attached again to this fragment on
        // every first load.
        if (presenter == null) presenter = new MineCoursePresenter();
        presenter.attachView(this);
        resetPage();
        loadCourses();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) this.activity = (Activity) context;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs after super.onResume, which may already have done the first load; the flag is
        // set only by an item click, so the two never both load on the same resume.
        if (needRefreshOnResume) {
            needRefreshOnResume = false;
            resetPage();
            loadCourses();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Pull-down restarts at page 1; pull-up advances the page before requesting it.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            loadMode = 0;
            resetPage();
            loadCourses();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            loadMode = 1;
            incrementPage();
            loadCourses();
        }
    };

    private void loadCourses() {
        if (presenter != null) {
            // When the user is logged out, no request is sent and the empty view shows the login
            // prompt.
            if (UserSessionManager.getInstance().isLoggedIn()) {
                presenter.loadMineCourses(UserSessionManager.getInstance().getUserId(), tabType, statusType, pageNumber);
            } else {
                showEmptyView(getEmptyType());
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        // Stops the refresh indicator whether or not the result has items.
        if (mRefreshRecycleView != null) mRefreshRecycleView.onRefreshComplete();
        if (o != null) {
            // The presenter is expected to deliver a List of NewMineCourseBean; the cast is
            // unchecked.
            List<NewMineCourseBean> list = (List<NewMineCourseBean>) o;
            if (list.size() != 0) {
                hideErrorView();
                hideNoContent();

                if (pageNumber == 1) adapter.setItems(list);
                else adapter.addItems(list);

                return;
            }
        }

        hideErrorView();

        // An empty first page shows the empty state. An empty later page keeps the list and, after
        // a pull-up, steps back; for example, an empty page 3 resets pageNumber to 2, so the next
        // pull-up asks for page 3 again.
        if (pageNumber == 1) showEmptyView(getEmptyType());
        else {
            ToastUtils.show("没有更多了~");
            if (loadMode == 1) decrementPage();
        }
    }


    @Override
    public void onError(long code, String msg) {
        if (mRefreshRecycleView != null) mRefreshRecycleView.onRefreshComplete();
        // A failure on page 1 replaces the list area with the error view; a failure on a later
        // page keeps the items shown and rolls back a pull-up.
        if (pageNumber == 1) {
            hideNoContent();
            showErrorView();
        } else if (loadMode == 1) decrementPage();
        Log.e("LM", "error-------- "+code);
    }

    /**
     * Selects the empty-state text and action button in showEmptyView.
     */
    enum EmptyType {
        ALL_TAB_EMPTY,
        UNLOGIN_EMPTY,
        OTHER_TAB_EMPTY
    }

    private void showEmptyView(EmptyType emptyType) {
        if (mNoContentView != null) {
            mNoContentView.setVisibility(View.VISIBLE);
            switch (emptyType) {
                case UNLOGIN_EMPTY:
                    mNoContentView.setNoContentViewText(getString(R.string.course_login_tip));
                    // The login button opens LoginActivity; the list reloads when a VerifyState
                    // event arrives in loginSuccess.
                    mNoContentView.setActionButton(getString(R.string.course_login_text), view -> {
                        if (activity != null) LoginActivity.start(activity);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });

                    break;
                case ALL_TAB_EMPTY:
                    mNoContentView.setNoContentViewText(getString(R.string.main_no_course));
                    // The select-course button only posts a SelectCourseEvent for other
                    // subscribers to handle.
                    mNoContentView.setActionButton(getString(R.string.go_to_select_course), view -> {
                        EventBus.getDefault().post(new SelectCourseEvent());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });

                    break;
                case OTHER_TAB_EMPTY:
                    mNoContentView.setNoContentViewText(getString(R.string.no_course));
                    // Tabs other than the main all tab show text with no action button.
                    mNoContentView.hideActionButton();

                    break;
                default:

                    break;

            }
        }
    }

    private void hideNoContent() {
        if (mNoContentView != null) mNoContentView.setVisibility(View.GONE);
    }

    private void resetPage() {
        pageNumber = 1;
    }

    private void incrementPage() {
        ++pageNumber;
    }

    private void decrementPage() {
        --pageNumber;
    }

    private void showErrorView() {
        // When logged out, an error shows the login prompt instead of a retry.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            showEmptyView(getEmptyType());
            return;
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
            // Retry reloads the current pageNumber, which is 1 whenever this view is shown.
            mErrorView.setErrorViewRetryListener(new ErrorView.RetryListener() {
                @Override
                public void onErrorRetryLoad() {
                    loadCourses();
                }
            });
        }
    }

    private void hideErrorView() {
        if (mErrorView != null) mErrorView.setVisibility(View.GONE);
    }

    private EmptyType getEmptyType() {
        // For example, a logged-in user on main_course_tab with the 全部 tab gets ALL_TAB_EMPTY; any
        // other tab gets OTHER_TAB_EMPTY.
        if (!UserSessionManager.getInstance().isLoggedIn()) return EmptyType.UNLOGIN_EMPTY;
        else {
            return "main_course_tab".equals(topTabType) && "全部".equals(subTabName) ? EmptyType.ALL_TAB_EMPTY : EmptyType.OTHER_TAB_EMPTY;
        }
    }

    private void refreshAllTab() {
        // Only the main tab's all-courses list (tabType 1, statusType 0) reacts to a
        // RefreshCourseEvent.
        if (tabType == 1 && statusType == 0) {
            resetPage();
            loadCourses();
        }
    }

    /**
     * The EventBus handlers run on the main thread, because they touch the views through the load
     * callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFreshCourseEvent(RefreshCourseEvent event) {
        refreshAllTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(VerifyState verifyState) {
        resetPage();
        loadCourses();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutSuccess(EnabledFlag flag) {
        // Only a false flag reloads the list; when logged out, loadCourses then shows the login
        // prompt.
        if (!flag.getEnabled()) {
            resetPage();
            loadCourses();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending request when the view is destroyed; the base class has already
        // unbound the views at this point.
        if (presenter != null) presenter.cancelRequest();
    }

}
