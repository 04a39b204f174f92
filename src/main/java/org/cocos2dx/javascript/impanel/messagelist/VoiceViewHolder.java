/*
 * Binds one voice message into a list row and plays it through the media player inherited from the
 * base holder. onBind shows the duration, the timestamp, the avatar and, for outgoing rows, the
 * send status, and then wires up the play button. A tap on the row that played last toggles
 * between pause and resume. A tap on any other row has ViewHolderController reset the previous row
 * and starts a fresh preparation of this row's URL. While audio plays, a progress task posted on
 * the row's view keeps moving the seek bar, dragging the bar seeks the player, and errors or
 * completion return the player and controls to idle.
 */
package org.cocos2dx.javascript.impanel.messagelist;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hetaomath.cocos.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.javascript.camera.ToastUtils;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.impanel.messagelist.bean.AudioMsg;
import org.cocos2dx.javascript.impanel.messagelist.bean.Extra;
import org.cocos2dx.javascript.impanel.messagelist.bean.IMMsgHistoryBean;
import org.cocos2dx.javascript.impanel.messagelist.bean.MsgBody;

public class VoiceViewHolder extends BaseMessageViewHolder {
    private final TextView mDateTv;
    private final SimpleDraweeView mAvatarIv;
    private final SimpleDraweeView mVoicePlayPauseBtn;
    private final SeekBar mImVoiceSeekBar;
    /**
     * Receiver rows look up this view and sender rows look up the sending animation instead.
     * Whichever one is not looked up stays null for this holder.
     */
    private ImageView mUnreadStatusIv;
    private LottieAnimationView mSendingPb;
    private final ImageButton mResendIb;
    private final ViewHolderController mController;
    private final boolean mIsSender;
    /**
     * One task per holder, created once, so the same instance can be posted and later removed by
     * identity.
     */
    private final Runnable mShowProgress;
    /**
     * True from the player's prepared callback until an error, completion or a switch to another
     * row. While it is true, playVoice resumes the player instead of loading the source again.
     */
    private boolean mIsStarted = false;
    private final TextView mDurationView;

