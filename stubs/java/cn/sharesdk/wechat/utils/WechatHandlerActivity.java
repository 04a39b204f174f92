// Stand-in for ShareSDK's WeChat entry activity (cn.sharesdk.wechat.utils.WechatHandlerActivity): a "get message"
// or "show message" request WeChat starts it with (read by the served WeChat SDK's request classes) goes to the
// matching method. The screen closes itself once the request is handled (a subclass handles its own in onCreate too).
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        int command = extras == null ? 0 : extras.getInt("_wxapi_command_type");
        if (command == ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX) {
            onGetMessageFromWXReq(null);
        } else if (command == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            ShowMessageFromWX.Req req = new ShowMessageFromWX.Req(extras);
            WXMediaMessage msg = new WXMediaMessage();
            if (req.message != null && req.message.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) {
                WXAppExtendObject obj = new WXAppExtendObject();
                obj.extInfo = ((com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) req.message.mediaObject).extInfo;
                msg.mediaObject = obj;
            }
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
