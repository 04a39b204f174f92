/*
 * The toast keeps its released flag and its show and hide AnimatorSets. The toast's show, dismiss
 * and animator getters let the manager run the display. The owner forwards activity lifecycle
 * calls: pause and resume only hide and reveal the content, while stop releases the toast for
 * good.
 */
package org.cocos2dx.javascript.camera;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A toast drawn inside an activity's window: a PopupWindow holding the layout (whose root is the
 * text view), shown one at a time through CustomPopupToastManager. Once its activity stops it is
 * released and is no longer shown.
 */
public class CustomPopupToast {
    private final Context mContext;
    private final View mContentView;
    private final PopupWindow mPopupWindow;
    /**
     * Both animator sets start empty, so the getters never return null unless null is passed to
     * setShowAndHideAnimatorSet.
     */
    private AnimatorSet mShowAnimatorSet = new AnimatorSet();
    private AnimatorSet mHideAnimatorSet = new AnimatorSet();
    /**
     * The value is in milliseconds and stays 0 until setDuration is called.
     */
    private int mDuration;
    private boolean mReleased;

    public CustomPopupToast(Context context, int layoutRes) {
        mContext = context;
        // Inflating with no parent drops the layout-params of the XML root, so the popup's
        // WRAP_CONTENT size applies instead.
        mContentView = LayoutInflater.from(context).inflate(layoutRes, null);
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A scalable toast spans the window's width; otherwise it wraps its text.
     */
    public CustomPopupToast setScalable(boolean scalable) {
        // Only the width changes, and the height stays WRAP_CONTENT.
        mPopupWindow.setWidth(scalable ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public void setShowAndHideAnimatorSet(AnimatorSet showAnimatorSet, AnimatorSet hideAnimatorSet) {
        mShowAnimatorSet = showAnimatorSet;
        mHideAnimatorSet = hideAnimatorSet;
    }

    public View getContentView() {
        return mContentView;
    }

    public CustomPopupToast setDuration(int durationMs) {
        mDuration = durationMs;
        return this;
    }

    public int getDuration() {
        return mDuration;
    }

    public void showToast(String text) {
        ((TextView) mContentView).setText(text);
        CustomPopupToastManager.getInstance().add(this);
    }

    public Context getContext() {
        return mContext;
    }

    public void show() {
        // A PopupWindow needs an activity window to attach to. A released toast, a non-activity
        // context or a finishing activity therefore shows nothing, silently.
        if (!mReleased && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            // The popup is always centred in the window, with no offset.
            mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        // Because of the isShowing guard, dismiss can be called repeatedly or before the toast was
        // ever shown.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public boolean isToastRelease() {
        return mReleased;
    }

    /**
     * mReleased is never cleared, so after onStop this object cannot be shown again and a new
     * toast is needed.
     */
    public void onStop() {
        mReleased = true;
        dismiss();
    }

    public void onPause() {
        // INVISIBLE keeps the popup window and its layout space and only hides the content.
        mContentView.setVisibility(View.INVISIBLE);
    }

    public void onResume() {
        mContentView.setVisibility(View.VISIBLE);
    }

    public AnimatorSet getShowAnimatorSet() {
        return mShowAnimatorSet;
    }

    public AnimatorSet getHideAnimatorSet() {
        return mHideAnimatorSet;
    }
}
