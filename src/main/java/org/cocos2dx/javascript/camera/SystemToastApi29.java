/*
 * Shows the message as a plain centered Toast with a custom view and no reflection, using
 * LENGTH_LONG for HtToast.long_duration and LENGTH_SHORT otherwise; cancel() hides the last toast
 * this instance showed.
 */
package org.cocos2dx.javascript.camera;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class SystemToastApi29 extends AbstractToast {
    private Toast toast;

    @Override
    public void show() {
        toast = createToast();
        toast.show();
    }

    @Override
    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    private Toast createToast() {
        Toast toast = new Toast(mContext);
        View view = createView(mMessage);
        toast.setView(view);
        toast.setDuration(getDuration());
        toast.setGravity(Gravity.CENTER, 0, 0);

        return toast;
    }

    private int getDuration(){
        return mDuration == HtToast.long_duration ?  Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }
}
