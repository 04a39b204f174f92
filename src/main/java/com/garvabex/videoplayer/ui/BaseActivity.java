/*
 * onCreate builds the content before initView runs, so initView can reach the views getContentView
 * created.
 */
package com.garvabex.videoplayer.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garvabex.videoplayer.player.VideoView;

/**
 * A screen around one VideoView: the subclass gives the content view (setting mVideoView) and sets
 * it up in initView. The video pauses with the screen, goes on when the screen comes back if
 * isCanResumeVideo() allows, and is released with it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected VideoView mVideoView;

    protected abstract View getContentView();

    protected abstract int getTitleResId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        setTitle(getTitleResId());
        initView();
    }

    /**
     * Subclasses can override this to keep the video paused when the screen comes back.
     */
    protected boolean isCanResumeVideo() {
        return mVideoView != null;
    }

    protected void resumeVideo() {
        if (mVideoView != null) {
            // resume() acts only from paused, so a video that is still preparing or has completed
            // is left alone.
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // pause() acts only while playing; other states are kept.
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isCanResumeVideo()) {
            resumeVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            // Runs after the framework's onDestroy; release also unregisters the view and resets
            // it to idle.
            mVideoView.release();
        }
    }
}
