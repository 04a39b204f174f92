/*
 * Thin wrappers over android.util.Log. Each one passes msg through String.valueOf, so a null
 * message is logged as the text "null".
 */
package com.garvabex.maththinking.util;

import android.util.Log;

/**
 * App log: log() at error level, so it shows in every build; debug() and info() at their levels.
 */
public class LogUtils2 {
    public static void log(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
