/*
 * Static JSON fragments for event properties: a class block of subject and course ids, a fixed
 * superApp block, and per-event maps tagged with teacher status. CommonJson builds its object once
 * and caches it, holding whichever classJson object exists at that moment. A later initClassJson
 * makes a new object that the cached block does not see, so initClassJson has to run before the
 * first CommonJson call.
 */
package org.cocos2dx.javascript.impanel;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LearningAssistBPUtil {

    /**
     * Replaces classJson with a new object instead of updating the old one; a JSONException leaves
     * it partly filled.
     */
    public static void initClassJson(String subject, int courseId, int unitId, int chapterId) {
        try {
            classJson = new JSONObject();
            classJson.put("subject", subject);
            classJson.put("courseId", courseId);
            classJson.put("unitId", unitId);
            classJson.put("chapterId", chapterId);
        } catch (JSONException e) {

        }
    }

    private static String TAG = LearningAssistBPUtil.class.getSimpleName();
    private static JSONObject classJson = new JSONObject();
    private static JSONObject SuperAppJson;
    private static JSONObject commonJson = null;
    private static boolean isOnline = false;


    /**
     * Built lazily on first use and reused afterwards, so userType stays "normal".
     */
    private static JSONObject SuperApp() {
        if (SuperAppJson == null) {
            try {
                SuperAppJson = new JSONObject();
                SuperAppJson.put("userType", "normal");
            } catch (JSONException e) {

            }
        }

        return SuperAppJson;
    }

    private static JSONObject CommonJson() {
        if (commonJson == null) {
            try {
                commonJson = new JSONObject();
                commonJson.put("superApp", SuperApp());
                commonJson.put("class", classJson);
            } catch (JSONException e) {

            }
        }

        return commonJson;
    }


    /**
     * teacherStatus comes from the static isOnline flag and is put first, so a map key of the same
     * name overwrites it. A null map yields only the status.
     */
    private static JSONObject withTeacherStatusJson(Map<String, Object> propertiesMap) {
        JSONObject object = new JSONObject();
        try {
            object.put("teacherStatus", isOnline ? "online" : "offline");
            if (propertiesMap != null) {
                for (Map.Entry<String, Object> entry : propertiesMap.entrySet()) {
                    object.put(entry.getKey(), entry.getValue());
                }
            }

        } catch (JSONException e) {

        }
        return object;
    }

}
