// Stand-in for ShareSDK's WeChat app-extend media (cn.sharesdk.wechat.utils.WXAppExtendObject): the app's extra info.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
