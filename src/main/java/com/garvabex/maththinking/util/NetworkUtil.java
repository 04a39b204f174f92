/*
 * Reports whether the device has a connected active network, using the application-wide context
 * from HTMathThinkingApp.
 */
package com.garvabex.maththinking.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garvabex.maththinking.app.HTMathThinkingApp;

/**
 * 网络相关的工具类，判断当前是否已连接网络
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) HTMathThinkingApp.getContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        assert cm != null;
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // Having no active network (null) counts as offline, and so does an active network that is
        // not connected.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        }
        return false;
    }

}
