/*
 * Holds the app's bridge-enabled WebViews in a singleton, treating the last attached one as
 * current and keeping each attached view in a map keyed by its URL. attachWebView configures
 * settings and a bridge client, loads the URL and records the view; when a page finishes, the
 * client registers the "liveLoaded" JavaScript handler on the current view. release destroys the
 * current view and stops and forgets every stored one.
 */
package com.garvabex.maththinking.util;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.garvabex.maththinking.web.view.MyBridgeWebView;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public class WebViewManager {

    private MyBridgeWebView currentWebView;

    private Map<String, MyBridgeWebView> webViews = new ConcurrentHashMap<>();

    // DCL单例
    private static volatile WebViewManager instance;

    private WebViewManager() {

    }

    public static WebViewManager getInstance() {
        if (instance == null) {
            synchronized (WebViewManager.class) {
                if (instance == null) {
                    instance = new WebViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * The view becomes current even when url is null, but only views with a URL are loaded and
     * stored; attaching another view with the same URL replaces the stored one.
     */
    public void attachWebView(String url, MyBridgeWebView webView) {
        if (webView != null) {
            currentWebView = webView;
            configureSettings(webView);
            if (url != null) {
                webView.loadUrl(url);
                webViews.put(url, webView);
            }
        }
    }

    /**
     * Returns null for a URL that was never attached or was cleared by release.
     */
    public MyBridgeWebView getWebView(String url) {
        MyBridgeWebView webView = webViews.get(url);
        if (webView != null) {
            return webView;
        }
        return null;
    }

    public void release() {
        // Nothing happens when no view was ever attached.
        if (currentWebView != null) {
            currentWebView.stopLoading();
            currentWebView.destroy();

            // webViews is a ConcurrentHashMap, so removing entries while iterating does not throw
            // ConcurrentModificationException.
            Iterator iterator = webViews.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry entry = (Entry)iterator.next();
                String key = (String)entry.getKey();
                // Stored views are only stopped here; the current view, which may also be in the
                // map, is the one destroyed above.
                MyBridgeWebView web = (MyBridgeWebView)entry.getValue();
                web.stopLoading();
                webViews.remove(key);
            }
        }
    }

    private void configureSettings(MyBridgeWebView webView) {
        final WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(true);//开启H5(APPCache)缓存功能
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);// 禁用放缩
        // Appends "app" directly to the default user agent, with no separator.
        settings.setUserAgentString(settings.getUserAgentString() + "app");
        settings.setAllowFileAccess(true);// 允许访问文件
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // Together with the next two calls, JavaScript in file: pages may not reach other file
        // URLs or any other origin.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // The bridge client dispatches JavaScript bridge messages and calls registerHandlers after
        // each page load.
        webView.setWebViewClient(new PageWebViewClient(webView));
    }

    /**
     * 注册H5互相调用的handler方法
     */
    private void registerHandlers() {
        if (null != currentWebView) {
            // Registered again on every finished page; when the page calls "liveLoaded", the
            // current view stops loading and is destroyed, while its map entry stays until
            // release.
            currentWebView.registerHandler("liveLoaded", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    currentWebView.stopLoading();
                    currentWebView.destroy();
                }
            });
        }

    }

    private void onAfterPageLoad() {

    }


    public class PageWebViewClient extends BridgeWebViewClient {

        public PageWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // map js方法
            registerHandlers();
            //需要初始化之后的操作
            onAfterPageLoad();
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(webView, request, errorResponse);
            // Errors are only logged; the page is left as the WebView shows it.
            LogUtils2.log("LM", "onReceivedHttpError");
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
            LogUtils2.log("LM", "onReceivedError");
        }
    }
}
