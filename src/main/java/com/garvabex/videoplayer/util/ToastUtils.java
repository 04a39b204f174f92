/*
 * Shows short, centered toasts through one Toast shared in a static field. The first call builds
 * it with an inflated TextView layout. Later calls reuse it, replacing only the text before
 * showing it again.
 */
package com.garvabex.videoplayer.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvabex.videoplayer.R;

public class ToastUtils {
    private static Toast mToast = null;

    /**
     * 显示Toast，内容为字符串
     */
    public static void show(String msg) {
        if (mToast == null) {
            mToast = new Toast(PlayerUtils.getApplication());
            TextView tv = (TextView) View.inflate(PlayerUtils.getApplication(), R.layout.htplayer_layout_toast, null);
            tv.setText(msg);
            mToast.setView(tv);
            mToast.setDuration(Toast.LENGTH_SHORT);
            //设置toast显示位置居中
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            // The cast relies on the view set at creation being the inflated TextView.
            TextView tv = (TextView) mToast.getView();
            tv.setText(msg);
        }
        mToast.show();
    }

    public static void show(Context context, String msg) {
        if (mToast == null) {
            // The given context is used only when the shared toast is first built; the view is
            // still inflated from the application, and later calls ignore the context.
            mToast = new Toast(context);
            TextView tv = (TextView) View.inflate(PlayerUtils.getApplication(), R.layout.htplayer_layout_toast, null);
            tv.setText(msg);
            mToast.setView(tv);
            mToast.setDuration(Toast.LENGTH_SHORT);
            //设置toast显示位置居中
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            TextView tv = (TextView) mToast.getView();
            tv.setText(msg);
        }
        mToast.show();
    }

    /**
     * 显示Toast，内容为int类型，表示需要显示的文本资源id，见string.xml中的资源id值
     */
    public static void show(int resId) {
        if (mToast == null) {
            mToast = new Toast(PlayerUtils.getApplication());
            TextView tv = (TextView) View.inflate(PlayerUtils.getApplication(), R.layout.htplayer_layout_toast, null);
            // Sets the text from a string resource id rather than a literal string.
            tv.setText(resId);
            mToast.setView(tv);
            mToast.setDuration(Toast.LENGTH_SHORT);
            //设置toast显示位置居中
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            TextView tv = (TextView) mToast.getView();
            tv.setText(resId);
        }
        // Calling show again on the reused toast replaces any toast it is already showing instead
        // of queuing a new one.
        mToast.show();
    }
}
