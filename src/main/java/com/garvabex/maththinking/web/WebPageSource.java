/*
 * Holds string constants that name messages passed between the app and its web pages, in two
 * groups. Handle holds the message names, which by their comments cover setting the title,
 * sharing, device logs, page-loaded signals, back control, closing the web view, clicks, user
 * info, messages to and from H5, and showing the keyboard. Action names the button actions of
 * activity pages. Both are plain constant holders with no behavior.
 */
package com.garvabex.maththinking.web;

public class WebPageSource {



    public interface Handle{
        public static final String setTitle = "setTitle";//设置标题
        public static final String showShareDialog = "showShareDialog";//分享
        public static final String deviceLog = "deviceLog";//设备日志
        public static final String getShopParamArgs = "getShopParamArgs";
        public static final String liveLoaded = "liveLoaded";//直播页加载完成
        public static final String dyPPTLoaded = "dyPPTLoaded";//动态PPT加载完成
        public static final String isBackControl = "isBackControl";//后退控制
        public static final String isBackControlCancel = "isBackControlCancel";//取消后退控制
        public static final String closeWebView = "closeWebView";//关闭web
        public static final String dismissProgressDialog = "dismissProgressDialog";//取消弹窗
        public static final String clickBack = "clickBack";//点击返回
        public static final String clickWebView = "clickWebView";//点击web区域
        public static final String iFrameAction = "iFrameAction";

        public static final String shareImageToWechatSession = "shareImageToWechatSession";//分享图片到微信好友
        public static final String shareLinkToWechatTimeLine = "shareLinkToWechatTimeLine";//分享链接到微信朋友圈
        public static final String initUserInfo = "initUserInfo";//用户初始化信息
        /**
         * The string value, not the field name, is the message name, and its letters differ from
         * the field's in case ("LIst").
         */
        public static final String goToCourseList = "goToCourseLIst";//跳转到课程列表
        public static final String sendMessage = "sendMessage";//给h5发消息
        public static final String inputMessage = "inputMessage";
        public static final String notSendMessage = "notSendMessage";
        public static final String setAndroidKeyboard = "setAndroidKeyboard";//键盘的显示与隐藏
    }

    /**
     *  活动页面按钮
     */
    public interface Action{
        /**
         * Each Action value is the field name without its action_ prefix.
         */
        public static final String action_redirect = "redirect";
        public static final String action_back = "back";
        public static final String action_close = "close";
        /**
         * This is the only Action value in camel case; the others are single lowercase words.
         */
        public static final String action_pushParamsToJs = "pushParamsToJs";
        public static final String action_none = "none";
        public static final String action_home = "home";
    }
}
