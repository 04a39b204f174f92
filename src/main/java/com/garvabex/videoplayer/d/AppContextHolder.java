/*
 * Finds the Activity behind any context and converts dp to pixels.
 */
package com.garvabex.videoplayer.d;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.TypedValue;

public class AppContextHolder {

    /** The Activity behind the context, or null when there is none. */
    public static Activity getActivity(Context context) {
        // Unwraps base contexts one layer at a time; a theme wrapper around an Activity still
        // yields that Activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int dp2px(Context context, float dp) {
        // Truncates: 7dp at density 1.5 is 10.5, returned as 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
