/*
 * onInterceptTouchEvent decides whether a vertical drag belongs to the wrapped view or to a pull.
 * onTouchEvent then grows the header or footer with the finger and, on release, either starts a
 * refresh or collapses back. While refreshing, touches pass straight to the wrapped view, and the
 * loading layout is held at its full content size until onRefreshComplete resets both layouts.
 * Subclasses supply the wrapped view through createRefreshableView, which init calls before any
 * layout is added, and may hook onRefreshing.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.internal.YiXinLoadingLayout;
import com.handmark.pulltorefresh.library.internal.YicheLoadingLayout;

/**
 * Wraps a scrollable view (getRefreshableView()). Pulling it down at its top (or up at its end)
 * past the loading layout's height starts a refresh: the listener's onPullDownToRefresh (or
 * onPullUpToRefresh) runs, and the loading layout stays shown until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Divides the finger distance: a 200px drag opens the layout 100px.
     */
    private static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL
    }

    /** The look of the loading layouts. */
    public enum AnimationStyle {
        YIXIN, YICHE;

        /**
         * Both styles get the same mode and orientation; only the layout class differs.
         */
        LoadingLayout createLoadingLayout(Context context, Mode mode) {
            return this == YICHE ? new YicheLoadingLayout(context, mode, Orientation.VERTICAL, null)
                    : new YiXinLoadingLayout(context, mode, Orientation.VERTICAL, null);
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * Which pulls are allowed; checked as each gesture starts, not mid-drag.
     */
    private Mode mode;
    private T refreshableView;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private OnRefreshListener2<T> onRefreshListener;
    private final int touchSlop;
    private boolean beingDragged;
    private boolean refreshing;
    /**
     * The side of the current or last drag; it picks the header or footer in onTouchEvent.
     */
    private Mode pullingFrom;
    /**
     * The Y of the last ACTION_DOWN; both the slop test and the pull size measure from it.
     */
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, Mode.PULL_FROM_START, AnimationStyle.YIXIN);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, Mode.PULL_FROM_START, AnimationStyle.YIXIN);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, mode, AnimationStyle.YIXIN);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, mode, style);
    }

    private void init(Context context, Mode mode, AnimationStyle style) {
        setOrientation(VERTICAL);
        this.mode = mode;
        refreshableView = createRefreshableView(context);
        headerLayout = style.createLoadingLayout(context, Mode.PULL_FROM_START);
        footerLayout = style.createLoadingLayout(context, Mode.PULL_FROM_END);
        // Header and footer start at height 0, so only the weighted wrapped view takes space until
        // a pull.
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        headerLayout.reset();
        footerLayout.reset();
    }

    protected abstract T createRefreshableView(Context context);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    public final OnRefreshListener2<T> getOnRefreshListener() {
        return onRefreshListener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Hides the loading layout once the refresh the listener was told of is done.
     */
    public void onRefreshComplete() {
        // Also the path for a pull released too early, so both layouts are always collapsed and
        // reset, whichever one was used.
        refreshing = false;
        setLayoutHeight(headerLayout, 0);
        setLayoutHeight(footerLayout, 0);
        headerLayout.reset();
        footerLayout.reset();
    }

    /** Called as a refresh starts, before the listener hears of it. */
    protected void onRefreshing() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, no pull can start, and the wrapped view gets every touch.
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                // A pull starts only once the finger passes the touch slop, downward at the top or
                // upward at the end; canScrollVertically(-1) being false means the view is at its
                // top. Otherwise the gesture stays with the wrapped view.
                if (!beingDragged && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode.permitsPullFromStart() && !refreshableView.canScrollVertically(-1)) {
                        pullingFrom = Mode.PULL_FROM_START;
                        beingDragged = true;
                    } else if (dy < 0 && mode.permitsPullFromEnd() && !refreshableView.canScrollVertically(1)) {
                        pullingFrom = Mode.PULL_FROM_END;
                        beingDragged = true;
                    }
                }
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!beingDragged) {
            return super.onTouchEvent(event);
        }
        LoadingLayout layout = pullingFrom == Mode.PULL_FROM_START ? headerLayout : footerLayout;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The distance past the start point in the pull's direction, floored at 0 and
                // divided by FRICTION: pulling down 150px from the top gives 75, and pushing back
                // past the start gives 0.
                int size = Math.round(Math.max(0, (pullingFrom == Mode.PULL_FROM_START ? 1 : -1) * (event.getY() - initialY)) / FRICTION);
                setLayoutHeight(layout, size);
                float scale = size / (float) layout.getContentSize();
                layout.onPull(scale);
                // At scale 1 or more, that is once the layout is as tall as its content, releasing
                // would refresh.
                if (scale >= 1) {
                    layout.releaseToRefresh();
                } else {
                    layout.pullToRefresh();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // The same threshold as scale 1: a content size of 120 needs roughly 240px of
                // drag.
                if (layout.getLayoutParams().height >= layout.getContentSize()) {
                    startRefresh(layout);
                } else {
                    onRefreshComplete();
                }
                break;
            default:
                break;
        }
        // Every event of a pull is consumed.
        return true;
    }

    private void startRefresh(LoadingLayout layout) {
        refreshing = true;
        // Holds the layout at exactly its content size, whatever the final drag size was.
        setLayoutHeight(layout, layout.getContentSize());
        layout.refreshing();
        // The listener is told only after the layout shows its refreshing state; with no listener,
        // the layout stays up until onRefreshComplete is called.
        onRefreshing();
        if (onRefreshListener != null) {
            if (layout == headerLayout) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private static void setLayoutHeight(View layout, int height) {
        // Reuses the params the view was added with, so the view must already be in this layout.
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.height = height;
        layout.setLayoutParams(params);
    }
}
