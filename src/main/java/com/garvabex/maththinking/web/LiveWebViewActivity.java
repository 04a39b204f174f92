/*
 * Hosts a live-class web page in a full-screen, landscape, JavaScript-bridge WebView, and puts a
 * native text box over it for typing chat messages. openActivity releases the shared WebView
 * manager, starts this activity with a title and URL in the intent, and reports an enter event.
 * The lifecycle hooks load that URL and set up the WebView, the exit dialogs, the keyboard overlay
 * and an 18-second load watchdog. When a page finishes loading, MyBridgeWebViewClient sets
 * isLoadOver, registers the handlers the page may call and, when isSameOrigin accepts the current
 * URL against mUrl, sends the user's details to the page. Several fields are shared across these
 * callbacks: showTitle, isBackControl and the two timers.
 */
package com.garvabex.maththinking.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.main.event.WebBackEvent;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.network.progress.LoadingHandler;
import com.garvabex.maththinking.network.progress.ProgressCancelListener;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.reporter.bean.DataReportReqBeanFactory;
import com.garvabex.maththinking.util.DataReporterManager;
import com.garvabex.maththinking.util.JsonUtils2;
import com.garvabex.maththinking.util.LogUtils2;
import com.garvabex.maththinking.util.SoftKeyboardResizer;
import com.garvabex.maththinking.util.WebViewManager;
import com.garvabex.maththinking.view.CommonDialog;
import com.garvabex.maththinking.view.WebViewCommonDialog;
import com.garvabex.maththinking.web.listener.SoftKeyBoardListener;
import com.garvabex.maththinking.web.view.MyBridgeWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.cocos2dx.javascript.CocosManager;
import org.cocos2dx.javascript.impanel.util.SoftKeyboardHelper;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ProgressCancelListener so the LoadingHandler built in initView can call
 * onCancelProgress when its loading UI is cancelled.
 */
public class LiveWebViewActivity extends BaseAppCompatActivity implements ProgressCancelListener {

    /**
     * Intent extra keys: openActivity writes both, and initData reads them back to set the title
     * and the URL to load.
     */
    public static final String WEB_TITLE_KEY = "web_page_title";
    public static final String WEB_URL_KEY = "web_page_url";
    private final String wxPayStr = "weixin://wap/pay?";

    @BindView(R.id.jsWebView)
    MyBridgeWebView mWebView;
    @BindView(R.id.layout_live_broadcast_actionbar)
    View mLayoutLiveBroadcastActionbar;
    @BindView(R.id.live_boradcast_action_bar_back)
    SimpleDraweeView mLiveBroadcastActionBackBar;
    /**
     * Loading overlay, shown in initView while isShowLoading is true and hidden by
     * dismissProgressDialog once a page finishes.
     */
    @BindView(R.id.rocket_loading)
    View mRocketLoading;
    /**
     * Set to this in the constructor; onCancelProgress clears it, so any later cancel returns at
     * its null check.
     */
    private Activity mContext;
    private LoadingHandler mProgressDialogHandler;
    /**
     * Toggle for the clickWebView handler. It starts false while initData shows the bar, so the
     * first tap hides the bar and sets it true; the next tap shows the bar, sets it false and
     * starts a 5-second timer to hide it again.
     */
    private boolean showTitle = false;
    /**
     * Optional hook read by initView when it picks the WebViewClient and by goBack; it only
     * affects the client if it is set before initView runs.
     */
    private ICustomerSetting customerSetting;
    @BindView(R.id.live_boradcast_action_bar_title)
    TextView mLiveBroadcastActionBarTitleView;

    public LiveWebViewActivity() {
        mContext = this;
        mProgressDialogHandler = null;
    }

    /**
     * Set to true only by MyBridgeWebViewClient.onPageFinished and never cleared in this class, so
     * once any page has finished, the watchdog dialog stays suppressed.
     */
    private boolean isLoadOver = false;

