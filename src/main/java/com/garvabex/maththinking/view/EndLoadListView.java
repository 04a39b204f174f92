/*
 * Adds load-more-at-end to a PullToRefreshListView. When the last item becomes visible and
 * load-more is enabled, it calls the registered refresh listener's onPullUpToRefresh once.
 * loadingInProgress blocks further calls until resetEndLoad or onRefreshComplete clears it.
 * setEndLoadEnable adds or removes a footer view, and footerAdded keeps the footer from being
 * added twice. onRefreshing also forwards to an optional EndLoadListener.
 */
package com.garvabex.maththinking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvabex.maththinking.R;

/**
 * 封装一个类实现loadmore,继承pulltorefreshlistview,并自定义加载更多footerview
 */
public class EndLoadListView extends PullToRefreshListView implements PullToRefreshBase.OnLastItemVisibleListener {
    public static final String TAG = EndLoadListView.class.getSimpleName();

    private EndLoadListener endLoadListener;

    private boolean endLoadEnabled; //开启或关闭加载更多的item

    private View footerView;

    /**
     * Set when load-more fires and cleared only by resetEndLoad, which onRefreshComplete calls.
     */
    private boolean loadingInProgress;

    /**
     * Mirrors whether footerView is currently in the ListView; setHasFooter overwrites it
     * directly.
     */
    private boolean footerAdded;

    public EndLoadListView(Context context) {
        super(context);

        initView();
    }

    public EndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public EndLoadListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);

        initView();
    }

    public EndLoadListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);

        initView();
    }

    private void initView() {
        getHeaderLayout();

        footerView = View.inflate(getContext(), R.layout.listview_end_loading_footer, null);
        // List children need AbsListView.LayoutParams; the footer is full width and wraps its
        // height.
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        setOnLastItemVisibleListener(this);
    }

    public void setEndLoadEnable(boolean enableEndLoad) {
        endLoadEnabled = enableEndLoad;
        // The footer is added or removed only when its state actually changes, so repeated calls
        // do nothing.
        if (enableEndLoad) { //adjust footerview
            if (!footerAdded) {
                ((ListView) getRefreshableView()).addFooterView(footerView);
                footerAdded = true;
            }
        } else {
            if (footerAdded) {
                ((ListView) getRefreshableView()).removeFooterView(footerView);
                footerAdded = false;
            }
        }
    }

    public void resetEndLoad() {
        // This also removes the footer. After each completed refresh the caller must call
        // setEndLoadEnable(true) again, or onLastItemVisible will not trigger another load.
        setEndLoadEnable(false);
        loadingInProgress = false;
    }

    /**
     * Load-more state is cleared before the superclass onRefreshComplete() runs.
     */
    @Override
    public void onRefreshComplete() {
        // Load-more state is cleared before the refresh UI completes.
        resetEndLoad();

        super.onRefreshComplete();
    }

    public interface EndLoadListener {
        void onLoadMore();
    }

    public void setPullToRefreshListener(EndLoadListener endLoadListener) {
        this.endLoadListener = endLoadListener;
    }

    @Override
    protected void onRefreshing() {
        // endLoadListener is notified after super.onRefreshing(). With no listener this adds
        // nothing.
        super.onRefreshing();

        if (endLoadListener == null) {
            return;
        }
        endLoadListener.onLoadMore();
    }

    @Override
    public void onLastItemVisible() {
        // Load-more fires only with a refresh listener, load-more enabled, and no load already
        // running; a second last-item event during a load is ignored.
        if (getOnRefreshListener() != null && endLoadEnabled && !loadingInProgress) {
            //start refreshing
            loadingInProgress = true;

            getOnRefreshListener().onPullUpToRefresh(this);
        }
    }

    public void setHasFooter(boolean addedFooter) {
        // Only the flag changes. It must match the real ListView, or setEndLoadEnable will add the
        // footer twice or skip removing it.
        this.footerAdded = addedFooter;
    }
}
