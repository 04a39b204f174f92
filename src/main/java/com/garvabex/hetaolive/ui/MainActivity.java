/*
 * Runs a live room screen: it sizes a 16:9 area split among a whiteboard web view, a teacher video
 * frame and a chat panel. It joins an Agora RTC channel as audience and exchanges protobuf
 * Common.Msg messages through LiveMessagePresenter and the RongIM chat room. Messages arrive by
 * two paths, RongIM text messages in getRongReceiveMessage and presenter replies in
 * onLiveMessageFinish, and both drive the same UI actions: chat list updates, the speaking ban,
 * layout swaps, whiteboard forwarding, RTC on/off, and the red-envelope and timed-answer popups.
 * The shared versionMap holds the last applied version for each message category key, and handlers
 * that check it apply a payload only when its version is greater than the stored one. A
 * CountDownTimer sends the whole versionMap as a heartbeat every 15 seconds. initUi must assign
 * the views before initData starts the network and RTC work that writes to them.
 */
package com.garvabex.hetaolive.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.ByteString;
import com.garvabex.hetaolive.R;
import com.garvabex.hetaolive.adapter.HotWordAdapter;
import com.garvabex.hetaolive.adapter.MessageAdapter;
import com.garvabex.hetaolive.adapter.TimeAnswerAdapter;
import com.garvabex.hetaolive.bean.HotWordBean;
import com.garvabex.hetaolive.bean.MessageListBean;
import com.garvabex.hetaolive.bean.MsgTextBean;
import com.garvabex.hetaolive.bean.RetValueBean;
import org.cocos2dx.javascript.net.bean.response.DataBean;
import org.cocos2dx.javascript.net.bean.response.RongIMTokenBean;
import com.garvabex.hetaolive.bean.SpleckBean;
import com.garvabex.hetaolive.bean.TimeAnswerBean;
import com.garvabex.hetaolive.contract.GetRongYunTokenContract;
import com.garvabex.hetaolive.contract.LiveMessageContract;
import com.garvabex.hetaolive.pop.HtPopup;
import com.garvabex.hetaolive.present.GetTokenPresenter;
import com.garvabex.hetaolive.present.LiveMessagePresenter;
import com.garvabex.hetaolive.util.ProtoJsonUtils;
import com.garvabex.maththinking.web.listener.SoftKeyBoardListener;
import com.garvabex.hetaolive.util.SoftKeyboardUtil;
import com.garvabex.hetaolive.util.UidUtils;
import org.cocos2dx.javascript.camera.ViewUtil;
import com.garvabex.hetaolive.view.WaveView;
import com.garvabex.protobuf.Common;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

/**
 * Acts as the view for both the token presenter and the live-message presenter; their results
 * arrive in onGetRongYunTokenFinish and onLiveMessageFinish.
 */
