/*
 * Runs one engine at a time through a small state machine. startPlay builds and prepares it,
 * onPrepared starts it, pause and resume switch between playing and paused, and release tears it
 * down back to idle. Every state change goes through setState, which forwards it to the controller
 * so its labels, progress tick and end view stay in step. Replay and error recovery both release
 * the engine and build a new one, with seekOnPrepared carrying the resume position across.
 */
package com.garvabex.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.garvabex.videoplayer.controller.StandardVideoController;
import com.garvabex.videoplayer.controller.VideoController;
import com.garvabex.videoplayer.d.AppContextHolder;
import com.garvabex.videoplayer.d.CourseVideoTracker;
import com.garvabex.videoplayer.render.SurfaceRenderView;
import com.garvabex.videoplayer.ui.StatusView;

/**
 * The player view: start() builds an engine from the config's factory, shows it on a
 * SurfaceRenderView and plays the url once prepared. The controller on top is told every state
 * change; errors and the mobile-network warning show a StatusView whose buttons come back here.
 */
public class VideoView extends FrameLayout implements VideoController, com.garvabex.videoplayer.listener.VideoEventListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    private AbstractVideoPlayer player;
    private SurfaceRenderView renderView;
    private StandardVideoController controller;
    private StatusView statusView;
    private VideoEventListener completeListener;
    private String url;
    private int scaleType;
    private int state = STATE_IDLE;
    private boolean autoPlay;
    /**
     * A position to jump to once the next engine is prepared; 0 means start from the beginning.
     */
    private long seekOnPrepared;

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFF000000);
    }

    public interface VideoEventListener {
        void onVideoPlayCompleted();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoController(StandardVideoController controller) {
        // A previous controller view is taken out so that only one sits over the video.
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setVideoView(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScreenScaleType(int scaleType) {
        this.scaleType = scaleType;
        // Without a render view, the type is only stored, and it is applied when startPlay creates
        // one.
        if (renderView != null) {
            renderView.setScaleType(scaleType);
        }
    }

    public void setVideoCompleteListener(VideoEventListener listener) {
        completeListener = listener;
    }

    /** After a seek, playback goes on by itself when set. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** 移动网络且未允许流量播放时先提示 */
    public boolean showNetWarning() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Warns only on an active mobile network when VideoManager does not allow autoplay; no
        // connectivity service or no active network means no warning.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && !VideoManager.getInstance().isAutoPlay();
    }

    @Override
    public void start() {
        // Idle and error build a new engine, error after releasing the old one. Any other state
        // goes to resume, which acts only from paused, so start() while preparing, playing or
        // completed does nothing.
        if (state == STATE_IDLE || state == STATE_ERROR) {
            if (state == STATE_ERROR) {
                release();
            }
            startPlay();
        } else {
            resume();
        }
    }

    protected void startPlay() {
        if (showNetWarning()) {
            // No engine is built while the warning is shown; the status view's buttons call back
            // into this view.
            statusView().showWifiTip(this);
            return;
        }
        player = VideoManager.getConfig().listener.createPlayer();
        player.setEventListener(this);
        player.initPlayer();
        renderView = new SurfaceRenderView(getContext(), player);
        renderView.setScaleType(scaleType);
        // Index 0 keeps the picture beneath the controller, whichever of them was added first.
        addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        VideoManager.getInstance().register(this);
        player.setDataSource(url, null);
        player.prepareAsync();
        setState(STATE_PREPARING);
        CourseVideoTracker.trackVideoStatus("start");
    }

    public void enterFullScreen() {
        Activity activity = AppContextHolder.getActivity(getContext());
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public void seekTo(long position) {
        if (player == null) {
            return;
        }
        // A completed engine is started again before seeking, so the seek plays on rather than
        // leaving the end view up.
        if (state == STATE_COMPLETED) {
            player.start();
            setState(STATE_PLAYING);
        }
        player.seekTo(position);
        // resume() acts only from paused, so autoPlay restarts a paused video but has no effect
        // otherwise.
        if (autoPlay) {
            resume();
        }
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public void replay(boolean resetPosition) {
        // The position is read before release drops the engine, since getCurrentPosition returns 0
        // once it is gone; replay(true) gives 0 and so no seek.
        long position = resetPosition ? 0 : getCurrentPosition();
        release();
        seekOnPrepared = position;
        startPlay();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
            removeView(renderView);
            renderView = null;
        }
        // Unregistering and the idle state happen even when no engine exists.
        VideoManager.getInstance().unregister(this);
        setState(STATE_IDLE);
    }

    private StatusView statusView() {
        if (statusView == null) {
            statusView = new StatusView(getContext());
            statusView.setController(this);
        }
        return statusView;
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) {
            controller.setPlayerState(state);
        }
    }

    @Override
    public void onPrepared() {
        CourseVideoTracker.trackVideoStatus("success");
        // Applied once and then cleared, so a later prepare starts from the beginning unless
        // replay sets it again.
        if (seekOnPrepared > 0) {
            player.seekTo(seekOnPrepared);
            seekOnPrepared = 0;
        }
        player.start();
        setState(STATE_PLAYING);
    }

    @Override
    public void onInfoChanged(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            CourseVideoTracker.trackFirstFrameStart();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            CourseVideoTracker.incrementBufferCount();
            CourseVideoTracker.trackBuffer();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        renderView.setVideoSize(width, height);
    }

    @Override
    public void onError() {
        CourseVideoTracker.trackVideoStatus("error");
        // The error state makes the next start() release this engine and build a new one.
        setState(STATE_ERROR);
        statusView().showError(this);
    }

    @Override
    public void onCompletion() {
        // The controller shows the end view before the completion listener runs.
        setState(STATE_COMPLETED);
        if (completeListener != null) {
            completeListener.onVideoPlayCompleted();
        }
    }
}
