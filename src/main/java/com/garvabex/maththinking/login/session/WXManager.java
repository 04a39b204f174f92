/*
 * Wraps the WeChat open SDK and ShareSDK for authorization, sharing and screenshots. The singleton
 * constructor creates the IWXAPI from the application context and registers the app id, and
 * authorize and isWxInstalled use that API. pendingCode and pendingType are plain fields that
 * callers set between steps and clear with reset. Shared images come either from a Base64 string
 * or from drawing a ScrollView into a bitmap.
 */
package com.garvabex.maththinking.login.session;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ScrollView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.util.LogUtils2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXManager {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static WXManager instance;

    /**
     * The field is static but is assigned in the constructor, so it holds a value only after
     * getInstance has built the instance.
     */
    private static IWXAPI api;
    private String pendingCode;

    /**
     * -1 is both the starting value and the value that reset restores.
     */
    private int pendingType = -1;


    public static WXManager getInstance() {
        if (instance == null) {
            synchronized (WXManager.class) {
                if (instance == null) {
                    instance = new WXManager();
                }
            }
        }
        return instance;
    }

    private WXManager() {
        api = WXAPIFactory.createWXAPI(HTMathThinkingApp.getContext(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    public IWXAPI getApi() {
        return api;
    }

    public void setPendingCode(String code) {
        pendingCode = code;
    }

    public String getPendingCode() {
        return pendingCode;
    }

    public void setPendingType(int type) {
        pendingType = type;
    }

    public int getPendingType() {
        return pendingType;
    }

    public void reset() {
        pendingCode = null;
        pendingType = -1;
    }

    /**
     * 获取微信授权
     */
    public void authorize() {
        LogUtils2.info("WXManager", "authorizeByWechat");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat";
        // sendReq only sends the request, and the authorization result is not returned by this
        // method.
        api.sendReq(req);
    }

    public boolean isWxInstalled() {
        return api.isWXAppInstalled();
    }

    public void shareImage(String base64Image, PlatformActionListener l) {
        Bitmap bitmap = decodeBase64Bitmap(base64Image);
        LogUtils2.debug("LM","bitmap "+bitmap);
        // An empty or undecodable string reaches the listener as onError with a null platform,
        // code -1 and a null throwable, and nothing is shared.
        if (bitmap == null) {
            if (l != null) {
                l.onError(null,-1,null);
            }
        } else {
            // The image goes to the WeChat friends platform as raw bitmap data and is not saved to
            // a file.
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setImageData(bitmap);
            sp.setShareType(Platform.SHARE_IMAGE);
            wechat.setPlatformActionListener(l);
            wechat.share(sp);
        }
    }

    public void shareToMoments(String title,String text,String url, PlatformActionListener l) {
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        // The launcher icon is always used as the web page thumbnail, whatever the title or URL.
        sp.setImageData(BitmapFactory.decodeResource(HTMathThinkingApp.getInstance().getResources(), R.mipmap.ic_launcher));
        sp.setTitle(title);
        sp.setText(text);
        sp.setUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        platform.setPlatformActionListener(l);
        platform.share(sp);
    }

    // 把ScrollView全部内容画到一张图上，底部去掉marginBottom的高度
    public static Bitmap getBitmapByScrollView(ScrollView scrollView, int marginBottom) {
        final int h = scrollView.getChildCount();
        int height = 0;
        // Each child is painted white because RGB_565 has no alpha channel, so transparent areas
        // would otherwise come out black.
        for (int i = 0; i < h; i++) {
            height += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.WHITE);
        }
        // For example, a child height of 2000 and a marginBottom of 120 give a 1880-pixel-high
        // bitmap, and drawing beyond it is cut off. A view that has not been laid out, or a result
        // of zero or less, makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height - marginBottom, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    private Bitmap decodeBase64Bitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            // Malformed Base64 throws IllegalArgumentException, which is caught here and results
            // in a null return.
            byte[] decodeBytes = Base64.decode(base64, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a supported image, so a null
            // result can also come from here.
            return BitmapFactory.decodeByteArray(decodeBytes,0,decodeBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
