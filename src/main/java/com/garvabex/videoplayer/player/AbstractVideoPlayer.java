/*
 * Abstracts the engine behind VideoView, which calls setEventListener, initPlayer, setDataSource
 * and prepareAsync in that order, then calls start only once the listener reports the engine
 * prepared. Positions passed to seekTo and read from getCurrentPosition and getDuration share one
 * unit, since VideoView feeds one into the other on replay.
 */
package com.garvabex.videoplayer.player;

import android.content.res.AssetFileDescriptor;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.garvabex.videoplayer.listener.VideoEventListener;

import java.util.Map;

/**
 * A playback engine as VideoView drives it; the engine reports through eventListener.
 */
public abstract class AbstractVideoPlayer {

    /**
     * Set before initPlayer; VideoView reacts to its prepared, info, size, error and completion
     * calls.
     */
    protected VideoEventListener eventListener;

    public void setEventListener(VideoEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public abstract void initPlayer();

    public abstract void setDataSource(String path, Map<String, String> headers);

    public abstract void setDataSourceFd(AssetFileDescriptor fileDescriptor);

    public abstract void pause();

    public abstract void start();

    public abstract void prepareAsync();

    public abstract void reset();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferPercent();

    public abstract void setSurface(Surface surface);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setLooping(boolean looping);

    public abstract void setMediaCodec(boolean mediaCodec);

    public abstract void setSpeed(float speed);

    public abstract long getTcpSpeed();
}
