// Stand-in for DSBridge's WebView (wendu.dsbridge.DWebView): callHandler calls the page's global function of that
// name with the arguments (as JSON) through evaluateJavascript and hands its return value to OnReturnValue as
// org.json values (JSONObject, JSONArray, String, Number, Boolean or null). The page reaches Java through
// addJavascriptInterface.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Arrays;

public class DWebView extends WebView {
    public DWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        String script = "(function(){var f=window[" + JSONObject.quote(method) + "];return typeof f=='function'?f.apply(window,"
                + new JSONArray(Arrays.asList(args)) + "):null})()";
        // evaluateJavascript is called on the caller's thread, so callHandler must run on the UI
        // thread here, whereas DSBridge's DWebView moves the call onto the main thread itself.
        evaluateJavascript(script, handler == null ? null : value -> handler.onValue(DWebView.<T>parse(value)));
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, new Object[0], handler);
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String value) {
        try {
            Object parsed = value == null ? null : new JSONTokener(value).nextValue();
            return parsed == JSONObject.NULL ? null : (T) parsed;
        } catch (JSONException e) {
            return null;
        }
    }
}
