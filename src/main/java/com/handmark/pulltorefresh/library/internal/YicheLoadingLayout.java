/*
 * Customizes the pull-to-refresh header so it shows two frame animations as the header image's
 * background instead of a rotating icon. As the pull passes half the header, a one-shot pull
 * animation plays once; during refreshing, a loading animation runs. A flag shared between
 * onPullImpl and resetPullAnimation keeps the pull animation from restarting on every pull event
 * until the header is reset.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

/**
 * 定制下拉view
 */
public class YicheLoadingLayout extends LoadingLayout {

    public static final String TAG = YicheLoadingLayout.class.getSimpleName();
    /**
     * This stays an identity matrix, because the MATRIX scale type is set without any rotation
     * applied.
     */
    private final Matrix mHeaderImageMatrix;
    //刷新、下拉动画
    private AnimationDrawable mLoadAnim, mPullAnim;
    //是否可以启动下拉动画
    private boolean startPullAnim = true;

    public YicheLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
        //不需要再添加旋转的Matrix
        mHeaderImageMatrix = new Matrix();
        mHeaderImage.setImageMatrix(mHeaderImageMatrix);
        // If a drawable is missing or is not an AnimationDrawable, the exception is printed and
        // the field stays null. The null checks in onPullImpl, refreshingImpl and
        // resetPullAnimation then skip that animation.
        try {
            //刷新动画
            mLoadAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.gif_jiazai_anim);
            //下拉动画
            mPullAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.gif_xiala_anim);
        // One-shot makes the pull animation stop on its last frame instead of looping.
        mPullAnim.setOneShot(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
        //位置>=0.5开启下拉动画
        if (scaleOfLayout >= 0.5 && mPullAnim != null && startPullAnim) {
            startPullAnim = false;
            setAnimationDrawable(mPullAnim);
            // Stopping first makes start replay from the first frame, even if an earlier run had
            // ended.
            mPullAnim.stop();
            mPullAnim.start();
        }
    }

    @Override
    protected void pullToRefreshImpl() {
        Log.i(TAG, "pullToRefreshImpl");
    }

    @Override
    protected void releaseToRefreshImpl() {
        Log.i(TAG, "releaseToRefreshImpl");
    }

    @Override
    protected void refreshingImpl() {
        if (mLoadAnim != null) {
            setAnimationDrawable(mLoadAnim);
            mLoadAnim.start();
        }
    }

    @Override
    protected void resetImpl() {
        Log.i(TAG, "resetImpl");
        resetPullAnimation();
    }

    /**
     * Re-arms the pull trigger and replaces the background with the static first frame, so the
     * next pull begins from a still image.
     */
    public void resetPullAnimation() {
        startPullAnim = true;
        if (mPullAnim != null) mPullAnim.stop();
        mHeaderImage.setBackgroundResource(R.drawable.ic_xiala_00);
    }


    /**
     * setBackground exists only from API 16, so older devices use setBackgroundDrawable.
     */
    private void setAnimationDrawable(AnimationDrawable drawable) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            mHeaderImage.setBackground(drawable);
        } else mHeaderImage.setBackgroundDrawable(drawable);
    }

    @Override
    protected int getDefaultDrawableResId() {
        // Returning 0 gives no default drawable, because the header's visuals come only from the
        // background animations.
        return 0;
    }
}