    /**
     * The shared WebViewManager is released before the new activity starts. The entry report is
     * sent after startActivity and uses the class, unit, course and template ids that CocosManager
     * holds at that moment.
     */
    public static void openActivity(Activity activity, String title, String url) {
        if (WebViewManager.getInstance() != null) {
            WebViewManager.getInstance().release();
        }
        Intent intent = new Intent(activity, LiveWebViewActivity.class);
        intent.putExtra(WEB_TITLE_KEY, title);
        intent.putExtra(WEB_URL_KEY, url);
        activity.startActivity(intent);
        //上报-->课程直播-进入直播间角标点击
        DataReportReqBean dataReportReqBean = DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_LEARNING_LIVE_ENTER_CLICK);
        dataReportReqBean.setClassId(CocosManager.getInstance().getClassId());
        dataReportReqBean.setUnitId(CocosManager.getInstance().getUnitId());
        dataReportReqBean.setClassCourseId(CocosManager.getInstance().getClassCourseId());
        dataReportReqBean.setCourseUnionId(CocosManager.getInstance().getCourseUnionId());
        dataReportReqBean.setTemplateId(CocosManager.getInstance().getTemplateId());
        DataReporterManager.getInstance().reportOnlineClass(dataReportReqBean);
    }

    /**
     * Only takes effect for the WebViewClient if called before initView reads it; goBack reads it
     * at call time.
     */
    public void setCustomerSetting(ICustomerSetting customerSetting) {
        this.customerSetting = customerSetting;
    }

    /**
     * requestWindowFeature must be called before any content is set, so the title removal, the
     * full-screen flag and pan-mode soft input are all applied before super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Pan mode shifts the window to keep the focused field visible instead of resizing the
        // layout under the WebView.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        // Returns the layout id but also attaches the keyboard resizer and enters immersive mode,
        // so both happen whenever the layout is requested.
        SoftKeyboardResizer.attach(this);
        hideBottomUIMenu();
        return R.layout.activity_live_webview;
    }

    @Override
    protected void initData() {
        // Returns early with no intent, so no URL loads and the title and orientation stay
        // untouched.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        if (intent.hasExtra(WEB_URL_KEY)) {
            mUrl = intent.getStringExtra(WEB_URL_KEY);
            // An empty or missing URL leaves the WebView blank, and the watchdog dialog's refresh
            // also does nothing in that case.
            if (!TextUtils.isEmpty(mUrl)) {
                mWebView.loadUrl(mUrl);
                // Colour 0 is fully transparent, so the layout behind the WebView shows through
                // until the page paints.
                mWebView.setBackgroundColor(0);
            }
        }
        // Only portrait triggers the landscape request; a device already in landscape keeps its
        // current orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The action bar starts visible, which matches showTitle starting false in the
        // clickWebView toggle.
        if (mLayoutLiveBroadcastActionbar != null) {
            mLayoutLiveBroadcastActionbar.setVisibility(View.VISIBLE);
        }
        if (mLiveBroadcastActionBarTitleView != null) {
            if (intent.hasExtra(WEB_TITLE_KEY)) {
                String title = intent.getStringExtra(WEB_TITLE_KEY);
                if (!TextUtils.isEmpty(title)) {
                    mLiveBroadcastActionBarTitleView.setText(title);
                }
            }

        }
    }

    @Override
    protected void initView() {
        // The LoadingHandler is only created when isShowLoading is true; otherwise
        // mProgressDialogHandler stays null from the constructor.
        if (isShowLoading) {
            mProgressDialogHandler = new LoadingHandler(mContext, this, true);
            showProgressDialog();
            mRocketLoading.setVisibility(View.VISIBLE);
        }
        if (mLiveBroadcastActionBackBar != null) {
            mLiveBroadcastActionBackBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exit confirmation: the positive button does nothing and keeps the user in
                    // the room, while cancel reports a leave event with the class id and finishes.
                    WebViewCommonDialog dialog = new WebViewCommonDialog(LiveWebViewActivity.this)
                            .setCancelText(R.string.live_broadcast_common_dialog_allow_exit_text)
                            .setPositiveText(R.string.live_broadcast_common_dialog_allow_text)
                            .setMessage(R.string.live_broadcast_common_dialog_text)
                            .setListener(new WebViewCommonDialog.WebViewDialogListener() {
                                @Override
                                public void onPositiveClick() {

                                }

                                @Override
                                public void onCancelClick() {
                                    //上报-->课程直播-离开直播间角标点击
                                    DataReportReqBean dataReportReqBean = DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_LEARNING_LIVE_EXIT_CLICK);
                                    dataReportReqBean.setClassId(CocosManager.getInstance().getClassId());
                                    DataReporterManager.getInstance().reportOnlineClass(dataReportReqBean);
                                    finish();
                                }
                            });
                    dialog.show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Hides the keyboard on any IME action; returning false leaves the event unconsumed so the
        // default editor handling still runs.
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                SoftKeyboardHelper.INSTANCE.hideSoftKeyBoard(v, LiveWebViewActivity.this);
                return false;
            }
        });
        etInput.setOnKeyListener(onKeyListener);
        // Watchdog of 18000 ms total with 1000 ms ticks that are ignored; onFinish fires once, 18
        // seconds after start, and offers refresh or exit only if no page has finished by then.
        reViewTimer = new CountDownTimer(18000,1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (!isLoadOver){
                    new CommonDialog(LiveWebViewActivity.this)
                            .setCancelText("退出").setPositiveText("刷新")
                            .setMessage("您的网络不稳定，请刷新一下")
                            .setListener(new CommonDialog.DialogListener() {
                                @Override
                                public void onPositiveClick() {
                                    // Refresh reloads the original intent URL, not whatever page
                                    // the WebView has moved to.
                                    if (mWebView != null && !TextUtils.isEmpty(mUrl)) {
                                        mWebView.loadUrl(mUrl);
                                    }
                                }

                                @Override
                                public void onCancelClick() {
                                    finish();
                                }
                            }).show();
                }
            }
        };
        reViewTimer.start();
        // The overlay that holds the native input box follows the soft keyboard: it is shown when
        // the keyboard opens and hidden when it closes.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (clKeyBoardInput != null) {
                    clKeyBoardInput.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // The hide callback posts to the UI thread before changing the view's visibility.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (clKeyBoardInput != null) {
                            clKeyBoardInput.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

        // Send hides the keyboard and the overlay first, then forwards non-empty text to the
        // page's sendMessage handler and clears the box; empty text sends nothing.
        tvInputSend.setOnClickListener(v -> {
            SoftKeyboardHelper.INSTANCE.hideSoftKeyBoard(v, LiveWebViewActivity.this);
            if (clKeyBoardInput != null) {
                clKeyBoardInput.setVisibility(View.GONE);
            }

            if (mWebView != null && etInput != null && !TextUtils.isEmpty(etInput.getText())) {
                mWebView.callHandler("sendMessage", String.valueOf(etInput.getText()), result -> {

                });
                etInput.setText("");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Mixed-content mode exists only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webViewSetting(mWebView);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // A custom client replaces MyBridgeWebViewClient entirely, so isLoadOver, addJs and getJs
        // no longer run on page finish in that case.
        if (customerSetting != null && customerSetting.buildWebViewClient() != null) {
            mWebView.setWebViewClient(customerSetting.buildWebViewClient());
        } else {
            mWebView.setWebViewClient(new MyBridgeWebViewClient(mWebView));
        }


        // Sends the user id, phone and session token to the page's initUserInfo handler and logs
        // whatever the page returns.
        tvWebViewTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebUserInfo webUserInfo = new WebUserInfo();
                webUserInfo.setUserId((int) UserSessionManager.getInstance().getUserId());
                webUserInfo.setPhone(String.valueOf(UserSessionManager.getInstance().getUserInfo().getPhoneNumber()));
                webUserInfo.setToken(UserSessionManager.getInstance().getToken());
                String json = JsonUtils2.toJson(webUserInfo);
                mWebView.callHandler("initUserInfo", json, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        LogUtils2.log("webdev", "来自web的回传数据：" + data);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Enter and Back in the input box close the keyboard and the overlay and are consumed, so Back
     * here does not reach onKeyDown's exit dialog.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_BACK)) {
                SoftKeyboardHelper.INSTANCE.hideSoftKeyBoard(view, LiveWebViewActivity.this);
                if (clKeyBoardInput != null) {
                    clKeyBoardInput.setVisibility(View.GONE);
                }
                return true;

            }
            return false;
        }
    };

    private String beforeUrl = null;

    /**
     * Turns on JavaScript, DOM and database storage and file access, turns off built-in zoom and
     * safe browsing, and appends "app" to the user agent so the page can tell it runs inside this
     * app.
     */
    private void webViewSetting(MyBridgeWebView mWebView) {
        //支持开启缓存
        mWebView.getSettings().setAppCacheEnabled(true);
        //支持开启数据库存储
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        //添加app标记
        String ua = mWebView.getSettings().getUserAgentString();
        // The suffix is appended with no separator to the current user agent string.
        mWebView.getSettings().setUserAgentString(ua + "app");
        //允许读取文件
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //支持本地存储DOM
        mWebView.getSettings().setDomStorageEnabled(true);
        //默认启用定位
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // setSafeBrowsingEnabled exists only from API 26, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebView.getSettings().setSafeBrowsingEnabled(false);
        }
        mWebView.getSettings().setDomStorageEnabled(true);
    }

    /**
     * Default client; besides the bridge behaviour of its superclass, it is what marks the load as
     * done and wires the page handlers.
     */
    public class MyBridgeWebViewClient extends BridgeWebViewClient {
        public MyBridgeWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Set before the handlers are registered, so the watchdog treats any finished page,
            // including one that loaded with HTTP errors, as loaded.
            isLoadOver=true;
            //添加js注入
            addJs();
            // Runs on every finished page, including in-page navigations, so the user info is
            // pushed again each time.
            getJs();
            dismissProgressDialog();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            //回调错误
            LogUtils2.log("LM", "onReceivedHttpError");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils2.log("LM", "onReceivedError");
        }

    }

    private String mUrl;
    protected boolean isShowLoading = true;

    /**
     * Grants only audio or video capture, and only when the request's origin passes isSameOrigin
     * against mUrl; for example, a same-origin request for video capture plus protected media gets
     * just video capture, and a request from another origin is denied.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            Uri origin = request.getOrigin();
            List<String> allowed = new ArrayList<>();
            if (origin != null && WebViewActivity.isSameOrigin(origin.toString(), mUrl)) {
                for (String resource : request.getResources()) {
                    if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)
                            || PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                        allowed.add(resource);
                    }
                }
            }
            // Anything that filters down to an empty list is denied, including requests with a
            // null origin.
            if (allowed.isEmpty()) {
                request.deny();
            } else {
                request.grant(allowed.toArray(new String[0]));
            }
        }
    }

    /**
     * 添加JS方法
     */
    private void addJs() {
        // Registers the handler names the page can call through the bridge; the setTitle and
        // iFrameAction handlers accept calls but do nothing.
        if (mWebView == null) {
            return;
        }
        mWebView.registerHandler("setTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });

        //收到web调用
        mWebView.registerHandler("iFrameAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });

        mWebView.registerHandler("isBackControl", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Once the page calls this, goBack asks the page through clickBack instead of
                // navigating the WebView history itself.
                isBackControl = true;
            }

        });
        mWebView.registerHandler("inputMessage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Makes the native box focusable, shows its overlay, puts the cursor at the end of
                // any existing text (or at 0 when empty) and opens the keyboard for it.
                if (etInput != null) {
                    etInput.setFocusable(true);
                    etInput.setFocusableInTouchMode(true);
                    etInput.setClickable(false);
                    etInput.requestFocus();
                    etInput.findFocus();
                    etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    if (clKeyBoardInput != null) {
                        clKeyBoardInput.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(etInput.getText())) {
                        etInput.setSelection(etInput.getText().length());
                    } else {
                        etInput.setSelection(0);
                    }
                    SoftKeyboardHelper.INSTANCE.showSoftKeyboard(LiveWebViewActivity.this, java.util.Collections.singletonList(etInput));
                }

            }

        });
        //点击整个webView
        mWebView.registerHandler("clickWebView", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A tap anywhere on the page closes the keyboard and the input overlay before
                // toggling the action bar.
                SoftKeyboardHelper.INSTANCE.hideSoftKeyBoard(mWebView, LiveWebViewActivity.this);
                if (clKeyBoardInput != null) {
                    clKeyBoardInput.setVisibility(View.GONE);
                }
                if (showTitle) {
                    mLayoutLiveBroadcastActionbar.setVisibility(View.VISIBLE);
                    showTitle = false;
                    // A new 5-second timer is created on each show, and only the latest one is
                    // kept in the timer field for onDestroy to cancel.
                    timer = new CountDownTimer(5000, 1000) {
                        @Override
                        public void onTick(long l) {
                        }

                        @Override
                        public void onFinish() {
                            if (mLayoutLiveBroadcastActionbar != null) {
                                mLayoutLiveBroadcastActionbar.setVisibility(View.GONE);
                            }

                        }
                    };
                    timer.start();

                } else {
                    mLayoutLiveBroadcastActionbar.setVisibility(View.GONE);
                    showTitle = true;
                }
            }

        });

        mWebView.registerHandler("closeWebView", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Finishes with result code 302, which the caller can read in onActivityResult.
                setResult(302);
                finish();
            }

        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and shows the exit dialog, so it never navigates the
        // WebView history; cancel finishes without the leave report that the action-bar button
        // sends.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            WebViewCommonDialog dialog = new WebViewCommonDialog(LiveWebViewActivity.this)
                    .setCancelText(R.string.live_broadcast_common_dialog_allow_exit_text)
                    .setPositiveText(R.string.live_broadcast_common_dialog_allow_text)
                    .setMessage(R.string.live_broadcast_common_dialog_text)
                    .setListener(new WebViewCommonDialog.WebViewDialogListener() {
                        @Override
                        public void onPositiveClick() {

                        }

                        @Override
                        public void onCancelClick() {
                            finish();
                        }
                    });
            dialog.show();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isBackControl = false;

    /**
     * 退出webView页面点击返回调用
     */
    private void goBack() {
        // Returns without doing anything when the custom setting says it handles back itself.
        if (customerSetting != null && customerSetting.optionSelfBack()) {
            return;
        }

        // Posts a WebBackEvent on the default EventBus before deciding how to go back.
        EventBus.getDefault().post(new WebBackEvent());

        // With the page in control, or with no start URL to compare against, the page's clickBack
        // reply decides: close, none, redirect or back, and any null or blank action finishes the
        // activity.
        if (isBackControl || mUrl == null) {
            mWebView.callHandler("clickBack", null, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    WebViewClickBackBean webViewClickBackBean = JsonUtils2.fromJson(data, WebViewClickBackBean.class);
                    if (webViewClickBackBean == null || TextUtils.isEmpty(webViewClickBackBean.getAction())) {
                        finish();
                    } else {
                        String action = webViewClickBackBean.getAction();
                        switch (action) {
                            case "none":
                                break;
                            case "close":
                                finish();
                                break;
                            case "redirect":
                                //设置链接网址
                                if (!TextUtils.isEmpty(webViewClickBackBean.getData()) && WebViewActivity.isSameOrigin(mWebView.getUrl(), mUrl)) {
                                    LiveWebViewActivity.openActivity(mContext, "", webViewClickBackBean.getData());
                                }
                                break;
                            case "back":
                                mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                                mWebView.goBack();
                                break;
                            default:
                                break;
                        }
                    }
                }
            });

        } else {
            // Without page control, being back on the start URL finishes the activity, and any
            // other page steps back one entry in the WebView history.
            if (mUrl.equals(mWebView.getUrl())) {
                finish();
            } else {
                mWebView.goBack();
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private void showProgressDialog() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, which is why
        // onResume calls resumeTimers.
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.pauseTimers();
            mWebView.reload();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.resumeTimers();
            mWebView.onResume();
        }
        // Returning to the screen always starts with the input overlay hidden and the keyboard
        // closed.
        if (clKeyBoardInput != null) {
            clKeyBoardInput.setVisibility(View.GONE);
            SoftKeyboardHelper.INSTANCE.hideSoftKeyBoard(clKeyBoardInput, LiveWebViewActivity.this);
        }

    }

    @Override
    public void onCancelProgress() {
        if (mContext == null) {
            return;
        }

        // mContext is this in the shown code, so the cast always succeeds while the field is set.
        if (mContext instanceof LiveWebViewActivity) {
            ((LiveWebViewActivity) mContext).closeActivity();
        }

        mContext = null;
    }

    /**
     * Only hides the loading view; the LoadingHandler itself is left as it is.
     */
    private void dismissProgressDialog() {
        if (mRocketLoading != null) {
            mRocketLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Lets a caller take over back handling and supply its own WebViewClient; see
     * setCustomerSetting for when it must be set.
     */
    public interface ICustomerSetting {
        boolean optionSelfBack();

        WebViewClient buildWebViewClient();
    }

    /**
     * Action-bar auto-hide timer from clickWebView; replaced on each show.
     */
    public CountDownTimer timer;
    /**
     * Load watchdog started in initView and cancelled in onDestroy so it cannot fire after the
     * activity is gone.
     */
    public CountDownTimer reViewTimer;
    @BindView(R.id.tvWebViewTest)
    TextView tvWebViewTest;
    /**
     * Container for the native input box and send button, shown and hidden by the keyboard
     * listener and the bridge handlers.
     */
    @BindView(R.id.clKeyBoardInput)
    FrameLayout clKeyBoardInput;
    @BindView(R.id.tvInputSend)
    TextView tvInputSend;
    @BindView(R.id.etInput)
    EditText etInput;

    /**
     * Builds a payload with only the user id and phone and sends it to both initUserInfo and
     * setAndroidKeyboard, but only while the current URL passes isSameOrigin against mUrl.
     */
    private void getJs() {
        WebUserInfo webUserInfo = new WebUserInfo();
        webUserInfo.setUserId((int) UserSessionManager.getInstance().getUserId());
        webUserInfo.setPhone(UserSessionManager.getInstance().getUserInfo().getPhoneNumber());
        String json = JsonUtils2.toJson(webUserInfo);
        if (mWebView != null && WebViewActivity.isSameOrigin(mWebView.getUrl(), mUrl)) {
            mWebView.callHandler("initUserInfo", json, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    LogUtils2.log("webdev", "来自web的回传数据：" + data);
                }
            });
            mWebView.callHandler("setAndroidKeyboard", json, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and nulled before the rest of teardown, so bridge and timer
        // callbacks that check for null skip their work afterwards.
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
        customerSetting = null;
        // Cancelling stops pending onFinish calls, so no dialog or action-bar change runs after
        // destruction.
        if (timer != null) {
            timer.cancel();
        }
        if (reViewTimer != null) {
            reViewTimer.cancel();
        }
    }

    public void hideBottomUIMenu() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // The window attributes and the decor view both get navigation-hiding flags; sticky
        // immersive mode lets a swipe show the bars briefly before they hide again.
        attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(attrs);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

    }


}
