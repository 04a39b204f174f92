/*
 * Holds one process-wide set of interaction points in a video, in whole seconds, and calls a
 * PointListener when playback or a seek reaches one. initPoints loads the times and arms every
 * point. onPlaybackProgress and onSeekProgress disarm a point when it fires and re-arm it once
 * playback is far enough away. Separately, pointFlags, keyed by point index, lets applyJumpLimit
 * stop seeks past points whose flag is not 1. initPoints must run before any progress callbacks,
 * since those loops are bounded by pointTimes.
 */
package com.garvabex.videoplayer.d;

import com.garvabex.videoplayer.R;
import com.garvabex.videoplayer.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayPointManager {

    /**
     * Point times in seconds. A point's list index is the point index used by pointEnabled,
     * pointFlags and the listener.
     */
    private final List<Long> pointTimes = new ArrayList<>();


    /**
     * Armed state per point, with the same index and length as pointTimes after initPoints.
     */
    private final List<Boolean> pointEnabled = new ArrayList<>();

    /**
     * Maps point index to flag. Only the value 1 lets applyJumpLimit pass that point.
     */
    private final HashMap<Integer, Integer> pointFlags  = new HashMap<>();
    private PointListener listener;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PlayPointManager instance;

    private String videoUrl;

    private String mathUnitType;

    private PlayPointManager() {}


    public static PlayPointManager getInstance() {
        if (instance == null) {
            synchronized (PlayPointManager.class) {
                if (instance == null) {
                    instance = new PlayPointManager();
                }
            }
        }
        return instance;
    }


    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }


    public void setMathUnitType(String mathUnitType) {
        this.mathUnitType = mathUnitType;
    }


    public void setPointFlag(int index, int flag) {
        pointFlags.put(index, flag);
    }


    public HashMap<Integer, Integer> getPointFlags() {
        return pointFlags;
    }


    /**
     * Replaces all points and the listener, and arms every point so each can fire again.
     */
    public void initPoints(List<Long> points, PointListener listener) {
        pointTimes.clear();
        pointTimes.addAll(points);
        pointEnabled.clear();


        for (int i = 0; i < pointTimes.size(); i++) {
            pointEnabled.add(true);
        }
        this.listener = listener;
    }


    /**
     * Flag i is taken from list position i. A null or empty list clears every flag.
     */
    public void resetPointFlags(ArrayList<Integer> points) {
        if (points != null && points.size() > 0) {
            int pointsCount = points.size();
            pointFlags.clear();
            for (int i = 0; i < pointsCount; i++) {
                pointFlags.put(i, points.get(i));
            }
        } else {
            pointFlags.clear();
        }
    }


    /**
     * pointEnabled is left as is, but nothing reads it until initPoints rebuilds it, because every
     * loop stops at pointTimes.size().
     */
    public void reset() {
        pointTimes.clear();
        pointFlags.clear();
        listener = null;
    }


    public void clearListener() {
        this.listener = null;
    }


    public void rearmAllPoints() {
        for (int i = 0; i < pointTimes.size(); i++) {
            pointEnabled.set(i, true);
        }
    }



    // A point fires once when playback reaches its second; it is re-armed
    // only after playback moves more than 15 seconds away from it.
    public void onPlaybackProgress(long progressMs) {
        for (int i = 0; i < pointTimes.size(); i++) {
            int pointSec = pointTimes.get(i).intValue();
            // Integer division truncates, so 12999 ms is second 12. A point at 12 s matches
            // throughout 12000–12999 ms but fires only once, since it is disarmed.
            int currentSec = (int)(progressMs / 1000);

            if (pointSec == currentSec) {

                if (pointEnabled.get(i) && listener != null) {
                    pointEnabled.set(i, false);
                    HtLog.logError("normalPoint enter");
                    // startTimeMs is the point's own second times 1000, not the current progress.
                    listener.onEnterCocosPlayerPoint(false, i, pointSec * 1000);
                }
            } else if (currentSec < pointSec - 15 || currentSec > pointSec + 15) {
                pointEnabled.set(i, true);
            }
        }
    }



    // After a seek, any armed point within 15 seconds of the new position fires.
    public synchronized void onSeekProgress(long progressMs) {
        for (int i = 0; i < pointTimes.size(); i++) {
            int pointSec = pointTimes.get(i).intValue();
            int currentSec = (int)(progressMs / 1000);

            // Strict bounds: for a point at 100 s, landing on seconds 86 to 114 fires it.
            // beforePoint is true when the seek lands before the point, for example at 90.
            if (currentSec > pointSec - 15 && currentSec < pointSec + 15) {

                if (pointEnabled.get(i) && listener != null) {
                    pointEnabled.set(i, false);
                    HtLog.logError("seekPoint enter");
                    listener.onEnterCocosPlayerPoint(currentSec < pointSec, i, pointSec * 1000);
                }
            } else {
                pointEnabled.set(i, true);
            }
        }
    }


    public void notifyPeerSurvey(boolean isAudio, int exerciseId, boolean isVocabGroup) {
        if (listener != null) {
            listener.onEnterPeerSurvey(isAudio, exerciseId, isVocabGroup);
        }
    }


    // Points whose flag is not 1 may not be skipped: a target past such a point is clamped to it.
    public long applyJumpLimit(long targetMs) {
        // Iterates the live flag map in HashMap order, not index order. When several blocking
        // points lie before the target, the one returned is whichever comes first in that
        // iteration.
        Map<Integer, Integer> flagsCopy = pointFlags;
        java.util.Set<Map.Entry<Integer, Integer>> entries = flagsCopy.entrySet();
        for (Map.Entry<Integer, Integer> entry : entries) {
            if (entry.getValue().intValue() != 1) {
                int pointIdx = entry.getKey().intValue();
                // Flags for indexes that have no time are ignored.
                if (pointIdx < pointTimes.size()) {
                    long pointTimeMs = pointTimes.get(pointIdx).longValue() * 1000;
                    // Example: point 2 at 60 s with flag 0 and a target of 75000 shows the toast
                    // and returns 60000. A target of exactly 60000 passes unchanged.
                    if (targetMs > pointTimeMs) {
                        ToastUtils.show(R.string.htplayer_no_jump_toast_text);
                        return pointTimes.get(pointIdx).longValue() * 1000;
                    }
                }
            }
        }
        return targetMs;
    }


    public interface PointListener {

        void onEnterPeerSurvey(boolean isAudio, int exerciseId, boolean isVocabGroup);

        void onEnterCocosPlayerPoint(boolean beforePoint, int pointIndex, long startTimeMs);

        void onStartPause(boolean isCompleted);

        void onStartTrackingTouch(long progressMs);

        void onStopTrackingTouch(long progressMs);

        void onVideoDataReport();
    }





    public PointListener getListener() {
        return listener;
    }
}