    public VoiceViewHolder(final View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        mDateTv = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        mAvatarIv = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        mVoicePlayPauseBtn = itemView.findViewById(R.id.voice_start_paust_btn);
        if (!mIsSender) {
            mUnreadStatusIv = (ImageView) itemView.findViewById(R.id.aurora_iv_msgitem_read_status);
        } else {
            mSendingPb = (LottieAnimationView) itemView.findViewById(R.id.aurora_pb_msgitem_sending);
        }
        mResendIb = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
        mController = ViewHolderController.getInstance();
        mImVoiceSeekBar = itemView.findViewById(R.id.im_voice_seekbar);
        mShowProgress = new ShowProgressRunnable(this);
        mDurationView = itemView.findViewById(R.id.duration_view);
        mImVoiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Without active playback there is no scheduled update to stop.
                if (!mIsStarted) {
                    return;
                }
                // Stops progress updates so they do not move the thumb while the user drags it.
                itemView.removeCallbacks(mShowProgress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when this row is the one currently playing. Otherwise the drag
                // changes just the bar.
                if (!mIsStarted || mController.getLastPlayPosition() != getAdapterPosition()) {
                    return;
                }
                long duration = mMediaPlayer.getDuration();
                // Maps the thumb back to milliseconds: progress 50 of max 100 on a 6000 ms clip
                // seeks to 3000.
                long seekPosition = (seekBar.getProgress() * duration) / mImVoiceSeekBar.getMax();
                mMediaPlayer.seekTo((int) seekPosition);
                // Restarts the update loop that onStartTrackingTouch cancelled.
                itemView.post(mShowProgress);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }

        });
    }

    @Override
    public void onBind(final IMMsgHistoryBean msgHistoryBean, boolean isShowDate) {
        // The output stream and the speakerphone are set on every bind, before any playback
        // starts.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if (mContext != null) {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setSpeakerphoneOn(true);
        }
        // Returning false means MediaPlayer also invokes its completion listener after the error,
        // as the platform documents.
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                mIsStarted = false;
                reset();
                return false;
            }
        });
        MsgBody msgBody = msgHistoryBean.getMsgBody();
        if (msgBody != null) {
            Extra extra = msgBody.getExtra();
            if (extra != null) {
                // When present, the extra's voice length sets the duration label. Without it, the
                // label keeps its previous text.
                String str = extra.getVoiceLength();
                setDuration(str);
            }
        }
        // 显示收发消息时间的逻辑
        if (isShowDate) {
            mDateTv.setVisibility(View.VISIBLE);
            // A null time skips setting the text, but the date view still stays visible.
            if (msgHistoryBean.getMsgTime() != null) {
                mDateTv.setText(formatIMDate(msgHistoryBean.getMsgTime() * 1000));
            }
        } else {
            mDateTv.setVisibility(View.INVISIBLE);
        }
        mImageLoader.loadAvatarImage(mAvatarIv, mIsSender);
        if (mIsSender) {
            // -1 发送失败，1 发送中，0 发送成功
            switch (msgHistoryBean.getSendState()) {
                case -1:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mSendingPb.setVisibility(View.VISIBLE);
                    mResendIb.setVisibility(View.GONE);
                    break;
                case 0:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.GONE);
                    break;
            }
            mResendIb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMsgStatusViewClickListener != null) {
                        mMsgStatusViewClickListener.onStatusViewClick(msgHistoryBean.getMsgBody());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        mVoicePlayPauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MsgBody msgBody = msgHistoryBean.getMsgBody();
                String url = "";
                if (msgBody != null && msgBody.getAudioMsg() != null) {
                    url = msgBody.getAudioMsg().getUrl();
                }
                // When this is the last played row, the tap toggles. Resuming goes through
                // playVoice, which skips reloading while mIsStarted is true.
                if (mController.getLastPlayPosition() == getAdapterPosition()) {
                    if (mMediaPlayer.isPlaying()) {
                        pauseVoice();
                        mVoicePlayPauseBtn.setImageURI(AppActivity.getDrawableUri(R.mipmap.im_voice_play));
                    } else {
                        // With no audio URL, the tap changes nothing.
                        if (!TextUtils.isEmpty(url)) {
                            playVoice(getAdapterPosition(), url);
                            mVoicePlayPauseBtn.setImageURI(AppActivity.getDrawableUri(R.mipmap.im_voice_pause));
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        // Cleared first so that playVoice loads this row's source instead of
                        // resuming whatever the player currently holds.
                        mIsStarted = false;
                        ViewHolderController.VoiceViewBean voiceViewBean = ViewHolderController.getInstance().notifyLastItemStop();
                        if (voiceViewBean != null) {
                            // Cancels the previous row's progress task so it stops moving that
                            // row's bar.
                            itemView.removeCallbacks(voiceViewBean.getProgressRunnable());
                        }
                        ViewHolderController.getInstance().notifyLastItemStop();
                        playVoice(getAdapterPosition(), url);
                        mVoicePlayPauseBtn.setImageURI(AppActivity.getDrawableUri(R.mipmap.im_voice_pause));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Normalizes a length string to whole seconds followed by 秒. For example, 3.2 becomes 4秒, a
     * plain 5 becomes 5秒, and 5秒 stays as it is. Empty or null input leaves the label unchanged.
     */
    private void setDuration(String str) {
        StringBuilder durationText = new StringBuilder();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Pattern p = Pattern.compile("[+-]?[0-9]+\\.([0-9]+)");
        Matcher m = p.matcher(str);
        // matches() needs the whole string to be a signed number with a fractional part, so inputs
        // such as 3 or 3秒 take the plain-text branch.
        if (m.matches()) {
            Double d = Double.parseDouble(str);
            int time = (int) Math.ceil(d);
            durationText.append(time);
        } else durationText.append(str);
        StringBuilder sb = new StringBuilder();
        if (!durationText.toString().endsWith("秒")) {
            durationText.append("秒");
        }
        sb.append(durationText);
        // An exact result of 61秒 is shown as 60秒, so 60.4 rounds up to 61 and ends up displayed as
        // 60秒.
        if (TextUtils.equals(sb, "61" + "秒")) {
            sb = new StringBuilder().append("60" + "秒");
        }
        mDurationView.setText(sb.toString());
    }

    @Override
    public void setSendState(IMMsgHistoryBean msgHistoryBean) {
        // Falls back to 0秒 when the body, the audio payload or its time is missing.
        String txt = "0秒";
        if (msgHistoryBean.getMsgBody() != null) {
            AudioMsg audioMsg = msgHistoryBean.getMsgBody().getAudioMsg();
            if (audioMsg != null) {
                Long len = audioMsg.getAudioTime();
                if (len != null) {
                    // The time is already a whole number, so ceil keeps it as is: 7 becomes 7秒.
                    txt = (int) Math.ceil(len) + "秒";
                }
            }
        }
        if (txt.endsWith("秒秒")) {
            txt = txt.substring(0, txt.length() - 1);
        }
        if (TextUtils.equals(txt, "61" + "秒")) {
            txt = "60" + "秒";
        }
        if (mIsSender) {
            // -1 发送失败，1 发送中，0 发送成功
            switch (msgHistoryBean.getSendState()) {
                case -1:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.VISIBLE);

                    // Because txt already ends in 秒, setDuration leaves it unchanged, for example
                    // 7秒.
                    setDuration(txt);
                    break;
                case 1:
                    mSendingPb.setVisibility(View.VISIBLE);
                    mResendIb.setVisibility(View.GONE);
                    setDuration(txt);
                    break;
                case 0:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.GONE);
                    // Writes the label directly. The text is the same as setDuration would produce
                    // from it.
                    mDurationView.setText(txt);
                    break;
            }
        }
    }

    @Override
    protected void sendFail() {
        mSendingPb.setVisibility(View.GONE);
        mResendIb.setVisibility(View.VISIBLE);
    }

    /**
     * Starts or resumes this row's audio. It needs a context and returns without playing when
     * there is none.
     */
    public void playVoice(int position, String url) {
        if (mContext == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        int system = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        int voice = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        int music = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int ring = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        System.out.println("音量 = sys = " + system + " voice = " + voice + " music = " + music + " notifcation = " + ring);
        // Warns when the music stream volume is 2 or lower, but playback still goes ahead.
        if (music <= 2) {
            ToastUtils.show("音量过小，请调大音量");
        }

        // Resume path: the player already holds this row's prepared source, so it only restarts
        // playback and re-posts the progress task.
        if (mIsStarted && mMediaPlayer != null) {
            mMediaPlayer.start();
            itemView.post(mShowProgress);
            return;
        }

        // Records this row as the playing one and registers its controls, so a later tap on
        // another row can reset them.
        mController.setLastPlayPosition(position, mIsSender);
        mController.addView(getAdapterPosition(),
                new ViewHolderController.VoiceViewBean(mVoicePlayPauseBtn, mImVoiceSeekBar, mShowProgress));
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            audioManager.setSpeakerphoneOn(true);
            // Preparation is asynchronous. Playback, progress updates and setting mIsStarted all
            // happen in the prepared callback.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mIsStarted = true;
                    mediaPlayer.start();
                    itemView.post(mShowProgress);
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mIsStarted = false;
                    reset();
                }
            });
        } catch (IOException e) {
            // A bad data source is only printed; mIsStarted stays false and nothing plays.
            e.printStackTrace();
        }
    }

    private void pauseVoice() {
        mMediaPlayer.pause();
    }

    /**
     * Moves the bar to match playback and returns the current position in milliseconds, which the
     * progress task uses to time its next run. With max 100, position 1500 and duration 6000, the
     * bar shows 25. A duration of 0 or less leaves the bar alone.
     */
    private int setProgress() {
        if (mMediaPlayer == null) {
            return 0;
        }
        int position = mMediaPlayer.getCurrentPosition();
        int duration = mMediaPlayer.getDuration(); //获取媒体资源的总时长
        if (mImVoiceSeekBar != null && duration > 0) {
            // 计算进度（获取进度条最大刻度*当前音频播放位置 / 当前音频长度）
            long progress = (long) (mImVoiceSeekBar.getMax() * (position * 1.0 / duration));
            mImVoiceSeekBar.setProgress((int) progress);
        }

        return position;
    }

    private Runnable getShowProgress() {
        return mShowProgress;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * Returns the row to its idle look: the player is reset, updates are cancelled, the bar is at
     * 0 and the play icon is shown. It does not change mIsStarted, so callers clear that
     * themselves.
     */
    public void reset() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
        itemView.removeCallbacks(mShowProgress);
        if (mImVoiceSeekBar != null) {
            mImVoiceSeekBar.setProgress(0);
        }
        if (mVoicePlayPauseBtn != null) {
            mVoicePlayPauseBtn.setImageURI(AppActivity.getDrawableUri(R.mipmap.im_voice_play));
        }
    }

    /**
     * Frees the player. Under the MediaPlayer contract, a released player cannot be used for
     * playback again.
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
        }
        itemView.removeCallbacks(mShowProgress);
    }

    /**
     * Update loop. Each run refreshes the bar and, while the player is playing, re-posts itself
     * for the next whole second of playback. At position 1500 ms the next run comes 500 ms later,
     * and once playback stops it is not re-posted.
     */
    protected static class ShowProgressRunnable implements Runnable {
        private VoiceViewHolder mVoiceViewHolder;

        ShowProgressRunnable(VoiceViewHolder viewHolder) {
            WeakReference<VoiceViewHolder> reference = new WeakReference<>(viewHolder);
            mVoiceViewHolder = reference.get();
        }

        @Override
        public void run() {
            if (mVoiceViewHolder != null) {
                int currentPosition = mVoiceViewHolder.setProgress();
                MediaPlayer mediaPlayer = mVoiceViewHolder.getMediaPlayer();
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mVoiceViewHolder.itemView.postDelayed(mVoiceViewHolder.getShowProgress(), 1000 - (currentPosition % 1000));
                }
            }
        }
    }

}
