/*
 * Adapts IjkMediaPlayer to AbstractVideoPlayer. initPlayer must run first: it creates the native
 * player, sets its log level from the VideoManager config, applies options and registers
 * listeners. Those listeners forward errors, completion, info, preparation and size changes to
 * eventListener and record the buffer percent. Control calls catch IllegalStateException and
 * report it through onError instead of throwing. looping and mediaCodecEnabled are kept so reset
 * can reapply them. release detaches the listeners and frees the native player on a background
 * thread.
 */
package com.garvabex.videoplayer.ijk;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.garvabex.videoplayer.player.AbstractVideoPlayer;
import com.garvabex.videoplayer.player.VideoManager;
import com.garvabex.videoplayer.util.PlayerUtils;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoPlayer extends AbstractVideoPlayer {

    private IjkMediaPlayer mediaPlayer;

    /**
     * Last percent from the buffering callback; 0 until the first update arrives.
     */
    private int bufferPercent;

    /**
     * Mirrors the last looping and codec settings so reset can restore them on the fresh native
     * state.
     */
    private boolean looping;
    private boolean mediaCodecEnabled;

    public IjkVideoPlayer() {
    }

    @Override
    public void initPlayer() {
        mediaPlayer = new IjkMediaPlayer();
        // With debug on, native logs are emitted at info level; otherwise they are silenced.
        IjkMediaPlayer.native_setLogLevel(VideoManager.getConfig().debug ? IjkMediaPlayer.IJK_LOG_INFO : IjkMediaPlayer.IJK_LOG_SILENT);
        // Hook for extra native options; it runs both here and after every reset.
        setupOptions();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
        mediaPlayer.setOnNativeInvokeListener(IjkVideoPlayer::onNativeInvoke);
    }

    /**
     * Empty by default; subclasses can override it to set player options.
     */
    public void setupOptions() {
        //do nothing
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        try {
            Application app = PlayerUtils.getApplication();
            // Without an application context, no source is set and no error is raised.
            if (app != null) {
                Uri uri = Uri.parse(path);
                // android.resource URIs are read through AssetMediaDataSource; every other URI
                // goes to the native player directly with the request headers.
                if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) {
                    AssetMediaDataSource dataSource = AssetMediaDataSource.open(app, uri);
                    mediaPlayer.setDataSource(dataSource);
                } else {
                    mediaPlayer.setDataSource(app, uri, headers);
                }
            }
        } catch (Exception e) {
            // Any failure while setting the source is reported as a player error.
            eventListener.onError();
        }
    }

    @Override
    public void setDataSourceFd(AssetFileDescriptor fileDescriptor) {
        try {
            mediaPlayer.setDataSource(new AssetMediaDataSource(fileDescriptor));
        } catch (Exception e) {
            eventListener.onError();
        }
    }

    @Override
    public void pause() {
        try {
            mediaPlayer.pause();
        } catch (IllegalStateException e) {
            eventListener.onError();
        }
    }

    @Override
    public void start() {
        try {
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            eventListener.onError();
        }
    }

    @Override
    public void prepareAsync() {
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            eventListener.onError();
        }
    }

    @Override
    public void reset() {
        // After the native reset, the size listener, looping, custom options and codec options are
        // reapplied from the stored fields so the next source keeps the same settings.
        mediaPlayer.reset();
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
        mediaPlayer.setLooping(looping);
        setupOptions();
        setMediaCodec(mediaCodecEnabled);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        try {
            mediaPlayer.seekTo((int) time);
        } catch (IllegalStateException e) {
            eventListener.onError();
        }
    }

    @Override
    public void release() {
        // Listeners are cleared first so no callback reaches eventListener once release has begun.
        mediaPlayer.setOnErrorListener(null);
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnInfoListener(null);
        mediaPlayer.setOnBufferingUpdateListener(null);
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnVideoSizeChangedListener(null);
        // The native release runs on its own thread so the caller does not wait on it; failures
        // there are only printed.
        new Thread() {
            @Override
            public void run() {
                try {
                    mediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int getBufferPercent() {
        return bufferPercent;
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setMediaCodec(boolean mediaCodec) {
        mediaCodecEnabled = mediaCodec;
        // Each hardware-decoding option is set to 1 or 0 from the flag, while soundtouch is set to
        // 1 in both cases.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", mediaCodec ? 1L : 0L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", mediaCodec ? 1L : 0L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", mediaCodec ? 1L : 0L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", mediaCodec ? 1L : 0L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1L);
    }

    @Override
    public void setSpeed(float speed) {
        mediaPlayer.setSpeed(speed);
    }

    @Override
    public long getTcpSpeed() {
        return mediaPlayer.getTcpSpeed();
    }

    /**
     * Returning true marks the error as handled after it has been forwarded.
     */
    private boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        eventListener.onError();
        return true;
    }

    private void onCompletion(IMediaPlayer iMediaPlayer) {
        eventListener.onCompletion();
    }

    /**
     * Info codes are forwarded unchanged, and true marks them as handled.
     */
    private boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        eventListener.onInfoChanged(what, extra);
        return true;
    }

    /**
     * The listeners are held in final fields, so the same instances are registered in initPlayer
     * and reset and cleared in release.
     */
    private final IMediaPlayer.OnErrorListener errorListener = this::onError;

    private final IMediaPlayer.OnCompletionListener completionListener = this::onCompletion;

    private final IMediaPlayer.OnInfoListener infoListener = this::onInfo;

    private final IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            // Only stored here; getBufferPercent reads this value.
            bufferPercent = percent;
        }
    };

    private void onPrepared(IMediaPlayer iMediaPlayer) {
        eventListener.onPrepared();
    }

    private final IMediaPlayer.OnPreparedListener preparedListener = this::onPrepared;

    /**
     * Accepts every native invoke request without acting on it.
     */
    private static boolean onNativeInvoke(int what, Bundle bundle) {
        return true;
    }

    private void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int w, int h, int sar_num, int sar_den) {
        int width  = iMediaPlayer.getVideoWidth();
        int height = iMediaPlayer.getVideoHeight();
        // Dimensions are read back from the player rather than from the callback arguments, and a
        // report with a zero width or height is dropped.
        if (width != 0 && height != 0) {
            eventListener.onVideoSizeChanged(width, height);
        }
    }

    private final IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = this::onVideoSizeChanged;

}
