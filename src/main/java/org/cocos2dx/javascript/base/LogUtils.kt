package org.cocos2dx.javascript.base

import android.util.Log

/**
 * Sends logcat messages under one shared tag, unless the caller passes a tag of its own to e.
 */
object LogUtils {
    private const val TAG = "CocosNativeLog"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
