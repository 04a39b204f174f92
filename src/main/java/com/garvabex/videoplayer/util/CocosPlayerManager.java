/*
 * Tracks a list of playback points and notifies one listener when playback reaches a point, either
 * through normal play or through a seek. It also pulls seeks back before points whose stage is not
 * yet passed. Callers load points with setCocosPlayerPointList, then feed positions to
 * checkNormalPoint or checkSeekPoint. Each point is armed in a parallel boolean list, fires once,
 * and stays disarmed until position / 1000 moves outside a 15-unit window around it. A separate
 * index-to-value stage map, filled by putStageState or setStageStateMap, drives
 * getNewSeekPosition.
 */
package com.garvabex.videoplayer.util;

import com.garvabex.videoplayer.R;
import com.garvabex.videoplayer.d.HtLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CocosPlayerManager {
    private static volatile CocosPlayerManager mInstance;

    public static CocosPlayerManager getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (null == mInstance) {
            synchronized (CocosPlayerManager.class) {
                if (null == mInstance) {
                    mInstance = new CocosPlayerManager();
                }
            }
        }
        return mInstance;
    }

    private int mEnterCocosPlayerEvent = COCOS_PLAYER_ENTER_NORMAL_EVENT;
    /**
     * Point values are compared against position / 1000; index i matches index i in the state list
     * and the keys of the stage map.
     */
    private List<Long> mCocosPlayerPointList = new ArrayList<>();
    /**
     * true means point i is armed and may fire; setCocosPlayerPointList keeps this list the same
     * length as the point list.
     */
    private List<Boolean> mCocosPlayerPointStateList = new ArrayList<>();
    private HashMap<Integer, Integer> mStageStateMap = new HashMap<>();
    private static final int MAX_OFFSET = 15;
    private CocosPlayerListener mCocosPlayerListener;

    private CocosPlayerManager() {

    }

    /**
     * 进入cocos结点的方式:正常播放进入,seek进入
     */
    public static int COCOS_PLAYER_ENTER_NORMAL_EVENT = 0;
    public static int COCOS_PLAYER_ENTER_SEEK_EVENT = 1;
    public static final int COCOS_PLAYER_ENTER_DISABLE_EVENT = -1;

    public interface CocosPlayerListener {
        void onEnterCocosPlayerPoint(boolean isBackPlay, int position, long time);

        void onEnterPeerSurvey(boolean isFinalRecord, int checkPointIndex);
    }

    public void putStageState(int index, int value) {
        mStageStateMap.put(index, value);
    }

    /**
     * Returns the live map, so changes made by the caller alter what getNewSeekPosition sees.
     */
    public HashMap<Integer, Integer> getStageStateMap() {
        return mStageStateMap;
    }

    public void setCocosPlayerPointList(
            List<Long> cocosPlayerPointList,
            CocosPlayerListener cocosPlayerListener,
            int enterCocosPlayerEvent
    ) {
        mEnterCocosPlayerEvent = enterCocosPlayerEvent;
        mCocosPlayerPointList.clear();
        mCocosPlayerPointList.addAll(cocosPlayerPointList);
        mCocosPlayerPointStateList.clear();
        // Every newly loaded point starts armed.
        for (int i = 0; i < mCocosPlayerPointList.size(); i++) {
            mCocosPlayerPointStateList.add(true);
        }
        mCocosPlayerListener = cocosPlayerListener;
    }

    /**
     * Maps list index i to its value; keys already in the map beyond the list's size stay, and
     * null or empty input changes nothing.
     */
    public void setStageStateMap(ArrayList<Integer> stageStateMap) {
        if (stageStateMap != null && stageStateMap.size() > 0) {
            for (int i = 0; i < stageStateMap.size(); i++) {
                mStageStateMap.put(i, stageStateMap.get(i));
            }
        }
    }

    public void clear() {
        mCocosPlayerPointList.clear();
        mStageStateMap.clear();
        mEnterCocosPlayerEvent = COCOS_PLAYER_ENTER_DISABLE_EVENT;
        mCocosPlayerListener = null;
    }

    public void resetStageState() {
        // Rearms each point; needs the state list to be at least as long as the point list, which
        // holds after setCocosPlayerPointList.
        for (int i = 0; i < mCocosPlayerPointList.size(); i++) {
            mCocosPlayerPointStateList.set(i, true);
        }
    }

    public void checkNormalPoint(long position) {
        for (int i = 0; i < mCocosPlayerPointList.size(); i++) {
            int currentTime = (int) (position / 1000);
            int pointTime = mCocosPlayerPointList.get(i).intValue();
            // Fires only on exact equality: with point 60, position 60900 gives 60 and fires with
            // time 60000, then stays disarmed while playback continues.
            if (pointTime == currentTime) {
                if (mCocosPlayerPointStateList.get(i).booleanValue() && mCocosPlayerListener != null) {
                    mCocosPlayerPointStateList.set(i, false);
                    HtLog.logError("normalPoint enter");
                    mCocosPlayerListener.onEnterCocosPlayerPoint(false,
                            i, 1000 * pointTime);
                }
            } else if (currentTime < pointTime - MAX_OFFSET || currentTime > pointTime + MAX_OFFSET) {
                mCocosPlayerPointStateList.set(i, true);
            }
        }
    }

    public synchronized void checkSeekPoint(long position) {
        for (int i = 0; i < mCocosPlayerPointList.size(); i++) {
            int currentTime = (int) (position / 1000);
            int pointTime = mCocosPlayerPointList.get(i).intValue();
            //+-15秒的范围内算触发
            if (currentTime > pointTime - MAX_OFFSET && currentTime < pointTime + MAX_OFFSET) {
                if (mCocosPlayerPointStateList.get(i).booleanValue() && mCocosPlayerListener != null) {
                    mCocosPlayerPointStateList.set(i, false);
                    HtLog.logError("seekPoint enter");
                    mCocosPlayerListener.onEnterCocosPlayerPoint(
                            currentTime >= pointTime ? false : true,
                            i, pointTime * 1000);
                }
            } else {
                mCocosPlayerPointStateList.set(i, true);
            }
        }
    }

    public void enterPeerSurvey(boolean isFinalRecord, int checkPointIndex) {
        if (mCocosPlayerListener != null) {
            mCocosPlayerListener.onEnterPeerSurvey(isFinalRecord, checkPointIndex);
        }
    }

    public long getNewSeekPosition(long position) {
        Iterator<Map.Entry<Integer, Integer>> iterator = mStageStateMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> entry = iterator.next();
            int pointIndex = entry.getKey();
            int pointState = entry.getValue();
            // Stage value 1 lets seeks pass the point and any other value blocks it; each key must
            // be a valid index into the point list. Example: points [30, 90], map {0:1, 1:0},
            // position 120000: entry 0 is skipped, entry 1 gives 90000 < 120000, so a toast shows
            // and 90000 is returned.
            if (pointState != 1) {
                long pointPosition = mCocosPlayerPointList.get(pointIndex) * 1000;
                if (position > pointPosition) {
                    ToastUtils.show(R.string.htplayer_no_jump_toast_text);
                    position = mCocosPlayerPointList.get(pointIndex) * 1000;
                    // Stops at the first blocking entry met in the map's iteration order, so at
                    // most one toast is shown.
                    break;
                }
            }
        }
        return position;
    }
}
