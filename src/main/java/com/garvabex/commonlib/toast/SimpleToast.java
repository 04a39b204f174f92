/*
 * Shows a toast centered on screen. Its view comes from the inherited createView applied to the
 * inherited text, and it is long only when the inherited duration is ToastDuration.LONG.
 */
package com.garvabex.commonlib.toast;

import android.view.Gravity;
import android.widget.Toast;

public class SimpleToast extends BaseToast {

    private Toast toast;

    @Override
    public void show() {

        toast = createToast();
        toast.show();

    }

    private Toast createToast() {
        Toast toast = new Toast(activity);
        toast.setView(createView(text));
        toast.setDuration(getDuration());
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    private int getDuration() {
        return duration == ToastDuration.LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }

}
