/*
 * Sends analytics events through the Sensors Data SDK. A lazily created singleton registers, in
 * its constructor, a bridge callback that turns incoming JSON messages into math_ClickEvent
 * events. The static click methods build fixed property sets from string resources or caller
 * arguments and track them directly, without needing the instance. Every send builds a new
 * JSONObject and catches JSONException by printing its stack trace, so a failed put means that
 * event is not tracked. clear() unregisters the callback, and only the constructor registers it.
 */
package com.garvabex.maththinking.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.util.LogUtils2;
import com.garvabex.maththinking.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sjtu.yifei.AbridgeCallBack;
import com.sjtu.yifei.IBridge;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsManager {

    private static final String TAG = "SensorsManager";
    /**
     * Kept so clear() can unregister the same callback object that the constructor registered with
     * IBridge.
     */
    private AbridgeCallBack mAIDLCallBack;

    /**
     * The JVM initializes the holder class on the first call here, so the constructor and its
     * bridge registration run once, and only when getInstance is first used; the static tracking
     * methods never trigger it.
     */
    public static SensorsManager getInstance() {
        return SensorsManagerHolder.mInstance;
    }

    private static class SensorsManagerHolder {
        private static SensorsManager mInstance = new SensorsManager();
    }

    private SensorsManager() {
        IBridge.uRegisterAIDLCallBack(mAIDLCallBack);
        // Each bridge message is logged and filtered. If it parses as a flat JSON object of string
        // values, it is tracked again as math_ClickEvent with those entries as its properties.
        mAIDLCallBack = new AbridgeCallBack() {
            @Override
            public synchronized void receiveMessage(String s) {
                // receiveMessage is synchronized on the callback object, so if the bridge delivers
                // messages on several threads they are handled one at a time.
                LogUtils2.log(TAG, s);
                // Messages that StringUtils.isEmpty rejects are dropped here, before split is
                // called on them.
                if (StringUtils.isEmpty(s)){
                    return;
                }
                // The split is used only to inspect the text before the first colon. A JSON
                // message such as {"page":"home"} gives {"page" as that first part.
                String[] result = s.split(":");
                // Messages whose leading part StringUtils.isNumeric accepts, for example text
                // shaped like 200:ok, are ignored rather than parsed as JSON.
                if (StringUtils.isNumeric(result[0])){
                    return;
                }

                // Gson reads the whole message as a map of string keys to string values, which
                // matches a flat JSON object. For a message of another shape, fromJson throws a
                // Gson exception that leaves receiveMessage, because only JSONException is caught
                // below.
                Map<String,String> map = new Gson().fromJson(s,new TypeToken<Map<String,String>>(){}.getType());
                try {
                    JSONObject props = new JSONObject();
                    // Every entry is copied unchanged under its own key, so the tracked properties
                    // mirror the message.
                    for (String twoSideKey :map.keySet()){
                        String  key = twoSideKey;
                        String  value = map.get(twoSideKey);
                        props.put(key, value);
                    }
                    // Bridge messages use the same event name as the in-app button clicks below,
                    // so they are told apart only by their properties.
                    SensorsDataAPI.sharedInstance()
                           .track("math_ClickEvent",props);
                } catch (JSONException e) {
                    // A JSONException here drops only this message; the callback stays registered
                    // for later ones.
                    e.printStackTrace();
                }
            }
        };
        IBridge.registerAIDLCallBack(mAIDLCallBack);

    }

    public void init() {

    }

    public static void clickWXLogin(){
        // clickWXLogin and clickPhoneLogin send the same math_login_click event with the same
        // scene and page resources. They differ only in button_name, which is how the two buttons
        // are told apart.
        try {
            JSONObject props = new JSONObject();
            // Every property value is read from string resources through the application context,
            // so HTMathThinkingApp.getAppContext() must already return a context whenever these
            // methods run.
            props.put("current_scene",HTMathThinkingApp.getAppContext().getString(R.string.current_login_scence));
            props.put("current_page",HTMathThinkingApp.getAppContext().getString(R.string.current_login_page));
            props.put("button_name",HTMathThinkingApp.getAppContext().getString(R.string.wx_login_btn_name));

            SensorsDataAPI.sharedInstance()
                    .track("math_login_click", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void clickPhoneLogin(){
        try {
            JSONObject props = new JSONObject();
            props.put("current_scene",HTMathThinkingApp.getAppContext().getString(R.string.current_login_scence));
            props.put("current_page",HTMathThinkingApp.getAppContext().getString(R.string.current_login_page));
            props.put("button_name",HTMathThinkingApp.getAppContext().getString(R.string.phone_login_btn_name));

            SensorsDataAPI.sharedInstance()
                    .track("math_login_click", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void clickSpashEnterLogin(){
        // clickSpashEnterLogin and clickLoginout both send math_login_registeration_popup with the
        // same scene. They report where the popup came from through original_page and
        // origina_button_name instead of current_page and button_name.
        try {
            JSONObject props = new JSONObject();
            props.put("current_scene",HTMathThinkingApp.getAppContext().getString(R.string.current_login_scence));
            props.put("original_page",HTMathThinkingApp.getAppContext().getString(R.string.origina_spash_page));
            props.put("origina_button_name",HTMathThinkingApp.getAppContext().getString(R.string.origina_login_btn_spash_name));

            SensorsDataAPI.sharedInstance()
                    .track("math_login_registeration_popup", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void clickLoginout(){
        try {
            JSONObject props = new JSONObject();
            props.put("current_scene",HTMathThinkingApp.getAppContext().getString(R.string.current_login_scence));
            props.put("original_page",HTMathThinkingApp.getAppContext().getString(R.string.origina_setting_page));
            // This is the same logout button name resource that clickLoginoutMathEvent sends as
            // button_name with math_ClickEvent.
            props.put("origina_button_name",HTMathThinkingApp.getAppContext().getString(R.string.origina_loginout_btn_name));

            SensorsDataAPI.sharedInstance()
                    .track("math_login_registeration_popup", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *  课程详情页-点击
     */
    public static void clickCourseDetail(String course_id,String course_name,String teacher_id,String teacher_name){
        // The course detail methods share this pattern: the four caller values go out as given
        // under fixed keys, and only the event name differs. With org.json, putting a null value
        // removes the key instead of storing null, so a null argument leaves that property out of
        // the event.
        try {
            JSONObject props = new JSONObject();
            props.put("course_id",course_id);
            props.put("course_name",course_name);
            props.put("teacher_id",teacher_id);
            props.put("teacher_name",teacher_name);

            SensorsDataAPI.sharedInstance()
                    .track("math_course_courseDetail_click", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *  课程详情页-下载课程包
     */
    public static void clickDownloadCourse(String course_id,String course_name,String teacher_id,String teacher_name){
        try {
            JSONObject props = new JSONObject();
            props.put("course_id",course_id);
            props.put("course_name",course_name);
            props.put("teacher_id",teacher_id);
            props.put("teacher_name",teacher_name);

            SensorsDataAPI.sharedInstance()
                    .track("math_course_courseDetail_download", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 课程详情页-视频开始加载
     */
    public static void clickStartVideo(String course_id,String course_name,String teacher_id,String teacher_name){
        try {
            JSONObject props = new JSONObject();
            props.put("course_id",course_id);
            props.put("course_name",course_name);
            props.put("teacher_id",teacher_id);
            props.put("teacher_name",teacher_name);

            // The loading and finish events for video, exam and report carry the same four
            // properties, so a loading event and its finish event for one course can be matched by
            // these values.
            SensorsDataAPI.sharedInstance()
                    .track("math_course_courseDetail_vedio_loading", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 课程详情页-视频加载完成
     */
    public static void clickFinishVideo(String course_id,String course_name,String teacher_id,String teacher_name){
        try {
            JSONObject props = new JSONObject();
            props.put("course_id",course_id);
            props.put("course_name",course_name);
            props.put("teacher_id",teacher_id);
            props.put("teacher_name",teacher_name);

            SensorsDataAPI.sharedInstance()
                    .track("math_course_courseDetail_vedio_finish", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 课程详情页-试卷开始加载
     */
    public static void clickStartExam(String course_id,String course_name,String teacher_id,String teacher_name){
        try {
            JSONObject props = new JSONObject();
            props.put("course_id",course_id);
            props.put("course_name",course_name);
            props.put("teacher_id",teacher_id);
            props.put("teacher_name",teacher_name);

            SensorsDataAPI.sharedInstance()
                    .track("math_course_courseDetail_exam_loading", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 课程详情页-试卷加载完成
     */
    public static void clickFinishExam(String course_id,String course_name,String teacher_id,String teacher_name){
        try {
            JSONObject props = new JSONObject();
            props.put("course_id",course_id);
            props.put("course_name",course_name);
            props.put("teacher_id",teacher_id);
            props.put("teacher_name",teacher_name);

            SensorsDataAPI.sharedInstance()
                    .track("math_course_courseDetail_exam_finish", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 课程详情页-报告开始加载
     */
    public static void clickStartReport(String course_id,String course_name,String teacher_id,String teacher_name){
        try {
            JSONObject props = new JSONObject();
            props.put("course_id",course_id);
            props.put("course_name",course_name);
            props.put("teacher_id",teacher_id);
            props.put("teacher_name",teacher_name);

            SensorsDataAPI.sharedInstance()
                    .track("math_course_courseDetail_report_loading", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置按钮
     */
    public static void clickSetting(){
        try {
            // The my-self page buttons send math_ClickEvent with the same button_page and
            // button_tab resources. button_name alone tells clickSetting, clickPersonData,
            // clickGoldCoinCity, clickGoldCoinDetail and clickLoginoutMathEvent apart.
            JSONObject props = new JSONObject();
            props.put("button_name",HTMathThinkingApp.getAppContext().getString(R.string.setting_btn));
            props.put("button_page",HTMathThinkingApp.getAppContext().getString(R.string.my_self_page));
            props.put("button_tab",HTMathThinkingApp.getAppContext().getString(R.string.my_self_tab));

            SensorsDataAPI.sharedInstance()
                    .track("math_ClickEvent", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人资料按钮
     */
    public static void clickPersonData(){
        try {
            JSONObject props = new JSONObject();
            props.put("button_name",HTMathThinkingApp.getAppContext().getString(R.string.person_data_btn));
            props.put("button_page",HTMathThinkingApp.getAppContext().getString(R.string.my_self_page));
            props.put("button_tab",HTMathThinkingApp.getAppContext().getString(R.string.my_self_tab));

            SensorsDataAPI.sharedInstance()
                    .track("math_ClickEvent", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 金币和城堡按钮
     */
    public static void clickGoldCoinCity(){
        try {
            JSONObject props = new JSONObject();
            props.put("button_name",HTMathThinkingApp.getAppContext().getString(R.string.gold_coin_city_btn));
            props.put("button_page",HTMathThinkingApp.getAppContext().getString(R.string.my_self_page));
            props.put("button_tab",HTMathThinkingApp.getAppContext().getString(R.string.my_self_tab));

            SensorsDataAPI.sharedInstance()
                    .track("math_ClickEvent", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 金币明细按钮
     */
    public static void clickGoldCoinDetail(){
        try {
            JSONObject props = new JSONObject();
            props.put("button_name",HTMathThinkingApp.getAppContext().getString(R.string.gold_coin_detail_btn));
            props.put("button_page",HTMathThinkingApp.getAppContext().getString(R.string.my_self_page));
            props.put("button_tab",HTMathThinkingApp.getAppContext().getString(R.string.my_self_tab));

            SensorsDataAPI.sharedInstance()
                    .track("math_ClickEvent", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 课程展开更多按钮
     */
    public static void clickCourseExpendList(){
        try {
            JSONObject props = new JSONObject();
            // Unlike the my-self buttons, this one reports the course list page and the my course
            // tab.
            props.put("button_name",HTMathThinkingApp.getAppContext().getString(R.string.course_expendlist_btn));
            props.put("button_page",HTMathThinkingApp.getAppContext().getString(R.string.course_list_page));
            props.put("button_tab",HTMathThinkingApp.getAppContext().getString(R.string.my_course_tab));

            SensorsDataAPI.sharedInstance()
                    .track("math_ClickEvent", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 退出登录
     */
    public static void clickLoginoutMathEvent(){
        try {
            JSONObject props = new JSONObject();
            props.put("button_name",HTMathThinkingApp.getAppContext().getString(R.string.origina_loginout_btn_name));
            props.put("button_page",HTMathThinkingApp.getAppContext().getString(R.string.my_self_page));
            props.put("button_tab",HTMathThinkingApp.getAppContext().getString(R.string.my_self_tab));

            SensorsDataAPI.sharedInstance()
                    .track("math_ClickEvent", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的课程tab点击
     */
    public static void clickMyCourseTab(){
        try {
            // Tab clicks send no button_page, only the button name and the tab it selects.
            JSONObject props = new JSONObject();
            props.put("button_name",HTMathThinkingApp.getAppContext().getString(R.string.my_course_tab_btn));
            props.put("button_tab",HTMathThinkingApp.getAppContext().getString(R.string.my_course_tab));

            SensorsDataAPI.sharedInstance()
                    .track("math_ClickEvent", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人中心tab点击
     */
    public static void clickMySelfTab(){
        try {
            JSONObject props = new JSONObject();
            props.put("button_name",HTMathThinkingApp.getAppContext().getString(R.string.my_self_tab_btn));
            props.put("button_tab",HTMathThinkingApp.getAppContext().getString(R.string.my_self_tab));

            SensorsDataAPI.sharedInstance()
                    .track("math_ClickEvent", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享学习报告给好友
     */
    public static void clickStudyReportShare(){
        try {
            // The share event carries content_category and page_name rather than button
            // properties, under its own event name.
            JSONObject props = new JSONObject();
            props.put("content_category",HTMathThinkingApp.getAppContext().getString(R.string.study_report_share_content_category));
            props.put("page_name",HTMathThinkingApp.getAppContext().getString(R.string.study_report_page));

            SensorsDataAPI.sharedInstance()
                    .track("math_course_share_click", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the constructor registers the callback, and the singleton is built once. After this
     * call, bridge messages go untracked for the rest of the process.
     */
    public void clear() {
        IBridge.uRegisterAIDLCallBack(mAIDLCallBack);
    }
}
