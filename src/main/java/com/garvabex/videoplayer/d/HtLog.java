/*
 * Writes debug and error messages under the "HTPlayer" tag only when the player config's debug
 * flag is set.
 */
package com.garvabex.videoplayer.d;

import android.util.Log;

import com.garvabex.videoplayer.player.VideoManager;

public class HtLog {

    /**
     * Read once when the class loads, so later changes to the config have no effect here.
     */
    private static boolean debugEnabled = VideoManager.getConfig().debug;

    public static void logDebug(String msg) {
        if (debugEnabled) {
            Log.d("HTPlayer", msg);
        }
    }

    public static void logError(String msg) {
        if (debugEnabled) {
            Log.e("HTPlayer", msg);
        }
    }
}
