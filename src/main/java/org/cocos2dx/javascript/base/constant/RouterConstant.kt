/*
 * Defines route path strings for navigating between screens and a list of paths that feed a login
 * check. The paths are compile-time constants, so uses elsewhere get the string inlined.
 * checkLoginWhiteList is a runtime ArrayList built when the companion initialises and holds 16 of
 * these paths. Because both forms carry the same string, changing a path value here changes both
 * the route and its list entry together.
 */
package org.cocos2dx.javascript.base.constant

/**
 * The class is never meant to hold state, and everything useful sits in the companion.
 */
class RouterConstant {

    companion object {
        /**
         * This value is a scheme prefix ending in "://", unlike the slash-separated paths below.
         */
        const val ONLINE_SERVICE = "online-service://"

        /**
         * Unlike the other paths, this one has no leading slash.
         */
        const val PATH_PHONE = "AMS/system/phone"

        /**
         * Most paths take the form "/group/name", and the first segment groups related screens.
         */
        const val PATH_COURSE_COMPANY = "/course/course_company"
        const val PATH_COURSE_REPORT = "/course/course_report"
        /**
         * The course detail routes sit under "/unit", and the old variant differs only by its
         * "old" suffix.
         */
        const val PATH_COURSE_DETAIL = "/unit/profile"
        const val PATH_COURSE_DETAIL_OLD = "/unit/profileold"
        const val PATH_COURSE_MISSED_SESSIONS = "/course/missed_sessions"
        const val PATH_COURSE_LEVEL = "/subject/courses"
        const val PATH_COURSE_ALL_LIST = "/course/all_list"
        const val PATH_COURSE_CHAPTER_ALL_LIST = "/course/chapter_all_list"
        const val PATH_COURSE_CALENDAR = "/course/calendar"
        const val PATH_COURSE_UNITS = "/course/units"
        const val PATH_COURSE_INFO = "/order/course_info"
        const val PATH_LOGIN_DIALOG = "/app/login_dialog"
        const val PATH_REVIEW = "/course/review"
        const val PATH_ADD_OFFICIAL_WECHAT = "/course/add_official_wxchat"
        const val PATH_PROMPT = "/course/prompt"
        const val PATH_SCREEN_VIDEO = "/video/screen"
        const val PATH_VIDEO_INFO = "/course/video_info"
        const val PATH_VIDEO_LIST = "/course/video_list"
        const val PATH_UNCOMPLETE_COURSE = "/course/uncomplete_course"
        const val PATH_MOD_LOGIN_PSD = "/course/mod_login_psd"
        const val PATH_MOD_LOGIN_ACCOUNT = "/course/mod_login_account"
        const val PATH_VIDEO_PARENT_CLASSROOM = "/course/video_parent_classroom"
        const val PATH_ALL_COURSE = "/course/all_course"
        const val PATH_NEW_TEACHER_INFO = "/teacher/info"
        const val PATH_TEACHER_INFO = "/teacher/profile"

        /**
         * Sign-up success is one of the whitelisted paths, together with the order confirm and
         * course info routes.
         */
        const val PATH_SIGN_UP_SUCCESS = "/order/sign_up_success"

        const val PATH_APP_MAIN = "/app/main"
        const val PATH_LAUNCH = "/app/launch"
        const val PATH_LOGIN = "/app/login"
        const val PATH_MINE_ABOUT_US = "/app/about"
        const val PATH_MINE_SETTING = "/user/settings"
        const val PATH_MAIN_HOME = "/main/home"
        /**
         * The constant name is spelled CURSE, but its value is "/main/course".
         */
        const val PATH_MAIN_CURSE = "/main/course"
        const val PATH_MAIN_PROFILE = "/main/profile"
        const val PATH_MAIN_NET_ERROR = "/main/net_error"
        const val PATH_MAIN_WEB = "/main/web"

        const val PATH_MINE_RECOMMEND = "/user/recommendation"
        const val PATH_MINE_SCHOLAR_SHIP = "/user/scholarship"
        const val PATH_ACCOUNT_REGIST_INFO = "/account/regist_info"

        const val PATH_MINE_ORDER_LIST = "/order/list"
        /**
         * The order detail route is registered under "/main", not "/order" like the order list.
         */
        const val PATH_MINE_ORDER_DETAIL = "/main/order_detail"
        const val PATH_MINE_MESSAGE_CENTER = "/user/message-center"
        const val PATH_WEB_DETAILS = "/web/details"
        /**
         * The web IDE route's value is "/web/test".
         */
        const val PATH_WEB_IDE = "/web/test"
        const val PATH_PUSH_LOGIN = "/app/login_push"

        const val PATH_MINE_CHILD_INFO = "/child/profile"
        /**
         * These three-segment paths sit below the child profile path, and all three appear in the
         * whitelist.
         */
        const val PATH_MINE_CHILD_INFO_MOD_NICKNAME = "/child/profile/mod_nickname"
        const val PATH_MINE_CHILD_INFO_MOD_NAME = "/child/profile/mod_name"
        const val PATH_MINE_CHILD_ACCOUNT = "/main/child_account"
        const val PATH_MINE_MOD_CHILD_PSD = "/main/mod_child_psd"
        const val PATH_MINE_MOD_CHILD_ACCOUNT = "/main/mod_child_account"
        const val PATH_MINE_SET_CHILD_ACCOUNT = "/main/set_child_account"
        /**
         * The account binding route is one of the whitelisted paths.
         */
        const val PATH_MINE_BIND_WE_ACCOUNT = "/main/bind_we_account"

        const val PATH_ORDER_ADDRESS = "/order/address"
        const val PATH_ORDER_CONFIRM = "/order/confirm"

        /**
         * The article list route is not included in checkLoginWhiteList.
         */
        const val PATH_KNOWLEDGE_LIST = "/article/list"

        // 添加校验登录白名单
        val checkLoginWhiteList = arrayListOf<String>(
            PATH_COURSE_LEVEL,
            PATH_COURSE_UNITS,
            PATH_COURSE_DETAIL,
            PATH_TEACHER_INFO,
            PATH_COURSE_REPORT,
            PATH_MINE_MESSAGE_CENTER,
            PATH_MINE_BIND_WE_ACCOUNT,
            PATH_MINE_CHILD_INFO,
            PATH_MINE_CHILD_INFO_MOD_NAME,
            PATH_MINE_CHILD_INFO_MOD_NICKNAME,
            PATH_MINE_ORDER_LIST,
            PATH_MINE_RECOMMEND,
            PATH_MINE_SCHOLAR_SHIP,
            PATH_ORDER_CONFIRM,
            PATH_COURSE_INFO,
            PATH_SIGN_UP_SUCCESS
        )
    }

}
