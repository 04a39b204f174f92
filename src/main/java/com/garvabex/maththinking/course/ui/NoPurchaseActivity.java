package com.garvabex.maththinking.course.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvabex.maththinking.web.WebViewActivity;

/**
 * A WebViewActivity opened with a URL under WEB_URL_KEY. It replaces the base behaviour through
 * ICustomerSetting: back finishes the activity and returns true to mark it handled. The custom
 * client loads every link in the same WebView and cancels any load that reports an SSL error.
 */
public class NoPurchaseActivity extends WebViewActivity {

    public static void openActivity(Activity activity, String url) {
        activity.startActivity(new Intent(activity, NoPurchaseActivity.class).putExtra(WEB_URL_KEY, url));
    }

    @Override
    protected void initView() {
        super.initView();
        setCustomerSetting(new ICustomerSetting() {
            @Override
            public boolean optionSelfBack() {
                finish();
                return true;
            }

            @Override
            public WebViewClient buildWebViewClient() {
                return new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning true after loadUrl tells the WebView the URL has been handled,
                        // so navigation stays in this view and is not passed to another app.
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Cancelling makes the WebView abandon the request that hit the
                        // certificate error instead of continuing it.
                        handler.cancel();
                    }
                };
            }
        });
    }
}
