// Stand-in for Tencent XG push's preference helper (com.tencent.android.tpush.service.util.SharePrefsUtil): values
// kept in the app's SharedPreferences.
package com.tencent.android.tpush.service.util;

import android.content.Context;

public class SharePrefsUtil {
    private static final String PREFS = "xg_push";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
