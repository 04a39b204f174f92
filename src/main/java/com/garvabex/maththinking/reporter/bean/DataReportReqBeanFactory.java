/*
 * Keeps one prebuilt analytics request bean per event name and hands it out stamped with the
 * current user and time. Each event has a wire type, a screen type and a display name; the names
 * are read from string resources when the class initializes and serve as the map keys. The static
 * block fills the map once, and get looks up a bean by name, sets its user id and event time from
 * the session, and returns it. The map stores a single instance per name, so every call mutates
 * and returns that same object.
 */
package com.garvabex.maththinking.reporter.bean;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.util.DeviceUtils;

import java.util.HashMap;

public class DataReportReqBeanFactory {

    /**
     * Event type strings, each passed as the first argument of the bean built for the matching
     * event name in the static block; unlike the names below, they are fixed literals.
     */
    public static final String EVENT_TYPE_START_CLICK = "math_learning_start_click";
    public static final String EVENT_TYPE_EXIT_CLICK = "math_learning_exit_click";
    public static final String EVENT_TYPE_BANNER_CLICK = "math_learning_banner_click";
    public static final String EVENT_TYPE_PERSONAL_CENTER_CLICK = "math_learning_personal_center_click";
    public static final String EVENT_TYPE_ENTER_COURSE_CLICK = "math_learning_course_enter";
    public static final String EVENT_TYPE_VIDEO_DRAG_CLICK = "math_learning_videoLesson_drag";
    public static final String EVENT_TYPE_VIDEO_PAUSE_CLICK = "math_learning_videoLesson_pause";
    public static final String EVENT_TYPE_VIDEO_RESTART_CLICK = "math_learning_videoLesson_restart";
    public static final String EVENT_TYPE_VIDEO_EXIT_CLICK = "math_learning_exit";
    public static final String EVENT_TYPE_LEARNING_REPORT_ENTER_CLICK = "math_learning_enter";
    public static final String EVENT_TYPE_LEARNING_REPORT_REAL_SHARE_CLICK = "math_learning_report_share_platform";
    public static final String EVENT_TYPE_LEARNING_LIVE_ENTER_CLICK = "math_learning_live_enter";
    public static final String EVENT_TYPE_LEARNING_LIVE_EXIT_CLICK = "math_learning_live_exit";
    public static final String EVENT_TYPE_HEART_BEAT = "math_learning_heartbeat";
    public static final String EVENT_TYPE_LEARNING_CARD_CASTLE_CLICK = "math_learning_cardCastle_click";
    public static final String EVENT_TYPE_LEARNING_GOLD_COIN_CLICK = "math_learning_goldCoinCenter_click";
    public static final String EVENT_TYPE_HOW_TO_LEARN_CLICK = "math_learning_howToLearn_click";
    public static final String EVENT_TYPE_HOW_TO_PURCHASE_CLICK = "math_learning_howToPurchase_click";
    public static final String EVENT_TYPE_ANNUAL_CLASS_PURCHASE_CLICK = "math_learning_annualClassPurchase_click";



    /**
     * Screen types passed as the third constructor argument; several events share one, for example
     * all four video events use TYPE_VIDEO_LESSON.
     */
    public static final String TYPE_HOME_PAGE = "homePage";
    public static final String TYPE_COURSE = "course";
    public static final String TYPE_VIDEO_LESSON = "videoLesson";
    public static final String TYPE_PERSONAL_CENTER = "personalCenter";
    public static final String TYPE_LEARNING_REPORT = "learningReport";
    public static final String TYPE_LIVE = "live";
    /**
     * Used only by the heartbeat entry.
     */
    public static final String TYPE_HEART_BEAT = "math";

