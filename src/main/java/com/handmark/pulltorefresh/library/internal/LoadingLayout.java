/*
 * Subclasses provide the image resource and the behaviour for each state. The public final methods
 * only forward to their Impl counterparts, so every state change goes through one place. The
 * strip's own height is set from outside. Its fixed content size, 60 dp converted to pixels, is
 * the pull distance that separates pull-to-refresh from release-to-refresh.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The header (or footer) shown while the list is pulled: an image centred in a strip that grows
 * with the pull. Subclasses animate the image for each state.
 */
public abstract class LoadingLayout extends FrameLayout {
    /**
     * The size is in density-independent pixels and is converted to pixels in getContentSize.
     */
    private static final int CONTENT_SIZE_DP = 60;

    protected final ImageView mHeaderImage;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mHeaderImage = new ImageView(context);
        // In a footer (PULL_FROM_END) the image is pinned to the top, and otherwise to the bottom.
        // Either way it stays on the edge that faces the list content while the strip grows.
        addView(mHeaderImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                mode == PullToRefreshBase.Mode.PULL_FROM_END ? Gravity.CENTER_HORIZONTAL | Gravity.TOP : Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        // These abstract methods run inside the superclass constructor. Fields declared in a
        // subclass are not yet initialised when getDefaultDrawableResId and onLoadingDrawableSet
        // execute.
        int drawableResId = getDefaultDrawableResId();
        // A resource id of 0 means no image. In that case onLoadingDrawableSet is never called.
        if (drawableResId != 0) {
            Drawable drawable = context.getResources().getDrawable(drawableResId, context.getTheme());
            mHeaderImage.setImageDrawable(drawable);
            onLoadingDrawableSet(drawable);
        }
    }

    /** Height the strip needs to show its image; a pull past it releases to refresh. */
    public final int getContentSize() {
        // Rounded to whole pixels. For example, at density 2.75 this gives 165, and at density 3.0
        // it gives 180.
        return Math.round(CONTENT_SIZE_DP * getResources().getDisplayMetrics().density);
    }

    /** @param scaleOfLayout pulled height / content size */
    public final void onPull(float scaleOfLayout) {
        // A scale of 1.0 means the strip has been pulled exactly to its content size, and values
        // above 1.0 mean it has been pulled past that size.
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        refreshingImpl();
    }

    public final void reset() {
        resetImpl();
    }

    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
