/*
 * VideoView that switches the player settings to full-screen mode when it is constructed and never
 * shows the network warning. Before each playback start, it turns the screen to sensor landscape
 * and enters full screen.
 */
package com.garvabex.videoplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;

import com.garvabex.videoplayer.d.AppContextHolder;
import com.garvabex.videoplayer.player.VideoView;

public class FullScreenVideoView extends VideoView {
    public FullScreenVideoView(Context context) {
        this(context, null);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        PlayerSettings.setFullScreenMode(context, true);
    }

    @Override
    public boolean showNetWarning() {
        return false;
    }

    public void requestLandscape() {
        Activity activity = AppContextHolder.getActivity(getContext());
        // Without a host activity, neither the orientation nor full screen is changed.
        if (activity == null) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        enterFullScreen();
    }

    @Override
    protected void startPlay() {
        // Orientation and full screen are requested before the base class starts playing.
        requestLandscape();
        super.startPlay();
    }
}
