/*
 * Drives the controller views from the VideoView's state. setPlayerState swaps the play label and
 * shows the end view on completion; on playing, it starts the progress tick, shows the bars and
 * maybe the jump tip. The tick feeds positions to the seek bar, the time labels and
 * PlayPointManager, which also takes the seek result and the drag start and stop events and hands
 * them on to its listener. setVideoView and setActivity must be called before playing or dragging,
 * since the tick, the drag handlers and the next button use them.
 */
package com.garvabex.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvabex.videoplayer.R;
import com.garvabex.videoplayer.d.CourseVideoTracker;
import com.garvabex.videoplayer.d.PlayPointManager;
import com.garvabex.videoplayer.d.PrefsManager;
import com.garvabex.videoplayer.player.VideoView;
import com.garvabex.videoplayer.ui.PointsSeekBar;

import java.util.List;
import java.util.Locale;

import org.cocos2dx.javascript.CocosManager;

/**
 * Controls over the video: top bar (back, title), bottom bar (play/pause, times, the seek bar with
 * the check points, exit), the jump tip to the position saved on the last exit, and the end view
 * (replay, next). While playing it ticks every 500ms: progress, check points, and a data report
 * every 30s. Seeking goes through the check points' jump limit. A tap shows the bars for 4s. The
 * subclass handles the buttons' clicks.
 */
