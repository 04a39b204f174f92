// Stand-in for SwipeToLoadLayout's refresh callback (com.aspsine.swipetoloadlayout.OnRefreshListener).
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
