/*
 * Hosts a web report page and hands the signed-in user's id and token to its JavaScript. After the
 * base class registers its handlers, registJsHandler exposes a JsApi object to the page under the
 * name "garvabex". When isSameOrigin accepts the loaded URL against the launch URL, it pushes JSON
 * built by setUserInfo into the page's initUserInfo function. The page can also ask for the same
 * data through the bridge, which repeats the origin check on the UI thread before responding.
 */
package com.garvabex.maththinking.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.garvabex.maththinking.course.b.AddGoldCoinContract;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.util.JsonUtils2;

public class CompetitionReportWebActivity extends WebViewActivity implements AddGoldCoinContract.AddGoldCoinListener  {

    private boolean mIsShareWxSucc = false;
    private boolean mIsShareWxComments = false;

    public static void openActivity(Activity activity, String pageTitle, String url, long templateKey) {
        Intent intent = new Intent(activity, CompetitionReportWebActivity.class);
        intent.putExtra("web_page_title", pageTitle);
        intent.putExtra("web_page_url", url);
        intent.putExtra("template_key", templateKey);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void registJsHandler() {
        super.registJsHandler();
        if (mWebView != null) {
            mWebView.addJavascriptInterface(new JsApi(), "garvabex");
            if (isSameOrigin(mWebView.getUrl(), getIntent().getStringExtra(WEB_URL_KEY))) {
                // The JSON is spliced directly into the script text, so the page must define a
                // global initUserInfo function to receive it.
                mWebView.loadUrl("javascript:initUserInfo(" + setUserInfo() + ")");
            }
            dismissProgressDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the id and token from the session singleton at call time, so each call reflects the
     * current session; the numeric id is sent as a string.
     */
    private String setUserInfo() {
        WebCompetitionReportUserInfo webUserInfo = new WebCompetitionReportUserInfo();
        webUserInfo.setUserId(String.valueOf(UserSessionManager.getInstance().getUserId()));
        webUserInfo.setToken(UserSessionManager.getInstance().getToken());
        return JsonUtils2.toJson(webUserInfo);
    }


    public void onAddGoldCoinError(int code, String msg) {

    }

    @Override
    public void onAddGoldCoinFinish(Object result) {

    }

    private class JsApi {
        @JavascriptInterface
        public void initUserInfo(String params) {
            // Built on the bridge thread before posting, so only the WebView calls are deferred to
            // the UI thread.
            final String userInfojson = setUserInfo();
            // JavascriptInterface runs off the UI thread; WebView calls must go back to it
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The check runs again here because the page may have navigated away since the
                    // request was made.
                    if (isSameOrigin(mWebView.getUrl(), getIntent().getStringExtra(WEB_URL_KEY))) {
                        mWebView.loadUrl("javascript:initUserInfo(" + userInfojson + ")");
                    }
                }
            });
        }
    }

}
