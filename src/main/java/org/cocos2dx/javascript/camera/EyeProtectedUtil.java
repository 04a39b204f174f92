/*
 * Lays a full-window overlay on top of a window's decor view and tints it as an eye-protection
 * filter. init adds the overlay, then reads the saved switch through PreferenceUtil and either
 * applies the tint or leaves the overlay transparent. openEye and closeEye can later switch the
 * same FrameLayout that initEye returned.
 */
package org.cocos2dx.javascript.camera;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class EyeProtectedUtil {
    /**
     * 初始化护眼模式。
     */
    public static void init(Window window, Context context) {
        FrameLayout frameLayout = initEye(window, context);
        if (isOpen(context)){
            openEye(frameLayout);
        }else {
            closeEye(frameLayout);
        }
    }

    public static boolean isOpen(Context context) {
        // Defaults to false when the preference has never been saved.
        return PreferenceUtil.getInstance(context).getBooleanPreference("eye_protection_mode_switch",false);
    }

    /**
     * 初始化 FrameLayout
     */
    public static FrameLayout initEye(Window window, Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        frameLayout.setBackgroundColor(Color.TRANSPARENT);

        //除了获取触摸和控制屏幕亮度外，透过遮罩能看到下面的东西
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        ((ViewGroup) window.getDecorView()).addView(frameLayout, layoutParams);
        // Each call adds a new overlay to the decor view, so later openEye and closeEye calls must
        // be given this returned FrameLayout.
        return frameLayout;
    }

    public static void openEye(FrameLayout frameLayout) {
        // Uses a fixed strength of 50, which getFilterColor turns into alpha 112, red 81, green
        // 73, blue 22.
        int filterColor = getFilterColor(50);
        frameLayout.setBackgroundColor(filterColor);
    }

    public static void closeEye(FrameLayout frameLayout) {
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 设置护眼模式颜色
     *
     * @param value 强度值，会被限制在 10-80 之间，值越大颜色越不透明。
     */
    private static int getFilterColor(int value) {

        if (value < 10) {
            value = 10;
        } else if (value > 80) {
            value = 80;
        }

        // Scales the clamped strength to a fraction: 10 gives 0.125, and 80 gives 1.0, which makes
        // red 10, green 10, blue 0 and alpha 180.
        float newValue = value / 80f;

        int red = (int) (200 - 190 * newValue);
        int green = (int) (180 - 170 * newValue);
        int blue = (int) (60 - 60 * newValue);
        int alpha = (int) (180 * newValue);

        return Color.argb(alpha, red, green, blue);
    }
}