    /**
     * Each name is fetched through DeviceUtils.getString once, during class initialization, and
     * stays fixed for the life of the class; later changes to what those ids resolve to are not
     * picked up.
     */
    public static final String EVENT_NAME_START_CLICK = DeviceUtils.getString(R.string.event_name_start_click);
    public static final String EVENT_NAME_EXIT_CLICK = DeviceUtils.getString(R.string.event_name_exit_click);
    public static final String EVENT_NAME_BANNER_CLICK = DeviceUtils.getString(R.string.event_name_banner_click);
    public static final String EVENT_NAME_PERSONAL_CENTER_CLICK = DeviceUtils.getString(R.string.event_name_personal_center_click);
    public static final String EVENT_NAME_ENTER_COURSE_CLICK = DeviceUtils.getString(R.string.event_name_enter_course_click);
    public static final String EVENT_NAME_VIDEO_DRAG_CLICK = DeviceUtils.getString(R.string.event_name_video_drag_click);
    public static final String EVENT_NAME_VIDEO_PAUSE_CLICK = DeviceUtils.getString(R.string.event_name_video_pause_click);
    public static final String EVENT_NAME_VIDEO_RESTART_CLICK = DeviceUtils.getString(R.string.event_name_video_restart_click);
    public static final String EVENT_NAME_VIDEO_EXIT_CLICK = DeviceUtils.getString(R.string.event_name_video_exit);
    public static final String EVENT_NAME_LEARNING_REPORT_ENTER_CLICK = DeviceUtils.getString(R.string.math_learning_report_enter);
    public static final String EVENT_NAME_LEARNING_REPORT_REAL_SHARE_CLICK = DeviceUtils.getString(R.string.math_learning_report_real_share_platform);
    public static final String EVENT_NAME_LEARNING_LIVE_ENTER_CLICK  = DeviceUtils.getString(R.string.math_learning_live_enter);
    public static final String EVENT_NAME_LEARNING_CARD_CASTLE_CLICK = DeviceUtils.getString(R.string.math_learning_click_card_castle);
    public static final String EVENT_NAME_LEARNING_GOLD_COIN_CLICK = DeviceUtils.getString(R.string.math_learning_click_gold_coin);
    public static final String EVENT_NAME_LEARNING_LIVE_EXIT_CLICK = DeviceUtils.getString(R.string.math_learning_live_exit);
    public static final String EVENT_NAME_HOW_TO_LEARN_CLICK = DeviceUtils.getString(R.string.math_learning_how_to_learn_click);
    public static final String EVENT_NAME_HOW_TO_PURCHASE_CLICK = DeviceUtils.getString(R.string.math_learning_how_to_purchase_click);
    public static final String EVENT_NAME_ANNUAL_CLASS_PURCHASE_CLICK = DeviceUtils.getString(R.string.math_learning_annual_class_purchase_click);
    public static final String EVENT_NAME_HEART_BEAT = DeviceUtils.getString(R.string.event_name_heart_beat);




    /**
     * Keyed by display name, not by event type, so callers must pass the resolved EVENT_NAME_
     * string. If two resources yield the same text, the later put replaces the earlier bean.
     */
    public static final HashMap<String, DataReportReqBean> DATA_REPORT_HASHMAP = new HashMap<>();

