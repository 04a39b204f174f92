/*
 * Hosts the Cocos game view for a lesson and links it to native services. Launch parameters are
 * copied into CocosManager from the "cocos_param" intent extra. Static methods push them into
 * JavaScript by building a call string and evaluating it on the GL thread, and most of these
 * methods reach the live activity through sAppActivity, which onCreate sets. Outgoing events
 * (tracking, image uploads, red-dot state, the finish argument) leave as JSON text through
 * MessengerFacade. Incoming IM messages arrive on the AIDL callback and go to the IM panel. The
 * class also runs iFlytek speech recognition and reports its results to window functions, draws a
 * colour overlay for eye protection, and sends praise history to JavaScript once both the network
 * reply and the menu-ready signal have arrived.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.google.gson.Gson;
import com.garvabex.maththinking.library.ipc.MessengerFacade;
import com.garvabex.maththinking.library.ipc.ReceiveCallback;
import com.garvabex.maththinking.sobot.SobotLauncher;
import com.garvabex.maththinking.util.StringUtils;
import com.hetaomath.cocos.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.base.AppParamsImpl;
import org.cocos2dx.javascript.base.IAppParams;
import org.cocos2dx.javascript.camera.CameraActivity;
import org.cocos2dx.javascript.camera.CommonKit;
import org.cocos2dx.javascript.camera.ToastUtils;
import org.cocos2dx.javascript.impanel.IMCaptureListener;
import org.cocos2dx.javascript.impanel.IMHelper;
import org.cocos2dx.javascript.impanel.PermissionCheckUtil;
import org.cocos2dx.javascript.impanel.Util;
import org.cocos2dx.javascript.impanel.messagelist.bean.ImPraiseRequest;
import org.cocos2dx.javascript.impanel.messagelist.bean.PraiseMsgReadStatusRequest;
import org.cocos2dx.javascript.net.bean.response.ImResponse;
import org.cocos2dx.javascript.net.bean.response.PraiseHistoryBean;
import org.cocos2dx.javascript.net.bean.response.PraiseHistoryItemBean;
import org.cocos2dx.javascript.net.bean.response.PraiseHistoryMsgBody;
import org.cocos2dx.javascript.net.bean.response.PraiseHistoryPraiseMsg;
import org.cocos2dx.javascript.net.bean.response.PraiseHistoryPraiseReply;
import org.cocos2dx.javascript.net.request.MsgRequest;
import org.cocos2dx.javascript.net.request.ResponseCallback;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    private static String appKey_rongyun = "YOUR_RONGYUN_APP_KEY";//开发者平台分配的

    /**
     * Kept as a field so that onDestroy removes the same callback instance that onCreate
     * registered.
     */
    private ReceiveCallback mAIDLCallBack;
    Context context;
    /**
     * Static handle to the running activity, set in onCreate. The static methods below dereference
     * it directly, so they must not be called before onCreate has run.
     */
    private static AppActivity sAppActivity = null;
    public static IMHelper sImHelper = new IMHelper();

    public static final String CocosNativeLog = "CocosNativeLog";

    private FrameLayout mEyeView;
    private DraweeController mGifController;
    public static boolean sCmdScreenShot = false;

    /**
     * One half of the gate in praiseHistoryToCocos: praise history is only sent to JavaScript
     * after this is true and the history request has returned.
     */
    public static boolean menuViewInitializeFinished = false;

    public static final String IFLYTEK = "Iflytek";
    private static SpeechUtility mSpeechUtility;
    private static SpeechRecognizer mIat;
    private static int mRet;
    /**
     * 1 when the recognizer was created (and its InitListener did not report an error), otherwise
     * 0. Returned unchanged by getInitVoiceRecordFlag.
     */
    private static int mIflytekInited = 0;

    /**
     * Id of the most recent startListening call. It is kept so the permission result handler can
     * report against the recording that triggered the permission request.
     */
    private static String sVoiceId = "";

    public static boolean mNewMessageEffect;

    /**
     * Static so that hideSplash, which is static, can reach the view that showSplash added.
     */
    private static ImageView sSplashBgImageView;

    private static IMCaptureListener imCaptureListener = new IMCaptureListener() {
        @Override
        public void invokeCaptureWithResultMsg(Message msg) {
            // 这个是IM中【相机图标和图片图标】，操作后的回调
        }
    };

    /**
     * Order matters here: sAppActivity must be assigned before initIflytek and showSplash, which
     * both read it. CocosManager must be filled before the eye filter and the praise-history
     * request, which read its values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom theme is applied on every Android version except API 26.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setTheme(R.style.MyAppTheme);
        }

        // Runs before super.onCreate so that Fresco is ready before the Cocos base class builds
        // any views.
        Fresco.initialize(this);
        super.onCreate(savedInstanceState);

        sAppActivity = this;

        initIflytek();

        // Opens the AIDL channel that later carries every MessengerFacade.send call and delivers
        // the callback registered below.
        MessengerFacade.start(getApplication(), "com.hetaomath.cocos", MessengerFacade.ChannelType.AIDL);
        MessengerFacade.removeListener(mAIDLCallBack);

        // The incoming text must contain an "imMessage" entry whose value is JSON. That JSON holds
        // "left", "hasPackage", "offline" and a nested "imMessage" object with "objectName" and
        // "content". The content is mapped by Gson onto a TextMessage and handed to the IM panel's
        // receiver. A missing key throws JSONException, which is only logged. Messages are dropped
        // when no IM panel exists yet. The method is synchronized, so concurrent deliveries are
        // handled one at a time.
        mAIDLCallBack = new ReceiveCallback() {
            @Override
            public synchronized void receiveMessage(String json) {
                System.out.println("Test receive json = " + json);
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                try {
                    String content = StringUtils.getMapValue(json, "imMessage");
                    System.out.println("Test imMessage 1 = " + content);
                    if (!TextUtils.isEmpty(content)) {
                        JSONObject messageRoot = new JSONObject(content);
                        JSONObject jsonObject = messageRoot.getJSONObject("imMessage");
                        System.out.println("Test imMessage 2 = " + jsonObject.toString());
                        int left = messageRoot.getInt("left");
                        boolean hasPackage = messageRoot.getBoolean("hasPackage");
                        boolean offline = messageRoot.getBoolean("offline");
                        System.out.println("Test parse left = " + left + " hasPackage = " + hasPackage + " offline = " + offline);
                        String objectName = jsonObject.getString("objectName");
                        System.out.println("Test parse objectName = " + objectName);
                        jsonObject = jsonObject.getJSONObject("content");
                        // Uses the instance Gson field declared below. Field initialisers run at
                        // construction, so it is already set when this callback fires.
                        TextMessage textMessage = gson.fromJson(jsonObject.toString(), TextMessage.class);
                        System.out.println("Test parse textMessage = " + textMessage);
                        if (sImHelper.getmIMPanel() != null) {
                            sImHelper.getmIMPanel().getRongIMReceiver().onReceived(textMessage, left, offline, hasPackage, objectName);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("Test error = " + e.getMessage());
                }
            }
        };
        MessengerFacade.addListener(mAIDLCallBack);

        // Fullscreen, screen kept on and landscape orientation are the defaults.
        // cocosChangeOrientation can later switch between landscape and portrait.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //启动横屏代码
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // On API 21 and above the status bar background is drawn by the window and made
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        Log.d("CocosNativeLog","onCreator");

        // Covers the game view with a full-size start image until hideSplash or
        // setLoadingViewNoVisible is called.
        showSplash();

        // 获取传递的内容
        CocosManager.copy((CocosManager)getIntent().getParcelableExtra("cocos_param"));
        // CocosManager now holds the launch parameters. Everything below that calls getInstance(),
        // including the eye-filter flag and the praise-history request, depends on this copy
        // having already run.
        Log.e("--- AppActivity ---", CocosManager.getInstance().getBasePath()+"");

        //护眼滤镜
        initEye();
        Log.d("AppActivity",CocosManager.getInstance().getEyeOpened() + "");
        // Only the value 1 turns the filter on; any other value leaves the overlay transparent.
        if (CocosManager.getInstance().getEyeOpened() == 1) {
            openEye();
        } else {
            closeEye();
        }

        CommonKit.with(getApplication());

        // initData and the IM panel setup are both posted to the UI thread, so they run after
        // onCreate returns rather than inline.
        initData();
        // 注册融云入口
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sImHelper.initIMPanel(getAppActivity(), imCaptureListener);
            }
        });

        // Starts the asynchronous praise-history fetch; its result is held until the menu reports
        // it is ready.
        getPraiseHistory();
    }

    private Gson gson = new Gson();

    /**
     * Registers app parameters with AppParamsImpl on the UI thread. Context and application both
     * return getApplication(); every other method returns a constant.
     */
    private void initData() {
        AppActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppParamsImpl.Companion.get().initAppParams(new IAppParams() {
                    @Override
                    public Context context() {
                        return getApplication();
                    }

                    @Override
                    public Application application() {
                        return getApplication();
                    }

                    @Override
                    public String channel() {
                        return "ddd";
                    }

                    @Override
                    public String formatBrandToUpdateStandard() {
                        return "ddd";
                    }

                    @Override
                    public boolean isDebug() {
                        return false;
                    }

                    @Override
                    public String session() {
                        return "dd";
                    }

                    @Override
                    public int squenceId() {
                        return 0;
                    }

                    @Override
                    public String statisticUrl() {
                        return "sss";
                    }

                    @Override
                    public String versionName() {
                        return "1.15.0";
                    }
                });

                Log.e("jyshuai", "RongIMManager.Companion.init 1");
            }
        });

    }

    /**
     * Registers a connection-status logger and a message listener with RongIMClient. The listener
     * logs each message and returns false.
     */
    private void set_RongIMClinet(){
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                Log.i(CocosNativeLog, "ConnectionStatus status = " + status);
            }
        });
        RongIMClient instance = RongIMClient.getInstance();

        RongIMClient.OnReceiveMessageWrapperListener listener = new RongIMClient.OnReceiveMessageWrapperListener() {

            @Override
            public boolean onReceived(io.rong.imlib.model.Message message, int left, boolean hasPackage, boolean offline) {
                Log.i(CocosNativeLog, "message = " + message);
                Log.i(CocosNativeLog, "left = " + left);
                Log.i(CocosNativeLog, "hasPackage = " + hasPackage);
                Log.i(CocosNativeLog, "offline = " + offline);

                return false;
            }


        };

        RongIMClient.setOnReceiveMessageListener(listener);

    }
    /**
     * Opens the Sobot customer-service screen with the given argument and the title "在线客服", using
     * the Cocos context.
     */
    public static void creatWebView(String kffs) {
        SobotLauncher.getInstance().openSobot(getContext(), kffs, "在线客服");
    }

    private static AppActivity getAppActivity(){
        return sAppActivity;
    }

    /**
     * The (-1, -1) layout params are MATCH_PARENT in both directions, and FIT_XY stretches the
     * start image to fill them. The view is added on top of the existing content rather than
     * replacing it.
     */
    private void showSplash() {
        sSplashBgImageView = new ImageView(sAppActivity);
        sSplashBgImageView.setBackgroundResource(R.mipmap.start_bg);
        sSplashBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams params = new WindowManager.LayoutParams(-1, -1);
        sAppActivity.addContentView(sSplashBgImageView, params);
    }

    /**
     * Posted to the UI thread so it can be called from any thread. The view is set to GONE, not
     * removed, and the null check covers a call made before showSplash has run.
     */
    public static void hideSplash() {
        sAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sSplashBgImageView != null) {
                    sSplashBgImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void showToast(final String msg){
        Log.e("AppActivity", "showToast:msg=" + msg);
        ToastUtils.show(msg);
    }

    /**
     * 启动相机拍照
     */
    public static void startCamera(){
        Log.d("AppActivity", "======================= startCamera");
        Log.d("AppActivity", "======================= startCamera");
        // Request code 1001 equals CAMERA_REQUEST_CODE, which is the only code onActivityResult
        // handles. The captured URL comes back through that method.
        Intent intent = new Intent(sAppActivity, CameraActivity.class);
        sAppActivity.startActivityForResult(intent, 1001);
    }




    /**
     * Builds a URI whose scheme is "res" and whose path is the decimal resource id.
     */
    public static Uri getDrawableUri(int resID) {
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(resID))
                .build();
        return uri;
    }

    public static void setLoadingViewNoVisible()
    {
        hideSplash();
    }

    private static int mType;
    public static void backButtonClick(int type)
    {
        mType = type;
    }

    private static String mfinish;
    /**
     * The argument is stored before finish(), and onDestroy sends it through MessengerFacade. If
     * this method was never called, mfinish is null when onDestroy sends it.
     */
    public static void cocosSceneFinish(String arg){
        mfinish = arg;
        getAppActivity().finish();
    }

    /**
     * Sends twelve arguments to getCourseParamsFromNative, in this order: userId, courseUnionId,
     * classCourseId, classId, unitId as long, mathUnitType, stage, page, courseType, goldCount,
     * serverType and the literal 1. Numbers are inlined as-is. The three strings pass through
     * quoteJsString, so quotes or backslashes in them cannot break the expression. Example:
     * (…,"A",…) for mathUnitType "A".
     */
    public static void engineInitializeFinished(){
        Log.d("AppActivity","engineInitializeFinished");
        getAppActivity().runOnGLThread(new Runnable() {
            public void run() {
                String fmt = "getCourseParamsFromNative(" + CocosManager.getInstance().getUserId() + "," + CocosManager.getInstance().getCourseUnionId() + "," + CocosManager.getInstance().getClassCourseId() + "," +
                        CocosManager.getInstance().getClassId() + "," + ((long) CocosManager.getInstance().getUnitId()) + "," + quoteJsString(CocosManager.getInstance().getMathUnitType()) + "," + CocosManager.getInstance().getStage() + "," + CocosManager.getInstance().getPage() + "," + quoteJsString(CocosManager.getInstance().getCourseType()) + "," + CocosManager.getInstance().getGoldCount() + "," + quoteJsString(CocosManager.getInstance().getServerType()) + ",1)";
                Log.d("AppActivity", fmt);
                org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.evalString(fmt);
            }
        });
    }

    /** cocos修改屏幕方向
     * @param ori
     */
    public static void cocosChangeOrientation(final String ori){
        Log.d("AppActivity ", ori);
        final String param = ori;
        sAppActivity.runOnGLThread(new Runnable() {
            public void run() {
                if(param.equals("0")){
                    sAppActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    sAppActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        Log.d("AppActivity ", "cocosChangeOrientation finish");
    }

    /**
     * 获取课程信息
     */
    public static void getCourseInfoFromAndroid(){
        getAppActivity().runOnGLThread(new Runnable() {
            public void run() {
                long userId = CocosManager.getInstance().getUserId();
                long courseUnionId = CocosManager.getInstance().getCourseUnionId();
                long classCourseId = CocosManager.getInstance().getClassCourseId();
                long classId = CocosManager.getInstance().getClassId();
                long unitId = CocosManager.getInstance().getUnitId();
                String mathUnitType = CocosManager.getInstance().getMathUnitType();
                int stage = CocosManager.getInstance().getStage();
                int page = CocosManager.getInstance().getPage();
                String courseType = CocosManager.getInstance().getCourseType();
                long goldCount = CocosManager.getInstance().getGoldCount();
                String serverType = CocosManager.getInstance().getServerType();
                String stageType = CocosManager.getInstance().getStageType();
                String appVersion = CocosManager.getInstance().getAppVersion();
                int stageCount = CocosManager.getInstance().getStageCount();
                String version = CocosManager.getInstance().getVersion();
                String platform = CocosManager.getInstance().getPlatform();
                String brand = CocosManager.getInstance().getBrand();
                String deviceId = CocosManager.getInstance().getDeviceId();
                int chapterId = CocosManager.getInstance().getChapterId();
                int partId = CocosManager.getInstance().getPartId();
                int levelId = CocosManager.getInstance().getLevelId();
                int paperId = CocosManager.getInstance().getPaperId();
                String topicType = CocosManager.getInstance().getTopicType();
                String answerAuthority = CocosManager.getInstance().getAnswerAuthority();
                int typeIndexInChapters = CocosManager.getInstance().getTypeIndexInChapters();
                String token = CocosManager.getInstance().getToken();
                int heartbeat = CocosManager.getInstance().getHeartbeat();
                int isAffectClass = CocosManager.getInstance().getIsAffectClass();
                long timediff = CocosManager.getInstance().getTimediff();
                int templateId = CocosManager.getInstance().getTemplateId();
                int levelSequence = CocosManager.getInstance().getLevelSequence();
                int unitSequence = CocosManager.getInstance().getUnitSequence();
                int imVisible = CocosManager.getInstance().getImVisible();
                int intervenceInClassStatus = CocosManager.getInstance().getIntervenceInClassStatus();
                long courseBeginTime = CocosManager.getInstance().getCourseBeginTime();
                long deviceTimeFix = CocosManager.getInstance().getDeviceTimeFix();
                String info =    "userId=" + userId +
                        ",courseUnionId=" + courseUnionId +
                        ",classCourseId=" + classCourseId +
                        ",classId=" + classId +
                        ",unitId=" + unitId +
                        ",mathUnitType=" + mathUnitType +
                        ",stage=" + stage +
                        ",page=" + page +
                        ",courseType=" + courseType +
                        ",goldCount=" + goldCount +
                        ",serverType=" + serverType +
                        ",stageType=" + stageType +
                        ",appVersion=" + appVersion +
                        ",stageCount=" + stageCount +
                        ",version=" + version +
                        ",platform=" + platform +
                        ",brand=" + brand +
                        ",deviceId=" + deviceId +
                        ",levelId=" + levelId +
                        ",chapterId=" + chapterId +
                        ",partId=" + partId +
                        ",answerAuthority=" + answerAuthority +
                        ",topicType=" + topicType +
                        ",paperId=" + paperId +
                        ",typeIndexInChapters=" + typeIndexInChapters +
                        ",token=" + token +
                        ",heartbeat=" + heartbeat +
                        ",isAffectClass=" + isAffectClass +
                        ",timeDiff=" + timediff +
                        ",templateId=" + templateId +
                        ",unitSequence=" + unitSequence +
                        ",levelSequence=" + levelSequence +
                        ",imVisible=" + imVisible +
                        ",intervenceInClassStatus=" + intervenceInClassStatus +
                        ",studentNickName=" + CocosManager.getInstance().getStudentNickName() +
                        ",courseBeginTime=" + courseBeginTime +
                        ",deviceTimeFix=" + deviceTimeFix;

                String fmt = "getCourseInfoFromNative(" + quoteJsString(info) + ")";
                Log.d("AppActivity", fmt);
                Cocos2dxJavascriptJavaBridge.evalString(fmt);
            }
        });
    }

    /**
     * 改变文件的基础路径
     */
    public static void changePath() {

        getAppActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {

                String path = CocosManager.getInstance().getBasePath();
                long unitId = CocosManager.getInstance().getUnitId();
                if (path == null || path.isEmpty()) {
                    path = "hetao/common";
                }
                String[] arr = path.split("/");
                String path2 = "";

                for (int i = 0; i < arr.length; i++) {
                    path2 += arr[i] + "_";
                }
                Log.d("AppActivity", path + "," + unitId);
                String fmt = "getHotUpdatePathFromAndroid(" + quoteJsString(path2) + "," + unitId + ")";
                Cocos2dxJavascriptJavaBridge.evalString(fmt);
            }
        });

        Log.d("AppActivity", "changePath end");
    }

    /**
     * 发送大数据
     * @param key
     * @param value
     */
    public static void bigDataTrack(final String key, final String value) {
        try {
            Map<String, String> map = new LinkedHashMap<>();
            JSONObject obj1 = new JSONObject(value);
            map.put("onlineClass", obj1.toString());


            Log.d("AppActivity", obj1.toString());

            MessengerFacade.send(new JSONObject(map).toString());
        } catch (Exception e) {
            Log.d("AppActivity", e.toString());
        }
    }

    /**
     * Sends {"uploadImage": "{\"path\":…,\"name\":…,\"url\":…}"}, with the inner object serialised
     * as a string value. Any failure is logged and nothing is sent.
     */
    public static void cocosUploadImagePath(final String path, final String name, final String url) {
        try {
            Map<String, String> map = new LinkedHashMap<>();
            map.put("path", path);
            map.put("name", name);
            map.put("url", url);
            JSONObject obj1 = new JSONObject(map);

            Map<String, String> map2 = new LinkedHashMap<>();
            map2.put("uploadImage", obj1.toString());
            MessengerFacade.send(new JSONObject(map2).toString());
        } catch (Exception e) {
            Log.d("AppActivity", e.toString());
        }
    }

    /**
     * The key argument is ignored; the list comes straight from CocosManager.
     */
    public static String getVideoList(String key) {

        String list = CocosManager.getInstance().getVideoList();
        Log.d("AppActivity", list);
        return list;

    }

    public static void cocosTrack(final String key, final String value) {
        Log.d("AppActivity", "key: " + key + " value:" + value);
        String[] values = value.split(",");
        Map<String, String> map = new LinkedHashMap<>();
        map.put("event", key);
        // value is a comma list of key=value pairs; a pair with no value gets "". Example: key
        // "click" with "a=1,b=2" sends {"sensor":"{\"event\":\"click\",\"a\":\"1\",\"b\":\"2\"}"}.
        // A later duplicate key replaces the earlier value, and a pair named "event" replaces the
        // event name.
        for (int i = 0; i < values.length; i++) {
            // split("=") keeps only the text between the first and second "=", so "a=b=c" records
            // a="b". An empty value string still produces one entry, with key "" and value "".
            String[] values2 = values[i].split("=");
            map.put(values2[0], values2.length > 1 ? values2[1] : "");
        }

        // The pairs are wrapped as a string value under "sensor" before being sent, so the
        // receiver gets nested JSON text.
        JSONObject obj1 = new JSONObject(map);
        Map<String, String> map2 = new LinkedHashMap<>();
        map2.put("sensor", obj1.toString());
        JSONObject obj2 = new JSONObject(map2);
        Log.d("AppActivity", obj2.toString());

        MessengerFacade.send(obj2.toString());
        
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // TestCpp should create stencil buffer
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        // The surface format matches the 8-bit alpha channel requested above.
        glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        glSurfaceView.setZOrderMediaOverlay(true);
        return glSurfaceView;
    }

    /**
     * 护眼滤镜view
     */
    protected void initEye() {
        mEyeView = new FrameLayout(this);
        mEyeView.setBackgroundColor(Color.TRANSPARENT); // 添加一个透明背景的View用于实现护眼效果
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        ViewGroup view = (ViewGroup) this.getWindow().getDecorView();
        view.addView(mEyeView, mParams);
    }

    public void openEye() {
        // Depth 50 gives argb(112, 81, 73, 22); see getFilterColor.
        mEyeView.setBackgroundColor(getFilterColor(50));
    }

    public void closeEye() {
        mEyeView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Depth is clamped to 10..80 and turned into a ratio d/80. Alpha grows to 180 while red, green
     * and blue fall from 200, 180 and 60, with every channel truncated to int. At depth 50 the
     * ratio is 0.625: a=112.5→112, r=200−118.75→81, g=180−106.25→73, b=60−37.5→22. At 80 the
     * colour is argb(180,10,10,0), and at 10 it is argb(22,176,158,52). The starting values of a,
     * r, g and b are always overwritten.
     */
    public int getFilterColor(int depth) {
        int a = 50, r = 200, g = 180, b = 60;

        if(depth<10)
            depth=10;
        else if (depth > 80)
            depth =80;

        a = (int)((float)depth/80*180);     //透明度
        r = (int)(200 - (float)depth/80*190);        //红
        g = (int)(180 - (float)depth/80*170);        //绿
        b = (int)(60 - (float)depth/80*60);        //蓝

        int color = Color.argb(a, r, g, b);
        return color;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The finish argument is sent first, while the channel is still open. Then the listener is
     * removed and the channel stopped. On API 27 and above the requested orientation is reset to
     * sensor portrait before teardown. The IM panel is cleared last, after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        MessengerFacade.send(mfinish);

        if (Build.VERSION.SDK_INT >= 27) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        MessengerFacade.removeListener(mAIDLCallBack);
        MessengerFacade.stop();
        super.onDestroy();

        sImHelper.getmIMPanel().clear();
    }

    @Override
    protected void onActivityResult(final int RequestCode, final int ResultCode, final Intent data) {
        Log.d("--- cccccc ---","onActivityResult 111" + RequestCode + " ----- " + ResultCode);
        super.onActivityResult(RequestCode, ResultCode, data);
        Log.e("--- cccccc ---","onActivityResult 222");
        switch (RequestCode) {
            case CAMERA_REQUEST_CODE:
                // This branch needs the result code to be 1001 as well, so a camera screen that
                // finishes with RESULT_OK (−1) is ignored here.
                if (ResultCode == CAMERA_REQUEST_CODE) {
                    getAppActivity().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // The "url" extra is read on the GL thread and quoted before being
                            // passed to getCameraImageURLFromAndroid. A missing extra arrives as
                            // the text "null".
                            String uploadUrl = data.getStringExtra("url");
                            Log.e("AppActivity","uploadUrl=" + uploadUrl);

                            String fmt = "getCameraImageURLFromAndroid(" + quoteJsString(uploadUrl) + ")";
                            Cocos2dxJavascriptJavaBridge.evalString(fmt);
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Must stay equal to the literal 1001 that startCamera passes to startActivityForResult.
     */
    private static final int CAMERA_REQUEST_CODE = 1001;

    //横竖屏切换的回调函数
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("--- cccccc ---","onConfigurationChanged 222");
        // Reads the current resource configuration rather than newConfig. Landscape reports 0 and
        // portrait reports 1, the same 0/1 meaning cocosChangeOrientation uses. Any other
        // orientation reports nothing.
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            Log.d("AppActivity", "当前是横屏");
            getAppActivity().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("androidSetOrientationFinish(0)");
                }
            });
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            Log.d("AppActivity", "当前是竖屏");
            getAppActivity().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("androidSetOrientationFinish(1)");
                }
            });
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public static void showChatView() {
        Log.i(CocosNativeLog, "call showChatView");

        // The IM panel is a UI component, so it is shown on the UI thread whatever thread this is
        // called from.
        sAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sImHelper.showIMPanel(getAppActivity(), imCaptureListener);
            }
        });
    }

    /**
     * Marks the menu as ready and shows the new-message tip only when the IM panel is hidden and
     * CocosManager flags new messages. It then tries the praise-history push, which goes through
     * only if the history request has already succeeded.
     */
    public static void menuViewInitializeFinished() {
        Log.i(CocosNativeLog, "call menuViewInitializeFinished");
        menuViewInitializeFinished = true;
        if (!IMHelper.sPanelVisiable) {
            if (CocosManager.getInstance().isShowNewMessage()) {
                sImHelper.newMsgTip(true, false);
            }
        }
        praiseHistoryToCocos();
    }

    public static void screenshotTaken(String path) {
        Log.i(CocosNativeLog, "call screenshotTaken " + path);

        // A null or empty path is ignored. Otherwise the image is sent with isReview fixed to
        // "true", while screenshotTakenNew passes the caller's value.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        sImHelper.sendImgMsg(path, "true");
    }

    public static void screenshotTakenNew(String path, String isReview) {
        Log.i(CocosNativeLog, "call screenshotTakenNew " + path);

        if (TextUtils.isEmpty(path)) {
            return;
        }

        sImHelper.sendImgMsg(path, isReview);
    }

    public static void setPraiseMsgSign(String msgId, String courseTemplateId) {
        Log.i(CocosNativeLog, "call initPraiseMsg msgId = " + msgId + " courseTemplateId = " + courseTemplateId);

        // Reports the message as read (status value 1) for the current user, class and unit. The
        // outcome is only logged.
        praiseMsgReadStatus(msgId, courseTemplateId);
    }

    public static void recoverTeacherFaceMsg(String msgId, String faceId) {
        Log.i(CocosNativeLog, "call recoverTeacherFaceMsg msgId = " + msgId + " faceId = " + faceId);

        // faceId must be a decimal integer string, because sendPraiseMsg parses it.
        sendPraiseMsg(msgId, faceId);
    }



    /**
     * 回调结果
     *
     * @param requestCode  请求码
     * @param permissions  回调的权限名称（数组 ： 因为请求权限的时候可以一起请求多个权限）
     * @param grantResults 用户授权结果（数组）
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        {

            // An empty permissions array is passed straight to super with no result reported to
            // JavaScript.
            if (permissions == null || permissions.length == 0) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else {

                switch (requestCode) {
                    // Code 100 comes from startListening. Whether or not the permission was
                    // granted, recording does not resume. A failed, final result carrying a
                    // message is reported for the stored voice id, so JavaScript must start
                    // recording again. Only the first grant result is checked.
                    case 100:
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            mscRecordVoiceResult(sVoiceId, "0", "录音权限已开启，请重试", "", 1);

                        } else {
                            mscRecordVoiceResult(sVoiceId, "0", "请开启录音权限", "", 1);

                        }
                        break;
                    // Code 1002 comes from mscRequestRecordPermission, and the grant is reported
                    // to JavaScript as "1" or "0".
                    case AUDIO_REQUEST_CODE:
                        //录音权限
                        mscRequestRecordPermissionResult(grantResults[0] == PackageManager.PERMISSION_GRANTED ? "1" : "0");
                        break;
                    default:
                        break;

                }

                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            }

        }
    }


    //科大讯飞
    private static void initIflytek() {
        // 应用程序入口处调用,避免手机内存过小，杀死后台进程后通过历史intent进入Activity造成SpeechUtility对象为null
        // 注意：此接口在非主进程调用会返回null对象，如需在非主进程使用语音功能，请增加参数：SpeechConstant.FORCE_LOGIN+"=true"
        // 参数间使用“,”分隔。
        // 设置你申请的应用appid
        mSpeechUtility = SpeechUtility.createUtility(sAppActivity, SpeechConstant.APPID + "=YOUR_IFLYTEK_APPID," + SpeechConstant.FORCE_LOGIN+"=true");
        // Runs during onCreate, after sAppActivity is set, since both the utility and the
        // recognizer are created with the activity.
        Log.e(IFLYTEK, "mSpeechUtility = " + mSpeechUtility);
        if (mSpeechUtility == null) {
            mIflytekInited = 0;
            return;
        }

        // The InitListener sets the flag to 1 for code 0 and to 0 otherwise. The flag is also set
        // to 1 right after the recognizer object exists, so getInitVoiceRecordFlag returns
        // whichever write happened last.
        mIat = SpeechRecognizer.createRecognizer(getAppActivity(), new InitListener() {
            @Override
            public void onInit(int code) {
                Log.e(IFLYTEK, "init errorCode = " + code);
                if (code == 0) {
                    mIflytekInited = 1;
                } else {
                    mIflytekInited = 0;
                }
            }
        });

        Log.e(IFLYTEK, "mIat = " + mIat);
        // Failing either creation step leaves mIat or mSpeechUtility null and the flag at 0.
        // mscStartRecordVoice and stopListening use mIat without a check, so callers should check
        // getInitVoiceRecordFlag first.
        if (mIat == null) {
            mIflytekInited = 0;
            return;
        }

        mIflytekInited = 1;

        mIat.setParameter(SpeechConstant.CLOUD_GRAMMAR, null);
        mIat.setParameter(SpeechConstant.SUBJECT, null);
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "plain");
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 前端点:静音超时时间
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
// 后端点:后端点静音检测时间
        mIat.setParameter(SpeechConstant.VAD_EOS, "10000");
// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
// 设置听写结果是否结果动态修正
// 注：该参数暂时只对在线听写有效
        mIat.setParameter(SpeechConstant.DWA, "pgs");

        //不传递位置信息
        Setting.setLocationEnable(false);
    }

    /**
     * 停止语音识别
     */
    private static void stopListening() {
        // Ends the current session; results that are still pending arrive through the listener
        // given in startListening.
        mIat.stopListening();
    }

    /**
     * 开始语音识别
     *
     * @param voiceId 录音id
     */
    private static void startListening(final String voiceId, int recordTime) {
        // Stored before the permission check, so that a permission result for request code 100 can
        // be reported against this id.
        sVoiceId = voiceId;
        String[] mPermissionList = {
                Manifest.permission.RECORD_AUDIO
        };
        // Without RECORD_AUDIO the permission is requested and nothing is recorded. The outcome
        // reaches JavaScript through onRequestPermissionsResult.
        if (!PermissionCheckUtil.checkPermissions(sAppActivity, mPermissionList)) {
            PermissionCheckUtil.requestPermissions(Util.findActivity(getContext()), mPermissionList, 100);
            return;
        }


        mRet = mIat.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] bytes) {
                Log.e(IFLYTEK, "volume = " + volume + " bytes = " + bytes.toString());
                // Each volume change is forwarded as {voiceId, voiceNum}.
                mscRecordVoicePrintResult(voiceId, volume);
            }

            @Override
            public void onBeginOfSpeech() {
                Log.e(IFLYTEK, "onBeginOfSpeech");

            }

            @Override
            public void onEndOfSpeech() {
                Log.e(IFLYTEK, "onEndOfSpeech");

            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                Log.e(IFLYTEK, "RecognizerResult = " + recognizerResult.getResultString() + " isLast = " + isLast);
                // A successful chunk is reported with isSuccess "1". The recognizer's isLast
                // becomes isLast 1 or 0, so partial results arrive before the final one.
                mscRecordVoiceResult(voiceId, "1", "", recognizerResult.getResultString(), isLast ? 1 : 0);
            }

            @Override
            public void onError(SpeechError speechError) {
                Log.e(IFLYTEK, "SpeechError = " + speechError.getErrorDescription());
                // Errors are reported as a failed, final result whose errorMsg is the recognizer's
                // description.
                mscRecordVoiceResult(voiceId, "0", speechError.getErrorDescription(), "", 1);

            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
                Log.e(IFLYTEK, "onEvent = " + eventType + " arg1 = " + arg1 + " arg2 = " + arg2);

            }
        });
        // A nonzero start code is sent to JavaScript as errorMsg in a failed, final result; no
        // listener callbacks follow in that case.
        if (mRet != 0) {
            Log.e(IFLYTEK, " startListening Error = " + mRet);
            mscRecordVoiceResult(voiceId, "0", mRet + "", "", 1);
        }
    }

    /**
     * 音频流识别(开始录音)
     *
     * @param overTime   后端点静音检测时间
     */
    public static void mscStartRecordVoice(String voiceId, int recordTime, int overTime) {
        // recordTime and overTime are seconds, converted to milliseconds strings: recordTime 60
        // becomes "60000" for SPEECH_TIMEOUT, and overTime 3 becomes "3000" for VAD_EOS. Any
        // running session is cancelled before the new one starts.
        Log.i(CocosNativeLog, "call mscStartRecordVoice voiceId = " + voiceId + " recordTime = " + recordTime + " overTime = " + overTime);
        //开始语音识别
        mIat.setParameter(SpeechConstant.SPEECH_TIMEOUT, recordTime * 1000 + "");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音，范围{0~10000}
        mIat.setParameter(SpeechConstant.VAD_EOS, overTime * 1000 + "");
        mIat.cancel();
        startListening(voiceId, recordTime);
    }

    /**
     * 音频流识别(结束录音)
     */
    public static void mscStopRecordVoice() {
        Log.i(CocosNativeLog, "call mscStopRecordVoice ");
        stopListening();
    }


    public static int getInitVoiceRecordFlag() {
        Log.i(CocosNativeLog, "call getInitVoiceRecordFlag ");
        return mIflytekInited;
    }

    /**
     * 转义后放入JS单引号字符串
     */
    private static String escapeJsString(String text) {
        // Backslashes are doubled before single quotes are escaped. In the other order, the
        // backslash added before each quote would itself be doubled and end the string. Example:
        // a'b\c becomes a\'b\\c. JSON escapes such as \n in the input survive, because their
        // backslash is doubled here and restored by the JavaScript literal.
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * 转为带双引号的JS字符串字面量
     */
    private static String quoteJsString(String text) {
        // Produces a double-quoted, escaped JavaScript/JSON literal. Because String.valueOf is
        // applied first, a null argument becomes "\"null\"".
        return JSONObject.quote(String.valueOf(text));
    }

    /**
     * 回传语音识别结果
     */
    public static void mscRecordVoiceResult(final String voiceId, final String resultCode, final String errorMsg, final String msgText, final int isFinish) {
        // The JSON is {voiceId, isSuccess, errorMsg, result, isLast}; isSuccess is the string "1"
        // or "0", and isLast is the number 1 or 0. It is built on the caller's thread, and only
        // the evaluation is posted to the GL thread, inside a single-quoted literal.
        try {
            JSONObject jbRecordVoiceResult = new JSONObject();
            jbRecordVoiceResult.put("voiceId", voiceId);
            jbRecordVoiceResult.put("isSuccess", resultCode);
            jbRecordVoiceResult.put("errorMsg", errorMsg);
            jbRecordVoiceResult.put("result", msgText);
            jbRecordVoiceResult.put("isLast", isFinish);
            final String msgData = escapeJsString(jbRecordVoiceResult.toString());
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("window.mscRecordVoiceResult('" + msgData + "');");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 回传录音音量结果
     */
    public static void mscRecordVoicePrintResult(final String voiceId, final int voiceNum) {
        // Here the JSON is built inside the GL-thread task, and any exception is discarded without
        // logging.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jbRecordVoiceResult = new JSONObject();
                    jbRecordVoiceResult.put("voiceId", voiceId);
                    jbRecordVoiceResult.put("voiceNum", voiceNum);
                    Cocos2dxJavascriptJavaBridge.evalString("window.mscRecordVoicePrintResult('" + escapeJsString(jbRecordVoiceResult.toString()) + "');");

                    Log.i(CocosNativeLog, "mscRecordVoicePrintResult end");

                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 通知Cocos暂停游戏
     */
    public static void pauseGame() {
        // Calls window.pauseGame on the GL thread; exceptions are discarded.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Cocos2dxJavascriptJavaBridge.evalString("window.pauseGame();");
                    Log.i(CocosNativeLog, "pauseGame end");

                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * 通知Cocos恢复游戏
     */
    public static void resumeGame() {
        // Calls window.resumeGame on the GL thread; exceptions are discarded.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Cocos2dxJavascriptJavaBridge.evalString("window.resumeGame();");
                    Log.i(CocosNativeLog, "resumeGame end");

                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * 小红点通知  新消息通知
     */
    public static void chatMessageRedHeartShowFlag(final Boolean openFlag, final Boolean actionFlag) {
        // Does two things on the GL thread. It calls window.chatMessageRedHeartShowFlag with the
        // two flags as quoted strings, and it sends {"imNewMessage":
        // "{\"imNewMessages\":\"true|false\"}"} through MessengerFacade. A null actionFlag is
        // passed as 'null'. Any exception is logged and stops the rest.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String command = "window.chatMessageRedHeartShowFlag('" + (openFlag ? "true" : "false") + "','" + String.valueOf(actionFlag) + "');";
                    Cocos2dxJavascriptJavaBridge.evalString(command);

                    Map<String, String> map = new LinkedHashMap<>();
                    String jsonObj = String.valueOf(openFlag);
                    Log.e("jys AppActivity", "jsonObj=" + jsonObj.toString());
                    map.put("imNewMessages", jsonObj);
                    JSONObject obj1 = new JSONObject(map);
                    Map<String, String> map2 = new LinkedHashMap<>();
                    map2.put("imNewMessage", obj1.toString());
                    JSONObject obj2 = new JSONObject(map2);

                    Log.e("jys AppActivity", "chatMessageRedHeartShowFlag   finaljson= " + obj2.toString());
                    MessengerFacade.send(obj2.toString());

                    Log.i(CocosNativeLog, "chatMessageRedHeartShowFlag end " + " command= " + command);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("jys AppActivity", "e : " + e.getMessage());
                }
            }


        });
    }


    // 点赞显示
    private static PraiseHistoryBean sPraiseHistoryBean = null;
    private static boolean sPraiseHistoryInited = false;

    private void getPraiseHistory() {

        System.out.println("666666 start req userId = "+"ms:" + CocosManager.getInstance().getUserId()+" classId = "+CocosManager.getInstance().getClassId()+" unitId = "+CocosManager.getInstance().getUnitId());

        MsgRequest request = new MsgRequest();
        // The user id is sent with the "ms:" prefix. On error the bean stays null, so
        // praiseHistoryToCocos never sends anything for this run.
        request.praiseHistory("ms:" + CocosManager.getInstance().getUserId(),
                CocosManager.getInstance().getClassId(),
                CocosManager.getInstance().getUnitId(),
                new ResponseCallback<PraiseHistoryBean>() {
            @Override
            public void onError(String errMsg, int errCode) {
                System.out.println("666666 getPraiseHistory errMsg = "+errMsg+"  errCode = "+errCode);
            }

            @Override
            public void onSuccess(PraiseHistoryBean praiseHistoryBean) {
                System.out.println("666666 getPraiseHistory praiseHistoryBean = "+new Gson().toJson(praiseHistoryBean));
                sPraiseHistoryBean = praiseHistoryBean;
                praiseHistoryToCocos();
            }
        });
    }

    /**
     * Either caller may arrive first: whichever of the history reply and
     * menuViewInitializeFinished comes second triggers the send. The flag is set before the list
     * is built, so a repeated call does not send twice.
     */
    private static void praiseHistoryToCocos()
    {
        // 菜单初始化完成且点赞历史已返回后才发送，只发送一次
        if (menuViewInitializeFinished && !sPraiseHistoryInited && sPraiseHistoryBean != null) {
            sPraiseHistoryInited = true;
            List<PraiseHistoryPraiseMsg> praiseHistoryList = new ArrayList<>();
            for (PraiseHistoryItemBean item : sPraiseHistoryBean.getMsgList()) {
                // Only items that have a body with content type "PRAISE" are kept. Each one's
                // message id is copied into its praise object, which changes the stored bean, and
                // the list is serialised as a JSON array. Example: two PRAISE items and one other
                // item give an array of two.
                if (item.getMsgBody() != null && TextUtils.equals(item.getMsgBody().getContentType(), "PRAISE")) {
                    PraiseHistoryPraiseMsg praiseMsg = item.getMsgBody().getPraiseMsg();
                    praiseMsg.setMessageId(item.getMsgId());
                    praiseHistoryList.add(praiseMsg);
                }
            }
            final String result = new Gson().toJson(praiseHistoryList.toArray());
            final String msgData = escapeJsString(result);
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Cocos2dxJavascriptJavaBridge.evalString("window.initPraiseMsg('" + msgData + "');");

                        Log.i(CocosNativeLog, "initPraiseMsg end");

                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    private static void praiseMsgReadStatus(String msgId, String courseTemplateId) {
        // The positional arguments are the message id, "ms:" user id, the status value 1, class
        // id, unit id and the course template id.
        PraiseMsgReadStatusRequest request2 = new PraiseMsgReadStatusRequest(
                msgId,
                "ms:" + CocosManager.getInstance().getUserId(),
                1,
                CocosManager.getInstance().getClassId(),
                CocosManager.getInstance().getUnitId(),
                courseTemplateId);
        MsgRequest request = new MsgRequest();
        request.praiseMsgReadStatus(request2, new ResponseCallback<Object>() {
            @Override
            public void onError(String errMsg, int errCode) {
                System.out.println("666666 praiseMsgReadStatus errMsg = "+errMsg+"  errCode = "+errCode);
            }

            @Override
            public void onSuccess(Object obj) {
                System.out.println("666666 praiseMsgReadStatus obj = "+new Gson().toJson(obj));
            }
        });
    }

    private static void sendPraiseMsg(String msgId, String faceId) {
        // Integer.parseInt throws NumberFormatException for a faceId that is not numeric, before
        // any request is built.
        PraiseHistoryPraiseReply PraiseHistoryPraiseReply1 = new PraiseHistoryPraiseReply(Integer.parseInt(faceId));
        PraiseHistoryPraiseMsg PraiseHistoryPraiseMsg2 = new PraiseHistoryPraiseMsg("","", CocosManager.getInstance().getClassId() , CocosManager.getInstance().getUnitId(),null,PraiseHistoryPraiseReply1, msgId, 0L);
        PraiseHistoryMsgBody PraiseHistoryMsgBody3 = new PraiseHistoryMsgBody("PRAISE",PraiseHistoryPraiseMsg2);
        // The praise is addressed from "ms:" plus the user id to a single receiver, "teacher:"
        // plus the teacher id, and wrapped in a "PRAISE" body. The outcome is only logged.
        ImPraiseRequest imPraiseRequest4 = new ImPraiseRequest("ms:" + CocosManager.getInstance().getUserId(), new String[]{"teacher:"+ CocosManager.getInstance().getTeacherId()},PraiseHistoryMsgBody3, "im-business", "online_class");
        MsgRequest request = new MsgRequest();

        request.sendPraiseMsg(imPraiseRequest4,
                new ResponseCallback<ImResponse>() {
            @Override
            public void onError(String errMsg, int errCode) {
                System.out.println("666666 sendPraiseMsg errMsg = "+errMsg+"  errCode = "+errCode);
            }

            @Override
            public void onSuccess(ImResponse obj) {
                System.out.println("666666 sendPraiseMsg obj = "+new Gson().toJson(obj));
            }
        });
    }



    /**
     * Kept distinct from 100 (startListening) and 1001 (camera), because
     * onRequestPermissionsResult and onActivityResult choose their branch by these codes.
     */
    private static final int AUDIO_REQUEST_CODE = 1002;

    private static int mscRecordPermission() {
        String[] mPermissionList = new String[]{
                Manifest.permission.RECORD_AUDIO
        };
        boolean hasPermission = PermissionCheckUtil.checkPermissions(sAppActivity, mPermissionList);
        Log.i(CocosNativeLog, "mscRecordPermission = " + hasPermission);
        // Returns 1 when RECORD_AUDIO is granted and 0 otherwise.
        return hasPermission ? 1 : 0;
    }

    public static void mscRequestRecordPermissionResult(final String result) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result is inserted unquoted inside single quotes, so it must be a plain
                    // value such as "1" or "0".
                    Cocos2dxJavascriptJavaBridge.evalString("window.mscRequestRecordPermissionResult('" + result + "');");
                    Log.i(CocosNativeLog, "mscRequestRecordPermissionResult end");

                } catch (Exception e) {

                }
            }
        });
    }

    private static void mscRequestRecordPermission() {
        Log.i(CocosNativeLog, "mscRequestRecordPermission");

        String[] mPermissionList = new String[]{
                Manifest.permission.RECORD_AUDIO
        };
        // If the permission is already granted, the method returns without calling
        // mscRequestRecordPermissionResult, so JavaScript gets no callback in that case.
        if (!PermissionCheckUtil.checkPermissions(sAppActivity, mPermissionList)) {
            PermissionCheckUtil.requestPermissions(Util.findActivity(getContext()), mPermissionList, AUDIO_REQUEST_CODE);
            return;
        }
    }

    private static void openSettings() {

        Log.i(CocosNativeLog, "openSettings");
        Intent localIntent = new Intent();
        // Opens this app's system details page, where the user can grant permissions by hand after
        // a denial.
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.parse("package:" + sAppActivity.getPackageName()));
        sAppActivity.startActivity(localIntent);
    }

    /**
     * The empty body, with no call to super, means the back key never closes the activity;
     * cocosSceneFinish is the path in this class that calls finish().
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
