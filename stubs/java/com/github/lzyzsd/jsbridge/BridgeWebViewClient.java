// Stand-in for jsbridge's WebViewClient (com.github.lzyzsd.jsbridge.BridgeWebViewClient): when a page has loaded it
// puts the bridge script in the page and sends the calls that waited for it.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onPageLoaded();
    }
}
