/*
 * Builds 300 ms fades on a view's alpha, from 0 to 1 for show and from 1 to 0 for hide. Each call
 * returns a new AnimatorSet that has not been started, so the caller must start it.
 */
package org.cocos2dx.javascript.camera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class CustomToastAnimation {
    /**
     * Duration in milliseconds, shared by both fades.
     */
    public static final long ANIM_DURATION = 300;

    public static AnimatorSet show(View v) {
        AnimatorSet exhibitionAnimSet = new AnimatorSet();
        exhibitionAnimSet.playTogether(
                ObjectAnimator.ofFloat(v, "alpha", new float[]{
                        0f, 1f
                })
        );
        exhibitionAnimSet.setDuration(ANIM_DURATION);
        return exhibitionAnimSet;
    }

    public static AnimatorSet hide(View v) {
        AnimatorSet exhibitionAnimSet = new AnimatorSet();
        exhibitionAnimSet.playTogether(
                ObjectAnimator.ofFloat(v, "alpha", new float[]{1f, 0f})
        );
        exhibitionAnimSet.setDuration(ANIM_DURATION);
        return exhibitionAnimSet;
    }
}
