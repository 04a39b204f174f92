/*
 * Collects shared constants: integer data report types, key names and event names for click and
 * course tracking, and the server environment expressed both as Cocos label strings and as
 * integers. All members are compile-time constants with no behaviour.
 */
package com.garvabex.maththinking.constants;

public class Constants {
    /**
     * Report type codes are not contiguous: logout is 8, while the others run from 1 to 3.
     */
    public static final int DATA_REPORT_LOGIN = 1;
    public static final int DATA_REPORT_STARTVIDEO = 2;
    public static final int DATA_REPORT_ENDVIDEO = 3;
    public static final int DATA_REPORT_LOGINOUT = 8;

    // 参数定义
    public static final String BUTTON_PAGE_KEY = "button_page";

    public static final String ORIGINAL_PAGE_KEY = "original_page";

    public static final String CURRENT_PAGE_KEY = "current_page";

    public static final String BUTTON_TAB_KEY = "button_tab";

    /**
     * The stored value is "button_name", even though the constant's name is spelled differently;
     * only the value is what gets compared or written.
     */
    public static final String BUTTOM_NAME_KEY = "button_name";

    public static final String ORIGINA_BUTTON_NAME_KEY = "origina_button_name";

    public static final String CURRENT_SCENE_KEY = "current_scene";

    public static final String CONTENT_CATEGORY_KEY = "content_category";

    public static final String PAGE_NAME_KEY = "page_name";

    /**
     * These labels pair with the integers below: DEBUG with 0, PRE_RELEASE (held by
     * COCOS_SERVER_TYPE_PRO_RELEASE) with 1, and RELEASE with 2.
     */
    public static final String COCOS_SERVER_TYPE_RELEASE = "RELEASE";

    public static final String COCOS_SERVER_TYPE_PRO_RELEASE = "PRE_RELEASE";

    public static final String COCOS_SERVER_TYPE_DEBUG = "DEBUG";

    /**
     * These integers match the numbering of Config.SERVER_TYPE, whose default of 2 is
     * SERVER_RELEASE.
     */
    public static final int SERVER_DEBUG = 0;

    public static final int SERVER_PRO_RELEASE = 1;

    public static final int SERVER_RELEASE = 2;

    public static final String STUDY_REPORT_SHARE_EVENT = "math_course_share_click";


    public static final String MATH_CLICK_EVENT = "math_ClickEvent";

    public static final String MATH_LOGIN_CLICK_EVENT = "math_login_click";

    public static final String MATH_LOGIN_PHONE_INPUT_CLICK_EVENT = "math_login_phoneInput_click";

    public static final String MATH_LOGIN_REGISTERATION_POPUP_EVENT = "math_login_registeration_popup";

    /**
     * Several event values spell "vedio" even though the constant names say VIDEO. Editing a value
     * produces a different event string, while renaming a constant does not.
     */
    public static final String MATH_COURSE_COURSEDETAIL_VIDEO_LOADING_EVENT = "math_course_courseDetail_vedio_loading";

    public static final String MATH_COURSE_COURSEDETAIL_VIDEO_FINISH_EVENT = "math_course_courseDetail_vedio_finish";

    public static final String MATH_COURSE_COURSEDETAIL_EXAM_LOADING_EVENT = "math_course_courseDetail_exam_loading";

    public static final String MATH_COURSE_COURSEDETAIL_EXAM_FINISH_EVENT = "math_course_courseDetail_exam_finish";

    public static final String MATH_COURSE_COURSEDETAIL_REPORT_LOADING_EVENT = "math_course_courseDetail_report_loading";

    public static final String MATH_COURSE_COURSEDETAIL_DOWNLOAD_EVENT = "math_course_courseDetail_download";

    public static final String MATH_COURSE_COURSEDETAIL_CLICK_EVENT = "math_course_courseDetail_click";

    /**
     * These keys name course and teacher fields, alongside the page and button keys above.
     */
    public static final String MATH_COURSE_ID_KEY = "course_id";

    public static final String MATH_COURSE_NAME_KEY = "course_name";

    public static final String MATH_TEACHER_ID_KEY = "teacher_id";

    public  static final  String MATH_TEACHER_NAME_KEY = "teacher_name";

}
