/*
 * Handles callbacks from the WeChat client. A message request from WeChat relaunches this app, and
 * a shown message carrying an app-extend object has its extra info toasted. onCreate hands the
 * launch intent to the shared WeChat API with a WxApiHandler, which stores the code from a
 * successful login response in WXManager as a pending code.
 */
package com.garvabex.maththinking.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.garvabex.maththinking.login.session.WXManager;
import com.garvabex.videoplayer.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        //从微信主动请求此应用时，启动此应用
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject instanceof WXAppExtendObject) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            ToastUtils.show(obj.extInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first so the activity is set up before the intent is dispatched to
        // the handler callbacks.
        WXManager.getInstance().getApi().handleIntent(getIntent(), new WxApiHandler());
    }

    public static class WxApiHandler implements IWXAPIEventHandler {

        @Override
        public void onResp(BaseResp resp) {
            // Only successful responses of the auth command type pass, which is what makes the
            // cast to SendAuth.Resp valid.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK && ConstantsAPI.COMMAND_SENDAUTH == resp.getType()) {
                WXManager.getInstance().setPendingCode(((SendAuth.Resp) resp).code);
            }
        }

        /**
         * Incoming requests are ignored.
         */
        @Override
        public void onReq(BaseReq req) {

        }
    }

}
