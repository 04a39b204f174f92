// Stand-in for the Cocos2d-x engine's helper (org.cocos2dx.lib.Cocos2dxHelper): the running engine activity, and
// work for the GL thread queued on the main thread (no GL thread runs here).
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Activity getActivity() {
        return (Activity) Cocos2dxActivity.getContext();
    }

    public static void runOnGLThread(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