public abstract class StandardVideoController extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * In milliseconds; at 500ms per tick, a report goes out after 60 playing ticks.
     */
    private static final long REPORT_INTERVAL = 30 * 1000;

    protected Activity activity;
    protected VideoView videoPlayer;
    protected long jumpPosition;
    protected View jumpTipView;
    protected ViewGroup containerView;
    protected boolean delayPending;
    protected boolean popupAllowed;
    protected boolean pausedForAnswer;

    private final View topBar;
    private final View bottomBar;
    private final View completeView;
    private final TextView playButton;
    private final TextView titleView;
    private final TextView enterTitleView;
    private final TextView currentTimeView;
    private final TextView totalTimeView;
    private final TextView jumpTipText;
    private final PointsSeekBar seekBar;
    private boolean tipsEnabled;
    private boolean completeTips;
    private boolean dragging;
    private long playedSinceReport;
    private final Runnable hideTask = this::hideControls;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (videoPlayer != null && videoPlayer.isPlaying()) {
                // The counter grows only on ticks seen while playing, so paused time never counts
                // toward a report.
                playedSinceReport += 500;
                if (playedSinceReport >= REPORT_INTERVAL) {
                    playedSinceReport = 0;
                    PlayPointManager.PointListener listener = PlayPointManager.getInstance().getListener();
                    if (listener != null) {
                        listener.onVideoDataReport();
                    }
                }
                updateProgress((int) videoPlayer.getCurrentPosition());
                // Rescheduling happens only while playing; once playback stops, the chain ends
                // until setPlayerState posts it again.
                postDelayed(this, 500);
            }
        }
    };

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.htplayer_layout_standard_controller, this);
        containerView = this;
        topBar = findViewById(R.id.top_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        completeView = findViewById(R.id.complete_view);
        jumpTipView = findViewById(R.id.jump_tip);
        playButton = findViewById(R.id.iv_play);
        titleView = findViewById(R.id.tv_title);
        enterTitleView = findViewById(R.id.tv_enter_title);
        currentTimeView = findViewById(R.id.tv_current_time);
        totalTimeView = findViewById(R.id.tv_total_time);
        jumpTipText = findViewById(R.id.tv_jump_tip);
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        // These six buttons go to the subclass's onClick.
        for (int id : new int[]{R.id.iv_play, R.id.iv_replay, R.id.back, R.id.stop_fullscreen,
                R.id.tv_jump_immediately, R.id.tv_jump_immediately_cancle}) {
            findViewById(id).setOnClickListener(this);
        }
        // The activity hears "next" itself: the point manager drops its listener once the video completes.
        findViewById(R.id.tv_next).setOnClickListener(v -> ((PlayPointManager.PointListener) activity).onEnterPeerSurvey(false, 0, completeTips));
        // A tap anywhere on the controller brings the bars back and restarts their 4s hide timer.
        setOnClickListener(v -> showControls());
    }

    public void setVideoView(VideoView videoView) {
        videoPlayer = videoView;
    }

    public void setPlayerState(int playerState) {
        playButton.setText(playerState == VideoView.STATE_PLAYING ? R.string.htplayer_pause : R.string.htplayer_play);
        completeView.setVisibility(playerState == VideoView.STATE_COMPLETED ? VISIBLE : GONE);
        // Cleared on every state so that at most one tick chain runs; only the playing state
        // starts a new one.
        removeCallbacks(progressTask);
        if (playerState == VideoView.STATE_PLAYING) {
            enterTitleView.setVisibility(GONE);
            post(progressTask);
            showControls();
            // The jump tip is offered once per setTipsEnabled(true), on the first playing state
            // after it.
            showJumpTip();
        } else if (playerState == VideoView.STATE_COMPLETED) {
            showControls();
        }
    }

    private void showJumpTip() {
        if (!tipsEnabled) {
            return;
        }
        // Cleared first so that later pause and resume cycles don't show the tip again.
        tipsEnabled = false;
        CocosManager cocos = CocosManager.getInstance();
        // The saved position is keyed by the unit, user, class course and chapter ids joined as
        // text; only a positive value shows the tip.
        jumpPosition = PrefsManager.getInstance(getContext()).getLong("" + cocos.getUnitId() + cocos.getUserId()
                + cocos.getClassCourseId() + cocos.getChapterId());
        if (jumpPosition > 0) {
            jumpTipText.setText(getResources().getString(R.string.htplayer_jump_tip, formatTime(jumpPosition)));
            jumpTipView.setVisibility(VISIBLE);
        }
    }

    protected void updateProgress(int position) {
        long duration = videoPlayer.getDuration();
        if (duration > 0) {
            // Max is reset from the duration on every tick, so the bar's scale follows once the
            // engine knows the length; while the duration is 0, the old max stays.
            seekBar.setMax((int) duration);
            seekBar.setDurationAndRefresh(duration);
            totalTimeView.setText(formatTime(duration));
        }
        // While the user drags, the tick leaves the thumb and the time label alone so they follow
        // the finger.
        if (!dragging) {
            seekBar.setProgress(position);
            currentTimeView.setText(formatTime(position));
        }
        // The point manager hears every position, even during a drag.
        PlayPointManager.getInstance().onPlaybackProgress(position);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only drags update the label here; tick-driven progress is labelled in
            // updateProgress.
            currentTimeView.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dragging = true;
        // The bars stay up for the whole drag; onStopTrackingTouch re-arms the hide timer.
        removeCallbacks(hideTask);
        PlayPointManager.PointListener listener = PlayPointManager.getInstance().getListener();
        if (listener != null) {
            listener.onStartTrackingTouch(videoPlayer.getCurrentPosition());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        dragging = false;
        // The jump limit may change the dragged position; the player, the point manager and the
        // listener all get the limited value.
        long position = PlayPointManager.getInstance().applyJumpLimit(seekBar.getProgress());
        videoPlayer.seekTo(position);
        PlayPointManager.getInstance().onSeekProgress(position);
        PlayPointManager.PointListener listener = PlayPointManager.getInstance().getListener();
        if (listener != null) {
            listener.onStopTrackingTouch(position);
        }
        CourseVideoTracker.trackDrag();
        showControls();
    }

    protected void togglePlay() {
        if (videoPlayer.isPlaying()) {
            pausePlay();
        } else {
            resumePlay();
        }
    }

    protected void replay() {
        CourseVideoTracker.trackReplay();
        // Restarts from position 0 through VideoView's release-and-rebuild path.
        videoPlayer.replay(true);
    }

    protected void resumePlay() {
        videoPlayer.start();
    }

    protected void pausePlay() {
        videoPlayer.pause();
    }

    protected void hideControls() {
        topBar.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
    }

    private void showControls() {
        topBar.setVisibility(VISIBLE);
        bottomBar.setVisibility(VISIBLE);
        removeCallbacks(hideTask);
        // Each call restarts the 4s countdown, so repeated taps keep the bars shown.
        postDelayed(hideTask, 4000);
    }

    public void release() {
        // Removes both pending tasks so that no tick or hide runs after release.
        removeCallbacks(progressTask);
        removeCallbacks(hideTask);
    }

    public void setPointTimes(List<Long> pointTimes) {
        seekBar.setPointTimes(pointTimes);
    }

    public void setEnterVideoTitleView(String title) {
        enterTitleView.setText(title);
    }

    public void setTopBarTitle(String title) {
        titleView.setText(title);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Offer the jump to the position saved on the last exit. */
    public void setTipsEnabled(boolean tipsEnabled) {
        this.tipsEnabled = tipsEnabled;
    }

    public void setSeekState(boolean canSeek) {
        // A disabled seek bar takes no drags, so the jump-limit path is not reached.
        seekBar.setEnabled(canSeek);
    }

    /** Handed on with the end view's "next". */
    public void setCompleteTips(boolean completeTips) {
        this.completeTips = completeTips;
    }

    public void pauseForCocos() {
        pausePlay();
    }

    private static String formatTime(long millis) {
        long seconds = millis / 1000;
        // Minutes are not wrapped into hours: 3,725,000 ms is 3725 s and shows as 62:05.
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
