/*
 * Toggles the window's fullscreen flag for the Activity behind a context.
 */
package com.garvabex.videoplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.garvabex.videoplayer.d.AppContextHolder;

public class PlayerSettings {

    /** Full-screen mode hides the status bar of the context's window. */
    public static void setFullScreenMode(Context context, boolean fullScreen) {
        Activity activity = AppContextHolder.getActivity(context);
        // A context with no Activity behind it, such as the application, changes nothing.
        if (activity == null) {
            return;
        }
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
