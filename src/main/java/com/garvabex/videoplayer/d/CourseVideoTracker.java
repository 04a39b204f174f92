/*
 * Sends course video analytics events to the SensorsData SDK, each as a JSON object, and most of
 * them carry the class id, unit id and unit type read from CocosManager at call time. A static
 * buffer counter links the methods: trackFirstFrameStart sets it to zero, incrementBufferCount
 * raises it, and trackBuffer reports the current total, so the count covers the time since the
 * last first-frame start. A JSONException while building a payload is printed, and that event is
 * not sent.
 */
package com.garvabex.videoplayer.d;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.cocos2dx.javascript.CocosManager;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseVideoTracker {

    /**
     * Number of buffer events since the last trackFirstFrameStart. It is static, so every caller
     * in the process shares one counter.
     */
    private static int bufferCount;


    /**
     * The only event here without class or unit fields. It carries just the given status string.
     */
    public static void trackVideoStatus(String status) {
        try {
            JSONObject json = new JSONObject();
            json.put("vedioStatus", status);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_vedio_loading", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void trackFirstFrameStart() {
        try {
            // Reset before the event is built, so later trackBuffer calls count from this start.
            // For example, a start followed by two incrementBufferCount calls makes trackBuffer
            // report 2.
            bufferCount = 0;
            JSONObject json = new JSONObject();
            json.put("classId", CocosManager.getInstance().getClassId());
            json.put("unitId", CocosManager.getInstance().getUnitId());
            json.put("unitType", CocosManager.getInstance().getMathUnitType());
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_video_firstFrameStart", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void trackDrag() {
        try {
            JSONObject json = new JSONObject();
            json.put("classId", CocosManager.getInstance().getClassId());
            json.put("unitId", CocosManager.getInstance().getUnitId());
            json.put("unitType", CocosManager.getInstance().getMathUnitType());
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_video_drag", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void trackReplay() {
        try {
            JSONObject json = new JSONObject();
            json.put("classId", CocosManager.getInstance().getClassId());
            json.put("unitId", CocosManager.getInstance().getUnitId());
            json.put("unitType", CocosManager.getInstance().getMathUnitType());
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_video_replay", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void trackBuffer() {
        try {
            JSONObject json = new JSONObject();
            json.put("classId", CocosManager.getInstance().getClassId());
            json.put("unitId", CocosManager.getInstance().getUnitId());
            json.put("unitType", CocosManager.getInstance().getMathUnitType());
            // Reports the running total without raising it, so callers must call
            // incrementBufferCount first for this buffer to be counted.
            json.put("bufferCount", getBufferCount());
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_video_buffer", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The exitType string is passed through unchanged, with the same class and unit fields as the
     * other events.
     */
    public static void trackExit(String exitType) {
        try {
            JSONObject json = new JSONObject();
            json.put("classId", CocosManager.getInstance().getClassId());
            json.put("unitId", CocosManager.getInstance().getUnitId());
            json.put("unitType", CocosManager.getInstance().getMathUnitType());
            json.put("exitType", exitType);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_vedio_exit", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void incrementBufferCount() {
        bufferCount++;
    }

    public static int getBufferCount() {
        return bufferCount;
    }
}
