/*
 * Shows the signed-in user's gold-coin balance and a paged, grouped history of coin records in a
 * pull-to-refresh expandable list. initData asks GoldCoinPresenter for a page, using lastDate as a
 * cursor. showGoldCoins stores the last group's date as the next cursor, and turns on
 * pull-from-end loading only when 10 or more groups came back. A pull up sets pullRefreshing and
 * loads again, and showError uses that flag to choose between quietly ending the pull and showing
 * the full error view.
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
import com.garvabex.maththinking.myself.presenter.GoldCoinPresenter;
import com.garvabex.maththinking.myself.view.GoldCoinContract;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.util.SensorsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MyGoldCoinActivity extends BaseAppCompatActivity implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>,
        GoldCoinContract.GoldCoinView {
    @BindView(R.id.action_bar_back)
    SimpleDraweeView mActionBackBar;

    @BindView(R.id.action_bar_title)
    TextView mActionBarTitleView;

    @BindView(R.id.action_bar_right_textView)
    TextView mActionRightTextView;

    @BindView(R.id.gold_coin_num_textView)
    TextView mGoldCoinNumView;

    @BindView(R.id.gold_coin_expendlistview)
    PullToRefreshExpandableListView mGoldCoinExpendListView;

    /**
     * Created in initView around the list's inner ExpandableListView.
     */
    GoldCoinAdapter goldCoinAdapter;

    private GoldCoinPresenter presenter;

    /**
     * Set to true when a pull-up load starts; it is reset to false only in showError.
     */
    private boolean pullRefreshing = false;

    /**
     * 第一次请求传 null  之后请求传上一次返回最后一条的时间
     */
    private Long lastDate = null;

    /**
     * Static launcher that starts this activity from the given activity, with no extras.
     */
    public static void start(Activity context){
        Intent intent = new Intent(context,MyGoldCoinActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Lazily creates and attaches the presenter, then requests the page after lastDate; the first
     * call passes null.
     */
    private void loadData() {
        if (presenter == null){
            presenter = new GoldCoinPresenter();
            presenter.attachView(this);
        }
        presenter.loadGoldCoins(lastDate, UserSessionManager.getInstance().getUserId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gold_coin_detail;
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        SensorsTracker.trackMyGoldCoinDetailClick();

        if (mActionBackBar != null){
            mActionBackBar.setOnClickListener(this::onBackClick);
        }

        if (mActionBarTitleView != null){
            mActionBarTitleView.setText(R.string.my_gold_coin_title);
        }

        if (mActionRightTextView != null){
            mActionRightTextView.setVisibility(View.VISIBLE);
            mActionRightTextView.setText(R.string.description);
            mActionRightTextView.setOnClickListener(this::onDescriptionClick);
        }

        if (mGoldCoinNumView != null) {
            UserInfoResBean userInfo = UserSessionManager.getInstance().getUserInfo();
            // The balance comes from the cached user info when the page opens, and the list loads
            // do not update it.
            if (userInfo != null){
                mGoldCoinNumView.setText(String.valueOf(userInfo.getGoldCount()));
            }
        }

        mGoldCoinExpendListView.setOnRefreshListener(this);
        // The adapter gets the inner ExpandableListView, not the pull-to-refresh wrapper.
        goldCoinAdapter = new GoldCoinAdapter((ExpandableListView) mGoldCoinExpendListView.getRefreshableView());
        ((ExpandableListView) mGoldCoinExpendListView.getRefreshableView()).setAdapter(goldCoinAdapter);
        ((ExpandableListView) mGoldCoinExpendListView.getRefreshableView()).setOnGroupClickListener((parent, v, groupPosition, id) -> {
            SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
            // Returning true consumes the group click, so tapping a group does not collapse or
            // expand it.
            return true;
        });
    }

    private void onBackClick(View view){
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onDescriptionClick(View view){
        GoldCoinDescriptionActivity.launch(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            presenter.cancel();
        }
    }

    @Override
    public void showGoldCoins(Object response) {
        if (mGoldCoinExpendListView != null) {
            mGoldCoinExpendListView.onRefreshComplete();
        }

        if (response != null){
            List<GoldCoinResBean.GoldCoinGroupItem> groupItemList = (List<GoldCoinResBean.GoldCoinGroupItem>) response;
            // An empty page leaves the adapter and the cursor unchanged and returns early; the
            // refresh indicator was already stopped above.
            if (groupItemList.size() == 0){
                hideErrorView();
                return;
            }
            hideErrorView();
            hideNoContentView();
            GoldCoinResBean.GoldCoinGroupItem lastGroupItem = groupItemList.get(groupItemList.size() - 1);
            if (lastGroupItem != null) {
                // The next request continues after this date; a null last group keeps the previous
                // cursor.
                this.lastDate = lastGroupItem.getDate();
            }

            if (mGoldCoinExpendListView != null){
                // With 7 groups, pulling is disabled because a short page is treated as the end.
                // With 10 or more, pulling from the end is enabled so the next page can be loaded.
                mGoldCoinExpendListView.setMode(groupItemList.size() < 10 ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_END);
                goldCoinAdapter.setData(groupItemList);
            }
        }
    }

    @Override
    public void showError(long code, String msg) {
        if (mGoldCoinExpendListView != null) {
            mGoldCoinExpendListView.onRefreshComplete();
        }

        // A failed pull-up keeps the current list on screen and only resets the flag.
        if (pullRefreshing) {
            pullRefreshing = false;
            return;
        }

        // Retry calls initData, which reloads from the current lastDate rather than from the first
        // page.
        showErrorView(this::initData);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        pullRefreshing = true;
        loadData();
    }

    /**
     * Empty body: showGoldCoins only ever sets DISABLED or PULL_FROM_END, neither of which allows
     * pulling down.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

    }
}
