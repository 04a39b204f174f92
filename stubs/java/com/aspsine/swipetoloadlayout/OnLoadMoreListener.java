// Stand-in for SwipeToLoadLayout's load-more callback (com.aspsine.swipetoloadlayout.OnLoadMoreListener).
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
