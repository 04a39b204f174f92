/*
 * Process-wide registry that coordinates voice-message rows so that only one of them is shown as
 * playing. Rows register their play button, seek bar and progress task by adapter position, and
 * they record which position played last. When another row starts, notifyLastItemStop resets the
 * previous row's icon and progress and returns its entry, so the caller can cancel that row's
 * progress task. A listener can also be attached to receive a replay request.
 */
package org.cocos2dx.javascript.impanel.messagelist;

import android.widget.SeekBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hetaomath.cocos.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.cocos2dx.javascript.AppActivity;

public class ViewHolderController {

    /**
     * Keyed by adapter position. Adding a position that is already present replaces its entry.
     */
    private HashMap<Integer, VoiceViewBean> mData = new LinkedHashMap<>();
    /**
     * Stays at -1 until a row plays. A lookup with -1 finds nothing unless some row was registered
     * at -1.
     */
    private int mLastPlayPosition = -1;
    private static final ViewHolderController mInstance = new ViewHolderController();
    private ReplayVoiceListener mListener;

    private ViewHolderController() {
    }

    public static ViewHolderController getInstance() {
        return mInstance;
    }

    public void addView(int position, VoiceViewBean view) {
        mData.put(position, view);
    }

    public void setLastPlayPosition(int position , boolean isSender) {
        mLastPlayPosition = position;
    }

    public int getLastPlayPosition(){
        return mLastPlayPosition;
    }

    public void remove(int position){
        if(mData != null && mData.size()>0){
            mData.remove(position);
        }
    }

    public void setReplayVoiceListener(ReplayVoiceListener listener) {
        mListener = listener;
    }

    public void replayVoice() {
        // Calls the listener directly, so setReplayVoiceListener must have been called first.
        mListener.replayVoice();
    }

    public void release() {
        // Drops the map itself, so addView and notifyLastItemStop must not run on the shared
        // instance after this call.
        mData.clear();
        mData = null;
    }

    /**
     * 取消上一条语音Item的播放状态
     */
    public VoiceViewBean notifyLastItemStop() {
        // Exceptions while resetting the views are printed and swallowed. The entry is still
        // returned so the caller can cancel its progress task.
        VoiceViewBean lastVoiceViewHolderBean = mData.get(mLastPlayPosition);
        if (lastVoiceViewHolderBean != null) {
            try {
                lastVoiceViewHolderBean.getPlayPauseBtn().setImageURI(AppActivity.getDrawableUri(R.mipmap.im_voice_play));
                lastVoiceViewHolderBean.getSeekBar().setProgress(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lastVoiceViewHolderBean;
    }


    public static class VoiceViewBean {
        SimpleDraweeView mPlayPauseBtn;
        SeekBar mSeekBar;
        public Runnable mProgressRunnable;

        public VoiceViewBean(SimpleDraweeView playPauseBtn, SeekBar seekBar, Runnable runnable) {
            mPlayPauseBtn = playPauseBtn;
            mSeekBar = seekBar;
            mProgressRunnable = runnable;
        }

        public void setPlayPauseBtn(SimpleDraweeView btn) {
            this.mPlayPauseBtn = btn;
        }

        public SimpleDraweeView getPlayPauseBtn() {
            return mPlayPauseBtn;
        }

        public SeekBar getSeekBar() {
            return mSeekBar;
        }

        public void setSeekBar(SeekBar progressBar) {
            this.mSeekBar = progressBar;
        }

        public Runnable getProgressRunnable() {
            return mProgressRunnable;
        }

        public void setProgressRunnable(Runnable runnable) {
            this.mProgressRunnable = runnable;
        }
    }

    interface ReplayVoiceListener {
        void replayVoice();
    }
}
