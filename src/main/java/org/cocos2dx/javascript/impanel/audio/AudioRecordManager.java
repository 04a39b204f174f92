/*
 * One shared instance records a single voice clip at a time. startRecord sets up a MediaRecorder
 * and posts a timeout that calls stopRecord. stopRecord measures the elapsed time, stops and frees
 * the recorder, then deletes the file or passes it on. The mCancel flag is reset at each start and
 * can be toggled during recording.
 */
package org.cocos2dx.javascript.impanel.audio;

import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import java.io.File;

import io.rong.imlib.model.Conversation;

import org.cocos2dx.javascript.impanel.IMMsgSendListener;

/**
 * Press-to-talk recording: records the microphone to an AAC file until stopRecord or the maximum
 * duration, then hands the file and its length to the send listener, unless the recording was
 * marked for cancelling (willCancelRecord) or no listener is set.
 */
public class AudioRecordManager {
    private static final AudioRecordManager INSTANCE = new AudioRecordManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holding one Runnable instance lets stopRecord remove exactly the timeout that startRecord
     * posted.
     */
    private final Runnable mTimeout = this::stopRecord;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private boolean mCancel;
    /**
     * The value is in seconds. It is read only when a recording starts, so a change applies from
     * the next recording.
     */
    private int mMaxVoiceDuration = 60;
    private IMMsgSendListener mListener;

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    public void setMaxVoiceDuration(int seconds) {
        mMaxVoiceDuration = seconds;
    }

    public void setImMsgSendListener(IMMsgSendListener listener) {
        mListener = listener;
    }

    /**
     * The conversation type and target are the chat the voice is for; the file goes to the app's
     * cache folder.
     */
    public void startRecord(View rootView, Conversation.ConversationType type, String targetId) {
        // A second start while recording is ignored.
        if (mRecorder != null) {
            return;
        }
        // The file name carries the current time in milliseconds, so two recordings get different
        // files.
        mFile = new File(rootView.getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".aac");
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order of calls: source, output format, encoder, output
            // file, prepare, then start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFile.getPath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            Log.e("AudioRecordManager", "start failed", e);
            // The recorder is released and cleared on failure, so the next startRecord can try
            // again. No timeout is posted in that case.
            mRecorder.release();
            mRecorder = null;
            return;
        }
        // The reset keeps a cancel mark from the previous recording from dropping this one.
        mCancel = false;
        mStartTime = SystemClock.elapsedRealtime();
        // The timeout is in milliseconds. For example, 60 seconds gives 60000 ms, after which
        // stopRecord runs on the main thread.
        mHandler.postDelayed(mTimeout, mMaxVoiceDuration * 1000L);
    }

    public void willCancelRecord() {
        mCancel = true;
    }

    public void continueRecord() {
        mCancel = false;
    }

    public void stopRecord() {
        if (mRecorder == null) {
            return;
        }
        // The pending timeout is removed so that a manual stop cannot later cut short the next
        // recording.
        mHandler.removeCallbacks(mTimeout);
        // The value is in milliseconds. A 3.2-second press gives about 3200.
        long duration = SystemClock.elapsedRealtime() - mStartTime;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // Nothing usable was recorded (released too soon).
            mCancel = true;
        }
        mRecorder.release();
        mRecorder = null;
        // When there is a listener and no cancel mark, the file is not deleted and is left for the
        // listener.
        if (mCancel || mListener == null) {
            mFile.delete();
        } else {
            mListener.onAudioMsgSend(Uri.fromFile(mFile), duration);
        }
    }
}
