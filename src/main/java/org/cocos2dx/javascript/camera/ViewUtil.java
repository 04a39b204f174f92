package org.cocos2dx.javascript.camera;

import android.content.Context;
import android.net.Uri;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garvabex.maththinking.util.DeviceUtils;

/**
 * Unit conversions based on the display metrics from DeviceUtils, plus helpers for soft input and
 * resources.
 */
public class ViewUtil {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     *
     * @param context 上下文
     * @param dpValue dp值
     * @return 像素值
     */
    public static float dip2px(Context context, float dpValue) {
        return applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, DeviceUtils.getDisplayMetrics(context));
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     *
     * @param context 上下文
     * @param pxValue px值
     * @return dp
     */
    public static float px2dip(Context context, float pxValue) {
        final float scale = DeviceUtils.getDisplayMetrics(context).density;
        // Example: 300 px at density 3.0 gives 100 dp. The result is not rounded.
        return (pxValue / scale);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     *
     * @param context 上下文
     * @param spValue sp值
     * @return 像素值
     */
    public static float sp2px(Context context, float spValue) {
        return applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, DeviceUtils.getDisplayMetrics(context));
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     *
     * @param context 上下文
     * @param pxValue px值
     * @return sp
     */
    public static float px2sp(Context context, float pxValue) {
        final float scale = DeviceUtils.getDisplayMetrics(context).scaledDensity;
        return (pxValue / scale);
    }


    /**
     * Unknown units give 0. Points are 1/72 inch and millimetres are 1/25.4 inch, both scaled by
     * xdpi. Example: 72 pt at an xdpi of 320 gives 320 px.
     */
    public static float applyDimension(int unit, float value, DisplayMetrics metrics) {
        float returnVal;
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                returnVal = value;
                break;
            case TypedValue.COMPLEX_UNIT_DIP:
                returnVal = value * metrics.density;
                break;
            case TypedValue.COMPLEX_UNIT_SP:
                returnVal = value * metrics.scaledDensity;
                break;
            case TypedValue.COMPLEX_UNIT_PT:
                returnVal = value * metrics.xdpi * (1.0f / 72);
                break;
            case TypedValue.COMPLEX_UNIT_IN:
                returnVal = value * metrics.xdpi;
                break;
            case TypedValue.COMPLEX_UNIT_MM:
                returnVal = value * metrics.xdpi * (1.0f / 25.4f);
                break;
            default:
                returnVal = 0;
        }
        return returnVal;
    }

    public static boolean isHideInput(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            // compare the touch point with the view's bounds in window coordinates
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // A touch exactly on an edge counts as outside and returns true. Views that are not an
            // EditText always return false.
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     */
    public static void HideSoftInput(IBinder token, Context activity) {
        // A null token, such as from a view that is not attached, is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static Uri getDrawableUri(int drawableId, Context context) {
        return Uri.parse("res://" + context.getPackageName() + "/" + drawableId);
    }
}
