/*
 * Sends analytics events to SensorsDataAPI from two sources. The singleton instance registers a
 * ReceiveCallback with MessengerFacade when it is first fetched. Each incoming message whose
 * "sensor" entry holds a flat string map becomes one tracked event, named by that map's "event"
 * entry, with every other entry sent as a property. The static methods work without the instance:
 * each builds a JSONObject of fixed keys from its arguments, Android string resources or
 * CocosManager state, and passes it to track under a fixed event name. The only state the static
 * methods share is cocosDownload, which setCocosDownload writes and trackDownloadStart reads, so
 * the flag must be set before those download checks.
 */
package com.garvabex.maththinking.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.library.ipc.MessengerFacade;
import com.garvabex.maththinking.library.ipc.ReceiveCallback;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Map;

import org.cocos2dx.javascript.CocosManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each static method catches JSONException from put and only prints the stack trace. Because track
 * is called after the puts inside the same try, a failed put means that event is not sent, while
 * the caller carries on normally.
 */
public class SensorsTracker {

    /**
     * Kept so that unregister can pass MessengerFacade.removeListener the same object that was
     * added. The field is assigned only in the constructor.
     */
    private ReceiveCallback receiver;

    /**
     * Runs only through InstanceHolder's static initializer, so the callback is built and added to
     * MessengerFacade a single time for the life of the class.
     */
    private SensorsTracker() {
        MessengerFacade.removeListener(receiver);
        receiver = new ReceiveCallback() {
            // synchronized locks the anonymous callback object. Messages delivered on several
            // threads are therefore parsed and tracked one at a time.
            @Override
            public synchronized void receiveMessage(String message) {
                LogUtils2.log("aidl_message", "sensor=" + message);
                // A message that is empty or is not a JSON object is dropped without tracking
                // anything. The log call above has already recorded it.
                if (StringUtils.isEmpty(message)) {
                    return;
                } else if (!StringUtils.isJsonObject(message)) {
                    return;
                }
                // Only the value under the key sensor is used, and any other keys in the message
                // are ignored. If that value is missing or empty, nothing is tracked.
                String mapJson = StringUtils.getMapValue(message, "sensor");
                if (StringUtils.isEmpty(mapJson)) {
                    return;
                }
                // Gson reads the sensor value as a map from string keys to string values. Each key
                // later becomes either the event name or a property name.
                Map<String, String> map = new Gson().fromJson(mapJson, new TypeToken<Map<String, String>>() {
                }.getType());
                String eventName = null;
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Splits the map in a single pass: the entry named event becomes the event
                    // name, and every other entry is copied into jsonObject as a string property.
                    // For example, {"event":"open","page":"home"} gives track("open",
                    // {"page":"home"}), and map iteration order does not matter.
                    for (String key : map.keySet()) {
                        if ("event".equals(key)) {
                            eventName = map.get(key);
                        } else {
                            jsonObject.put(key, map.get(key));
                        }
                    }
                    // If there is no event entry, or it is empty, the collected properties are
                    // discarded and no event is sent.
                    if (!StringUtils.isEmpty(eventName)) {
                        SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
                    }
                } catch (Exception e) {
                    // An exception thrown in the loop or by track is printed and swallowed here,
                    // so it does not propagate out of receiveMessage into MessengerFacade.
                    e.printStackTrace();
                }
            }

        };
        // Registration is the last step, so the callback is fully built before MessengerFacade can
        // deliver anything to it.
        MessengerFacade.addListener(receiver);

    }

    /**
     * The first call loads InstanceHolder, which runs the constructor and starts listening. Later
     * calls return that same object. The static track methods never need this call.
     */
    public static SensorsTracker getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Removes the callback from MessengerFacade. The constructor is the only place that adds it,
     * and it runs once, so after this call the instance receives no more messages for the rest of
     * the process.
     */
    public void unregister() {
        MessengerFacade.removeListener(receiver);
    }

    public void noOp() {
    }

    /**
     * The JVM initializes this holder only when getInstance first reads instance, and class
     * initialization runs once. Exactly one SensorsTracker is therefore created, lazily, under the
     * class-initialization lock.
     */
    private static class InstanceHolder {
        private static SensorsTracker instance = new SensorsTracker();
    }


    /**
     * trackWxLoginClick and trackPhoneLoginClick send math_login_click with the same scene and
     * page resources and differ only in the button_name resource. getString needs the application
     * context returned by HTMathThinkingApp.getContext() to be available when they are called.
     */
    public static void trackWxLoginClick() {
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("current_scene", HTMathThinkingApp.getContext().getString(R.string.current_login_scence));
            accountViewProperties.put("current_page", HTMathThinkingApp.getContext().getString(R.string.current_login_page));
            accountViewProperties.put("button_name", HTMathThinkingApp.getContext().getString(R.string.wx_login_btn_name));
            SensorsDataAPI.sharedInstance().track("math_login_click", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackPhoneLoginClick() {
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("current_scene", HTMathThinkingApp.getContext().getString(R.string.current_login_scence));
            accountViewProperties.put("current_page", HTMathThinkingApp.getContext().getString(R.string.current_login_page));
            accountViewProperties.put("button_name", HTMathThinkingApp.getContext().getString(R.string.phone_login_btn_name));
            SensorsDataAPI.sharedInstance().track("math_login_click", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * trackSplashRegistrationPopup and trackSettingLogoutPopup send the same event name,
     * math_login_registeration_popup. Only the original_page and origina_button_name values tell
     * the splash source and the setting source apart in the data.
     */
    public static void trackSplashRegistrationPopup() {
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("current_scene", HTMathThinkingApp.getContext().getString(R.string.current_login_scence));
            accountViewProperties.put("original_page", HTMathThinkingApp.getContext().getString(R.string.origina_spash_page));
            accountViewProperties.put("origina_button_name", HTMathThinkingApp.getContext().getString(R.string.origina_login_btn_spash_name));
            SensorsDataAPI.sharedInstance().track("math_login_registeration_popup", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends math_login_registeration_popup with an empty property object, so these events carry no
     * scene, page or button. No put is made, so no try block is needed.
     */
    public static void trackRegistrationPopup() {
        JSONObject accountViewProperties = new JSONObject();
        SensorsDataAPI.sharedInstance().track("math_login_registeration_popup", accountViewProperties);
    }

    public static void trackSettingLogoutPopup() {
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("current_scene", HTMathThinkingApp.getContext().getString(R.string.current_login_scence));
            accountViewProperties.put("original_page", HTMathThinkingApp.getContext().getString(R.string.origina_setting_page));
            accountViewProperties.put("origina_button_name", HTMathThinkingApp.getContext().getString(R.string.origina_loginout_btn_name));
            SensorsDataAPI.sharedInstance().track("math_login_registeration_popup", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The four arguments fill course_id, course_name, teacher_id and teacher_name in that order:
     * course_name carries unitId, teacher_id carries unitType and teacher_name carries unittName.
     * The course detail methods down to trackCourseReportLoading all use this same mapping.
     */
    public static void trackCourseDetailClick(String classId, String unitId, String unitType, String unittName) {
        try {
            // Android's JSONObject.put removes the key when the value is null. A null argument
            // therefore leaves that property out of the event rather than sending a null.
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("course_id", classId);
            accountViewProperties.put("course_name", unitId);
            accountViewProperties.put("teacher_id", unitType);
            accountViewProperties.put("teacher_name", unittName);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_click", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same four properties as trackCourseDetailClick; only the event name differs.
     */
    public static void trackCourseDownloadClick(String classId, String unitId, String unitType, String unittName) {
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("course_id", classId);
            accountViewProperties.put("course_name", unitId);
            accountViewProperties.put("teacher_id", unitType);
            accountViewProperties.put("teacher_name", unittName);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_download", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds the playback URL under videoUrl on top of the four shared course properties. If playUrl
     * is null, the key is left out.
     */
    public static void trackCourseVideoLoading(String classId, String unitId, String unitType, String unittName, String playUrl) {
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("course_id", classId);
            accountViewProperties.put("course_name", unitId);
            accountViewProperties.put("teacher_id", unitType);
            accountViewProperties.put("teacher_name", unittName);
            accountViewProperties.put("videoUrl", playUrl);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_vedio_loading", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same four properties as the other course detail events, tracked under the video finish event
     * name.
     */
    public static void trackCourseVideoFinish(String classId, String unitId, String unitType, String unittName) {
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("course_id", classId);
            accountViewProperties.put("course_name", unitId);
            accountViewProperties.put("teacher_id", unitType);
            accountViewProperties.put("teacher_name", unittName);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_vedio_finish", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same four properties, tracked under the exam loading event name.
     */
    public static void trackCourseExamLoading(String classId, String unitId, String unitType, String unittName) {
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("course_id", classId);
            accountViewProperties.put("course_name", unitId);
            accountViewProperties.put("teacher_id", unitType);
            accountViewProperties.put("teacher_name", unittName);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_exam_loading", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same four properties, tracked under the exam finish event name.
     */
    public static void trackCourseExamFinish(String classId, String unitId, String unitType, String unittName) {
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("course_id", classId);
            accountViewProperties.put("course_name", unitId);
            accountViewProperties.put("teacher_id", unitType);
            accountViewProperties.put("teacher_name", unittName);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_exam_finish", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same four properties, tracked under the report loading event name.
     */
    public static void trackCourseReportLoading(String classId, String unitId, String unitType, String unittName) {
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("course_id", classId);
            accountViewProperties.put("course_name", unitId);
            accountViewProperties.put("teacher_id", unitType);
            accountViewProperties.put("teacher_name", unittName);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_report_loading", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The math_ClickEvent methods each send button_name, button_page and button_tab, all read from
     * string resources. Because every one of them shares the event name, the button_name resource
     * is the only thing that separates one button from another.
     */
    public static void trackMySettingClick() {
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("button_name", HTMathThinkingApp.getContext().getString(R.string.setting_btn));
            accountViewProperties.put("button_page", HTMathThinkingApp.getContext().getString(R.string.my_self_page));
            accountViewProperties.put("button_tab", HTMathThinkingApp.getContext().getString(R.string.my_self_tab));
            SensorsDataAPI.sharedInstance().track("math_ClickEvent", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Differs from trackMySettingClick only in the person_data_btn resource used for button_name.
     */
    public static void trackMyPersonalDataClick() {
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("button_name", HTMathThinkingApp.getContext().getString(R.string.person_data_btn));
            accountViewProperties.put("button_page", HTMathThinkingApp.getContext().getString(R.string.my_self_page));
            accountViewProperties.put("button_tab", HTMathThinkingApp.getContext().getString(R.string.my_self_tab));
            SensorsDataAPI.sharedInstance().track("math_ClickEvent", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Differs from trackMySettingClick only in the gold_coin_city_btn resource used for
     * button_name.
     */
    public static void trackMyGoldCoinCityClick() {
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("button_name", HTMathThinkingApp.getContext().getString(R.string.gold_coin_city_btn));
            accountViewProperties.put("button_page", HTMathThinkingApp.getContext().getString(R.string.my_self_page));
            accountViewProperties.put("button_tab", HTMathThinkingApp.getContext().getString(R.string.my_self_tab));
            SensorsDataAPI.sharedInstance().track("math_ClickEvent", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Differs from trackMySettingClick only in the gold_coin_detail_btn resource used for
     * button_name.
     */
    public static void trackMyGoldCoinDetailClick() {
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("button_name", HTMathThinkingApp.getContext().getString(R.string.gold_coin_detail_btn));
            accountViewProperties.put("button_page", HTMathThinkingApp.getContext().getString(R.string.my_self_page));
            accountViewProperties.put("button_tab", HTMathThinkingApp.getContext().getString(R.string.my_self_tab));
            SensorsDataAPI.sharedInstance().track("math_ClickEvent", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the course_list_page and my_course_tab resources for page and tab, instead of the
     * my_self_page and my_self_tab pair used by the other click events.
     */
    public static void trackCourseExpendListClick() {
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("button_name", HTMathThinkingApp.getContext().getString(R.string.course_expendlist_btn));
            accountViewProperties.put("button_page", HTMathThinkingApp.getContext().getString(R.string.course_list_page));
            accountViewProperties.put("button_tab", HTMathThinkingApp.getContext().getString(R.string.my_course_tab));
            SensorsDataAPI.sharedInstance().track("math_ClickEvent", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses origina_loginout_btn_name, the same resource that trackSettingLogoutPopup sends as
     * origina_button_name, so both events name the button identically.
     */
    public static void trackMyLogoutClick() {
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("button_name", HTMathThinkingApp.getContext().getString(R.string.origina_loginout_btn_name));
            accountViewProperties.put("button_page", HTMathThinkingApp.getContext().getString(R.string.my_self_page));
            accountViewProperties.put("button_tab", HTMathThinkingApp.getContext().getString(R.string.my_self_tab));
            SensorsDataAPI.sharedInstance().track("math_ClickEvent", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends content_category and page_name instead of the button keys, under
     * math_course_share_click.
     */
    public static void trackStudyReportShare() {
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("content_category", HTMathThinkingApp.getContext().getString(R.string.study_report_share_content_category));
            accountViewProperties.put("page_name", HTMathThinkingApp.getContext().getString(R.string.study_report_page));
            SensorsDataAPI.sharedInstance().track("math_course_share_click", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * =======================================================================================
     *
     *  cocos端埋点上报
     *
     * ====================================================================================
     * */
    /*
        云同步信息拉取通知
     */
    public static void trackCommonInfoOnload() {
        // No properties object is built, so nothing here can throw JSONException and no try block
        // is needed. Null is passed to track as the properties.
        SensorsDataAPI.sharedInstance().track("math_course_courseDetail_getCommonInfo_onload", null);
    }
    /*
       单元信息拉取通知
    */
    public static void trackUnitInfoOnload() {
        // Same pattern as trackCommonInfoOnload, with null properties, for the unit info request.
        SensorsDataAPI.sharedInstance().track("math_course_courseDetail_getUnitInfo_onload", null);
    }
    /*
       云同步信息拉取结果
    */
    public static void trackCommonInfoResponse(boolean isSuccess, String commonVersion) {
        try {
            JSONObject accountViewProperties = new JSONObject();
            // put with a boolean stores a JSON boolean, so isSuccess arrives as true or false
            // rather than as text. commonVersion is left out when it is null.
            accountViewProperties.put("isSuccess", isSuccess);
            accountViewProperties.put("commonVersion", commonVersion);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_getCommonInfo_onload_response", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /*
      云单元信息拉取结果
    */
    public static void trackUnitInfoResponse(String gameId,String gameName,String gameDownloadUrl,String gameVersion,boolean success) {
        try {
            JSONObject accountViewProperties = new JSONObject();
            // The game arguments are stored under unit and course keys: gameId as unitId, gameName
            // as unitName, gameDownloadUrl as courseUrl and gameVersion as courseMd5.
            accountViewProperties.put("unitId", gameId);
            accountViewProperties.put("unitName", gameName);
            accountViewProperties.put("courseUrl", gameDownloadUrl);
            accountViewProperties.put("courseMd5", gameVersion);
            accountViewProperties.put("isSuccess", success);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_getUnitInfo_onload_response", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /*
    检测单元和公共项更新结果
    isUpdateNeed:是否需要下载更新
   */
    public static void trackCheckUpdate(String gameId,String gameName,boolean isUpdateNeed) {
        try {
            JSONObject accountViewProperties = new JSONObject();
            // isUpdateNeed is stored as a JSON boolean next to the unit id and name.
            accountViewProperties.put("isUpdateNeed", isUpdateNeed);
            accountViewProperties.put("unitId", gameId);
            accountViewProperties.put("unitName", gameName);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_checkUpdate", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /*
       拉取压缩包结果
    */
    public static void trackZipDownloadResponse(String gameId,String gameName,boolean isSuccess,boolean isCommon) {
        try {
            JSONObject accountViewProperties = new JSONObject();
            // isCommon separates the common package from a unit package. The unit keys are sent in
            // both cases and are left out only when their values are null.
            accountViewProperties.put("isSuccess", isSuccess);
            accountViewProperties.put("isCommon", isCommon);
            accountViewProperties.put("unitId", gameId);
            accountViewProperties.put("unitName", gameName);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_zipDownload_response", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /*
       解压压缩包
    */
    public static void trackUnzip(boolean isCommon) {
        try {
            JSONObject accountViewProperties = new JSONObject();
            // Only isCommon is sent, so an unzip start cannot be tied to a particular unit. The
            // matching trackUnzipResponse does carry unitId and unitName.
            accountViewProperties.put("isCommon", isCommon);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_Unzip", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /*
       解压结果
    */
    public static void trackUnzipResponse(String gameId,String gameName,boolean isSuccess,boolean isCommon) {
        try {
            JSONObject accountViewProperties = new JSONObject();
            // Carries the same four keys as trackZipDownloadResponse, under the unzip response
            // event name.
            accountViewProperties.put("isSuccess", isSuccess);
            accountViewProperties.put("isCommon", isCommon);
            accountViewProperties.put("unitId", gameId);
            accountViewProperties.put("unitName", gameName);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_Unzip_response", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /*
        更新失败信息上报
    */
    public static void trackUpdateFailed(String error,String msg,String filesSize,String space,String url,boolean isCommon) {
        try {
            JSONObject accountViewProperties = new JSONObject();
            // All six values go in as given: the filesSize argument is stored under fileSize, and
            // fileSize and space stay strings, so no number parsing or unit conversion happens
            // here.
            accountViewProperties.put("error", error);
            accountViewProperties.put("msg", msg);
            accountViewProperties.put("fileSize", filesSize);
            accountViewProperties.put("space", space);
            accountViewProperties.put("url", url);
            accountViewProperties.put("isCommon", isCommon);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_update_failed", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /*
        更新完成信息上报
    参数说明：
     isCommon;是否公共项更新；
    */
    public static void trackUpdateComplete(String gameId,String gameName,boolean isCommon) {
        try {
            JSONObject accountViewProperties = new JSONObject();
            // Same key set as the unzip start and response events minus isSuccess, under the
            // update complete event name.
            accountViewProperties.put("isCommon", isCommon);
            accountViewProperties.put("unitId", gameId);
            accountViewProperties.put("unitName", gameName);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_updateComplete", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /*
     cocos:onload成功信息上报

     */
    public static void trackCocosOnload() {
        // Same pattern as the other onload events: null properties and no try block.
        SensorsDataAPI.sharedInstance().track("math_course_courseDetail_cocosOnload", null);
    }
    /**
     * Whether the downloads that follow fetch the common Cocos package (true) or a unit's
     * package; sent with trackDownloadStart.
     */
    private static boolean cocosDownload;

    public static void setCocosDownload(boolean isCommon) {
        // The value stays in effect for every later trackDownloadStart until this is called again.
        // Before any call it is false, Java's default for a static boolean. It is not tied to a
        // thread, so the most recent call decides the value.
        cocosDownload = isCommon;
    }

    /*
     资源检查结果上报
      参数说明：
       needDownload;url 是否需要下载到 dir；
     */
    public static void trackDownloadStart(String url, String dir, boolean needDownload) {
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("url", url);
            accountViewProperties.put("dir", dir);
            accountViewProperties.put("needDownload", needDownload);
            // isCommon comes from the static flag, not from a parameter. For example,
            // setCocosDownload(true) followed by two trackDownloadStart calls reports both checks
            // as common downloads.
            accountViewProperties.put("isCommon", cocosDownload);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_downloadCheck", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     开始下载信息上报
      参数说明：
       isCommon;是否公共项上报；
     */
    public static void trackZipDownload(boolean isCommon) {
        try {
            JSONObject accountViewProperties = new JSONObject();
            // Unlike trackDownloadStart, isCommon here comes straight from the argument and does
            // not read or change cocosDownload.
            accountViewProperties.put("isCommon", isCommon);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_zipDownload", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
       点击视频播放器
     */
    public static void trackVideoPlayerClick() {
        try {
            JSONObject accountViewProperties = new JSONObject();
            // Properties are read from CocosManager.getInstance() at the moment of the call, so
            // they describe whatever class, unit and unit type it holds then.
            accountViewProperties.put("classId", CocosManager.getInstance().getClassId());
            accountViewProperties.put("unitId", CocosManager.getInstance().getUnitId());
            accountViewProperties.put("unitType", CocosManager.getInstance().getMathUnitType());
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_video_playerClick", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /*
     * Banner点击埋点
     * */
    public static void trackBannerClick(long userId,long bannerId) {
        try {
            JSONObject jo = new JSONObject();
            // The ids go in as JSON numbers under userID and bannerID, spelled with a capital ID,
            // unlike the unitId style used by the other events.
            jo.put("userID", userId);
            jo.put("bannerID", bannerId);
            SensorsDataAPI.sharedInstance().track("math_banner_click", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /*
    文件校验信息上报，上报的 isSuccess 为传入值取反
     参数说明：
          isCommon;公共项 true；单元 false
          isManifestExits: manifest文件是否存在；true 存在；false 不存在
     */
    public static void trackUnzipFileCheck(boolean isSuccess,boolean isCommon,boolean isManifestExits) {
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("isSuccess", !isSuccess);
            accountViewProperties.put("isCommon", isCommon);
            // The key is sent with exactly this spelling, so queries over the data must use the
            // same name.
            accountViewProperties.put("isManifestExits", isManifestExits);
            SensorsDataAPI.sharedInstance().track("math_course_courseDetail_Unzip_fileCheck", accountViewProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播相关的事件埋点
     *
     */
    /**
     * 进入直播间
     *
     * @param bussiness 营造特征值
     * @param userId    用户id
     * @param lessonId  课节id
     */
    public static void trackLiveEnterRoom(long userId, long lessonId, String bussiness, String startTime, boolean isClicked) {
        // room_id is filled from startTime, version from lessonId and isRefresh from isClicked.
        // The live methods below use the same three base keys, bussiness, room_id and version,
        // filled the same way.
        try {
            JSONObject accountViewProperties = new JSONObject();
            accountViewProperties.put("bussiness", bussiness);
            accountViewProperties.put("room_id", startTime);
            accountViewProperties.put("version", lessonId);
            accountViewProperties.put("isRefresh", isClicked);
            SensorsDataAPI.sharedInstance().track("learning_live_enter_room", accountViewProperties);// 神策埋点上报
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播结束
     *
     * @param bussiness 营造特征值
     * @param userId    用户id
     * @param lessonId  课节id
     */
    public static void trackLiveEndRoom(long userId, long lessonId, String bussiness, String startTime) {
        // The same three base properties as trackLiveEnterRoom, without isRefresh, under the end
        // room event name.
        try {
            JSONObject jo = new JSONObject();
            jo.put("bussiness", bussiness);
            jo.put("room_id", startTime);
            jo.put("version", lessonId);
            SensorsDataAPI.sharedInstance().track("learning_live_end_room", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出直播间
     *
     * @param bussiness 营造特征值
     * @param userId    用户id
     * @param lessonId  课节id
     */
    public static void trackLiveExitRoom(long userId, long lessonId, String bussiness, String startTime) {
        // The same three base properties, under the exit room event name.
        try {
            JSONObject jo = new JSONObject();
            jo.put("bussiness", bussiness);
            jo.put("room_id", startTime);
            jo.put("version", lessonId);
            SensorsDataAPI.sharedInstance().track("learning_live_exit_room", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入直播间成功
     *
     * @param bussiness 营造特征值
     * @param userId    用户id
     * @param lessonId  课节id
     */
    public static void trackLiveRtcSuccess(long userId, long lessonId, String bussiness, String startTime) {
        // The same three base properties, under the RTC success event name.
        try {
            JSONObject jo = new JSONObject();
            jo.put("bussiness", bussiness);
            jo.put("room_id", startTime);
            jo.put("version", lessonId);
            SensorsDataAPI.sharedInstance().track("learning_live_rtc_succ", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入直播间失败
     *
     * @param bussiness 营造特征值
     * @param userId    用户id
     * @param lessonId  课节id
     * @param err       失败消息
     */
    public static void trackAgoraConnectionFailed(long userId, long lessonId, String bussiness, String startTime, int err) {
        // err is an int and is stored as a JSON number under agora_message, on top of the three
        // base keys.
        try {
            JSONObject jo = new JSONObject();
            jo.put("bussiness", bussiness);
            jo.put("room_id", startTime);
            jo.put("version", lessonId);
            jo.put("agora_message", err);
            SensorsDataAPI.sharedInstance().track("agora_connection_failed", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 声网报错
     *
     * @param bussiness 营造特征值
     * @param userId    用户id
     * @param lessonId  课节id
     * @param err       失败消息
     */
    public static void trackAgoraError(long userId, long lessonId, String bussiness, String startTime, int err) {
        // Builds the same properties as trackAgoraConnectionFailed; only the event name
        // agora_on_error differs.
        try {
            JSONObject jo = new JSONObject();
            jo.put("bussiness", bussiness);
            jo.put("room_id", startTime);
            jo.put("version", lessonId);
            jo.put("agora_message", err);
            SensorsDataAPI.sharedInstance().track("agora_on_error", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播首帧
     *
     * @param bussiness 营造特征值
     * @param userId    用户id
     * @param lessonId  课节id
     */
    public static void trackLiveFirstFrame(long userId, long lessonId, String bussiness, String startTime, String stream, int height) {
        // stream is stored as stream_id and height as stream_type, both on top of the three base
        // keys. The int height goes in as a JSON number.
        try {
            JSONObject jo = new JSONObject();
            jo.put("bussiness", bussiness);
            jo.put("room_id", startTime);
            jo.put("version", lessonId);
            jo.put("stream_id", stream);
            jo.put("stream_type", height);
            SensorsDataAPI.sharedInstance().track("learning_live_first_frame", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播首帧渲染
     *
     * @param bussiness 营造特征值
     * @param userId    用户id
     * @param lessonId  课节id
     */
    public static void trackLiveFirstFrameReport(long userId, long lessonId, String bussiness, String startTime, String stream, int height) {
        // Builds the same properties and tracks the same event name, learning_live_first_frame, as
        // trackLiveFirstFrame, so its events are counted together with those in the data.
        try {
            JSONObject jo = new JSONObject();
            jo.put("bussiness", bussiness);
            jo.put("room_id", startTime);
            jo.put("version", lessonId);
            jo.put("stream_id", stream);
            jo.put("stream_type", height);
            SensorsDataAPI.sharedInstance().track("learning_live_first_frame", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始卡顿
     *
     * @param bussiness 营造特征值
     * @param userId    用户id
     * @param lessonId  课节id
     */
    public static void trackLiveStartStutter(long userId, long lessonId, String bussiness, String startTime, String stream, int height) {
        // The same five keys as the first-frame events, under the start stutter event name.
        try {
            JSONObject jo = new JSONObject();
            jo.put("bussiness", bussiness);
            jo.put("room_id", startTime);
            jo.put("version", lessonId);
            jo.put("stream_id", stream);
            jo.put("stream_type", height);
            SensorsDataAPI.sharedInstance().track("learning_live_start_stutter", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束卡顿
     *
     * @param bussiness 营造特征值
     * @param userId    用户id
     * @param lessonId  课节id
     */
    public static void trackLiveEndStutter(long userId, long lessonId, String bussiness, String startTime, String stream, int height) {
        // The same five keys, under the end stutter event name, so start and end events can be
        // matched by room_id and stream_id.
        try {
            JSONObject jo = new JSONObject();
            jo.put("bussiness", bussiness);
            jo.put("room_id", startTime);
            jo.put("version", lessonId);
            jo.put("stream_id", stream);
            jo.put("stream_type", height);
            SensorsDataAPI.sharedInstance().track("learning_live_end_stutter", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络类型导致卡顿
     *
     * @param bussiness 营造特征值
     * @param userId    用户id
     * @param lessonId  课节id
     */
    public static void trackLiveNetworkStutter(long userId, long lessonId, String bussiness, String startTime, String stream, int height) {
        // The same five keys, under the network stutter event name.
        try {
            JSONObject jo = new JSONObject();
            jo.put("bussiness", bussiness);
            jo.put("room_id", startTime);
            jo.put("version", lessonId);
            jo.put("stream_id", stream);
            jo.put("stream_type", height);
            SensorsDataAPI.sharedInstance().track("learning_live_net_work_stutter", jo);// 神策埋点上报
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * im连接成功
     *
     * @param bussiness 营造特征值
     * @param userId    用户id
     * @param lessonId  课节id
     */
    public static void trackImConnSuccess(long userId, long lessonId, String bussiness, String startTime) {
        // Only the three base keys, under the IM connection success event name.
        try {
            JSONObject jo = new JSONObject();
            jo.put("bussiness", bussiness);
            jo.put("room_id", startTime);
            jo.put("version", lessonId);
            SensorsDataAPI.sharedInstance().track("learning_live_im_conn_succ", jo);// 神策埋点上报
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * IM连接失败
     *
     * @param bussiness 营造特征值
     * @param userId    用户id
     * @param lessonId  课节id
     * @param err       失败消息
     */
    public static void trackImConnFailed(long userId, long lessonId, String bussiness, String startTime, String err) {
        // err is stored under learning_live_fail_message on top of the base keys. If err is null,
        // the key is left out.
        try {
            JSONObject jo = new JSONObject();
            jo.put("bussiness", bussiness);
            jo.put("room_id", startTime);
            jo.put("version", lessonId);
            jo.put("learning_live_fail_message", err);
            SensorsDataAPI.sharedInstance().track("learning_live_im_conn_failed", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * IM连接异常
     *
     * @param bussiness 营造特征值
     * @param userId    用户id
     * @param lessonId  课节id
     * @param err       异常消息
     */
    public static void trackImConnException(long userId, long lessonId, String bussiness, String startTime, String err) {
        // Uses the same message key as trackImConnFailed; only the event name tells a failure
        // apart from an exception.
        try {
            JSONObject jo = new JSONObject();
            jo.put("bussiness", bussiness);
            jo.put("room_id", startTime);
            jo.put("version", lessonId);
            jo.put("learning_live_fail_message", err);
            SensorsDataAPI.sharedInstance().track("learning_live_im_conn_except", jo);// 神策埋点上报
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * IM连接关闭
     *
     * @param bussiness 营造特征值
     * @param userId    用户id
     * @param lessonId  课节id
     */
    public static void trackImClose(long userId, long lessonId, String bussiness, String startTime) {
        // Only the three base keys, under the IM close event name.
        try {
            JSONObject jo2 = new JSONObject();
            jo2.put("bussiness", bussiness);
            jo2.put("room_id", startTime);
            jo2.put("version", lessonId);
            SensorsDataAPI.sharedInstance().track("learning_live_im_close", jo2);// 神策埋点上报
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scene and page are fixed literals here rather than string resources, so they do not follow
     * the app's locale. click is sent unchanged under agree.
     */
    public static void trackPrivacyPolicyLogin(String click){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("current_scene", "登录");
            jsonObject.put("current_page", "弹窗");
            jsonObject.put("agree", click);
            SensorsDataAPI.sharedInstance().track("check_privacy_policy", jsonObject);// 神策埋点上报
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * 登录按钮点击事件
     * */
    public static void trackLoginButtonClick(String btnCotent){
        // Sends the same event name as trackWxLoginClick and trackPhoneLoginClick, but takes scene
        // and page from literals and the button name from the caller.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("current_scene", "登录");
            jsonObject.put("current_page", "登录页面");
            jsonObject.put("button_name", btnCotent);
            SensorsDataAPI.sharedInstance().track("math_login_click", jsonObject);// 神策埋点上报
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Differs from trackPrivacyPolicyLogin only in the current_page literal, which names the login
     * page instead of the popup.
     */
    public static void trackPrivacyPolicyPage(String click){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("current_scene", "登录");
            jsonObject.put("current_page", "登录页面");
            jsonObject.put("agree", click);
            SensorsDataAPI.sharedInstance().track("check_privacy_policy", jsonObject);// 神策埋点上报
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /*
     * 网络错误上报
     * */
    public static void trackHttpRequestException(String msg, String url,long statusCode,long netCode){
        try {
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put replaces an existing key, so the put on the next line overwrites this
            // literal and errorMsg carries msg. If msg is null, that put removes the key instead,
            // and errorMsg is absent from the event.
            jsonObject.put("errorMsg", "网络请求出错");
            jsonObject.put("errorMsg", msg);
            jsonObject.put("connection_false_url",url);
            // statusCode and netCode are longs and are stored as JSON numbers, so no string
            // formatting happens here.
            jsonObject.put("statusCode",statusCode);
            jsonObject.put("connection_false_net_code", netCode);
            SensorsDataAPI.sharedInstance().track("http_request_exception", jsonObject);// 神策埋点上报
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
