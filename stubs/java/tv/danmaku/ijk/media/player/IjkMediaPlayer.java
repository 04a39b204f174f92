// Stand-in for ijkplayer's native player (tv.danmaku.ijk.media.player.IjkMediaPlayer). Nothing is decoded or drawn:
// prepareAsync reads the source's duration and video size through android.media.MediaMetadataRetriever (an
// unreadable source gives onError), then calls onPrepared, onBufferingUpdate(100) and onVideoSizeChanged; the
// position runs with the clock while started (times the speed), stops on pause, jumps on seekTo, and reaching the
// duration gives onCompletion (or starts again when looping); the first start reports onInfo(video rendering
// start). Callbacks come on the main thread.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;
import java.util.function.Consumer;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int IJK_LOG_INFO = 4;
    public static final int IJK_LOG_SILENT = 8;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private Consumer<MediaMetadataRetriever> source;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnVideoSizeChangedListener onVideoSizeChanged;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private boolean prepared, playing, looping, rendering;
    private long duration, position, startedAt;
    private int width, height;
    private float speed = 1f;
    private final Runnable end = this::reachEnd;

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        String scheme = uri.getScheme();
        source = "http".equals(scheme) || "https".equals(scheme)
                ? r -> r.setDataSource(uri.toString(), headers) : r -> r.setDataSource(context, uri);
    }

    public void setDataSource(IMediaDataSource dataSource) {
        source = r -> r.setDataSource(new MediaDataSource() {
            @Override
            public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                return dataSource.readAt(position, buffer, offset, size);
            }

            @Override
            public long getSize() throws IOException {
                return dataSource.getSize();
            }

            @Override
            public void close() throws IOException {
                dataSource.close();
            }
        });
    }

    public void prepareAsync() {
        if (source == null) {
            throw new IllegalStateException("no data source");
        }
        Consumer<MediaMetadataRetriever> src = source;
        // The retriever reads the source inside this posted task on the main thread, so a slow or
        // remote source blocks the UI until it answers; ijkplayer prepares on its own threads.
        HANDLER.post(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                src.accept(retriever);
                duration = number(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
                width = (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                height = (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            } catch (RuntimeException e) {
                if (onError != null) {
                    onError.onError(this, 1, 0);
                }
                return;
            } finally {
                try {
                    retriever.release();
                } catch (IOException ignored) {
                }
            }
            prepared = true;
            if (onPrepared != null) {
                onPrepared.onPrepared(this);
            }
            if (onBufferingUpdate != null) {
                onBufferingUpdate.onBufferingUpdate(this, 100);
            }
            if (onVideoSizeChanged != null) {
                // The sample aspect ratio is always reported as 1:1, whatever the file holds,
                // while ijkplayer reports the stream's own ratio.
                onVideoSizeChanged.onVideoSizeChanged(this, width, height, 1, 1);
            }
        });
    }

    private static long number(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        return value == null ? 0 : Long.parseLong(value);
    }

    public void start() {
        if (prepared && !playing) {
            startedAt = SystemClock.uptimeMillis();
            playing = true;
            scheduleEnd();
            if (!rendering) {
                rendering = true;
                HANDLER.post(() -> {
                    if (onInfo != null) {
                        onInfo.onInfo(this, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                });
            }
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
        HANDLER.removeCallbacks(end);
    }

    public void seekTo(long msec) {
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        startedAt = SystemClock.uptimeMillis();
        scheduleEnd();
    }

    public void setSpeed(float speed) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        scheduleEnd();
    }

    private void scheduleEnd() {
        HANDLER.removeCallbacks(end);
        if (playing && duration > 0) {
            HANDLER.postDelayed(end, (long) ((duration - position) / speed));
        }
    }

    private void reachEnd() {
        if (looping) {
            seekTo(0);
            return;
        }
        position = duration;
        playing = false;
        if (onCompletion != null) {
            onCompletion.onCompletion(this);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        long now = position + (playing ? (long) ((SystemClock.uptimeMillis() - startedAt) * speed) : 0);
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int getVideoWidth() {
        return width;
    }

    @Override
    public int getVideoHeight() {
        return height;
    }

    /** Bytes per second read from the network: none, the stand-in streams nothing. */
    public long getTcpSpeed() {
        return 0;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * Volume is ignored, since no audio is played.
     */
    public void setVolume(float leftVolume, float rightVolume) {
    }

    public void setSurface(Surface surface) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void reset() {
        HANDLER.removeCallbacks(end);
        source = null;
        prepared = playing = looping = rendering = false;
        duration = position = 0;
        width = height = 0;
        speed = 1f;
    }

    /**
     * Listeners stay set and the same object can take a new source and be prepared again, unlike
     * ijkplayer, whose release also drops the listeners and frees the native player for good.
     */
    public void release() {
        reset();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdate = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChanged = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }

    /** No native layer here to ask anything. */
    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
    }
}