    static {

        // Every entry uses its own EVENT_NAME_ constant both as key and as second constructor
        // argument, and passes 3 as the last argument.
        DATA_REPORT_HASHMAP.put(EVENT_NAME_START_CLICK,new DataReportReqBean(EVENT_TYPE_START_CLICK,EVENT_NAME_START_CLICK,TYPE_HOME_PAGE,3));
        DATA_REPORT_HASHMAP.put(EVENT_NAME_EXIT_CLICK,new DataReportReqBean(EVENT_TYPE_EXIT_CLICK,EVENT_NAME_EXIT_CLICK,TYPE_HOME_PAGE,3));
        DATA_REPORT_HASHMAP.put(EVENT_NAME_BANNER_CLICK,new DataReportReqBean(EVENT_TYPE_BANNER_CLICK,EVENT_NAME_BANNER_CLICK,TYPE_HOME_PAGE,3));
        DATA_REPORT_HASHMAP.put(EVENT_NAME_PERSONAL_CENTER_CLICK,new DataReportReqBean(EVENT_TYPE_PERSONAL_CENTER_CLICK,EVENT_NAME_PERSONAL_CENTER_CLICK,TYPE_PERSONAL_CENTER,3));
        DATA_REPORT_HASHMAP.put(EVENT_NAME_ENTER_COURSE_CLICK,new DataReportReqBean(EVENT_TYPE_ENTER_COURSE_CLICK,EVENT_NAME_ENTER_COURSE_CLICK,TYPE_COURSE,3));
        DATA_REPORT_HASHMAP.put(EVENT_NAME_VIDEO_DRAG_CLICK,new DataReportReqBean(EVENT_TYPE_VIDEO_DRAG_CLICK,EVENT_NAME_VIDEO_DRAG_CLICK,TYPE_VIDEO_LESSON,3));
        DATA_REPORT_HASHMAP.put(EVENT_NAME_VIDEO_PAUSE_CLICK,new DataReportReqBean(EVENT_TYPE_VIDEO_PAUSE_CLICK,EVENT_NAME_VIDEO_PAUSE_CLICK,TYPE_VIDEO_LESSON,3));
        DATA_REPORT_HASHMAP.put(EVENT_NAME_VIDEO_RESTART_CLICK,new DataReportReqBean(EVENT_TYPE_VIDEO_RESTART_CLICK,EVENT_NAME_VIDEO_RESTART_CLICK,TYPE_VIDEO_LESSON,3));
        DATA_REPORT_HASHMAP.put(EVENT_NAME_VIDEO_EXIT_CLICK,new DataReportReqBean(EVENT_TYPE_VIDEO_EXIT_CLICK,EVENT_NAME_VIDEO_EXIT_CLICK,TYPE_VIDEO_LESSON,3));
        DATA_REPORT_HASHMAP.put(EVENT_NAME_LEARNING_REPORT_ENTER_CLICK,new DataReportReqBean(EVENT_TYPE_LEARNING_REPORT_ENTER_CLICK,EVENT_NAME_LEARNING_REPORT_ENTER_CLICK,TYPE_LEARNING_REPORT,3));
        DATA_REPORT_HASHMAP.put(EVENT_NAME_LEARNING_REPORT_REAL_SHARE_CLICK,new DataReportReqBean(EVENT_TYPE_LEARNING_REPORT_REAL_SHARE_CLICK,EVENT_NAME_LEARNING_REPORT_REAL_SHARE_CLICK,TYPE_LEARNING_REPORT,3));
        DATA_REPORT_HASHMAP.put(EVENT_NAME_LEARNING_LIVE_ENTER_CLICK,new DataReportReqBean(EVENT_TYPE_LEARNING_LIVE_ENTER_CLICK,EVENT_NAME_LEARNING_LIVE_ENTER_CLICK,TYPE_LIVE,3));
        // The card castle, gold coin, how-to and purchase events are grouped under the home page
        // screen type.
        DATA_REPORT_HASHMAP.put(EVENT_NAME_LEARNING_CARD_CASTLE_CLICK,new DataReportReqBean(EVENT_TYPE_LEARNING_CARD_CASTLE_CLICK, EVENT_NAME_LEARNING_CARD_CASTLE_CLICK, TYPE_HOME_PAGE,3));
        DATA_REPORT_HASHMAP.put(EVENT_NAME_LEARNING_GOLD_COIN_CLICK,new DataReportReqBean(EVENT_TYPE_LEARNING_GOLD_COIN_CLICK, EVENT_NAME_LEARNING_GOLD_COIN_CLICK, TYPE_HOME_PAGE,3));
        DATA_REPORT_HASHMAP.put(EVENT_NAME_LEARNING_LIVE_EXIT_CLICK,new DataReportReqBean(EVENT_TYPE_LEARNING_LIVE_EXIT_CLICK, EVENT_NAME_LEARNING_LIVE_EXIT_CLICK, TYPE_LIVE,3));
        DATA_REPORT_HASHMAP.put(EVENT_NAME_HOW_TO_LEARN_CLICK,new DataReportReqBean(EVENT_TYPE_HOW_TO_LEARN_CLICK, EVENT_NAME_HOW_TO_LEARN_CLICK, TYPE_HOME_PAGE,3));
        DATA_REPORT_HASHMAP.put(EVENT_NAME_HOW_TO_PURCHASE_CLICK,new DataReportReqBean(EVENT_TYPE_HOW_TO_PURCHASE_CLICK, EVENT_NAME_HOW_TO_PURCHASE_CLICK, TYPE_HOME_PAGE,3));
        DATA_REPORT_HASHMAP.put(EVENT_NAME_ANNUAL_CLASS_PURCHASE_CLICK,new DataReportReqBean(EVENT_TYPE_ANNUAL_CLASS_PURCHASE_CLICK, EVENT_NAME_ANNUAL_CLASS_PURCHASE_CLICK, TYPE_HOME_PAGE,3));


        // Heartbeat is added last and pairs EVENT_TYPE_HEART_BEAT with TYPE_HEART_BEAT; it is
        // built like the click events, including the trailing 3.
        DATA_REPORT_HASHMAP.put(EVENT_NAME_HEART_BEAT,new DataReportReqBean(EVENT_TYPE_HEART_BEAT, EVENT_NAME_HEART_BEAT, TYPE_HEART_BEAT,3));
    }

    /**
     * Returns null, without touching the session, for a name that was not put in the static block.
     */
    public static DataReportReqBean get(String eventName){
        DataReportReqBean dataReportReqBean = DATA_REPORT_HASHMAP.get(eventName);
        if (dataReportReqBean != null){
            // The user id is read from UserSessionManager on every call, so the bean carries
            // whatever the session holds at that moment, not at class load.
            dataReportReqBean.setUserId(UserSessionManager.getInstance().getUserId());
            // Event time is the device clock in milliseconds plus the session's getDataReportTime
            // value; for example a clock of 1,700,000 and a value of -300 give 1,699,700.
            dataReportReqBean.setEventTime(System.currentTimeMillis()+UserSessionManager.getInstance().getDataReportTime());
        }
        // Looks the name up a second time instead of returning the local; with no writer in
        // between it is the same bean just stamped.
        return DATA_REPORT_HASHMAP.get(eventName);
    }
}
