/*
 * Static shortcuts that pass text, a context with text, or a count straight to HtToast.show.
 */
package org.cocos2dx.javascript.camera;

import android.content.Context;

public class ToastUtils {

    public static void show(String text) {
        HtToast.show(text);
    }

    public static void show(Context context, String text) {
        HtToast.show(context, text);
    }

    public static void show(int count) {
        HtToast.show(count);
    }

}
