/*
 * Tints an activity window for eye protection. A full-size FrameLayout is added to the window's
 * decor view, then coloured or cleared depending on a boolean switch stored in default shared
 * preferences through PrefsManager. applyEyeProtection adds a new overlay on every call, so
 * calling it twice on one window stacks two layers.
 */
package com.garvabex.videoplayer.d;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class EyeProtectionHelper {


    public static void applyEyeProtection(Window window, Context context) {
        FrameLayout overlay = addOverlayLayout(window, context);
        if (isEyeProtectionEnabled(context)) {
            showOverlay(overlay);
        } else {
            hideOverlay(overlay);
        }
    }



    /**
     * Defaults to off when the switch has never been saved.
     */
    public static boolean isEyeProtectionEnabled(Context context) {
        return PrefsManager.getInstance(context).getBoolean("eye_protection_mode_switch", false);
    }


    public static FrameLayout addOverlayLayout(Window window, Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(0);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = 40 | 8 | 16;
        // -1 is MATCH_PARENT, so the overlay covers the whole decor view.
        layoutParams.width = -1;
        layoutParams.height = -1;
        ((ViewGroup) window.getDecorView()).addView(frameLayout, layoutParams);
        return frameLayout;
    }


    public static void showOverlay(FrameLayout frameLayout) {
        // The level is fixed at 50. The clamp to 10..80 leaves it at 50, giving a factor of 50/80
        // = 0.625.
        int alpha = 50;
        int stepLevel = alpha < 10 ? 10 : (alpha > 80 ? 80 : alpha);
        float luminanceFactor = stepLevel / 80.0f;
        // With factor 0.625: alpha (int)112.5 = 112, red (int)81.25 = 81, green (int)73.75 = 73,
        // blue (int)22.5 = 22, which gives argb(112, 81, 73, 22).
        int bgAlpha = (int)(180.0f * luminanceFactor);
        int r = (int)(200.0f - 190.0f * luminanceFactor);
        int g = (int)(180.0f - 170.0f * luminanceFactor);
        int b = (int)(60.0f - 60.0f * luminanceFactor);
        int color = Color.argb(bgAlpha, r, g, b);

        frameLayout.setBackgroundColor(color);
    }

    public static void hideOverlay(FrameLayout frameLayout) {
        // Colour 0 is fully transparent, so the overlay stays attached but shows nothing.
        frameLayout.setBackgroundColor(0);
    }
}
