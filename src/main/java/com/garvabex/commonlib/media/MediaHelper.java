/*
 * Caches one Ringtone for the default notification sound. It is looked up lazily on the first
 * play() with the application Context and reused until release() stops it and clears the field, so
 * the next play() looks it up again.
 */
package com.garvabex.commonlib.media;

import android.media.Ringtone;
import android.media.RingtoneManager;

import com.garvabex.maththinking.app.HTMathThinkingApp;

/**
 * The app's shared short sound: play() sounds the device's notification tone once, release() stops it.
 */
public class MediaHelper {

    private static final MediaHelper instance = new MediaHelper();
    private Ringtone ringtone;

    public static MediaHelper getInstance() {
        return instance;
    }

    public void play() {
        if (ringtone == null) {
            ringtone = RingtoneManager.getRingtone(HTMathThinkingApp.getContext(),
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        // getRingtone may return null, and a tone that is already sounding is left alone instead
        // of restarted.
        if (ringtone != null && !ringtone.isPlaying()) {
            ringtone.play();
        }
    }

    public void release() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }
}
