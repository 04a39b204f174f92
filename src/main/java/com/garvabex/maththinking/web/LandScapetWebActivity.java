/*
 * Shows a web page with the translucent status bar and title view turned off, and hands the page
 * session data when the page asks for it through JsBridge. The launcher stores a scene string, and
 * initView reads it before the base setup runs. When the page calls the "pushParamsToJs" handler,
 * the activity calls the page's "getShopParamArgs" handler with JSON holding the user id, token
 * and scene, with debug set to false.
 */
package com.garvabex.maththinking.web;

import android.app.Activity;
import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.util.JsonUtils2;

public class LandScapetWebActivity extends WebViewActivity {
    private static final String WEB_SCENE_KEY = "scene_key";
    private String mScene;

    public static void openActivity(Activity activity, String pageTitle, String url, String scene) {
        Intent intent = new Intent(activity, LandScapetWebActivity.class);
        intent.putExtra("web_page_title", pageTitle);
        intent.putExtra("web_page_url", url);
        intent.putExtra(WEB_SCENE_KEY, scene);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        // These flags are set before super.initView() so that the base setup, which runs
        // afterwards, sees them.
        isTranslucentStatus = false;
        isShowTitleLanView = false;
        // Stays null if the activity was started without the scene extra; setParams then passes a
        // null scene.
        mScene = getIntent().getStringExtra(WEB_SCENE_KEY);
        super.initView();

    }


    @Override
    protected void registJsHandler() {
        super.registJsHandler();
        if (mWebView != null) {
            mWebView.registerHandler("pushParamsToJs", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    if (mWebView != null) {
                        // The data sent by the page is ignored, and setParams reads the session
                        // again on every request; the page's reply is ignored too.
                        mWebView.callHandler("getShopParamArgs", setParams(), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {

                            }
                        });
                    }
                }
            });
        }
    }

    private String setParams() {
        BuildJsUserInfo buildJsUserInfo = new BuildJsUserInfo();
        // Debug is always sent as false.
        buildJsUserInfo.setDebug(false);
        buildJsUserInfo.setUserId(UserSessionManager.getInstance().getUserId());
        buildJsUserInfo.setToken(UserSessionManager.getInstance().getToken());
        buildJsUserInfo.setScene(mScene);
        return JsonUtils2.toJson(buildJsUserInfo);
    }


}