public class MainActivity extends AppCompatActivity
        implements GetRongYunTokenContract.GetRongYunTokenView,LiveMessageContract.GetLiveMessageView  {
    //房间ID
    private String roomId = "rc_46_1602641903";
    /**
     * Created lazily by whichever sender runs first, then shared by all of them; onDestroy cancels
     * it.
     */
    private LiveMessagePresenter mLiveMessagePresenter;
    /**
     * Heartbeat timer started at the end of onCreate and cancelled in onDestroy.
     */
    private CountDownTimerTask mCountDownTimerTask;
    /**
     * Sent with the enter and answer messages; each CHAT reply in onLiveMessageFinish overwrites
     * it with the name parsed from that reply.
     */
    private String nickName = "jjj";
    private Context mContext;
    private MessageAdapter messageAdapter;
    private RecyclerView rvMessageList;
    /**
     * Local chat history shown by messageAdapter; its version is the version of the newest chat
     * appended, and both chat handlers replace it with a fresh instance when it or its list is
     * null.
     */
    private MessageListBean messageListBean = new MessageListBean();
    private EditText etInput;
    private TextView tvSendMessage;
    private HotWordAdapter hotWordAdapter;
    private RecyclerView rvHotWord;
    //版本号
    private HashMap<String, Integer> versionMap = new HashMap<>();
    /**
     * Set by SLIENCE payloads when open is 1; while true the speak button won't open the input
     * panel and the hot-word toggle does nothing.
     */
    private boolean isNoSpeck = false;
    private FrameLayout clKeyBoardInput;
    private ConstraintLayout llAllLayout;
    /**
     * Params of the outer 16:9 container; its width is the total that both layout methods split
     * between the whiteboard and the video frame.
     */
    private ConstraintLayout.LayoutParams layoutParams;
    /**
     * Whiteboard params captured by normalLayout; the laser-pointer handler scales its percentages
     * by this width and height.
     */
    private ConstraintLayout.LayoutParams webViewLayout;
    /**
     * True while normalLayout's arrangement is showing and false after changeLayout; the toggle
     * button and both TURNVIDEO handlers keep it in step with the layout.
     */
    private boolean changeWindows = true;//判断是否变换窗口
    private FrameLayout mVideo;
    private ConstraintLayout clMessage;
    /**
     * Display size read in initUi; every computed size in the layout methods derives from height
     * alone.
     */
    private int width, height;
    /**
     * Coin amount from the latest red-envelope payload that carried one; read when the popup
     * builds its views.
     */
    private Double coin;
    private WaveView mWaveView;
    private GetTokenPresenter mGetTokenPresenter;
    private String mTitle;
    //用户id
    private long userId = 2465725L;
    /**
     * RTC
     **/
    private static final String[] REQUESTED_PERMISSIONS = {
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQ_ID = 22;
    /**
     * Stays null until all three permissions are granted and initializeEngine runs; leaveChannel
     * and the heartbeat room-status branch check for null.
     */
    private RtcEngine mRtcEngine;
    //白板
    private DWebView webViewWhite;

    /**
     * Starts this activity from the given one, with the title and url as string extras under the
     * keys title and url.
     */
    public static void openActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Soft-input mode and orientation are set before super.onCreate so they are in place when
        // the window is first set up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView inflates the layout, so the
        // title bar is removed and the fullscreen flags are set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideBottomUIMenu();
        setContentView(R.layout.activity_main);
        mContext = this;
        // userId is replaced by UidUtils.changeUid before any token request, message or RTC join
        // uses it.
        userId = UidUtils.changeUid((int) userId, 1);
        // initUi runs before initData because the callbacks started there write to views and
        // fields that initUi assigns, such as mVideo, webViewWhite, tvSendMessage and
        // messageAdapter.
        initUi();
        initData();
        // The timer starts last, so its ticks always find the presenter and versionMap already set
        // up.
        mCountDownTimerTask = new CountDownTimerTask();
        mCountDownTimerTask.start();
    }

    private void initData() {
        // Asks for the RongIM token; the reply goes to onGetRongYunTokenFinish, which connects and
        // then joins the chat room.
        getToken(userId);
        //进入房间提示
        sendMessageToEnter();
        //版本
        versionMap.put("19", 0);
        // Every category key starts at 0, so the first payload of a category with version 1 or
        // more is applied; the handlers use 13 for room status, 14 for the whiteboard, 15 for the
        // speaking ban, 16 for timed answers, 19 for chat and 22 for the view switch.
        versionMap.put("13", 0);
        versionMap.put("14", 0);
        versionMap.put("15", 0);
        versionMap.put("16", 0);
        versionMap.put("22",0);
        //获取信息
        getMessage();
        //获取到融云发送的消息
        getRongReceiveMessage();
        //监听融云服务
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {

            }
        });

        // The && chain stops at the first missing permission, and checkSelfPermission then
        // requests all three at once; the engine then starts from onRequestPermissionsResult
        // instead. With all three granted, it starts right away.
        if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)
                && checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID)
                && checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)) {
            initEngineAndJoinChannel();
        }

    }

    private void initUi() {
        //是否展示标题    点击显示
        View layoutTitleBar = findViewById(R.id.layoutTitleBar);
        TextView tvTitle = findViewById(R.id.tvTitle);
        //标题
        mTitle = "视频直播";
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
        // Tapping the touch area toggles the title bar between visible and gone.
        findViewById(R.id.tvTouch).setOnClickListener(view -> {
            if (layoutTitleBar.getVisibility() == View.VISIBLE) {
                layoutTitleBar.setVisibility(View.GONE);
            } else {
                layoutTitleBar.setVisibility(View.VISIBLE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        //适配手机
        Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
        // Reads the display size through the deprecated Display getters; width is only logged.
        height = defaultDisplay.getHeight();
        width = defaultDisplay.getWidth();
        Log.e("LiveRoom", "initUi: height :" + height + "  width :" + width, null);
        llAllLayout = findViewById(R.id.llAllLayout);
        layoutParams = (ConstraintLayout.LayoutParams) llAllLayout.getLayoutParams();
        // The container is sized 16:9 from the display height, for example height 1080 gives width
        // 1080 * 16 / 9 = 1920; integer division drops any remainder.
        layoutParams.width = height * 16 / 9;
        layoutParams.height = height;
        llAllLayout.setLayoutParams(layoutParams);
        Log.e("LiveRoom", "外层16：9布局的: height :" + layoutParams.height + "  外层16：9布局的 width :" + layoutParams.width, null);
        //初始化普通布局
        normalLayout();
        // The back icon simply finishes the activity; cleanup happens in onDestroy.
        findViewById(R.id.sdvBack).setOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The input panel, shown and hidden together with the soft keyboard by the listeners
        // below.
        clKeyBoardInput = findViewById(R.id.clKeyBoardInput);

        //设置发送消息
        TextView tvInputSend = findViewById(R.id.tvInputSend);
        etInput = findViewById(R.id.etInput);
        // The key listener hides the keyboard and panel on Enter or Back; the editor-action
        // listener also hides the keyboard but returns false, so the action's default handling
        // still runs.
        etInput.setOnKeyListener(onKeyListener);
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                SoftKeyboardUtil.hideSoftKeyboard(textView);
                return false;
            }
        });
        // Ties the input panel to the keyboard: it is shown when the keyboard opens and hidden
        // when it closes, with the hide path posted to the UI thread.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (clKeyBoardInput != null) {
                    clKeyBoardInput.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void keyBoardHide(int height) {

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
        //发送
        tvInputSend.setOnClickListener(view -> {
            // Sending hides the keyboard and panel first, then passes the trimmed text on;
            // setChatMessage ignores it if it is empty.
            SoftKeyboardUtil.hideSoftKeyboard(view);
            if (clKeyBoardInput != null) {
                clKeyBoardInput.setVisibility(View.GONE);
            }
            setChatMessage(etInput.getText().toString().trim());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //点击发言
        tvSendMessage = findViewById(R.id.tvSendMessage);
        tvSendMessage.setOnClickListener(view -> {
            // While banned, the button only repaints its disabled label; otherwise it makes the
            // input focusable, shows the panel, puts the caret at the start and opens the keyboard
            // on it.
            if (isNoSpeck) {
                tvSendMessage.setText("暂时不能发言");
                tvSendMessage.setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                tvSendMessage.setText("点击发言");
                tvSendMessage.setTextColor(getResources().getColor(R.color.color_FF8134));
                etInput.setFocusable(true);
                etInput.setFocusableInTouchMode(true);
                etInput.setClickable(false);
                etInput.requestFocus();
                etInput.findFocus();
                etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                clKeyBoardInput.setVisibility(View.VISIBLE);
                etInput.setSelection(0);
                //弹出软键盘
                SoftKeyboardUtil.showSoftKeyboard(etInput);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //消息列表
        rvMessageList = findViewById(R.id.rvMessageList);
        // Chat messages stack vertically; the chat handlers scroll this list to its last item
        // after each refresh.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvMessageList.setLayoutManager(layoutManager);
        messageAdapter = new MessageAdapter(this);
        rvMessageList.setAdapter(messageAdapter);

        //热词
        rvHotWord = findViewById(R.id.rvHotWord);
        // The hot-word list uses its own linear manager with the default vertical orientation.
        LinearLayoutManager layoutManagerHotWord = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvHotWord.setLayoutManager(layoutManagerHotWord);
        hotWordAdapter = new HotWordAdapter(this);
        rvHotWord.setAdapter(hotWordAdapter);
        // The hot words come from a fixed JSON array of text and type entries, parsed with Gson
        // into HotWordBean.
        String howWord = "{\"howWord\":[{\"text\":\"👌\",\"type\":1},{\"text\":\"👍\",\"type\":1},{\"text\":\"导师好～\",\"type\":0},{\"text\":\"666\",\"type\":1},{\"text\":\"1\",\"type\":1},{\"text\":\"2\",\"type\":1}]}";
        HotWordBean hotWordBean = new Gson().fromJson(howWord, HotWordBean.class);
        hotWordAdapter.setList(hotWordBean.getHowWord());
        // Picking a hot word sends its text as a chat message and closes the list.
        hotWordAdapter.setOnHotWordItemClickListener(new HotWordAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(HotWordBean.HowWordBean text) {
                setChatMessage(text.getText());
                rvHotWord.setVisibility(View.GONE);
            }
        });
        //打开热词
        findViewById(R.id.ivHotWord).setOnClickListener(view -> {
            // The hot-word list only toggles while speaking is allowed.
            if (!isNoSpeck) {
                if (rvHotWord.getVisibility() == View.GONE) {
                    rvHotWord.setVisibility(View.VISIBLE);
                } else {
                    rvHotWord.setVisibility(View.GONE);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //连接服务
        TextView tvConnect = findViewById(R.id.tvConnect);
        // Sends the enter message again and shows a red-envelope popup from a fixed encoded
        // Common.Msg string, the same kind of input radShowPop gets from a REDENVELOPE message.
        tvConnect.setOnClickListener(view -> {
            sendMessageToEnter();
            //发送一条红包消息
            radShowPop("EAEYESoCNDYyCOiAgeW4iDQ2OooBaHR0cDovL3d4bG9nby5waXBhY29kaW5nLmNvbS9tbW9wZW4vbk1DMHl3Tm51Sk5DaWF3ck9wdFNWcTlJcmJhZ3psUm93Sk5wTk9SclF4bm0xaWJEZVVObHlXWFdtbzNjWllEM05MSHhCWGx3Z2dMUENNYWs4ZWliZ1VxWHI5R0EycGlheERtdC8wQgcyOTc5NDk3SPLM0K/LLlABWiR7ImNvaW4iOjEsInJvb20iOiJyY180Nl8xNjAwNzQxOTYyIn0=");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //限时答题测试
        TextView tvGetMessage = findViewById(R.id.tvGetMessage);
        // Builds a timed-answer popup from a fixed sample question in JSON form.
        tvGetMessage.setOnClickListener(view -> {
            String timeAnswerBeanString = "{\"id\":3.0,\"timeAnswer\":{\"answers\":[\"错\"],\"limit\":59.0,\"options\":[\"对\",\"错\",\"错\",\"错\",\"错\",\"错\"],\"questionType\":\"judgement\",\"startTime\":1.601261730077E12,\"status\":\"start\"},\"version\":7.0}";
            if (!TextUtils.isEmpty(timeAnswerBeanString)) {
                TimeAnswerBean timeAnswerBean = new Gson().fromJson(timeAnswerBeanString, TimeAnswerBean.class);
                if (timeAnswerBean != null && timeAnswerBean.getTimeAnswer() != null) {
                    // answerShowPop reads options, question type and the other fields from the top
                    // level of the bean, so the fields of the nested timeAnswer object are copied
                    // up first.
                    timeAnswerBean.setAnswers(timeAnswerBean.getTimeAnswer().getAnswers());
                    timeAnswerBean.setStatus(timeAnswerBean.getTimeAnswer().getStatus());
                    timeAnswerBean.setLimit(timeAnswerBean.getTimeAnswer().getLimit());
                    timeAnswerBean.setOptions(timeAnswerBean.getTimeAnswer().getOptions());
                    timeAnswerBean.setStartTime(timeAnswerBean.getTimeAnswer().getStartTime());
                    timeAnswerBean.setQuestionType(timeAnswerBean.getTimeAnswer().getQuestionType());
                    answerShowPop(timeAnswerBean);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        TextView tvChangeWindows = findViewById(R.id.tvChangeWindows);
        // Alternates between the two layouts, flipping changeWindows to match the one now showing.
        tvChangeWindows.setOnClickListener(v -> {
            if (changeWindows) {
                changeLayout();
                changeWindows = false;
            } else {
                normalLayout();
                changeWindows = true;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        /*WebView网页进入白板ui*/
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            DWebView.setWebContentsDebuggingEnabled(true);
        }
        //白板
        webViewWhite.loadUrl("https://live.testing.whiteboard.example/mobile-whiteboard/");
        //波纹
        mWaveView = findViewById(R.id.mWaveView);
        // The wave animation runs from here on; LASERPOINTER messages then show, hide and move it.
        mWaveView.start();//开始播放波纹动画
    }

    /**
     * 发送信息
     */
    private void setChatMessage(String editTextString) {
        // Empty text is ignored, so blank input and blank hot words send nothing.
        if (!TextUtils.isEmpty(editTextString)) {
            if (mLiveMessagePresenter == null) {
                mLiveMessagePresenter = new LiveMessagePresenter();
                mLiveMessagePresenter.attachView(this);
            }
            // The chat key is set to the local list's version before sending, so the CHAT reply in
            // onLiveMessageFinish redraws the list only when it carries a newer version.
            versionMap.put("19", messageListBean.getVersion());
            Gson gson = new Gson();
            // The visible content travels as MsgTextBean JSON in msgText, which the CHAT reply
            // handler parses back for the name and avatar.
            MsgTextBean bean = new MsgTextBean();
            bean.setAvatar("https://img.example/assets/avatar_001.png");
            bean.setAuthor("me");
            MsgTextBean.DataBean data = new MsgTextBean.DataBean();
            data.setText(editTextString);
            bean.setData(data);
            bean.setName("jjj");
            bean.setType("text");
            String s = gson.toJson(bean);
            // Wraps the chat as a CHAT message from userId to roomId in the chat-room
            // conversation, stamped with the current time.
            Common.Msg versionMessgae = Common.Msg.newBuilder()
                    .setAvatar("https://img.example/assets/avatar_001.png")
                    .setConversationType(Common.ConversationType.CHATROOM)
                    .setNickName("jjj")
                    .setMsgType(Common.MsgType.CHAT)
                    .setRole(Common.Role.STUDENT)
                    .setTime(System.currentTimeMillis())
                    .setFrom(String.valueOf(userId))
                    .setTo(roomId)
                    .setMsgText(s)
                    .build();
            mLiveMessagePresenter.getLiveMessage(versionMessgae);
            // The input is cleared right after queuing; the sent text appears in the list only
            // when a CHAT handler appends it.
            etInput.setText("");
        }
    }

    //重置布局
    private void changeLayout() {
        // Requires normalLayout to have run first, since that method assigns mVideo, webViewWhite
        // and clMessage.
        ConstraintLayout.LayoutParams mVideoLayoutParams = (ConstraintLayout.LayoutParams) mVideo.getLayoutParams();
        // Swaps roles: the video frame takes the large full-height 4:3 slot at the left. With
        // height 1080 and a 1920 container, the video is 1440 x 1080 and the whiteboard gets 1920
        // - 1440 = 480 wide and 480 * 3 / 4 = 360 high.
        mVideoLayoutParams.width = height * 4 / 3;
        mVideoLayoutParams.height = height;
        mVideo.setLayoutParams(mVideoLayoutParams);
        Log.e("LiveRoom", "变换过较换头像文字的: height :" + mVideoLayoutParams.height + "  变换过较换头像文字的 width :" + mVideoLayoutParams.width, null);
        //将白板和老师头像互换即可
        ConstraintLayout.LayoutParams webViewWhiteParams = (ConstraintLayout.LayoutParams) webViewWhite.getLayoutParams();
        webViewWhiteParams.width = layoutParams.width - mVideoLayoutParams.width;
        webViewWhiteParams.height = webViewWhiteParams.width * 3 / 4;
        webViewWhite.setLayoutParams(webViewWhiteParams);
        Log.e("LiveRoom", "变换过白板的: height :" + webViewWhiteParams.height + "  变换过白板的 width :" + webViewWhiteParams.width, null);
        // 约束边：3 = TOP, 4 = BOTTOM, 6 = START, 7 = END
        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        // Clones the current constraints, rewires the edges and applies them. The chat panel keeps
        // the size normalLayout gave it, 480 x 720 in the example, which fills the height left
        // under the 360-high whiteboard.
        constraintSet.clone(llAllLayout);
        //白板
        constraintSet.connect(webViewWhite.getId(), 6, mVideo.getId(), 7);
        constraintSet.connect(webViewWhite.getId(), 7, llAllLayout.getId(), 7);
        constraintSet.connect(webViewWhite.getId(), 3, llAllLayout.getId(), 3);
        constraintSet.connect(webViewWhite.getId(), 4, clMessage.getId(), 3);
        //老师头像
        constraintSet.connect(mVideo.getId(), 6, llAllLayout.getId(), 6);
        constraintSet.connect(mVideo.getId(), 3, llAllLayout.getId(), 3);
        constraintSet.connect(mVideo.getId(), 4, llAllLayout.getId(), 4);
        constraintSet.connect(mVideo.getId(), 7, webViewWhite.getId(), 6);
        //消息区域
        constraintSet.connect(clMessage.getId(), 6, mVideo.getId(), 7);
        constraintSet.connect(clMessage.getId(), 7, llAllLayout.getId(), 7);
        constraintSet.connect(clMessage.getId(), 3, webViewWhite.getId(), 4);
        constraintSet.connect(clMessage.getId(), 4, llAllLayout.getId(), 4);
        constraintSet.applyTo(llAllLayout);
    }

    //系统默认布局
    private void normalLayout() {
        /**
         * 白板
         */
        //16:9 布局里面的  16  宽  9  高 整体缩放 16：9
        webViewWhite = findViewById(R.id.webViewWhite);
        //获取到白板的布局
        webViewLayout = (ConstraintLayout.LayoutParams) webViewWhite.getLayoutParams();
        // The whiteboard takes the full-height 4:3 slot at the left: height 1080 gives 1440 x
        // 1080.
        webViewLayout.width = height * 4 / 3;
        webViewLayout.height = height;
        webViewWhite.setLayoutParams(webViewLayout);
        Log.e("LiveRoom", "白板的: height :" + webViewLayout.height + "  白板的 width :" + webViewLayout.width, null);

        /**
         * 导师头像
         */
        mVideo = findViewById(R.id.mVideo);
        // The video frame takes the leftover width at 4:3: 1920 - 1440 = 480 wide and 480 * 3 / 4
        // = 360 high.
        ConstraintLayout.LayoutParams mVideoLayoutParams = (ConstraintLayout.LayoutParams) mVideo.getLayoutParams();
        mVideoLayoutParams.width = layoutParams.width - webViewLayout.width;
        mVideoLayoutParams.height = mVideoLayoutParams.width * 3 / 4;
        mVideo.setLayoutParams(mVideoLayoutParams);
        mVideo.setBackgroundColor(this.getResources().getColor(R.color.color_00FFFF));
        Log.e("LiveRoom", "导师头像的: height :" + mVideoLayoutParams.height + "   导师头像的 width :" + mVideoLayoutParams.width, null);

        /**
         * 消息区域
         */
        clMessage = findViewById(R.id.clMessage);
        // The chat panel shares that width and fills the rest of the height: 1080 - 360 = 720.
        ConstraintLayout.LayoutParams clMessageParams = (ConstraintLayout.LayoutParams) clMessage.getLayoutParams();
        clMessageParams.width = layoutParams.width - webViewLayout.width;
        clMessageParams.height = height - mVideoLayoutParams.height;
        clMessage.setLayoutParams(clMessageParams);

        // 约束边：3 = TOP, 4 = BOTTOM, 6 = START, 7 = END
        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        // Whiteboard is pinned to the container's start, top and bottom, with its end on the
        // video's start; the video sits right of it and above the chat panel; the chat panel runs
        // from the video's bottom to the container bottom. Calling this again after changeLayout
        // restores both sizes and edges.
        constraintSet.clone(llAllLayout);
        /*白板*/
        constraintSet.connect(webViewWhite.getId(), 6, llAllLayout.getId(), 6);
        constraintSet.connect(webViewWhite.getId(), 3, llAllLayout.getId(), 3);
        constraintSet.connect(webViewWhite.getId(), 4, llAllLayout.getId(), 4);
        constraintSet.connect(webViewWhite.getId(), 7, mVideo.getId(), 6);
        /*导师*/
        constraintSet.connect(mVideo.getId(), 6, webViewWhite.getId(), 7);
        constraintSet.connect(mVideo.getId(), 7, llAllLayout.getId(), 7);
        constraintSet.connect(mVideo.getId(), 3, webViewWhite.getId(), 3);
        constraintSet.connect(mVideo.getId(), 4, clMessage.getId(), 3);
        /*消息区域*/
        constraintSet.connect(clMessage.getId(), 6, webViewWhite.getId(), 7);
        constraintSet.connect(clMessage.getId(), 7, llAllLayout.getId(), 7);
        constraintSet.connect(clMessage.getId(), 3, mVideo.getId(), 4);
        constraintSet.connect(clMessage.getId(), 4, llAllLayout.getId(), 4);
        constraintSet.applyTo(llAllLayout);
    }

    //获取到融云发送的消息
    private void getRongReceiveMessage() {
        // Registers the RongIM receive listener, which onDestroy clears. Each text message carries
        // a Common.Msg in JSON form, and the message type decides the action.
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @JavascriptInterface
            @Override
            public boolean onReceived(Message message, int i, boolean b, boolean b1) {
                if (message != null) {
                    // Only messages whose object name is RC:TxtMsg are parsed; others are just
                    // logged.
                    if (message.getContent() != null && message.getObjectName() != null && message.getObjectName().equals("RC:TxtMsg")) {
                        try {
                            BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.bg_hot_word);
                            //融云聊天内容
                            TextMessage content = (TextMessage) message.getContent();
                            //jsonString
                            String extra = content.getContent();
                            //转换成自定义类型ProtoJson
                            Common.Msg.Builder updateMessage = ProtoJsonUtils.toStringText(extra);
                            ByteString expand1 = updateMessage.getExpand();
                            HashMap<String, Object> hashMap = null;
                            if (expand1 != null && !expand1.isEmpty()) {
                                String jsonString = expand1.toStringUtf8();
                                hashMap = new Gson().fromJson(jsonString,
                                        new TypeToken<HashMap<String, Object>>() {
                                        }.getType());
                            }
                            // UI work in each case is posted with runOnUiThread, while the
                            // versionMap checks and updates run on the calling thread.
                            switch (updateMessage.getMsgType()) {
                                case WHITEBOARD://白板
                                    // Whiteboard payloads are not version-checked here; the expand
                                    // JSON is wrapped as an expand entry in a new map and
                                    // forwarded to the web page.
                                    ByteString expand = updateMessage.getExpand();
                                    if (expand != null && !expand.isEmpty()) {
                                        String jsonString = expand.toStringUtf8();
                                        HashMap<String, Object> stringObjectHashMap = new Gson().fromJson(jsonString,
                                                new TypeToken<HashMap<String, Object>>() {
                                                }.getType());
                                        HashMap<String, Object> value = new HashMap<>();
                                        value.put("expand", stringObjectHashMap);

                                        //必须在主线程操作 web
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                setMessageToWebView(value);
                                            }
                                        });
                                    }
                                    break;
                                case REDENVELOPE: //红包
                                    // The full message text is parsed again by radShowPop, which
                                    // reads the avatar, name and coin from it.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            radShowPop(((TextMessage) message.getContent()).getContent());
                                        }
                                    });

                                    break;
                                case TIMEANSWER://限时答题    答题请求
                                    // A timed-answer payload is shown only if its version beats
                                    // key 16: with 2 stored and 3 incoming, it is shown and 3 is
                                    // stored; a repeat of version 3 shows nothing.
                                    ByteString expandtime = updateMessage.getExpand();
                                    if (expandtime != null && !expandtime.isEmpty()) {
                                        String jsonString = expandtime.toStringUtf8();
                                        TimeAnswerBean timeAnswerBean = new Gson().fromJson(jsonString,
                                                TimeAnswerBean.class);
                                        if (timeAnswerBean != null && versionMap != null &&
                                                versionMap.get("16") != null
                                                && timeAnswerBean.getVersion() > versionMap.get("16")) {
                                            //存放版本号
                                            versionMap.put("16", timeAnswerBean.getVersion());
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    answerShowPop(timeAnswerBean);
                                                }
                                            });
                                        }

                                    }
                                    break;
                                case SLIENCE: //禁言
                                    // Gated by key 15: open equal to 1 bans speaking and any other
                                    // value lifts the ban, with the button label and colour
                                    // updated to match.
                                    ByteString expandInfo = updateMessage.getExpand();
                                    if (expandInfo != null && !expandInfo.isEmpty()) {
                                        String jsonString = expandInfo.toStringUtf8();
                                        SpleckBean spleckBean = new Gson().fromJson(jsonString, SpleckBean.class);
                                        if (spleckBean != null && versionMap != null &&
                                                versionMap.get("15") != null
                                                && spleckBean.getVersion() > versionMap.get("15")) {
                                            //存放版本号
                                            versionMap.put("15", spleckBean.getVersion());
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (spleckBean.getOpen() == 1) {
                                                        isNoSpeck = true;
                                                        tvSendMessage.setText("暂时不能发言");
                                                        tvSendMessage.setTextColor(getResources().getColor(R.color.color_999999));
                                                    } else {
                                                        isNoSpeck = false;
                                                        tvSendMessage.setText("点击发言");
                                                        tvSendMessage.setTextColor(getResources().getColor(R.color.color_FF8134));
                                                    }

                                                }
                                            });
                                        }
                                    }
                                    break;

                                case CHAT: //聊天文本消息
                                    // Here the expand carries only the chat's version, read as an
                                    // Integer; the chat's fields come from the message itself.
                                    ByteString expandChat = updateMessage.getExpand();
                                    String chatExpandJson = expandChat.toStringUtf8();
                                    HashMap<String, Integer> chatHashMap = new Gson().fromJson(chatExpandJson,
                                            new TypeToken<HashMap<String, Integer>>() {
                                            }.getType());
                                    Integer version = chatHashMap.get("version");
                                    // Appends only a newer chat: with key 19 at 5, version 6 is
                                    // appended and stored, and a repeat of 6 is dropped.
                                    if (version != null && versionMap != null &&
                                            versionMap.get("19") != null
                                            && version > versionMap.get("19")) {
                                        //存放版本号
                                        versionMap.put("19", version);
                                        MessageListBean.ChatsBean chatsBean = new MessageListBean.ChatsBean();
                                        chatsBean.setAvatar(updateMessage.getAvatar());
                                        chatsBean.setConversationType(updateMessage.getConversationTypeValue());
                                        chatsBean.setVersion(version);
                                        chatsBean.setFrom(updateMessage.getFrom());
                                        chatsBean.setRole(updateMessage.getRoleValue());
                                        chatsBean.setNickName(updateMessage.getNickName());
                                        chatsBean.setMsgText(updateMessage.getMsgText());

                                        if (version > 0) {
                                            // A missing list or chat collection is replaced by a
                                            // fresh empty one before the append.
                                            if (messageListBean == null || messageListBean.getChats() == null) {
                                                messageListBean = new MessageListBean();
                                                messageListBean.setChats(new ArrayList<>());
                                            }
                                            //将历史以及后端给的数据，添加进本地数据库里面
                                            messageListBean.setVersion(version);
                                            messageListBean.getChats().add(chatsBean);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The adapter gets the whole list together with
                                                    // userId on each refresh.
                                                    messageAdapter.setList(messageListBean.getChats(), userId);
                                                    //滚到末尾
                                                    rvMessageList.scrollToPosition(messageAdapter.getItemCount() - 1);
                                                }
                                            });
                                        }
                                    }
                                    break;
                                case TURNVIDEO://切换视图
                                    // Version and open arrive as doubles; the version is compared
                                    // after intValue, so 3.0 counts as 3 against key 22. open 0
                                    // restores normalLayout and any other value switches to
                                    // changeLayout; a missing open stores the version but leaves
                                    // the layout alone.
                                    ByteString expandVievo = updateMessage.getExpand();
                                    String testjsonVideo = expandVievo.toStringUtf8();
                                    HashMap<String, Double> hashMapVideo = new Gson().fromJson(testjsonVideo,
                                            new TypeToken<HashMap<String, Double>>() {
                                            }.getType());
                                    Double doubleVideo22 = hashMapVideo.get("version");
                                    Double aDoubleOpenVideoTurn = hashMapVideo.get("open");
                                    if (doubleVideo22 != null && versionMap != null
                                            && versionMap.get("22")!=null
                                            &&doubleVideo22.intValue() > versionMap.get("22")){
                                        //存储版本
                                        versionMap.put("22",doubleVideo22.intValue());
                                        if(aDoubleOpenVideoTurn != null){
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if(aDoubleOpenVideoTurn.intValue() == 0){
                                                        //语音
                                                        normalLayout();
                                                        changeWindows = true;
                                                    }else{
                                                        //视频
                                                        changeLayout();
                                                        changeWindows = false;
                                                    }
                                                }
                                            });
                                        }
                                    }

                                    //语音视频转换
                                    break;
                                case LASERPOINTER://点击老师白板的那个动画
                                    // x and y are percentages of the whiteboard size and are not
                                    // version-checked. With the whiteboard at 1440 x 1080, x 25
                                    // and y 50 give margins 360 and 540; both zero hides the wave.
                                    ByteString expandInfoTeacher = updateMessage.getExpand();
                                    String teacherInfo = expandInfoTeacher.toStringUtf8();
                                    HashMap<String, Double> mHashMap = new Gson().fromJson(teacherInfo,
                                            new TypeToken<HashMap<String, Double>>() {
                                            }.getType());
                                    Double x = mHashMap.get("x");
                                    Double y = mHashMap.get("y");

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (x == 0 && y == 0) {
                                                mWaveView.setVisibility(View.GONE);
                                            } else {
                                                mWaveView.setVisibility(View.VISIBLE);
                                            }
                                            ConstraintLayout.LayoutParams waveViewParam = (ConstraintLayout.LayoutParams) mWaveView.getLayoutParams();
                                            waveViewParam.leftMargin = (int) (webViewLayout.width * (x / 100));
                                            waveViewParam.topMargin = (int) (webViewLayout.height * (y / 100));
                                            mWaveView.setLayoutParams(waveViewParam);
                                        }
                                    });
                                    break;
                                case ROOMSTATUS://房间状态
                                    // Gated by key 13: open 0 disables video and audio, while any
                                    // other or missing open re-enables both and joins the channel
                                    // again.
                                    ByteString expandRoomstatus = updateMessage.getExpand();
                                    if (expandRoomstatus != null && !expandRoomstatus.isEmpty()) {
                                        String jsonString = expandRoomstatus.toStringUtf8();
                                        HashMap<String, Object> stringObjectHashMap = new Gson().fromJson(jsonString,
                                                new TypeToken<HashMap<String, Object>>() {
                                                }.getType());
                                        Double doubleRom = (Double) stringObjectHashMap.get("version");
                                        Double aDoubleOpen = (Double) stringObjectHashMap.get("open");
                                        if (doubleRom != null && versionMap != null
                                                && versionMap.get("13") != null
                                                && doubleRom.intValue() > versionMap.get("13")) {
                                            versionMap.put("13", doubleRom.intValue());
                                            //如果开关等于0就结束音视频
                                            if (aDoubleOpen != null && aDoubleOpen == 0) {
                                                mRtcEngine.disableVideo();
                                                mRtcEngine.disableAudio();
                                            } else {
                                                mRtcEngine.enableVideo();
                                                mRtcEngine.enableAudio();
                                                joinChannel();
                                            }
                                        }
                                    }
                                    break;
                                case REMOVEPEOPLE://踢人
                                    // A REMOVEPEOPLE message closes the room screen.
                                    finish();
                                    break;
                            }
                        } catch (IOException e) {
                            // An IOException from the ProtoJsonUtils parsing skips the rest of
                            // that message.
                            e.printStackTrace();
                        }
                    }
                    // Every received message is logged, whether or not it was handled.
                    Log.e("LiveRoom", "onReceived:message :" + message.toString(), null);
                }
                // The listener reports every message as handled.
                return true;
            }
        });
    }

    //把消息传递给web
    private void setMessageToWebView(HashMap<String, Object> value) {
        // Calls the page's onSendMessageToWebView JavaScript handler through the DWebView bridge,
        // with the map as its only argument; the result is only logged.
        webViewWhite.callHandler("onSendMessageToWebView", new Object[]{value}, new OnReturnValue<JSONObject>() {
            @Override
            public void onValue(JSONObject retValue) {
                Log.e("WhiteBoard", "retvalue 成功了");
            }
        });
        // Then asks the page for its whiteboard version and stores it under key 14, so later
        // heartbeat whiteboard data is forwarded only if it is newer than what the page reports.
        webViewWhite.callHandler("getVersionFromWebView", new OnReturnValue<JSONObject>() {
            @Override
            public void onValue(JSONObject retValue) {
                if (retValue != null) {
                    Gson gson = new Gson();
                    // RetValueBean reads the version from a nameValuePairs object, the shape Gson
                    // produces when it reflects over the JSONObject's internal map.
                    RetValueBean retValueBean = gson.fromJson(gson.toJson(retValue), RetValueBean.class);
                    if (retValueBean != null && retValueBean.getNameValuePairs() != null
                            && retValueBean.getNameValuePairs().getVersion() != null) {
                        versionMap.put("14", retValueBean.getNameValuePairs().getVersion());
                    }
                    Log.e("WhiteBoard", "retvalue :" + retValue.toString());
                }
            }
        });
    }

    //连接融云
    private void connectRongYun(String token) {
        // Connects with the token; on success with a non-empty user id, it joins the chat room
        // named by roomId.
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    Toast.makeText(mContext, "融云获取链接成功", Toast.LENGTH_SHORT).show();
                    //加入房间
                    String targetId = roomId;
                    // The second argument is the library's count of earlier chat-room messages to
                    // pull when joining.
                    RongIMClient.getInstance().joinChatRoom(targetId, 50, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            Log.e("LiveRoom", " joinChatRoom onSuccess: ");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Log.e("LiveRoom", " joinChatRoom ErrorCode: ");
                            Toast.makeText(mContext, "登陆完成了", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                // Connection failures are only logged with their numeric code.
                if (connectionErrorCode != null) {
                    Log.e("LiveRoom", "onError: " + connectionErrorCode.getValue());
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
            }
        });
    }

    //发送心跳包
    private void getMessage() {
        if (mLiveMessagePresenter == null) {
            mLiveMessagePresenter = new LiveMessagePresenter();
            mLiveMessagePresenter.attachView(this);
        }
        // The heartbeat carries the whole versionMap as JSON in expand, at first with each of keys
        // 13, 14, 15, 16, 19 and 22 mapped to 0; the HEARTBEAT reply is read key by key in
        // onLiveMessageFinish.
        if (versionMap != null) {
            Gson gson = new Gson();
            String s = gson.toJson(versionMap);
            Common.Msg versionMessgae = Common.Msg.newBuilder()
                    .setAvatar("")
                    .setConversationType(Common.ConversationType.REPLY)
                    .setMsgType(Common.MsgType.HEARTBEAT)
                    .setFrom(String.valueOf(userId))
                    .setTo(roomId)
                    .setRole(Common.Role.STUDENT)
                    .setExpand(ByteString.copyFromUtf8(s))
                    .build();
            mLiveMessagePresenter.getLiveMessage(versionMessgae);
        }

    }

    //提交限时答题的答案
    private void putAnswer(ArrayList<String> answers, int id) {

        if (mLiveMessagePresenter == null) {
            mLiveMessagePresenter = new LiveMessagePresenter();
            mLiveMessagePresenter.attachView(this);
        }
        Gson gson = new Gson();
        // The expand JSON holds the chosen answers, commitTime in milliseconds, the question id
        // and status commit; it is sent as a TIMEANSWER reply carrying nickName.
        HashMap<String, Object> hashMap = new HashMap<>();
        long time1 = System.currentTimeMillis();
        hashMap.put("answers", answers);
        hashMap.put("commitTime", time1);
        hashMap.put("id", id);
        hashMap.put("status", "commit");
        String s = gson.toJson(hashMap);
        Common.Msg versionMessgae = Common.Msg.newBuilder()
                .setAvatar("")
                .setConversationType(Common.ConversationType.REPLY)
                .setMsgType(Common.MsgType.TIMEANSWER)
                .setFrom(String.valueOf(userId))
                .setTo(roomId)
                .setRole(Common.Role.STUDENT)
                .setNickName(nickName)
                .setTime(System.currentTimeMillis())
                .setExpand(ByteString.copyFromUtf8(s))
                .build();
        mLiveMessagePresenter.getLiveMessage(versionMessgae);
    }

    //进入房间通过IM发送消息
    private void sendMessageToEnter() {
        if (mLiveMessagePresenter == null) {
            mLiveMessagePresenter = new LiveMessagePresenter();
            mLiveMessagePresenter.attachView(this);
        }
        // Announces entry as a MEMBERS chat-room message whose expand is a status entry set to
        // ENTER.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("status", "ENTER");
        Gson gson = new Gson();
        String type = gson.toJson(hashMap);
        //创建一个MSG
        Common.Msg versionMessgae = Common.Msg.newBuilder()
                .setAvatar("https://img.example/assets/avatar_001.png")
                .setNickName(nickName)
                .setFrom(String.valueOf(userId))
                .setTo(roomId)
                .setRole(Common.Role.STUDENT)
                .setMsgType(Common.MsgType.MEMBERS)
                .setConversationType(Common.ConversationType.CHATROOM)
                .setExpand(ByteString.copyFromUtf8(type))
                .build();
        mLiveMessagePresenter.getLiveMessage(versionMessgae);
    }

    /**********RTC**********/
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        // Engine callbacks; logging and view work are posted to the UI thread.
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The mask prints the int uid as unsigned, for example -1 shows as 4294967295.
                    Log.i("agora", "Join channel success, uid: " + (uid & 0xFFFFFFFFL));
                }
            });

        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        }

        // The first decoded frame from a remote user triggers setupRemoteVideo for that uid.
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("agora", "First remote video decoded, uid: " + (uid & 0xFFFFFFFFL));
                    setupRemoteVideo(uid);
                }
            });

        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("agora", "User offline, uid: " + (uid & 0xFFFFFFFFL));
                }
            });
        }
    };

    /**
     * Creates the engine, then enables video and joins; it is called from initData or from
     * onRequestPermissionsResult once every permission is granted.
     */
    private void initEngineAndJoinChannel() {
        initializeEngine();
        setupLocalVideo();
    }

    private void setupLocalVideo() {
        mRtcEngine.enableVideo();
        joinChannel();
    }

    /**
     * Joins the channel named by roomId with no token, the fixed string as optional info and
     * userId narrowed to int as the uid; the room-status handlers call it again when a room
     * reopens.
     */
    private void joinChannel() {
        mRtcEngine.joinChannel(null, roomId, "rc_46_1599549918", (int) userId);
    }

    /**
     * Each call adds a new SurfaceView to mVideo, placed over other surfaces with
     * setZOrderMediaOverlay, and binds it to the remote uid in hidden render mode on this room's
     * channel.
     */
    private void setupRemoteVideo(int uid) {
        SurfaceView surface = RtcEngine.CreateRendererView(mContext);
        surface.setZOrderMediaOverlay(true);
        mVideo.addView(surface);
        VideoCanvas canvas = new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid);
        canvas.channelId=roomId;
        mRtcEngine.setupRemoteVideo(canvas);
    }

    /**
     * Creates the engine from the app id resource and mRtcEventHandler, then sets the profile; any
     * failure is rethrown unchecked with the stack trace in its message, which stops the activity.
     */
    private void initializeEngine() {
        try {
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
            setChannelProfile();
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * Returns true when already granted; otherwise it requests the whole REQUESTED_PERMISSIONS
     * array, not only the permission checked, and returns false.
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores other request codes, an engine that already exists, or an empty result such as a
        // cancelled request; any denied permission also ends here, so the engine starts only when
        // all are granted.
        if (requestCode != PERMISSION_REQ_ID || mRtcEngine != null || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        initEngineAndJoinChannel();
    }

    private void getToken(long userId) {
        // The token presenter is created on first use and attached to this view.
        if (mGetTokenPresenter == null) {
            mGetTokenPresenter = new GetTokenPresenter();
            mGetTokenPresenter.attachView(this);
        }
        mGetTokenPresenter.getRongYunToken(userId);
    }

    private void setChannelProfile() {
        // Live-broadcast profile with the audience role, so this client receives the channel's
        // streams.
        mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        // 以观众身份进入频道
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the channel and destroys the engine, stops presenter work and the heartbeat
        // timer, then clears the RongIM listener so no message reaches this finished activity.
        leaveChannel();
        RtcEngine.destroy();
        if (mLiveMessagePresenter != null) {
            mLiveMessagePresenter.cancel();
        }
        if (mCountDownTimerTask != null) {
            mCountDownTimerTask.cancel();
        }
        RongIMClient.setOnReceiveMessageListener((RongIMClient.OnReceiveMessageWrapperListener) null);
    }

    /**
     * Called from onDestroy, which can run before the engine was ever created.
     */
    private void leaveChannel() {
        // 未授权时引擎没有初始化
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }

    }

    private void setClientRole() {

        mRtcEngine.setClientRole(0);

    }

    @Override
    protected void onResume() {
        // Unless the orientation is locked to landscape, it is reset to unspecified on every
        // resume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onResume();
    }

    @Override
    public void onLiveMessageFinish(Object object) {
        // Handles presenter replies, each a Common.Msg; only the SLIENCE, CHAT and HEARTBEAT types
        // are acted on.
        if (object != null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // serializeNulls affects only toJson. gson.toJson of a missing map entry gives the
            // text null, which is not empty, and fromJson of that gives null, so the null checks
            // in each heartbeat section do the skipping.
            Gson gson = gsonBuilder.serializeNulls().create();
            String messageString = "";
            Common.Msg msg = (Common.Msg) object;
            switch (msg.getMsgType()) {
                case SLIENCE://禁言
                    String spleck = msg.getExpand().toStringUtf8();
                    SpleckBean spleckBean = new Gson().fromJson(spleck, SpleckBean.class);
                    // Unlike the RongIM path, the speaking state here is stored and applied
                    // without comparing versions.
                    versionMap.put("15", spleckBean.getVersion());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (spleckBean.getOpen() == 1) {
                                isNoSpeck = true;
                                tvSendMessage.setText("暂时不能发言");
                                tvSendMessage.setTextColor(getResources().getColor(R.color.color_999999));
                            } else {
                                isNoSpeck = false;
                                tvSendMessage.setText("点击发言");
                                tvSendMessage.setTextColor(getResources().getColor(R.color.color_FF8134));
                            }

                        }
                    });
                    break;
                case CHAT://服务器发送消息
                    messageString = msg.getMsgText();
                    // msgText is parsed as MsgTextBean for the name and avatar; role, sender,
                    // conversation type, target and time come from the envelope.
                    MsgTextBean rongBean = gson.fromJson(messageString, MsgTextBean.class);
                    //得到融云传递过来昵称
                    nickName = rongBean.getName();
                    MessageListBean.ChatsBean chatsBean = new MessageListBean.ChatsBean();
                    chatsBean.setNickName(rongBean.getName());
                    chatsBean.setRole(msg.getRoleValue());
                    chatsBean.setFrom(msg.getFrom());
                    chatsBean.setConversationType(msg.getConversationTypeValue());
                    chatsBean.setAvatar(rongBean.getAvatar());
                    chatsBean.setTo(msg.getTo());
                    chatsBean.setTime(msg.getTime());
                    ByteString expand2 = msg.getExpand();
                    // The version arrives as a Double because Gson maps JSON numbers in an Object
                    // map to Double; its int value becomes both the chat's and the list's version.
                    String testjson = expand2.toStringUtf8();
                    HashMap<String, Object> hashMap2 = gson.fromJson(testjson, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    Double doubleVersion = (Double) hashMap2.get("version");
                    if (doubleVersion != null) {
                        chatsBean.setVersion(doubleVersion.intValue());
                        messageListBean.setVersion(doubleVersion.intValue());
                    }
                    chatsBean.setMsgText(messageString);
                    // The chat is appended to the existing list, or starts a new list if there is
                    // none.
                    if (messageListBean != null && messageListBean.getChats() != null) {
                        //将历史以及后端给的数据，添加进本地数据库里面
                        messageListBean.getChats().add(chatsBean);
                    } else {
                        messageListBean = new MessageListBean();
                        ArrayList<MessageListBean.ChatsBean> chats = new ArrayList<>();
                        chats.add(chatsBean);
                        messageListBean.setChats(chats);
                    }
                    // The list is redrawn only when its version beats key 19: with 19 at 4 and the
                    // reply at 5, the adapter refreshes and 19 becomes 5. An equal version leaves
                    // the chat stored but not shown until a newer one triggers a redraw.
                    if (messageListBean != null && messageListBean.getChats() != null
                            && messageListBean.getChats().size() > 0 && versionMap.get("19") != null
                            && messageListBean.getVersion() > versionMap.get("19")) {
                        versionMap.put("19", messageListBean.getVersion());
                        messageAdapter.setList(messageListBean.getChats(), userId);
                        //滚到末尾
                        rvMessageList.scrollToPosition(messageAdapter.getItemCount() - 1);
                    }
                    break;
                case HEARTBEAT://获取信息通知
                    ByteString expand = msg.getExpand();
                    String expandInfo = msg.getExpand().toString();
                    // The heartbeat expand is a JSON object keyed by the same category keys as
                    // versionMap; each section below handles one key and applies it only if its
                    // version is greater than the stored one.
                    HashMap<String, Object> allMsg = gson.fromJson(expand.toStringUtf8(),
                            new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                    // Key 19 holds a MessageListBean with chats and a version; a version of 0 is
                    // ignored, and newer chats are appended in the order given.
                    String chatMsg = gson.toJson(allMsg.get("19"));
                    if (!TextUtils.isEmpty(chatMsg)) {
                        //获取到版本号
                        MessageListBean chatListBean = gson.fromJson(chatMsg, MessageListBean.class);
                        if (chatListBean != null && chatListBean.getChats() != null &&
                                chatListBean.getVersion() != 0 && versionMap.get("19") != null
                                && chatListBean.getVersion() > versionMap.get("19")) {
                            if (messageListBean != null && messageListBean.getChats() != null) {
                                //将历史以及后端给的数据，添加进本地数据库里面
                                messageListBean.getChats().addAll(chatListBean.getChats());
                                messageListBean.setVersion(chatListBean.getVersion());
                            } else {
                                // With no local list, a fresh one takes the received chats and
                                // version.
                                messageListBean = new MessageListBean();
                                ArrayList<MessageListBean.ChatsBean> chats = new ArrayList<>();
                                messageListBean.setChats(chats);
                                this.messageListBean.getChats().addAll(chatListBean.getChats());
                                this.messageListBean.setVersion(chatListBean.getVersion());
                                this.messageListBean.setChats(messageListBean.getChats());
                            }
                            //存储版本号
                            versionMap.put("19", messageListBean.getVersion());
                            messageAdapter.setList(messageListBean.getChats(), userId);
                            //滚到末尾
                            rvMessageList.scrollToPosition(messageAdapter.getItemCount() - 1);
                        }
                    }
                    // Key 15: same speaking-ban rule as elsewhere, with open 1 banning and any
                    // other value allowing.
                    String spleckHeart = gson.toJson(allMsg.get("15"));
                    if (!TextUtils.isEmpty(spleckHeart)) {
                        //禁言
                        SpleckBean spleckBeanHeart = new Gson().fromJson(spleckHeart, SpleckBean.class);
                        if (spleckBeanHeart != null && versionMap.get("15") != null
                                && versionMap.get("15") < spleckBeanHeart.getVersion()) {
                            //存放版本号
                            versionMap.put("15", spleckBeanHeart.getVersion());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (spleckBeanHeart.getOpen() == 1) {
                                        isNoSpeck = true;
                                        tvSendMessage.setText("暂时不能发言");
                                        tvSendMessage.setTextColor(getResources().getColor(R.color.color_999999));
                                    } else {
                                        isNoSpeck = false;
                                        tvSendMessage.setText("点击发言");
                                        tvSendMessage.setTextColor(getResources().getColor(R.color.color_FF8134));
                                    }
                                }
                            });
                        }
                    }
                    //22 切换视图
                    String turnVideoS = gson.toJson(allMsg.get("22"));
                    // Key 22: open 0 means normalLayout and other values mean changeLayout; the
                    // version is compared and stored as an int.
                    if(!TextUtils.isEmpty(turnVideoS)){
                        HashMap<String, Object> aBoolean = gson.fromJson(turnVideoS,
                                new TypeToken<HashMap<String, Object>>() {
                                }.getType());
                        if(aBoolean != null){
                            Double aDoubleOpen = (Double) aBoolean.get("open");
                            Double doubleVersion22 = (Double) aBoolean.get("version");
                            if (doubleVersion22 != null && versionMap.get("22") != null
                                    && versionMap.get("22") < doubleVersion22.intValue()){
                                versionMap.put("22",doubleVersion22.intValue());
                                if(aDoubleOpen != null){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(aDoubleOpen.intValue() == 0){
                                                //语音
                                                normalLayout();
                                                changeWindows = true;
                                            }else{
                                                //视频
                                                changeLayout();
                                                changeWindows = false;
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }

                    //14 白板
                    String shapesHeart = gson.toJson(allMsg.get("14"));
                    // Key 14: the whole map, shapes and version included, goes to the web page;
                    // setMessageToWebView then overwrites key 14 with the page's own reported
                    // version.
                    if (!TextUtils.isEmpty(shapesHeart)) {
                        HashMap<String, Object> value = gson.fromJson(shapesHeart,
                                new TypeToken<HashMap<String, Object>>() {
                                }.getType());
                        if (value != null) {
                            Object shapes = value.get("shapes");
                            Double doubleVersionHeart = (Double) value.get("version");
                            if (versionMap != null && versionMap.get("14") != null
                                    && doubleVersionHeart != null && doubleVersionHeart > versionMap.get("14")) {
                                //存放版本号
                                versionMap.put("14", doubleVersionHeart.intValue());
                                setMessageToWebView(value);
                            }
                        }
                    }
                    //13 房间状态
                    String roomheart = gson.toJson(allMsg.get("13"));
                    // Key 13: same open rule as the RongIM room-status handler, but nothing
                    // changes while the engine is still null.
                    if (!TextUtils.isEmpty(roomheart)) {
                        HashMap<String, Object> hashMap = gson.fromJson(roomheart,
                                new TypeToken<HashMap<String, Object>>() {
                                }.getType());
                        if (hashMap != null) {
                            Double doubleVersionRoom = (Double) hashMap.get("open");
                            Double version = (Double) hashMap.get("version");
                            if (versionMap != null && versionMap.get("13") != null
                                    && version != null
                                    && version > versionMap.get("13")) {
                                //存放版本号
                                versionMap.put("13", version.intValue());
                                //如果开关等于0就结束音视频
                                if (mRtcEngine != null && doubleVersionRoom != null && doubleVersionRoom == 0) {
                                    mRtcEngine.disableVideo();
                                    mRtcEngine.disableAudio();
                                } else if (mRtcEngine != null) {
                                    mRtcEngine.enableVideo();
                                    mRtcEngine.enableAudio();
                                    joinChannel();
                                }
                            }
                        }
                    }
                    //16 限时答题
                    String messageHeart = gson.toJson(allMsg.get("16"));
                    // Key 16: the nested timeAnswer fields are copied to the top level before
                    // answerShowPop reads them.
                    if (!TextUtils.isEmpty(messageHeart)) {
                        TimeAnswerBean timeAnswerBean = new Gson().fromJson(messageHeart, TimeAnswerBean.class);
                        if (timeAnswerBean != null && timeAnswerBean.getTimeAnswer() != null
                                && versionMap.get("16") != null
                                && timeAnswerBean.getVersion() > versionMap.get("16")) {
                            //存放版本号
                            versionMap.put("16", timeAnswerBean.getVersion());
                            timeAnswerBean.setAnswers(timeAnswerBean.getTimeAnswer().getAnswers());
                            timeAnswerBean.setStatus(timeAnswerBean.getTimeAnswer().getStatus());
                            timeAnswerBean.setLimit(timeAnswerBean.getTimeAnswer().getLimit());
                            timeAnswerBean.setOptions(timeAnswerBean.getTimeAnswer().getOptions());
                            timeAnswerBean.setStartTime(timeAnswerBean.getTimeAnswer().getStartTime());
                            timeAnswerBean.setQuestionType(timeAnswerBean.getTimeAnswer().getQuestionType());
                            answerShowPop(timeAnswerBean);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onBLiveMessageError(long errorType, String errorMessage) {
        // Presenter errors are only logged; no retry happens until the next heartbeat tick.
        Log.e("LiveRoom", "onBLiveMessageError: " + errorMessage, null);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onGetRongYunTokenFinish(Object object) {
        // The token sits in the first DataBean: its loginData is a JSON string whose token entry
        // is used to connect, and an empty token only shows a failure toast.
        if (object != null) {
            RongIMTokenBean rongYunTokenBean = (RongIMTokenBean) object;
            List<DataBean> data = rongYunTokenBean.getData();
            DataBean dataBean = data.get(0);
            String loginData = dataBean.getLoginData();
            Gson gson = new Gson();
            HashMap<String, String> loginDataInfo = gson.fromJson(loginData,
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
            String token = loginDataInfo.get("token");
            if (!TextUtils.isEmpty(token)) {
                Toast.makeText(mContext,
                        "融云获取token成功  token ：" + token,
                        Toast.LENGTH_SHORT).show();
                //融云连接
                connectRongYun(token);
            } else {

                Toast.makeText(mContext,
                        "连接融云失败",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onGetRongYunTokenError(long errorType, String errorMessage) {
        // A toast appears only when the error message is non-empty.
        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(mContext, "进入房间失败" + errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    //定时任务获取服务器信息和心跳包
    private class CountDownTimerTask extends CountDownTimer {

        /**
         * 构造参数 millisInFuture 表示总时长,countDownInterval 表示时间间隔(参数都是以毫秒为单位)
         */
        CountDownTimerTask() {
            // Runs for 2 * 60 * 60 * 1000 = 7,200,000 ms and ticks every 15,000 ms, about 480
            // heartbeats; onFinish does nothing, so heartbeats stop after two hours.
            super(2 * 60 * 60 * 1000, 15 * 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick sends the current versionMap as a heartbeat.
            getMessage();

        }

        @Override
        public void onFinish() {
        }
    }


    /**
     * API 12 to 18 pass View.GONE as the system UI flags; from API 19 the navigation and status
     * bars are hidden in sticky immersive mode; below API 12 nothing changes.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    /*
     * 红包弹框
     * */
    private void radShowPop(String textMessage) {
        // Parses the Common.Msg text with ProtoJsonUtils; an IOException from it is printed and no
        // popup appears.
        try {
            String sdvImage = "";
            String tvName = "";
            Common.Msg.Builder updateMessage = ProtoJsonUtils.toStringText(textMessage);
             sdvImage = updateMessage.getAvatar();
             tvName = updateMessage.getNickName();
            ByteString expand1 = updateMessage.getExpand();
            HashMap<String, Object> hashMap = null;
            if (expand1 != null && !expand1.isEmpty()) {
                String jsonString = expand1.toStringUtf8();
                hashMap = new Gson().fromJson(jsonString,
                        new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                // coin is read from the expand map as a Double; with no expand, the field keeps
                // any earlier value.
                coin = (Double) hashMap.get("coin");
            }
            String finalTvName = tvName;
            // The avatar URL is switched from http to https before loading.
            String finalSdvImage = sdvImage.replace("http://", "https://");
            // The popup needs the container as its anchor plus a non-empty avatar and name;
            // otherwise nothing is shown.
            if(llAllLayout != null && !TextUtils.isEmpty(sdvImage) && !TextUtils.isEmpty(tvName)) {
                // Builds a popup as wide as the display with a 0.4 dim, anchored to llAllLayout
                // with a 10 dp offset.
                HtPopup.create()
                        .setContentView(getContext(), R.layout.pop_live_rad_show)
                        .setAnimationStyle(R.style.AlphaPopAnim)
                        .setFocusAndOutsideEnable(false)
                        .setBackgroundDimEnable(true)
                        .setWidth(getResources().getDisplayMetrics().widthPixels)
                        .setDimValue(0.4f)
                        .setOnViewListener(new HtPopup.OnViewListener() {
                            @Override
                            public void initViews(View view, HtPopup htPopup) {
                                TextView tvName = view.findViewById(R.id.tvName);
                                tvName.setText(finalTvName);

                                SimpleDraweeView imageView = view.findViewById(R.id.sdvImage);
                                imageView.setImageURI(Uri.parse(finalSdvImage));
                                //拆分红包的特效
                                LottieAnimationView lottieAnimationView =
                                        view.findViewById(R.id.lottieAnimationViewLiveRedEnvelopeHalo);
                                //红包拆开后的特效
                                LottieAnimationView lottieAnimationViewHalo =
                                        view.findViewById(R.id.lottieAnimationViewLiveRedEnvelopeLiveRedEnvelopeHetao);
                                TextView tvRedEnvelope =
                                        view.findViewById(R.id.tvRedEnvelopeLiveRedEnvelopeNumber);
                                // Without a coin value, the count text keeps its layout default.
                                if (coin != null) {
                                    tvRedEnvelope.setText("x " + coin.intValue());
                                }
                                view.findViewById(R.id.sdv_pop_img).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //拿到一个拆分特效
                                        lottieAnimationView.setAnimation("LiveRedEnvelopeHalo.json");
                                        // 是否循环播放
                                        lottieAnimationView.loop(true);
                                        lottieAnimationView.playAnimation();
                                        // 金币拆完的特效
                                        lottieAnimationViewHalo.setAnimation("LiveRedEnvelopeHetao.json");
                                        lottieAnimationViewHalo.loop(false);
                                        lottieAnimationViewHalo.playAnimation();
                                        //隐藏红包发送者信息和红包图
                                        tvName.setVisibility(View.GONE);
                                        imageView.setVisibility(View.GONE);
                                        view.findViewById(R.id.sdv_pop_img).setVisibility(View.INVISIBLE);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                // The cancel control dismisses the popup.
                                view.findViewById(R.id.tvRedEnvelopesCancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (htPopup != null) {
                                            htPopup.dismiss();
                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                        })
                        .apply()
                        .showAtAnchorView(llAllLayout, 0, 0, 0,
                                (int) ViewUtil.dip2px(getContext(), 10));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
     * 限时答题
     * */
    private void answerShowPop(TimeAnswerBean timeAnswerBean) {
        try {
            // Shows nothing when the container is missing or the bean has no options; any
            // exception while building is printed and swallowed.
            if (llAllLayout != null && timeAnswerBean != null && timeAnswerBean.getOptions() != null
                    && timeAnswerBean.getOptions().size() > 0) {
                // keys collects the chosen options; it lives outside the popup, so each submit
                // clears and refills it.
                ArrayList<String> keys = new ArrayList<>();
                // The question id is captured now and sent with the answer by putAnswer.
                int id = timeAnswerBean.getId();
                HtPopup.create()
                        .setContentView(getContext(), R.layout.pop_time_answer)
                        .setAnimationStyle(R.style.AlphaPopAnim)
                        .setFocusAndOutsideEnable(false)
                        .setBackgroundDimEnable(true)
                        .setWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.4))
                        .setDimValue(0.2f)
                        .setOnViewListener(new HtPopup.OnViewListener() {
                            @Override
                            public void initViews(View v, HtPopup htPopup) {
                                v.findViewById(R.id.tvPopAnswerCancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (htPopup != null) {
                                            htPopup.dismiss();
                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                RecyclerView rvAnswerList = v.findViewById(R.id.rvAnswerList);
                                TextView tvPopAnswerCancel = v.findViewById(R.id.tvPopAnswerCancel);
                                // The header label follows the question type: judgement gets one
                                // label and any other type the other.
                                if ("judgement".equals(timeAnswerBean.getQuestionType())) {
                                    tvPopAnswerCancel.setText("判断题");
                                } else {
                                    tvPopAnswerCancel.setText("选择题");
                                }
                                int size = timeAnswerBean.getOptions().size();
                                // The column count follows the option count, capped at 4: 2
                                // options give 2 columns, and 6 give 4 columns across two rows.
                                switch (size) {
                                    case 1:
                                        rvAnswerList.setLayoutManager(new GridLayoutManager(mContext, 1));
                                        break;
                                    case 2:
                                        rvAnswerList.setLayoutManager(new GridLayoutManager(mContext, 2));
                                        break;
                                    case 3:
                                        rvAnswerList.setLayoutManager(new GridLayoutManager(mContext, 3));
                                        break;
                                    default:
                                        rvAnswerList.setLayoutManager(new GridLayoutManager(mContext, 4));
                                        break;
                                }
                                TimeAnswerAdapter timeAnswerAdapter = new TimeAnswerAdapter(mContext);
                                rvAnswerList.setAdapter(timeAnswerAdapter);
                                // The adapter gets the whole bean plus its question type and owns
                                // the selection state.
                                timeAnswerAdapter.setList(timeAnswerBean, timeAnswerBean.getQuestionType());
                                v.findViewById(R.id.tvPopAnswerSubmit).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //选择了哪些选项
                                        HashMap<String, Integer> selectOptions = timeAnswerAdapter.getSelectOptions();
                                        // Each submit rebuilds keys from the adapter's current
                                        // selection, where a value of 1 marks a chosen option.
                                        keys.clear();
                                        if (selectOptions != null && selectOptions.size() > 0) {
                                            for (int i = 0; i < timeAnswerBean.getOptions().size(); i++) {
                                                // Options are looked up by their text, so repeated
                                                // labels share one entry: with options 对, 错, 错, 错,
                                                // 错, 错 and 错 selected, keys gets 错 five times, in
                                                // option order.
                                                if (selectOptions.get(timeAnswerBean.getOptions().get(i)) != null && selectOptions.get(timeAnswerBean.getOptions().get(i)) == 1) {
                                                    keys.add(timeAnswerBean.getOptions().get(i));
                                                }
                                            }
                                        }
                                        //选择了选项  关闭
                                        if (keys.size() > 0 && htPopup != null) {
                                            //发送信息给老师
                                            putAnswer(keys, id);
                                            // The popup closes only after putAnswer has queued the
                                            // answer; with no choice, a toast asks for one and the
                                            // popup stays open.
                                            htPopup.dismiss();
                                        } else {
                                            //否则提示选择
                                            Toast.makeText(mContext, "请选择答案", Toast.LENGTH_SHORT).show();
                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                        })
                        .apply()
                        .showAtAnchorView(llAllLayout, 0, 0, 0,
                                (int) ViewUtil.dip2px(getContext(), 10));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Enter or Back while the input has focus hides the keyboard and panel and consumes the key,
     * so Back does not leave the activity from there.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK) {
                SoftKeyboardUtil.hideSoftKeyboard(view);
                if (clKeyBoardInput != null) {
                    clKeyBoardInput.setVisibility(View.GONE);
                }
                return true;
            }
            return false;
        }
    };
}
