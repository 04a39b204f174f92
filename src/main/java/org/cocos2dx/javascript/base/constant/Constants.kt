/*
 * Holds the app's fixed string keys for stored preferences and navigation extras, plus the service
 * hosts and page URLs chosen by the debug flag. Every non-const member lives in the named
 * companion ConfigConstant, which reads isDebug once when it first initialises. WEB_HOST and
 * API_HOST are built from that flag, and most URL fields below embed WEB_HOST, so all of them stay
 * fixed for the life of the process. In debug builds the API host suffix comes from a stored
 * preference, so switching environments only changes API_HOST after the next process start.
 */
package org.cocos2dx.javascript.base.constant

import org.cocos2dx.javascript.base.AppParamsImpl
import org.cocos2dx.javascript.base.user.PreferenceHelper

/**
 * The private constructor blocks instances, so callers reach every member as Constants.NAME
 * through the companion.
 */
class Constants private constructor() {

    companion object ConfigConstant {

        private const val API_HOST_PRE = "https://api."
        private const val API_HOST_PRODUCT_END = "mainsite.example/"

        private const val WEB_HOST_PRE = "https://h5."

        const val CUSTOMER_CONFIG_KEY = "customer_config_key"

        /**
         * Stored data is looked up by the string value, not the constant name, so renaming a
         * constant is harmless but changing a string orphans values already saved under the old
         * key.
         */
        const val CDN_URL_KEY: String = "init_info_key"

        const val ONLINE_RECENT_VERSION_CODE_KEY: String = "online_recent_version_code"

        const val APP_TO_BACKGROUND_TIME_KEY: String = "app_to_background_time_key"

        // app更新信息
        const val APP_UPDATE_INFO: String = "app_update_info"

        //选择稍后更新
        const val UPDATE_LATER_KEY: String = "UPDATE_LATER_KEY"

        //环境切换  Test
        const val CHANGE_HOST_FLAG_KEY = "api_host_end"
        const val CHANGE_ENVIRONMENT_DEBUG = "change_environment"

        //接口请求 SessionId
        const val USER_LOGIN_TOKEN_KEY: String = "user_login_token"

        const val USER_LOGIN_TYPE_KEY: String = "user_login_type"

        //记录已接收学习提示
        const val RECEIVED_ASSIT_HINT_INFO: String = "received_assit_hint_info"
        //记录学习提示开关
        const val ASSIT_HINT_READ_INFO: String = "assit_hint_read_info"
        //记录解锁程度开关
        const val ASSIT_HINT_UNLOCK_INFO: String = "assit_hint_unlock_info"

        const val USER_LOGIN_INFO_KEY: String = "user_info_content"

        const val USER_Set_PASSWORD_KEY = "user_set_password"

        /**
         * The pattern is anchored at both ends and needs exactly 11 digits that start with 1:
         * "13800000000" matches, while a 10-digit number or one starting with 2 fails.
         */
        const val phoneRegex = "^1[0-9]{10}$"

        /**
         * The pattern allows 6 to 18 ASCII letters or digits: "abc12" (5 chars) fails, "abc123"
         * passes, and any symbol or space fails.
         */
        const val psdRegex = "^[a-zA-Z0-9]{6,18}$"

        const val POP_LAUNCH_SHOW_CACHE = "pop_launch_show_cache"

        const val POP_APP_IN_SHOW_CACHE = "pop_app_in_show_cache"

        // 运营活动位置ID
        const val OPERATION_SHOW_ID_FLAG_KEY = "operation_show_id_flag_key"

        const val ADD_TEACHER_VIEW_SHOW_FLAG_KEY = "add_teacher_view_show_flag"

        // 获取验证码登录  还是微信登录
        const val LOGIN_TYPE_PHONE = "phone"
        const val LOGIN_TYPE_WECHAT = "wechat"

        // 新作业报告标识
        const val NEW_HOMEWORK_REPORT_FLAG_KEY = "new_homework_report_record"

        // 护眼模式开关
        const val EYE_SAVE_MODEL_TOGGLE_FLAG = "eye_save_model_toggle_flag"

        // 是否是白名单用户
        const val IS_WHITE_USER = "is_white_user"

        // 用户协议版本号
        const val USER_PROTOCOL_VERSION = "user_protocol_version"

        // 课程界面记住上次选择的索引
        const val LAST_COURSE_TAB_POSITION = "last_course_tab_position"

        // 普通权限弹框上次弹出的版本
        const val NORMAL_PERMISSION_CHECK_VERSION_KEY = "normal_permission_check_version"
        // 登录时检查通知权限的版本
        const val LOGIN_PUSH_PERMISSION_CHECK_VERSION_KEY = "login_push_permission_check_version"
        // 消息界面点击时检查通知权限的版本
        const val MESSAGE_PUSH_PERMISSION_CHECK_VERSION_KEY = "message_push_permission_check_version"

        // 客服消息最好一条消息的时间戳
        const val RECENT_MESSAGE_TIME = "recent_message_time"

        // 点赞时间控制缓存
        const val HIT_HEART_INTERVAL = "hit_heart_interval"

        // webIDE从本地加载版本标识（本地存储的改变）
        const val IDE_VERSION = "ide_version"

        /**
         * These extra keys must match exactly wherever they are read, including the camel-case
         * "pagePath".
         */
        const val KEY_JUMP_TYPE = "jump_type"
        const val KEY_PAGE_PATH = "pagePath"
        const val KEY_PUSH_PARAMS = "push_params"
        const val KEY_URL = "url"

        /**
         * This is a var, so code elsewhere may replace this mini-program path at runtime.
         */
        var PATH_GIVE_LESSON_MINI_PROGRAM = "pages/giftCourse/giftCourse?entrance=gift_app_mine"

        const val STORE_TAB_CONFIG_KEY = "store_tab_config_key"

        /**
         * The flag is read once when the companion first initialises, and every host and URL below
         * derives from this single read.
         */
        val isDebug: Boolean = AppParamsImpl.get().p.isDebug

        // 测试环境下可切换的 API 域名后缀
        private var api_host_end: String by PreferenceHelper(CHANGE_HOST_FLAG_KEY, "testing.mainsite.example/")

        /**
         * In debug builds the web host always uses the testing suffix and ignores the stored
         * api_host_end.
         */
        val WEB_HOST: String =
            if (!isDebug) WEB_HOST_PRE + API_HOST_PRODUCT_END else WEB_HOST_PRE + "testing.mainsite.example/"

        val API_HOST: String = API_HOST_PRE + if (!isDebug) API_HOST_PRODUCT_END else api_host_end


        /**
         * These URLs end with an open query parameter, and callers append the user id to them.
         */
        var URL_USER_PROTOCOL_URL = "${WEB_HOST}fe-parent-service/protocol/user?injectUserId="
        var URL_PRIVATE_URL = "${WEB_HOST}fe-parent-service/protocol/privacy?injectUserId="
        var URL_CHILD_PRIVATE_URL = "${WEB_HOST}fe-parent-service/protocol/children?injectUserId="
        var URL_USER_SELL_SERVER = "${WEB_HOST}webview-parent/service/after-sale?userId="
        var URL_HELP_AND_CUSTOMER = "${WEB_HOST}webview-parent/help"
        var URL_MY_DELIVERY = "${WEB_HOST}webview-parent/express/list?userId="
        var URL_GOODS_DETAILS = "${WEB_HOST}webview-parent/commodityDetails/v2"
        var URL_CHANGE_CLASS = "${WEB_HOST}webview-parent/adjustclass"

        /**
         * The %s placeholder takes the order number through String.format.
         */
        var URL_REFUND = "${WEB_HOST}webview-parent/application/refund?orderNumber=%s"
        /**
         * The query string is appended after the debug or release host is chosen.
         */
        var URL_SHARE_GOODS = (if(isDebug) "https://a.testing.sharesite.example/share-courtesy" else "https://a.sharesite.example/share-courtesy") + "?entrance=app_mine_item"

        var URL_DEBUG_PATH = ""

        val URL_POST_MATERIAL_ADDRESS =
            if (isDebug) {
                "https://console.testing.consolesite.example/goods-service/v1/materialObject/order/address"
            } else {
                "https://console.consolesite.example/goods-service/v1/materialObject/order/address"
            }

        val URL_GET_ADDRESS_DEFAULT =
            if (isDebug) {
                "https://console.testing.consolesite.example/goods-service/v1/basic/address/default"
            } else {
                "https://console.consolesite.example/goods-service/v1/basic/address/default"
            }

        val URL_MINE_POSTER =
            if (isDebug) {
                "${WEB_HOST}webview-parent/posterinapp?entrance=app_special_block"
            } else {
                "${WEB_HOST}webview-parent/posterinapp?entrance=app_special_block"
            }

        val URL_ADDRESS_MANAGER = if(isDebug) "${WEB_HOST}fe-meterial/addressList" else "${WEB_HOST}fe-meterial/addressList"
        val URL_ORDER_MANAGER = if(isDebug) "${WEB_HOST}fe-meterial/expressInquiry" else "${WEB_HOST}fe-meterial/expressInquiry"
        val URL_ARTICLE_DETAIL = if(isDebug) "${WEB_HOST}webview-parent/parentingknowledge" else "${WEB_HOST}webview-parent/parentingknowledge"
        val URL_MINE_UPLOAD_IMG = if(!isDebug) "https://a.sharesite.example/share-courtesy?entrance=app_mine" else "https://a.testing.sharesite.example/share-courtesy?entrance=app_mine"
        val URL_MINE_ADVICE_RECORD = (if(isDebug) "https://a.testing.sharesite.example/record" else "https://a.sharesite.example/record") + "?entrance=app_mine"


        /**
         * The Chinese question and answer are embedded directly in the query, not percent-encoded.
         */
        var URL_NOT_FIND_ORDER =
            "${WEB_HOST}webview-parent/help/qa?question=查不到订单怎么办&answer=您好，如果在App里没有查到您的订单，请您到当时购买课程的平台进行查询。"

        /**
         * The URL must be formatted with an integer user id and then the token string, in that
         * order. Its hosts are written out in full rather than taken from WEB_HOST.
         */
        val URL_RELEASE_ACCOUNT = if(isDebug) "https://h5.testing.mainsite.example/fe-login/logout/step_1?userId=%d&token=%s&HT_PLATFORM=wap" else "https://h5.mainsite.example/fe-login/logout/step_1?userId=%d&token=%s&HT_PLATFORM=wap"
        /**
         * Code outside the companion can read this URL but not reassign it.
         */
        var URL_PUBLICITY = "https://mainsite.example/publicity"
            private set
        val URL_TEACHER_WX = if(isDebug) "${WEB_HOST}webview-parent/teacher" else "${WEB_HOST}webview-parent/teacher"

        val URL_NEXT_COURSE_INFO = "${WEB_HOST}webview-parent/landingpage/course-info"

        var RONGYUN_APP_KEY = "YOUR_RONGYUN_APP_KEY"
            /**
             * Code outside the companion can read this key but not reassign it.
             */
            private set

        /**
         * The subject ids are 1, 2, 3 and 5. Id 1 has no name in courseSubjectMap, and ids 4 and 6
         * are named there but missing from this list.
         */
        val courseSubjectIdFilterList = arrayListOf(1,2,3,5)
        /**
         * 课程种类，（Key信息）
         */
        val courseGroupMap = hashMapOf(
            "L1" to 1,
            "精品课" to 2,
            "季课" to 3,
            "短期课" to 4,
            "系统课" to 5
        )
        /**
         * 课程主题，（Key信息）
         */
        val courseSubjectMap = hashMapOf(
            2 to "Scratch",
            3 to "Python",
            4 to "C++",
            5 to "Math",
            6 to "ScratchJr"
        )
    }
}
