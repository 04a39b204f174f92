/*
 * Shows the signed-in user's gold coin balance and a paged, date-grouped list of coin history. The
 * presenter is created on the first request and attached to this view. Each request sends the date
 * of the last group received so far, or null for the first page. Results arrive in
 * onGetGoldCoinfinish, which appends groups to the adapter and turns pull-up paging on or off.
 * onError either drops a failed page load quietly or shows a retry view, and the presenter is
 * cancelled on destroy.
 */
package com.garvabex.maththinking.myself.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.myself.bean.GoldCoinResBean;
import com.garvabex.maththinking.myself.bean.UserInfoResBean;
import com.garvabex.maththinking.myself.contract.GetGoldCoinContract;
import com.garvabex.maththinking.myself.presenter.GetGoldCoinPresenter;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.view.ErrorView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 金币明细展示界面
 */
public class GoldCoinDetailActivity extends BaseAppCompatActivity implements GetGoldCoinContract.GetGoldCoinView,
        PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
    @BindView(R.id.action_bar_back)
    SimpleDraweeView mActionBackBar;
    @BindView(R.id.action_bar_title)
    TextView mActionBarTitleView;
    @BindView(R.id.gold_coin_num_textView)
    TextView mGoldCoinNumView;
    @BindView(R.id.gold_coin_expendlistview)
    PullToRefreshExpandableListView mGoldCoinExpendListView;

    GoldCoinExpendListAdapter mGoldCoinExpendListAdapter;
    private GetGoldCoinPresenter mGetGoldCoinPresenter;
    /**
     * Paging cursor sent as fromDate, which stays null until the first non-empty page arrives.
     */
    private Long mLastItemDate = null;

    /**
     * Set by a pull-up, and only onError clears it. While it is true, an error just ends the
     * refresh.
     */
    private boolean mIsPullRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gold_coin_detail;
    }

    @Override
    protected void onCreateBundle(Bundle extras) {
    }

    @Override
    protected void initData() {
        requestData();
    }

    @Override
    protected void initView() {
        if (mActionBackBar != null) {
            mActionBackBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (mActionBarTitleView != null) {
            mActionBarTitleView.setText(R.string.gold_coin_detail_title);
        }

        if (mGoldCoinNumView != null) {
            // The balance comes from the cached session user, not from the list request, so the
            // text keeps its layout value when no user info is cached.
            UserInfoResBean userInfoResBean = UserSessionManager.getInstance().getUserInfo();
            if (userInfoResBean != null) {
                int goldCount = userInfoResBean.getGoldCount();
                mGoldCoinNumView.setText(String.valueOf(goldCount));
            }
        }

        mGoldCoinExpendListView.setOnRefreshListener(this);
        // The adapter gets the inner ExpandableListView so it can expand groups itself after
        // appending data.
        mGoldCoinExpendListAdapter = new GoldCoinExpendListAdapter(mGoldCoinExpendListView.getRefreshableView());
        mGoldCoinExpendListView.getRefreshableView().setAdapter(mGoldCoinExpendListAdapter);
        mGoldCoinExpendListView.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                // Returning true consumes group clicks, so tapping a date header does not collapse
                // its entries.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGetGoldCoinPresenter != null) {
            // Cancels the presenter's outstanding work once the screen is gone.
            mGetGoldCoinPresenter.cancel();
        }
    }

    @Override
    public void onGetGoldCoinfinish(Object data) {
        if (mGoldCoinExpendListView != null) {
            // Ends the refresh spinner before any branch, because the empty-page branch returns
            // early.
            mGoldCoinExpendListView.onRefreshComplete();
        }

        if (data != null) {
            List<GoldCoinResBean.GoldCoinGroupItem> goldCoinGroupItemList = (List<GoldCoinResBean.GoldCoinGroupItem>) data;
            if (goldCoinGroupItemList.size() == 0) {
                if (mLastItemDate != null) {
                    // Earlier pages are shown, so keep them and stop further pull-up paging.
                    if (mGoldCoinExpendListView != null) {
                        mGoldCoinExpendListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    return;
                }
                // An empty first page has nothing to show, so the empty-state view is shown in
                // place of the list.
                hideErrorView();
                showNoContentView();
            } else {
                hideErrorView();
                hideNoContentView();
                GoldCoinResBean.GoldCoinGroupItem lastItem = goldCoinGroupItemList.get(goldCoinGroupItemList.size() - 1);
                if (lastItem != null) {
                    // For example, if the last group on a page has date D, the next pull-up
                    // requests fromDate D. The date is read from the raw page even if the adapter
                    // later drops that group for having no entries.
                    mLastItemDate = lastItem.getDate();
                }

                if (mGoldCoinExpendListView != null) {
                    //请求到的列表数目小于当前日期组数目(10)时，取消上拉刷新；否则，上拉刷新
                    mGoldCoinExpendListView.setMode(goldCoinGroupItemList.size() < 10 ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_END);
                    // Appends this page after the earlier ones. Paging stays on at exactly 10
                    // groups and stops at 7, for example.
                    mGoldCoinExpendListAdapter.expendAll(goldCoinGroupItemList);
                }
            }
        }
    }

    @Override
    public void onError(long code, String errorInfo) {
        if (mGoldCoinExpendListView != null) {
            mGoldCoinExpendListView.onRefreshComplete();
        }
        // A failed pull-up page keeps the rows already shown instead of replacing them with the
        // error view.
        if (mIsPullRefresh) {
            mIsPullRefresh = false;
            return;
        }

        showErrorView(new ErrorView.RetryListener() {
            @Override
            public void onErrorRetryLoad() {
                // Retry goes back through initData, so it requests again with the current paging
                // cursor.
                initData();
            }
        });
    }

    private void requestData() {
        if (mGetGoldCoinPresenter == null) {
            mGetGoldCoinPresenter = new GetGoldCoinPresenter();
            mGetGoldCoinPresenter.attachView(this);
        }

        // Reads the user id from the session on every call, while mLastItemDate picks the page.
        mGetGoldCoinPresenter.getGoldCoinList(mLastItemDate, UserSessionManager.getInstance().getUserId());
    }

    public static void openActivity(Activity activity) {
        // Starts the screen with no extras, which matches onCreateBundle reading nothing.
        activity.startActivity(new Intent(activity, GoldCoinDetailActivity.class));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Set before the request so onError can tell a paging failure from the initial load.
        mIsPullRefresh = true;
        requestData();
    }
}
