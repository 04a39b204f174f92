/*
 * Adds nothing to BridgeWebView except the two-argument constructor used by layout inflation, so
 * code that builds one itself must also pass an AttributeSet.
 */
package com.garvabex.maththinking.web.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * The app's JS-bridge web view, placed in layouts or made in code (util.WebViewManager preloads).
 */
public class MyBridgeWebView extends BridgeWebView {
    public MyBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
