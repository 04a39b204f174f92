/*
 * Looks up the running Application by reflection on the framework's ActivityThread.
 */
package com.garvabex.videoplayer.util;

import android.app.Application;

/**
 * The module has no Application of its own: it asks the framework for the running one.
 */
public class PlayerUtils {
    public static Application getApplication() {
        try {
            // currentApplication is a static method, hence the null receiver; any reflection
            // failure comes out as IllegalStateException.
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
