/*
 * Converts dp to pixels with the context's display metrics. It also filters out repeated taps
 * through one static timestamp that every caller of isNotFastClick shares.
 */
package com.garvabex.maththinking.util;

import android.content.Context;
import android.os.SystemClock;
import android.util.TypedValue;

public class DimensionUtil {
    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * False when the last call was less than 500 ms ago (a repeated tap).
     */
    public static boolean isNotFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The time is stored even when a tap is rejected, so taps that keep coming every 300 ms
        // return false every time.
        boolean notFast = now - lastClickTime >= FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return notFast;
    }
}
