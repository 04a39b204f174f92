/*
 * Shows the current user's courses in a pull-to-refresh list and routes taps either to
 * NoPurchaseActivity or to the course list. initData sets up the list, attaches a
 * MainCoursePresenter and requests the courses. The presenter answers through
 * onGetMainCourseFinish or onError, which swap a no-content view or a retry error view into the
 * fragment's root. A pull-down repeats the same request but flags it, so a failed refresh leaves
 * the current list in place.
 */
package com.garvabex.maththinking.main.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.course.bean.MainCourseResBean;
import com.garvabex.maththinking.course.contract.MainCourseContract;
import com.garvabex.maththinking.course.presenter.MainCoursePresenter;
import com.garvabex.maththinking.course.ui.CourseListActivity;
import com.garvabex.maththinking.course.ui.MainCourseAdapter;
import com.garvabex.maththinking.course.ui.NoPurchaseActivity;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.network.base.BaseFragment;
import com.garvabex.maththinking.util.StatusBarUtil;
import com.garvabex.maththinking.view.EndLoadListView;
import com.garvabex.maththinking.view.ErrorView;
import com.garvabex.maththinking.view.NoContentView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.cocos2dx.javascript.CocosManager;

public class MainCourseFragment extends BaseFragment implements MainCourseContract.View, PullToRefreshBase.OnRefreshListener2<ListView> {

    private MainCoursePresenter mMainCoursePresenter;
    public static final String TEACHERS_KEY = "teachers_key";
    @BindView(R.id.main_course_listview)
    EndLoadListView mMainCourseLoadListView;
    private NoContentView mNoContentView;
    private ErrorView mErrorView;
    /**
     * Set by a pull-down, and cleared by onError so that a failed refresh skips the error view.
     */
    private boolean mIsPullRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_course;
    }

    @Override
    protected void initData() {
        // Only pulling from the top is enabled and end loading is switched off, so all courses
        // come from a single request.
        mMainCourseLoadListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mMainCourseLoadListView.setOnRefreshListener(this);
        mMainCourseLoadListView.setEndLoadEnable(false);
        // initData also serves as the error retry, so the presenter is created once but reattached
        // to this fragment before every request.
        if (mMainCoursePresenter == null) {
            mMainCoursePresenter = new MainCoursePresenter();
        }
        mMainCoursePresenter.attachView(this);
        mMainCoursePresenter.getMainCourse(UserSessionManager.getInstance().getUserId());
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootFitsSystemWindows(getActivity(), false);
        StatusBarUtil.setTranslucentStatus(getActivity());
        if (!StatusBarUtil.setLightMode(getActivity(), true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=?, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(getActivity(), 0x55000000);
        }
    }

    @Override
    protected void onCreateBundle(Bundle bundle) {
    }

    @Override
    public void onGetMainCourseFinish(Object t) {
        // The refresh indicator is stopped first, whatever the result.
        if (mMainCourseLoadListView != null) {
            mMainCourseLoadListView.onRefreshComplete();
        }
        // A null result and an empty list both lead to the no-content view; only a non-empty list
        // hides both overlays and gets a new adapter.
        if (t != null) {
            // Unchecked cast; a result that is not a List throws ClassCastException here.
            List<MainCourseResBean> list = (List<MainCourseResBean>) t;
            if (list.size() != 0) {
                hideErrorView();
                hideNoContentView();
                setMainCourseAdapter(list);
                return;
            }
        }
        hideErrorView();
        showNoContentView();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter's cancel runs when the view is destroyed; the field is null only if
        // initData never ran.
        if (mMainCoursePresenter != null) {
            mMainCoursePresenter.cancel();
        }
    }

    @Override
    public void onError(long code, String message) {
        if (mMainCourseLoadListView != null) {
            mMainCourseLoadListView.onRefreshComplete();
        }
        // An error from a pull refresh only resets the flag and keeps the existing rows; any other
        // error overlays the retry view.
        if (mIsPullRefresh) {
            mIsPullRefresh = false;
        } else {
            showErrorView(new ErrorView.RetryListener() {
                @Override
                public void onErrorRetryLoad() {
                    // Retry reruns initData, which reattaches the presenter and repeats the course
                    // request.
                    initData();
                }
            });
        }
    }

    private void setMainCourseAdapter(List<MainCourseResBean> list) {
        // Each successful load replaces both the adapter and the click listener.
        final MainCourseAdapter mainCourseAdapter = new MainCourseAdapter(getContext(), list);
        mMainCourseLoadListView.getRefreshableView().setAdapter(mainCourseAdapter);
        mMainCourseLoadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is lowered by one before the lookup, so tapping position 1
                // reads adapter item 0.
                MainCourseResBean item = (MainCourseResBean) mainCourseAdapter.getItem(position - 1);
                if (item != null) {
                    // Courses not bought open NoPurchaseActivity with only the description. Bought
                    // ones first store the course union id in CocosManager, then open
                    // CourseListActivity.
                    if (!item.getHasBought()) {
                        NoPurchaseActivity.openActivity(getActivity(), item.getDescription());
                    } else {
                        CocosManager.getInstance().setCourseUnionId(item.getCourseUnionId());
                        CourseListActivity.start(getActivity(), item.getCourseUnionId(), item.getDescription(), item.getCourseTime(), item.getTecherList(), 0, 0, null);
                    }
                }
                // Tracking runs on every click, even when the item lookup returns null.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mIsPullRefresh = true;
        if (mMainCoursePresenter == null) {
            mMainCoursePresenter = new MainCoursePresenter();
        }
        mMainCoursePresenter.attachView(this);
        mMainCoursePresenter.getMainCourse(UserSessionManager.getInstance().getUserId());
    }

    /**
     * Left empty; only pull-from-start mode is set in initData.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * The no-content text is set only when this method creates the view.
     */
    private void showNoContentView() {
        if (mNoContentView == null) {
            mNoContentView = new NoContentView(getContext());
            mNoContentView.setNoContentViewText(R.string.main_no_course);
        }
        ViewGroup viewGroup = (ViewGroup) this.getView();
        if (viewGroup != null) {
            // Removing before adding keeps repeated calls from attaching the view twice. It is
            // inserted at child index 1 and fills the parent, and the root must be a ViewGroup or
            // the cast throws.
            viewGroup.removeView(mNoContentView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            viewGroup.addView(mNoContentView, 1, layoutParams);
        }
    }

    private void hideNoContentView() {
        if (mNoContentView == null) {
            mNoContentView = new NoContentView(getContext());
        }
        ViewGroup viewGroup = (ViewGroup) this.getView();
        if (viewGroup != null) {
            viewGroup.removeView(mNoContentView);
        }
    }

    private void showErrorView(ErrorView.RetryListener listener) {
        // The retry listener is attached only when the error view is first created; later calls
        // keep that listener and ignore the argument.
        if (mErrorView == null) {
            mErrorView = new ErrorView(getActivity());
            mErrorView.setErrorViewRetryListener(listener);
        }
        ViewGroup viewGroup = (ViewGroup) this.getView();
        if (viewGroup != null) {
            // Same remove-then-add at index 1 as the no-content view, so the error view is never
            // attached twice.
            viewGroup.removeView(mErrorView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            viewGroup.addView(mErrorView, 1, layoutParams);
        }
    }

    private void hideErrorView() {
        if (mErrorView == null) {
            mErrorView = new ErrorView(getActivity());
        }
        ViewGroup viewGroup = (ViewGroup) this.getView();
        if (viewGroup != null) {
            viewGroup.removeView(mErrorView);
        }
    }

}
