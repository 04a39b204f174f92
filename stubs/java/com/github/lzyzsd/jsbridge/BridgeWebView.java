// Stand-in for jsbridge's WebView (com.github.lzyzsd.jsbridge.BridgeWebView): a two-way bridge on android.webkit.
// Once a page has loaded, BridgeWebViewClient puts window.WebViewJavascriptBridge (registerHandler, callHandler) in
// it. The page calls Java through the @JavascriptInterface object "AndroidJsBridge" (send / reply); Java reaches the
// page through evaluateJavascript. Calls made before the page is ready wait for it.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;var h={},c={},n=0,b=window.AndroidJsBridge;"
            + "function s(d){return d==null?null:(typeof d=='string'?d:JSON.stringify(d))}"
            + "window.WebViewJavascriptBridge={registerHandler:function(a,f){h[a]=f},"
            + "callHandler:function(a,d,f){var i='';if(f){i='js_'+(++n);c[i]=f}b.send(a,s(d),i)},"
            + "_call:function(a,d,i){var f=h[a];if(f)f(d,function(r){if(i)b.reply(i,s(r))})},"
            + "_reply:function(i,d){var f=c[i];if(f){delete c[i];f(d)}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'))})()";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private List<String> waiting = new ArrayList<>();
    private int lastId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Inbox(), "AndroidJsBridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void callHandler(String name, String data, CallBackFunction callback) {
        String id = "";
        if (callback != null) {
            id = "java_" + (++lastId);
            callbacks.put(id, callback);
        }
        run("WebViewJavascriptBridge._call(" + quote(name) + "," + quote(data) + "," + quote(id) + ")");
    }

    void onPageLoaded() {
        // This stub injects the bridge from the inline SCRIPT through evaluateJavascript, whereas
        // the real library's BridgeWebViewClient loads its bundled WebViewJavascriptBridge.js
        // asset when the page finishes.
        evaluateJavascript(SCRIPT, null);
        List<String> scripts = waiting;
        waiting = null;
        for (String script : scripts == null ? new ArrayList<String>() : scripts) {
            evaluateJavascript(script, null);
        }
    }

    private void run(String script) {
        if (waiting != null) {
            waiting.add(script);
        } else {
            evaluateJavascript(script, null);
        }
    }

    private static String quote(String s) {
        return s == null ? "null" : JSONObject.quote(s);
    }

    private class Inbox {
        @JavascriptInterface
        public void send(String name, String data, String callbackId) {
            main.post(() -> {
                BridgeHandler handler = handlers.get(name);
                if (handler != null) {
                    handler.handler(data, answer -> {
                        if (callbackId != null && !callbackId.isEmpty()) {
                            run("WebViewJavascriptBridge._reply(" + quote(callbackId) + "," + quote(answer) + ")");
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void reply(String callbackId, String data) {
            main.post(() -> {
                CallBackFunction callback = callbacks.remove(callbackId);
                if (callback != null) {
                    callback.onCallBack(data);
                }
            });
        }
    }
}
