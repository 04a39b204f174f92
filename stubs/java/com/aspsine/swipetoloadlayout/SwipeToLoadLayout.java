// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout.SwipeToLoadLayout): androidx SwipeRefreshLayout does
// the pull-to-refresh of its content view and calls the refresh listener.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeToLoadLayout extends SwipeRefreshLayout {
    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : listener::onRefresh);
    }
}
