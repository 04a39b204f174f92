/*
 * Shows the message as a freshly built CustomPopupToast with show and hide animations, lasting
 * 1800 ms for HtToast.short_duration and 3500 ms otherwise; cancel() does nothing.
 */
package org.cocos2dx.javascript.camera;

import com.hetaomath.cocos.R;

public class PopupToast extends AbstractToast {
    @Override
    public void show() {
        createPopupToast().setDuration(getDuration()).showToast(mMessage);
    }

    @Override
    public void cancel() {

    }

    private int getDuration(){
        return mDuration == HtToast.short_duration ? 1800 : 3500;
    }

    private CustomPopupToast createPopupToast() {
        CustomPopupToast toast = new CustomPopupToast(mContext, R.layout.layout_toast);
        toast.setScalable(false).setShowAndHideAnimatorSet(CustomToastAnimation.show(toast.getContentView())
                , CustomToastAnimation.hide(toast.getContentView()));

        return toast;
    }
}
