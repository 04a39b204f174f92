/*
 * Hosts a screen that loads a URL passed in the launching Intent, shows a title bar and a loading
 * indicator, and exchanges named messages with the page's JavaScript over a bridge. initView sets
 * up the title bar, the WebView settings and the page client, and initData loads the URL and
 * title. Each time a page finishes, the JavaScript handlers are registered again, and pages on the
 * same scheme and host as the opened URL receive the signed-in user's id, token and phone. Back
 * presses go through goBack, which either walks the WebView history or asks the page through
 * "clickBack". The fields isBackControl, showTitle and needToClear are state that the JavaScript
 * handlers and the page client change.
 */
package com.garvabex.maththinking.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.garvabex.maththinking.R;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.util.SoftKeyboardResizer;
import com.garvabex.maththinking.util.JsonUtils2;
import com.garvabex.maththinking.util.LogUtils2;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.main.event.WebViewBackEvent;
import com.garvabex.maththinking.main.event.GoToCourseListTabEvent;
import com.garvabex.maththinking.network.progress.ProgressCancelListener;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.web.view.MyBridgeWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends BaseAppCompatActivity implements ProgressCancelListener {

    /**
     * Prefix checked in shouldOverrideUrlLoading: a URL that starts with it is handed to another
     * app through ACTION_VIEW and is never loaded in the page.
     */
    private final String wxPayStr = "weixin://wap/pay?";
    /**
     * Context for toasts and for opening a new screen on a "redirect" reply. onCancelProgress sets
     * it to null after closing once, so later cancels return early.
     */
    private Activity mContext = this;
    /**
     * Set to null in onDestroy, which is why most methods here check it before use.
     */
    @BindView(R.id.jsWebView) public MyBridgeWebView mWebView;//自定义的带js桥WebView
    @BindView(R.id.action_bar_back) SimpleDraweeView mActionBackBar;
    @BindView(R.id.action_bar_title) TextView mActionBarTitleView;
    @BindView(R.id.tvWebViewTest) TextView tvWebViewTest;
    @BindView(R.id.web_loading) ProgressBar mLoadingProgress;
    @BindView(R.id.rocket_loading) View mRocketLoading;
    @BindView(R.id.layout_common_actionbars) View mLayoutCommonActionbar;
    @BindView(R.id.action_bar_right_textView) TextView rightView;
    @BindView(R.id.view_line) View mViewLine;
    /**
     * URL from the launching Intent. isSameOrigin compares against it, the "home" back action
     * reloads it, and goBack uses native history only when it is non-null.
     */
    private String mUrl;
    /**
     * Flipped by each "clickWebView" message from the page.
     */
    private boolean showTitle = false;
    /**
     * Set to true by the page's "isBackControl" message and to false by "isBackControlCancel".
     * While it is true, goBack lets the page's "clickBack" handler decide what back does.
     */
    private boolean isBackControl = false;
    /**
     * Set by the "home" back action so that the history update from the reload clears history once
     * more. The reloaded page is then the only entry.
     */
    private boolean needToClear = false;
    /**
     * When it is set before initView, its client replaces MyBridgeWebViewClient. When
     * optionSelfBack returns true, goBack does nothing here.
     */
    private ICustomerSetting customerSetting;

    /**
     * Puts the title and URL under the keys that initData reads back.
     */
    public static void openActivity(final Activity activity, final String webTitle,
        final String webUrl) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.WEB_TITLE_KEY, webTitle);
        intent.putExtra(WebViewActivity.WEB_URL_KEY, webUrl);
        activity.startActivity(intent);
    }

    /**
     * Same as the two-argument form, and also stores a scene value under WEB_SCENE_KEY.
     */
    public static void openActivity(final Activity activity, final String webTitle,
        final String webUrl, final String sceneKey) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.WEB_TITLE_KEY, webTitle);
        intent.putExtra(WebViewActivity.WEB_URL_KEY, webUrl);
        intent.putExtra(WebViewActivity.WEB_SCENE_KEY, sceneKey);
        activity.startActivity(intent);
    }

    /**
     * 针对区域性的需求填写
     */
    public interface ICustomerSetting {
        boolean optionSelfBack();  //true 需要自己去处理返回操作, false,用默认方式返回识别

        /**
         * initView calls this twice: once to test for null and once more to get the client it
         * installs.
         */
        WebViewClient buildWebViewClient();
    }

    /**
     * 当你需要自己更换返回方式的时候，需要设置这个
     */
    public void setCustomerSetting(ICustomerSetting customerSetting) {
        this.customerSetting = customerSetting;
    }

    /**
     * 场景值
     */
    public static final String WEB_SCENE_KEY = "scene_key";
    /**
     * 页面标题
     */
    public static final String WEB_TITLE_KEY = "web_page_title";
    /**
     * 页面链接URL
     */
    public static final String WEB_URL_KEY = "web_page_url";

    /**
     * Besides returning the layout, this attaches the keyboard resizer and hides the navigation
     * bar, because isHideBottomBar returns true unless a subclass overrides it.
     */
    @Override protected int getLayoutId() {
        SoftKeyboardResizer.attach(this);
        //隐藏底部虚拟按键栏，需要手动调用一下隐藏的方法
        if (isHideBottomBar()) {
            hideBottomUIMenu();
        }
        return R.layout.activity_webview;
    }

    @Override protected void onCreateBundle(Bundle bundle) {
    }

    /**
     * 如果子类有控制顶部图标和文字标题之类的去除
     */
    protected boolean isShowTitleLanView = true;
    /**
     * 针对一部分需要自定义loading的页面
     */
    protected boolean isNormalLoading = true;
    /**
     * When false, onPageFinished leaves the indicator showing and a subclass must call
     * dismissProgressDialog itself.
     */
    protected boolean isAutoCloseLoading = true;

    /**
     * Loads the URL only if it is non-empty and the view is bound. An empty title leaves whatever
     * the title view already shows.
     */
    @Override protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(WEB_URL_KEY)) {
                mUrl = intent.getStringExtra(WEB_URL_KEY);
                if (!TextUtils.isEmpty(mUrl) && mWebView != null) {
                    mWebView.loadUrl(mUrl);
                }
            }
            if (intent.hasExtra(WEB_TITLE_KEY)) {
                String title = intent.getStringExtra(WEB_TITLE_KEY);
                if (!TextUtils.isEmpty(title)) {
                    mActionBarTitleView.setText(title);
                }
            }
        }
    }

    /**
     * Starts the loading indicator first. The title bar's back button goes through goBack, the
     * same path as the hardware back key, while the right button always finishes the screen.
     */
    @Override protected void initView() {
        showProgressDialog();
        if (isShowTitleLanView) {
            if (mActionBackBar != null) {
                mActionBackBar.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(final View v) {
                        goBack();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            if (rightView != null) {
                rightView.setVisibility(View.VISIBLE);
                rightView.setText("");
                rightView.setBackgroundResource(R.mipmap.close_black);
                rightView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(final View v) {
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            mLayoutCommonActionbar.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.VISIBLE);
        } else {
            mLayoutCommonActionbar.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        }
        /**
         * 解决原生webView 不兼容https 请求问题
         */
        if (Build.VERSION.SDK_INT >= 21) {
            // With mixed content never allowed, an https page does not load any http
            // sub-resources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webViewSetting(mWebView);
        // Passes progress values from 0 to 100 to the bar. showProgressDialog sets the bar's
        // maximum to 100 to match.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override public void onProgressChanged(final WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                //控制加载时候的loading动画,
                if (isNormalLoading && mLoadingProgress != null) {
                    mLoadingProgress.setProgress(newProgress);
                }
            }
        });
        // A client from customerSetting takes the place of MyBridgeWebViewClient, together with
        // its page-finished handling.
        if (customerSetting != null && customerSetting.buildWebViewClient() != null) {
            mWebView.setWebViewClient(customerSetting.buildWebViewClient());
        } else {
            mWebView.setWebViewClient(new MyBridgeWebViewClient(mWebView));
        }
        // Tapping the test view sends the user info again through callJsHandler.
        tvWebViewTest.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                callJsHandler("initUserInfo");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * WebView的基础设置
     */
    private void webViewSetting(final MyBridgeWebView webView) {
        //允许在webview中使用数据库
        webView.getSettings().setAppCacheEnabled(true);
        // The user agent gets "app" appended with no separator, so an agent ending in
        // "Safari/537.36" ends in "Safari/537.36app". LOAD_NO_CACHE makes each load go to the
        // network until a "back" reply switches to LOAD_DEFAULT.
        webView.getSettings().setDatabaseEnabled(true);
        //允许在WebView中使用js
        webView.getSettings().setJavaScriptEnabled(true);
        //webview时候将一些屏幕控制直接去除
        webView.getSettings().setBuiltInZoomControls(false);
        //添加ua 说明是app
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "app");
        //支持访问文件
        webView.getSettings().setAllowFileAccess(true);
        //不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        //开启DOM
        webView.getSettings().setDomStorageEnabled(true);
        //支持文件读取
        webView.getSettings().setAllowFileAccess(true);
    }

    /**
     * 创建了一堆与JS交互的列表 被JS调用
     */
    protected void registJsHandler() {
        // Called from onPageFinished on every finished page, so the same names are registered
        // again after each load.
        if (mWebView != null) {
            // Removes every double quote and backslash, so the data "\"Lesson 1\"" shows as Lesson
            // 1. Empty data leaves the title unchanged, and no reply is sent.
            mWebView.registerHandler("setTitle", new BridgeHandler() {
                @Override public void handler(final String data,
                    final CallBackFunction function) {
                    if (!TextUtils.isEmpty(data) && mActionBarTitleView != null) {
                        String newTitleValue = data;
                        if (newTitleValue.contains("\"")) {
                            newTitleValue = newTitleValue.replace("\"", "");
                        }
                        if (newTitleValue.contains("\\")) {
                            newTitleValue = newTitleValue.replace("\\", "");
                        }
                        mActionBarTitleView.setText(newTitleValue);
                    }
                }
            });
            // Posts the event first, so listeners get it before this screen finishes.
            mWebView.registerHandler("goToCourseLIst", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    EventBus.getDefault().post(new GoToCourseListTabEvent());
                    finish();
                }
            });
            mWebView.registerHandler("isBackControl", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    isBackControl = true;
                }
            });
            mWebView.registerHandler("isBackControlCancel", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    isBackControl = false;
                }
            });
            // Each message flips the value, so two clicks restore it.
            mWebView.registerHandler("clickWebView", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    if (showTitle) {
                        showTitle = false;
                    } else {
                        showTitle = true;
                    }
                }
            });
            /**
             * 关闭当前页面
             */
            mWebView.registerHandler("closeWebView", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    finish();
                }
            });
        }
    }

    /**
     * 处理页面加载状态与第三方跳转的WebViewClient
     */
    public class MyBridgeWebViewClient extends BridgeWebViewClient {
        public MyBridgeWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        /**
         * Shows the bar only in normal loading mode. The rocket view is shown once, by
         * showProgressDialog.
         */
        @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            //开始加载页面的时候，我们需要触发加载的动效
            if (isNormalLoading && mLoadingProgress != null) {
                mLoadingProgress.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Clears history after the visit is recorded and then resets the flag, so later
         * navigations keep their history. After "home" this leaves canGoBack false, so the next
         * uncontrolled back finishes the screen.
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (needToClear) {
                mWebView.clearHistory();
                needToClear = false;
            }
        }

        @Override public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Posted to the view's queue so the work runs after this callback returns rather than
            // inside it.
            view.post(new Runnable() {
                @Override public void run() {
                    //初始化js交互
                    registJsHandler();
                    // Compares the finished page with mUrl, so a page on another host or scheme
                    // does not get the user info.
                    if (isSameOrigin(url, mUrl)) {
                        callJsHandler("initUserInfo");
                    }
                    /**
                     * 页面加载完成后关闭加载动画
                     */
                    if (isAutoCloseLoading) {
                        dismissProgressDialog();
                    }
                }
            });
        }

        /**
         * 处理含了支付宝，微信之类的第三方源
         */
        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both scheme groups return true so the WebView never tries to load them. Every other
            // URL goes to the bridge client.
            if (url.startsWith(wxPayStr)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException exp) {
                    // With no app to handle the intent, a toast is shown instead.
                    ToastUtils.show(mContext, getString(R.string.no_install_wx_tip));
                }
                return true;
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                // URLs that start with the other payment prefixes are opened the same way. Any
                // failure to start the activity shows a dialog.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // The positive button only reports the click to the tracking helper, and the
                    // negative button just closes the dialog.
                    new AlertDialog.Builder(WebViewActivity.this)
                        .setMessage(getString(R.string.no_install_ali_tip))
                        .setPositiveButton(getString(R.string.install_tip), new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).setNegativeButton(getString(R.string.cacel_install_tip), null).show();
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override public void onPointerCaptureChanged(final boolean hasCapture) {
    }

    /**
     * 调用JS的方法
     *
     * @param handlerName
     */
    protected void callJsHandler(String handlerName) {
        // Only "clickBack" and "initUserInfo" do anything; other names are ignored.
        switch (handlerName) {
            case "clickBack": {
                if (mWebView != null) {
                    // The page's reply is parsed into an action and optional data. If the reply
                    // cannot be parsed or the action is empty, the screen finishes. Actions are
                    // matched in lower case, and an unknown non-empty action does nothing.
                    mWebView.callHandler("clickBack", null, new CallBackFunction() {
                        @Override
                        public void onCallBack(String s) {
                            //Close：关闭当前activity ; None：什么都不额外处理 ; Home：重新加载初始页面 ; Redirect：跳转一个带参数的WebView页面 ;
                            //Back：返回上一级页面 , 无法解析时关闭 data是额外参数，用于跳转WebView 数据结构为WebViewClickBackBean
                            WebViewClickBackBean webViewClickBackBean = JsonUtils2.fromJson(s, WebViewClickBackBean.class);
                            if(webViewClickBackBean != null && !TextUtils.isEmpty(webViewClickBackBean.getAction())) {
                                switch (webViewClickBackBean.getAction()) {
                                    case "close":
                                        finish();
                                        break;
                                    case "none":
                                        break;
                                    case "home":
                                        if (!TextUtils.isEmpty(mUrl)) {
                                            // The flag is set before loadUrl so that the history
                                            // update triggered by the reload clears the history
                                            // again.
                                            needToClear = true;
                                            mWebView.clearHistory();
                                            mWebView.clearCache(true);
                                            mWebView.loadUrl(mUrl);
                                        }
                                        break;
                                    case "redirect":
                                        // Needs non-empty data and the current page on mUrl's
                                        // origin. The new screen opens with an empty title, so its
                                        // title comes from the page's "setTitle".
                                        if(!TextUtils.isEmpty(webViewClickBackBean.getData()) && isSameOrigin(mWebView.getUrl(), mUrl)) {
                                            openActivity(mContext, "", webViewClickBackBean.getData());
                                        }
                                        break;
                                    case "back":
                                        // Cache mode switches to default before going back, so
                                        // earlier pages may come from cache. The mode is not reset
                                        // afterwards.
                                        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                                        if (mWebView.canGoBack()) {
                                            mWebView.goBack();
                                        }else {
                                            finish();
                                        }
                                        break;
                                }
                            } else {
                                finish();
                            }
                        }
                    });
                }
                break;
            }
            case "initUserInfo": {
                // The user info is built even when the view is gone.
                String userInfoStr = setUserInfoForJs();
                if (mWebView != null) {
                    // The page's reply is only logged.
                    mWebView.callHandler("initUserInfo", userInfoStr, new CallBackFunction() {
                        @Override public void onCallBack(String data) {
                            //data  来自H5的回传数据
                            LogUtils2.log("webtag", "来自web的回传数据：" + data);
                        }
                    });
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Whether url is on the origin (scheme and host) of the page a screen was opened with: only
     * such a page gets the user or may open another screen.
     */
    static boolean isSameOrigin(String url, String openedUrl) {
        // Hosts are compared without regard to case, and schemes with exact equality. Port and
        // path are ignored, so the same host on another path matches, but http against https
        // fails. A null or empty URL, or a missing host, gives false.
        Uri page = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        Uri opened = TextUtils.isEmpty(openedUrl) ? null : Uri.parse(openedUrl);
        return page != null && opened != null && opened.getHost() != null
                && opened.getHost().equalsIgnoreCase(page.getHost())
                && TextUtils.equals(opened.getScheme(), page.getScheme());
    }

    /**
     * 对外提供注入的方法
     *
     * @return
     */
    protected String setUserInfoForJs() {
        // Expects a session whose user info is present, because getPhoneNumber is called on it
        // directly.
        WebUserInfo webUserInfo = new WebUserInfo();
        //用户id
        webUserInfo.setUserId((int) UserSessionManager.getInstance().getUserId());
        String phone = UserSessionManager.getInstance().getUserInfo().getPhoneNumber();
        webUserInfo.setToken(UserSessionManager.getInstance().getToken());
        webUserInfo.setPhone(phone);
        // The JSON string returned here becomes the data sent with "initUserInfo".
        return JsonUtils2.toJson(webUserInfo);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down is always consumed here, so the base class's back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // When the custom setting takes over back, the method returns before the event is posted.
        if (customerSetting != null && customerSetting.optionSelfBack()) {
            return;
        }
        // Posted on every back attempt that reaches this point, before it is known whether the
        // screen will close.
        EventBus.getDefault().post(new WebViewBackEvent());
        //Android：点击返回键，优先调用webview.goBack,如果在js事件中设置了跳转，那么 继续调用android callhandler
        if (!isBackControl && mUrl != null && mWebView != null) {
            if (mWebView.canGoBack()) { // 表示按返回键 时的操作
                mWebView.goBack();   // 后退
            } else {
                finish();
            }
        } else {
            //不是的话，走js的自定义返回事件
            callJsHandler("clickBack");
        }
    }

    /**
     * Pauses the WebView together with the activity.
     */
    @Override protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    /**
     * Resumes the WebView together with the activity.
     */
    @Override protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    /**
     * 取消当前dialog实现代码
     */
    @Override public void onCancelProgress() {
        // The first cancel closes the screen, and clearing mContext makes later calls return here.
        if (mContext == null) return;
        if (mContext instanceof WebViewActivity) {
            ((WebViewActivity) mContext).closeActivity();
        }
        mContext = null;
    }

    /**
     * Called at the start of initView. In custom loading mode it hides the bar and shows the
     * rocket view; otherwise it only sets the bar's maximum, and onPageStarted makes it visible.
     */
    protected void showProgressDialog() {
        //加载页面的时候，我们需要触发加载的动效
        if (!isNormalLoading) {
            mLoadingProgress.setVisibility(View.GONE);
            mRocketLoading.setVisibility(View.VISIBLE);
        } else {
            mLoadingProgress.setMax(100);
        }
    }

    /**
     * 提供的可以关闭当前动画的方法
     */
    protected void dismissProgressDialog() {
        // Hides whichever indicator matches isNormalLoading, the same choice showProgressDialog
        // made.
        if (isNormalLoading) {
            if (mLoadingProgress != null) {
                mLoadingProgress.setVisibility(View.GONE);
            }
        } else {
            if (mRocketLoading != null) {
                mRocketLoading.setVisibility(View.GONE);
            }
        }
    }

    @Override protected void onDestroy() {
        // Destroys the view and clears the reference before the base teardown, which is what the
        // null checks elsewhere rely on.
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
        //几大操作类 移除防止内存泄漏
        customerSetting = null;
    }

    public void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Window flags for immersive mode with no navigation bar, applied again below by API
        // level.
        params.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().setAttributes(params);
        // From API 19 the sticky immersive flags let the bars show briefly on a swipe and then
        // hide again.
        if ((Build.VERSION.SDK_INT > 11) && (Build.VERSION.SDK_INT < 19)) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 判断是否需要隐藏底部的虚拟按键
     *
     * @return
     */
    protected boolean isHideBottomBar() {
        // Subclasses can return false to keep the navigation bar.
        return true;
    }
}
