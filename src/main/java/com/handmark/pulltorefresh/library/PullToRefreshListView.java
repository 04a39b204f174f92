/*
 * Wraps a ListView in pull-to-refresh behaviour. The list is built with one blank, unselectable
 * header row already in place. Two helpers attach listeners directly to that inner list. One
 * forwards item clicks unchanged. The other reports, through a scroll listener, when scrolling
 * stops with the last row on screen.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView list = new ListView(context);
        // The list's first row is the library's own header, so item clicks count one ahead of the adapter.
        list.addHeaderView(new View(context), null, false);
        return list;
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // The positions the listener receives include the blank header row.
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * The listener hears when the list comes to rest with its last item shown.
     */
    public final void setOnLastItemVisibleListener(final OnLastItemVisibleListener listener) {
        // This sets the list's one scroll listener, so it replaces any scroll listener set on the
        // list before.
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The check runs only when scrolling stops, never mid-fling. For example, with 20
                // rows it fires if the last visible position is 19 but not 18.
                if (scrollState == SCROLL_STATE_IDLE && listener != null && view.getCount() > 0
                        && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    listener.onLastItemVisible();
                }
            }

            // Only state changes matter, so per-frame scroll callbacks are ignored.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
}
