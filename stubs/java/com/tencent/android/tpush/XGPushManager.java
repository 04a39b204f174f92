// Stand-in for Tencent XG push's manager (com.tencent.android.tpush.XGPushManager). No push service here: it keeps
// the account the device is bound to, in the app's SharedPreferences.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    private static final String PREFS = "xg_push";

    public static void bindAccount(Context context, String account) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("account", account).apply();
    }

    public static void delAccount(Context context, String account) {
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (account.equals(prefs.getString("account", null))) {
            prefs.edit().remove("account").apply();
        }
    }
}
