/*
 * Pull-to-refresh header that plays frame animations on the header image's background: a one-shot
 * pull animation once the pull reaches half the layout, the loading animation while refreshing,
 * and a static frame after reset. The animationReady flag lets the pull animation start only once
 * per gesture until resetImpl sets it again. If either drawable fails to load or cast, the
 * exception is printed and that field stays null, and the null checks then skip it.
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

public class YiXinLoadingLayout extends LoadingLayout {

	public static final String LOG_TAG = YiXinLoadingLayout.class.getSimpleName();

	private AnimationDrawable pullAnimation;
	private AnimationDrawable loadingAnimation;
	private boolean animationReady = true;

	public YiXinLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
		// Matrix scale type with an identity matrix draws the header image at its own size from
		// the top-left corner.
		mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
		mHeaderImage.setImageMatrix(new Matrix());
        try {
            loadingAnimation = (AnimationDrawable) getResources()
                    .getDrawable(R.drawable.gif_ht_jiazai_anim);
            pullAnimation = (AnimationDrawable) getResources()
                    .getDrawable(R.drawable.gif_ht_xiala_anim);
            pullAnimation.setOneShot(true);
        }catch(Exception e){
            e.printStackTrace();
        }
	}

	@Override
	protected int getDefaultDrawableResId() {
		return 0;
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		// Stopping before starting restarts the one-shot animation from its first frame rather
		// than leaving it on its last.
		if (scaleOfLayout >= 0.5) {
			if (pullAnimation != null && animationReady) {
				animationReady = false;
				setAnimationDrawable(pullAnimation);
				pullAnimation.stop();
				pullAnimation.start();
			}
		}
	}

	@Override
	protected void pullToRefreshImpl() {
		Log.i(LOG_TAG, "pullToRefreshImpl");
	}

	@Override
	protected void releaseToRefreshImpl() {
		Log.i(LOG_TAG, "releaseToRefreshImpl");
	}

	@Override
	protected void refreshingImpl() {
		if (loadingAnimation != null) {
			setAnimationDrawable(loadingAnimation);
			loadingAnimation.start();
		}
	}

	@Override
	protected void resetImpl() {
		Log.i(LOG_TAG, "resetImpl");
		resetAnimation();

	}

	@Override
	protected void onLoadingDrawableSet(Drawable dr) {

	}

	public void resetAnimation() {
		animationReady = true;
		if (pullAnimation != null) {
			pullAnimation.stop();
		}
		// Puts the static first pull frame back in place of the animation.
		setAnimationResource(R.drawable.ic_xiala_00);
	}

	private void setAnimationDrawable(AnimationDrawable frameDrawable) {
		mHeaderImage.setBackground(frameDrawable);
	}

	private void setAnimationResource(int frameRes) {
		mHeaderImage.setBackgroundResource(frameRes);
	}
}
