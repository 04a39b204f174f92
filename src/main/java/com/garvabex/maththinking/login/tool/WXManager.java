/*
 * Wraps the WeChat open SDK in a lazily created singleton. Its constructor builds and registers
 * the IWXAPI with the configured app id, so every later request goes through that registered
 * instance. Callers store the returned auth code and whether it serves login or binding via
 * setWXCode and setWXEvent, and clear resets both. Sharing runs shareLocalImageToWechatMoments,
 * then getBitmapByScrollView, then the shareToWechatMoments chain, and ends in a Moments send
 * request. Only failures reach the handler, as onFailure(WX_NO_EVENT).
 */
package com.garvabex.maththinking.login.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.constants.Config;
import com.garvabex.maththinking.utils.Logger;
import com.garvabex.maththinking.utils.PhotoUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXManager {
    private static final String TAG = "WXManager";

    private static WXManager mInstance;
    /**
     * Static but assigned in the constructor, so it is set once getInstance has first run.
     */
    private static IWXAPI mWXApi;

    /**
     * Holds whatever code was last passed to setWXCode until clear resets it to null.
     */
    private String mCode;

    /**
     * WX_NO_EVENT doubles as the error code passed to onFailure by the share methods.
     */
    public static final int WX_NO_EVENT = -1;
    public static final int WX_LOGIN_EVENT = 0;
    public static final int WX_BIND_EVENT = 1;

    private int mWXEvent = WX_NO_EVENT;

    private WXManager() {
        // The final true turns on signature checking; registerApp must follow before any sendReq
        // is made through this api.
        mWXApi = WXAPIFactory.createWXAPI(HTMathThinkingApp.getAppContext(), Config.WECHAT_APPIDS, true);
        mWXApi.registerApp(Config.WECHAT_APPIDS);
    }

    public static WXManager getInstance() {
        if (mInstance == null) {
            synchronized (WXManager.class) {
                if (mInstance == null) {
                    mInstance = new WXManager();
                }
            }
        }

        return mInstance;
    }

    public IWXAPI getWXApi() {
        return mWXApi;
    }

    public void setWXCode(String code) {
        this.mCode = code;
    }

    public String getWXCode() {
        return mCode;
    }

    public void setWXEvent(int wxEvent) {
        this.mWXEvent = wxEvent;
    }

    public int getWXEvent() {
        return mWXEvent;
    }

    public void clear() {
        mCode = null;
        mWXEvent = WX_NO_EVENT;
    }

    // 微信授权，只有sns授权才能获取得到用户信息
    public void obtainWXCode() {
        Logger.i(TAG, "authorizeByWechat");
        // The request is only dispatched here; any response arrives asynchronously and is not
        // returned by this method.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat";
        mWXApi.sendReq(req);
    }

    public boolean isAvailable() {
        return mWXApi.isWXAppInstalled();
    }

    public void shareLocalImageToWechatMoments(ScrollView scrollView, int marginB, SucceedAndFailedHandler handler) {
        ShareParams sp = new ShareParams();
        sp.setTitle("title");
        Bitmap bitmap = getBitmapByScrollView(scrollView, marginB);
        sp.setLocalBitmap(bitmap);
        sp.setShareType(ShareType.LOCAL_IMAGE);
        shareToWechatMoments(sp, handler);
    }

    // 把ScrollView全部内容画到一张图上，底部去掉marginBottom的高度
    public static Bitmap getBitmapByScrollView(ScrollView scrollView, int marginBottom) {
        final int h = scrollView.getChildCount();
        int height = 0;
        for (int i = 0; i < h; i++) {
            height += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.WHITE);
        }
        // Example: one child 2400 px tall with marginBottom 120 gives a 2280 px bitmap, and the
        // bottom 120 rows of the drawing are cut off. A width of zero, or a margin of at least the
        // summed height, makes createBitmap throw IllegalArgumentException. RGB_565 has no alpha
        // channel, which is why each child is painted white first.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height - marginBottom, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    public void shareToWechatMoments(ShareParams sp, SucceedAndFailedHandler handler) {
        // With a null handler nothing is shared and no callback is made.
        if (handler != null) {
            shareWechatMoments(sp, handler);
        }
    }

    public void shareWechatMoments(ShareParams sp, SucceedAndFailedHandler handler) {
        // LINK, NETWORK_IMAGE and UNKOWN all end in onFailure(WX_NO_EVENT).
        if (sp.getShareType() == ShareType.LOCAL_IMAGE) {
            shareMomentsLocalImage(sp, handler);
            return;
        }

        handler.onFailure(WX_NO_EVENT);
    }

    private void shareMomentsLocalImage(ShareParams sp, SucceedAndFailedHandler handler) {
        final Bitmap bitmap = sp.getLocalBitmap();
        // A null bitmap reports failure before any WeChat message is built.
        if (bitmap == null) {
            if (handler != null) {
                handler.onFailure(WX_NO_EVENT);
            }
            return;
        }

        wechatMomentsShareImage(bitmap, handler);
    }

    /**
     * @param bitmap
     * @param handler 分享微信图片，暂时没用handler
     */
    private void wechatMomentsShareImage(Bitmap bitmap, SucceedAndFailedHandler handler) {
        final WXImageObject imageObject = new WXImageObject(bitmap);
        final WXMediaMessage msg = new WXMediaMessage(imageObject);
        msg.mediaObject = imageObject;
        // The thumbnail is the whole image scaled to 100x100 with filtering, then converted to
        // bytes for thumbData.
        final byte[] compressBitmap = PhotoUtils.parseBitmapToBytes(Bitmap.createScaledBitmap(bitmap, 100, 100, true));
        msg.thumbData = compressBitmap;
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // WXSceneTimeline sends the image to Moments rather than to a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        // The boolean returned by sendReq is ignored, so the handler receives no result on this
        // path.
        mWXApi.sendReq(req);
    }

    private String buildTransaction(String type) {
        // Appending the current milliseconds makes each transaction id distinct per millisecond; a
        // null type yields the timestamp alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }
}
