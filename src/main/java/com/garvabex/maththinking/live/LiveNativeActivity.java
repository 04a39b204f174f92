/*
 * Runs a live-class screen that combines a teacher video stream from the Agora RTC engine, a
 * whiteboard page in a DWebView, and a RongIM chat room whose text messages carry protobuf
 * Common.Msg payloads. initView builds the views and then fetches a chat token; the token reply
 * connects RongIM and joins the room. initView also sends an enter-room message, starts a
 * heartbeat and joins the RTC channel. Incoming room messages and heartbeat replies share
 * versionMap: each section, such as chat, mute, room status or layout, is applied only when its
 * version is newer than the stored one. The context field doubles as a liveness flag, cleared in
 * onDestroy so late callbacks return early.
 */
package com.garvabex.maththinking.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.ByteString;
import com.garvabex.hetaolive.pop.HtPopup;
import com.garvabex.hetaolive.adapter.HotWordAdapter;
import com.garvabex.hetaolive.adapter.MessageAdapter;
import com.garvabex.hetaolive.adapter.TimeAnswerAdapter;
import com.garvabex.hetaolive.bean.HotWordBean;
import com.garvabex.hetaolive.bean.MessageListBean;
import com.garvabex.hetaolive.bean.MsgTextBean;
import com.garvabex.hetaolive.bean.RetValueBean;
import com.garvabex.hetaolive.bean.SpleckBean;
import com.garvabex.hetaolive.bean.TimeAnswerBean;
import com.garvabex.hetaolive.contract.GetRongYunTokenContract;
import com.garvabex.hetaolive.contract.LiveMessageContract;
import com.garvabex.hetaolive.present.GetTokenPresenter;
import com.garvabex.hetaolive.present.LiveMessagePresenter;
import com.garvabex.hetaolive.util.ProtoJsonUtils;
import com.garvabex.hetaolive.util.UidUtils;
import com.garvabex.hetaolive.view.WaveView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.course.model.CourseMarkerB;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.reporter.bean.DataReportReqBeanFactory;
import com.garvabex.maththinking.util.DataReporterManager;
import com.garvabex.maththinking.util.DimensionUtil;
import com.garvabex.maththinking.util.SensorsTracker;
import com.garvabex.maththinking.view.CommonAlertDialog;
import com.garvabex.maththinking.view.WebViewCommonDialog;
import com.garvabex.maththinking.web.listener.SoftKeyBoardListener;
import com.garvabex.protobuf.Common;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.CocosManager;
import org.cocos2dx.javascript.impanel.util.SoftKeyboardHelper;
import org.cocos2dx.javascript.net.bean.response.RongIMTokenBean;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

/**
 * Serves as both the token view and the live-message view for its presenters. GetTokenPresenter
 * reports through onGetRongYunTokenFinish and onGetRongYunTokenError, and LiveMessagePresenter
 * reports through onLiveMessageFinish and onBLiveMessageError. getContext gives both presenters
 * the application context, or null once the screen is destroyed.
 */
public class LiveNativeActivity extends BaseAppCompatActivity implements GetRongYunTokenContract.GetRongYunTokenView,
        LiveMessageContract.GetLiveMessageView {

    private static final String[] PERMISSIONS = {"android.permission.RECORD_AUDIO", "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Room id taken from the intent. It is used as the RongIM chat room id, as the Agora channel
     * name, as the to field of every outgoing Common.Msg and as the channelId of each remote
     * VideoCanvas.
     */
    private String roomId = "";
    /**
     * Starts as the session user's nickname and is stamped on outgoing chat, enter-room and answer
     * messages. onLiveMessageFinish overwrites it with the name carried in each echoed chat reply.
     */
    private String nickname = "";
    private String title;
    private String avatar;

    private String viewVersion = "";
    /**
     * Created lazily by whichever send method runs first. Every outgoing Common.Msg goes through
     * its getLiveMessage, and cancel is called on the exit paths, in onDestroy and in onPause when
     * finishing.
     */
    private LiveMessagePresenter liveMessagePresenter;

    /**
     * True while the whiteboard is the large pane and the video the small one. The swap button and
     * the layout-switch messages set it to match the layout they apply, and layoutWhiteboardLarge
     * reads it to decide whether the no-video image starts visible.
     */
    private boolean layoutSwapped = true;

    /**
     * Placeholder over the teacher video pane. It is handed the same LayoutParams object as
     * videoContainer, so both views are sized together. The RTC callbacks show or hide it as
     * remote video joins, stops or decodes.
     */
    private ImageView noVideoImage;
    private FrameLayout videoContainer;
    /**
     * Holds the remote video of users whose mapped role is 2 or 3. It sits in the whiteboard's
     * slot and shares the whiteboard's LayoutParams object.
     */
    private FrameLayout videoShareContainer;
    private FrameLayout keyboardInputLayout;
    private View loadingView;
    private ConstraintLayout messageLayout;
    private DWebView whiteboardWebView;
    private ConstraintLayout rootLayout;
    private ImageView hotWordIcon;

    /**
     * Assigned by layoutWhiteboardLarge. The laser-pointer handler reads its width and height to
     * turn percentage coordinates into pixel margins.
     */
    private ConstraintLayout.LayoutParams whiteboardLayoutParams;
    /**
     * The 16:9 frame computed in initViews. Both layout methods subtract pane widths from its
     * width, so it must be set before either method runs.
     */
    private ConstraintLayout.LayoutParams rootLayoutParams;

    /**
     * A new timer is created each time the title bar is shown; it hides the bar after 5000 ms. It
     * is cancelled in onDestroy and in onPause when finishing.
     */
    private CountDownTimer titleBarTimer;
    /**
     * Started at the end of initView and cancelled on exit, when finishing and in onDestroy. While
     * it runs it calls sendHeartbeat on each tick.
     */
    private HeartbeatTimer heartbeatTimer;

    private EditText inputEditText;
    private TextView sendMessageView;
    private RecyclerView messageRecycler;
    private MessageAdapter messageAdapter;
    private RecyclerView hotWordRecycler;
    private HotWordAdapter hotWordAdapter;
    private long uid = 0;
    private MessageListBean messageList = new MessageListBean();
    /**
     * Latest applied version for each message section, keyed by the section's type code as a
     * string. initChat resets all seven keys to 0, and the whole map is sent as JSON in every
     * heartbeat. The comments in onLiveMessageFinish label the keys: 19 chat, 14 whiteboard, 13
     * room status, 15 mute, 16 answer, 22 layout switch and 8 online status.
     */
    private HashMap<String, Integer> versionMap = new HashMap<>();
    private GetTokenPresenter tokenPresenter;
    /**
     * Kept so that a later answer update with status stop can dismiss the question popup that is
     * still open.
     */
    private HtPopup timeAnswerDialog;//时间答题

    /**
     * Raw encoded content of the last red envelope message. It is held while the keyboard closes
     * so the keyboard-hide runnable can decode it and show the popup afterwards.
     */
    private String redEnvelopeContent;//红包
    /**
     * Amount found under this user's id in the envelope's info map. Gson reads JSON numbers in an
     * Object map as Double, which is why this is a Double.
     */
    private Double redEnvelopeAmount;
    /**
     * Keeps a null token reply or a token error from starting more than one new request.
     */
    private boolean tokenRequesting;
    /**
     * Room-wide mute, set from allban messages, from heartbeat section 15 and from SLIENCE
     * replies. Together with selfMuted it blocks opening the input and the hot-word list.
     */
    private boolean allMuted = false;
    private boolean selfMuted = false;
    /**
     * Each of the three pending flags records a popup or dialog that arrived while the soft
     * keyboard was open. The keyboard-hide listener replays each flagged item 300 ms after the
     * keyboard closes, then clears its flag.
     */
    private boolean pendingTimeAnswer = false;
    private boolean pendingRedEnvelope = false;
    private boolean pendingLiveOver = false;
    /**
     * Set when the keyboard opens and cleared only at the end of the delayed hide runnable.
     * Messages that arrive in that 300 ms window are therefore still deferred instead of being
     * shown twice.
     */
    private boolean keyboardShowing = false;
    /**
     * Fixed values passed, together with uid and roomId, to every SensorsTracker call in this
     * class.
     */
    private long clientType = 1;
    private String subject = "math";

    /**
     * Last parsed answer message. The keyboard-hide runnable reads it again when pendingTimeAnswer
     * is set, so a newer message that arrives before the keyboard closes replaces the question
     * that was deferred.
     */
    private TimeAnswerBean timeAnswerBean;

    /**
     * Ripple view placed over the whiteboard at the teacher's laser-pointer position. Its margins
     * are recomputed on every pointer message.
     */
    private WaveView mWaveView;

    /**
     * After initViews this is the height of the 16:9 frame rather than of the raw display. Both
     * layouts derive their pane sizes from it using 4:3 ratios.
     */
    private int mHeight;//包裹白板和导师画面的父控件的高度
    private int mWidth;
    /**
     * Replaced each time initRtc runs, through RtcEngine.create. Handlers that call the engine
     * check it for null first, and the exit paths call RtcEngine.destroy.
     */
    private RtcEngine rtcEngine;
    /**
     * Application context, assigned in initView and set to null in onDestroy. Nearly every
     * callback checks it first, so a null value means the screen is gone and late events are
     * dropped.
     */
    private Context context;

    /**
     * 声网事件回调
     */
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        // Each view change in these Agora callbacks is posted with runOnUiThread, and most
        // callbacks return early once context has been cleared. After joining, the placeholder is
        // shown because nothing has been decoded yet; it stays until remote video state 1 or 2
        // hides it for the teacher.
        @Override
        public void onJoinChannelSuccess(String channel, int joinedUid, int elapsed) {
            if (context == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The mask prints the int uid as an unsigned value: a uid of -1 is logged as
                    // 4294967295.
                    Log.i("agora", "Join channel success, uid: " + (joinedUid & 0xFFFFFFFFL));
                    noVideoImage.setVisibility(View.VISIBLE);
                    SensorsTracker.trackLiveRtcSuccess(LiveNativeActivity.this.uid, clientType, subject, roomId);
                }
            });
        }

        // State 2 only shows the placeholder. State 5, marked in the code as a failed connection,
        // shows a toast, leaves the channel and reports the failure reason to the tracker.
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            if (context == null) {
                return;
            }
            if (state == 2) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        noVideoImage.setVisibility(View.VISIBLE);
                    }
                });
            } else if (state == 5) {
                //5：连接失败
                runOnUiThread(() -> Toast.makeText(context,
                        "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u5237\u65b0\u6216\u9000\u51fa\u91cd\u8fdb\u76f4\u64ad\u95f4",
                        Toast.LENGTH_SHORT).show());
                // After this leave, nothing in this class rejoins until the refresh button, a
                // room-status message with open set, or the connection-lost callback calls the
                // join again.
                rtcEngine.leaveChannel();
                SensorsTracker.trackAgoraConnectionFailed(LiveNativeActivity.this.uid, clientType, subject, roomId, reason);
            }
        }

        // Reports the engine error code to the tracker and shows a toast. The engine itself is
        // left in place.
        @Override
        public void onError(int err) {
            super.onError(err);
            SensorsTracker.trackAgoraError(LiveNativeActivity.this.uid, clientType, subject, roomId, err);
            runOnUiThread(() -> Toast.makeText(context,
                    "\u76f4\u64ad\u51fa\u73b0\u6545\u969c\uff0c\u8bf7\u5237\u65b0\u6216\u9000\u51fa\u91cd\u8fdb\u76f4\u64ad\u95f4",
                    Toast.LENGTH_SHORT).show());
        }

        // Calls initRtc, which creates an engine through RtcEngine.create, reapplies the audience
        // role, enables video and joins the channel again.
        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            initRtc();
        }

        // Each state is routed by the remote user's role from UidUtils.changeUidForMessage. Roles
        // 2 and 3 drive videoShareContainer, and any other role drives the teacher placeholder.
        @Override
        public void onRemoteVideoStateChanged(int remoteUid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(remoteUid, state, reason, elapsed);
            if (context == null) {
                return;
            }
            //远端视频状态：0停止 1开始 2解码中 3卡顿 4失败
            switch (state) {
                // When video stops, a stopped non-2/3 stream brings the placeholder back, while a
                // stopped role 2 or 3 stream hides the share container.
                case 0: {
                    int remoteRole = (int) UidUtils.changeUidForMessage(remoteUid);
                    if (remoteRole != 2 && remoteRole != 3) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                noVideoImage.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                videoShareContainer.setVisibility(View.GONE);
                            }
                        });
                    }
                    break;
                }
                // When video starts, the placeholder is hidden and setupRemoteView attaches a new
                // SurfaceView for this user. The first frame is then reported to the tracker.
                case 1:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("agora", "First remote video decoded, uid: " + (remoteUid & 0xFFFFFFFFL));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    noVideoImage.setVisibility(View.GONE);
                                }
                            });
                            setupRemoteView(remoteUid);
                            SensorsTracker.trackLiveFirstFrame(LiveNativeActivity.this.uid, clientType, subject, roomId,
                                    String.valueOf(remoteUid), 1);
                        }
                    });
                    break;
                case 2: {
                    // A decoding state with reason 2 is reported as the end of a stutter before
                    // the views are updated.
                    if (reason == 2) {
                        SensorsTracker.trackLiveEndStutter(LiveNativeActivity.this.uid, clientType, subject, roomId,
                                String.valueOf(remoteUid), 1);
                    }
                    // While decoding, the teacher placeholder is hidden for non-2/3 roles, and the
                    // share container is made visible for roles 2 and 3.
                    int remoteRole = (int) UidUtils.changeUidForMessage(remoteUid);
                    if (remoteRole != 2 && remoteRole != 3) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                noVideoImage.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                videoShareContainer.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    break;
                }
                // A stutter is reported and, while the screen is alive, shown as a toast; no view
                // changes.
                case 3:
                    SensorsTracker.trackLiveStartStutter(LiveNativeActivity.this.uid, clientType, subject, roomId,
                            String.valueOf(remoteUid), 1);
                    if (context != null) {
                        runOnUiThread(() -> Toast.makeText(context,
                                "\u5f53\u524d\u7f51\u7edc\u72b6\u51b5\u4e0d\u4f73\uff0c\u89c6\u9891\u51fa\u73b0\u5361\u987f",
                                Toast.LENGTH_SHORT).show());
                    }
                    break;
                // A failure is reported as a network stutter. The placeholder is hidden for
                // non-2/3 roles, and the share container is hidden for roles 2 and 3.
                case 4: {
                    SensorsTracker.trackLiveNetworkStutter(LiveNativeActivity.this.uid, clientType, subject, roomId,
                            String.valueOf(remoteUid), 1);
                    int remoteRole = (int) UidUtils.changeUidForMessage(remoteUid);
                    if (remoteRole != 2 && remoteRole != 3) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                noVideoImage.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                videoShareContainer.setVisibility(View.GONE);
                            }
                        });
                    }
                    break;
                }
                default:
                    break;
            }
        }

        // Only logs and reports the departure; the video views and placeholder are left as they
        // are.
        @Override
        public void onUserOffline(int offlineUid, int reason) {
            if (context == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("agora", "User offline, uid: " + (offlineUid & 0xFFFFFFFFL));
                    SensorsTracker.trackLiveNetworkStutter(LiveNativeActivity.this.uid, clientType, subject, roomId,
                            String.valueOf(offlineUid), 1);
                }
            });
        }
    };


    /**
     * requestWindowFeature must run before any content view is set, so these window calls come
     * ahead of super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().setSoftInputMode(32);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initData() {

    }

    /**
     * Order matters here. context is set before initViews, which uses it for the wave color and in
     * its guards. initViews creates the views before initChat, whose callbacks update them. The
     * heartbeat timer starts last.
     */
    @Override
    protected void initView() {
        getWindow().addFlags(128);
        roomId = getIntent().getStringExtra("roomId");
        viewVersion = getIntent().getStringExtra("viewVersion");
        // The uid comes from the session as a long. It is cast to int for the Agora join and
        // turned into a string for message from fields and for the red envelope lookup.
        uid = UserSessionManager.getInstance().getUserId();
        nickname = UserSessionManager.getInstance().getUserInfo().getNickname();
        avatar = UserSessionManager.getInstance().getUserInfo().getAvatar();
        setFullScreenFlags();
        context = getApplicationContext();
        initViews();
        initChat();
        heartbeatTimer = new HeartbeatTimer();
        heartbeatTimer.start();
    }

    /**
     * Entry point for other screens. It packs the title, room id and view version into the intent
     * and starts this activity for a result with request code 302. It then reports an enter-click
     * event tagged with the current class, unit and course ids from CocosManager.
     */
    public static void openLiveRoom(Activity activity, String title, String roomId, String viewVersion) {
        Intent intent = new Intent(activity, LiveNativeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("roomId", roomId);
        intent.putExtra("viewVersion", viewVersion);
        activity.startActivityForResult(intent, 302);
        DataReportReqBean dataReportReqBean = DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_LEARNING_LIVE_ENTER_CLICK);
        dataReportReqBean.setClassId(CocosManager.getInstance().getClassId());
        dataReportReqBean.setUnitId(CocosManager.getInstance().getUnitId());
        dataReportReqBean.setClassCourseId(CocosManager.getInstance().getClassCourseId());
        dataReportReqBean.setCourseUnionId(CocosManager.getInstance().getCourseUnionId());
        dataReportReqBean.setTemplateId(CocosManager.getInstance().getTemplateId());
        DataReporterManager.getInstance().reportOnlineClass(dataReportReqBean);
    }

    /**
     * The refresh button also calls this, so every step must be safe to repeat. The token fetch
     * leads to a new RongIM connect, the enter message is sent again, all section versions drop
     * back to 0, the message listener is registered again and a new RTC engine joins the channel.
     */
    private void initChat() {
        fetchRongYunToken(uid);
        sendEnterRoom();
        // Zeroing every key lets the first heartbeat reply pass each version check. For chat it
        // also makes onLiveMessageFinish replace messageList instead of appending to it.
        versionMap.put("19", 0);
        versionMap.put("14", 0);
        versionMap.put("13", 0);
        versionMap.put("15", 0);
        versionMap.put("16", 0);
        versionMap.put("22", 0);
        versionMap.put("8", 0);
        // Sends the zeroed map immediately rather than waiting for the next timer tick.
        sendHeartbeat();
        registerMessageListener();
        // This listener does nothing; connectRongIM replaces it once a token has arrived.
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
            }
        });
        initRtc();
    }

    /**
     * Builds the whole screen: the title bar toggle, refresh and exit controls, the 16:9 frame and
     * default pane layout, chat input and keyboard tracking, the message and hot-word lists, the
     * test buttons and the whiteboard page. It must run after context is assigned.
     */
    private void initViews() {
        // The final argument false marks a first entry; the refresh button sends true for the same
        // event.
        SensorsTracker.trackLiveEnterRoom(uid, clientType, subject, roomId, false);
        View startView = findViewById(R.id.layoutTitleBar);
        TextView titleTextView = findViewById(R.id.tvTitle);
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }

        // Tapping the touch layer hides a visible title bar at once. Otherwise it shows the bar
        // and starts a new 5-second countdown that hides it again; only onFinish matters, so
        // onTick is empty.
        findViewById(R.id.tvTouch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startView.getVisibility() == View.VISIBLE) {
                    startView.setVisibility(View.GONE);
                } else {
                    titleBarTimer = new CountDownTimer(5000, 1000) {
                        @Override
                        public void onTick(long l) {
                        }

                        @Override
                        public void onFinish() {
                            if (startView != null) {
                                startView.setVisibility(View.GONE);
                            }
                        }
                    };
                    titleBarTimer.start();
                    startView.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.tvRefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh logs out of the chat and leaves the RTC channel, then reruns initChat to
                // rebuild both connections from scratch.
                RongIMClient.getInstance().logout();
                if (rtcEngine != null) {
                    rtcEngine.leaveChannel();
                }
                SensorsTracker.trackLiveEnterRoom(uid, clientType, subject, roomId, true);
                initChat();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //先显示loading布局
        loadingView = findViewById(R.id.rocket_loading);
        loadingView.setVisibility(View.VISIBLE);

        // The frame is fitted to 16:9. When the height-to-width ratio exceeds 9/16, the height is
        // reduced to width * 9 / 16, and the frame width is then set to height * 16 / 9.
        Display display = getWindowManager().getDefaultDisplay();
        mHeight = display.getHeight();
        mWidth = display.getWidth();
        // Both ratios are rounded to seven decimal places before they are compared. With getHeight
        // 1080 and getWidth 2340 the ratio is about 0.4615, below 0.5625, so mHeight stays 1080.
        // With 1024 and 1280 the ratio is 0.8, so mHeight becomes 1280 * 9 / 16 = 720.
        double aDouble = Math.round((mHeight * 10000000d) / mWidth) / 10000000d;
        double aDouble1 = Math.round(9 * 10000000d) / 10000000d / 16;

        if (aDouble > aDouble1) {
            //屏幕比16：9更高时，按宽度算出16：9的高度
            mHeight = mWidth * 9 / 16;
        }
        Log.e("ZHL", "initUi: height :" + mHeight + "  width :" + mWidth, null);
        rootLayout = findViewById(R.id.llAllLayout);
        rootLayoutParams = (ConstraintLayout.LayoutParams) rootLayout.getLayoutParams();
        // For mHeight 1080 the frame is 1920 by 1080; for 720 it is 1280 by 720. Integer division
        // truncates, so heights that are not multiples of 9 lose a fraction of a pixel.
        rootLayoutParams.width = mHeight * 16 / 9;
        rootLayoutParams.height = mHeight;
        rootLayout.setLayoutParams(rootLayoutParams);
        Log.e("ZHL", "外层16：9布局的: height :" + rootLayoutParams.height + "  外层16：9布局的 width :" + rootLayoutParams.width, null);

        // Must run before anything touches whiteboardWebView, videoContainer, noVideoImage,
        // videoShareContainer or messageLayout, because those fields are first looked up here. The
        // loadUrl call further down depends on it.
        layoutWhiteboardLarge();
        findViewById(R.id.sdvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this dialog the cancel button is the exit path. It stops the presenter and
                // heartbeat, leaves the channel and destroys the RTC engine, logs out of RongIM,
                // posts CourseMarkerB on EventBus, reports the exit and finishes. The positive
                // button does nothing here.
                new WebViewCommonDialog(LiveNativeActivity.this)
                        .setCancelText(R.string.live_broadcast_common_dialog_allow_exit_text)
                        .setPositiveText(R.string.live_broadcast_common_dialog_allow_text)
                        .setMessage(R.string.live_broadcast_common_dialog_text)
                        .setListener(new WebViewCommonDialog.WebViewDialogListener() {
                            @Override
                            public void onCancelClick() {
                                if (liveMessagePresenter != null) {
                                    liveMessagePresenter.cancel();
                                }
                                if (heartbeatTimer != null) {
                                    heartbeatTimer.cancel();
                                }
                                leaveRtcChannel();
                                RtcEngine.destroy();
                                RongIMClient.getInstance().logout();
                                SensorsTracker.trackLiveExitRoom(uid, clientType, subject, roomId);
                                EventBus.getDefault().post(new CourseMarkerB());
                                DataReportReqBean dataReportReqBean = DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_LEARNING_LIVE_EXIT_CLICK);
                                dataReportReqBean.setClassId(CocosManager.getInstance().getClassId());
                                DataReporterManager.getInstance().reportOnlineClass(dataReportReqBean);
                                finish();
                            }

                            @Override
                            public void onPositiveClick() {

                            }
                        }).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        keyboardInputLayout = findViewById(R.id.clKeyBoardInput);
        TextView sendTextView = findViewById(R.id.tvInputSend);
        inputEditText = findViewById(R.id.etInput);
        inputEditText.setOnKeyListener(keyListener);//监听键盘输入框

        // Any IME action hides the keyboard without sending anything; sending happens only from
        // the send button or a hot word. Returning false leaves the action to the default
        // handling.
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                SoftKeyboardHelper.INSTANCE.hideSoftKeyBoard(v, LiveNativeActivity.this);
                return false;
            }
        });
        // Popups that arrive while keyboardShowing is true are deferred through the pending flags
        // and replayed by the hide callback below. The show callback only reveals the input row
        // and sets the flag.
        SoftKeyBoardListener.setListener(LiveNativeActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (keyboardInputLayout != null) {
                    keyboardInputLayout.setVisibility(View.VISIBLE);
                }
                keyboardShowing = true;
            }

            @Override
            public void keyBoardHide(int height) {
                if (context == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (keyboardInputLayout != null) {
                            keyboardInputLayout.setVisibility(View.GONE);
                        }
                    }
                });
                // Runs 300 ms after the keyboard closes and shows deferred items in a fixed order:
                // red envelope, then answer question, then the live-over dialog. keyboardShowing
                // is cleared only after all three checks.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null) {
                            if (pendingRedEnvelope) {
                                pendingRedEnvelope = false;
                                showRedEnvelopePopup(redEnvelopeContent);
                            }
                            if (pendingTimeAnswer) {
                                pendingTimeAnswer = false;
                                showTimeAnswerPopup(timeAnswerBean);
                            }
                            // The live-over dialog cannot be cancelled, so its OK button, which
                            // leaves the room, is the only way to close it.
                            if (pendingLiveOver && context != null && noVideoImage != null) {
                                pendingLiveOver = false;
                                noVideoImage.setVisibility(View.VISIBLE);
                                new CommonAlertDialog(LiveNativeActivity.this)
                                        .setMessage(R.string.comon_alert_dialog_live_over_text)
                                        .setPositiveText(R.string.comon_alert_dialog_ok_text)
                                        .setDialogCancelable(false)
                                        .setPositiveListener(() -> exitLiveRoom())
                                        .show();
                            }
                            keyboardShowing = false;
                        }
                    }

                    // Performs the same teardown as the back icon's exit, except that the
                    // presenter and heartbeat timer are not cancelled here. onPause cancels them
                    // when the activity is finishing, and onDestroy cancels them as well.
                    private void exitLiveRoom() {
                        leaveRtcChannel();
                        RtcEngine.destroy();
                        RongIMClient.getInstance().logout();
                        SensorsTracker.trackLiveExitRoom(uid, clientType, subject, roomId);
                        EventBus.getDefault().post(new CourseMarkerB());
                        DataReportReqBean dataReportReqBean = DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_LEARNING_LIVE_EXIT_CLICK);
                        dataReportReqBean.setClassId(CocosManager.getInstance().getClassId());
                        DataReporterManager.getInstance().reportOnlineClass(dataReportReqBean);
                        finish();
                    }
                }, 300);
            }
        });
        //点击发送
        sendTextView.setOnClickListener(v -> {
            onSendClick(v);
        });

        // While muted, a tap only changes the bar's label and colour. Otherwise it makes the field
        // focusable, shows the input row and opens the keyboard, which triggers keyBoardShow.
        sendMessageView = findViewById(R.id.tvSendMessage);
        sendMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allMuted || selfMuted) {
                    sendMessageView.setText("暂时不能发言");
                    sendMessageView.setTextColor(getResources().getColor(R.color.color_999999));
                } else {
                    sendMessageView.setText("点击发言");
                    sendMessageView.setTextColor(getResources().getColor(R.color.color_FF8134));
                    inputEditText.setFocusable(true);
                    inputEditText.setFocusableInTouchMode(true);
                    inputEditText.setClickable(false);
                    inputEditText.requestFocus();//获取焦点
                    inputEditText.findFocus();
                    inputEditText.setInputType(1);
                    keyboardInputLayout.setVisibility(View.VISIBLE);
                    inputEditText.setSelection(0);
                    SoftKeyboardHelper.INSTANCE.showSoftKeyboard(LiveNativeActivity.this, Collections.singletonList(inputEditText));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        messageRecycler = findViewById(R.id.rvMessageList);//聊天消息布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        messageRecycler.setLayoutManager(linearLayoutManager);
        messageAdapter = new MessageAdapter(this);
        messageRecycler.setAdapter(messageAdapter);

        hotWordRecycler = findViewById(R.id.rvHotWord);//热词布局
        LinearLayoutManager hotRecycler = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        hotWordRecycler.setLayoutManager(hotRecycler);
        hotWordAdapter = new HotWordAdapter(this);
        hotWordRecycler.setAdapter(hotWordAdapter);

        // The six quick replies come from a fixed JSON string parsed with Gson. Its array key is
        // howWord, which matches HotWordBean's getHowWord.
        String hotWordStr = "{\"howWord\":[{\"text\":\"👌\",\"type\":1},{\"text\":\"👍\",\"type\":1},{\"text\":\"导师好～\",\"type\":1},{\"text\":\"666\",\"type\":1},{\"text\":\"1\",\"type\":1},{\"text\":\"2\",\"type\":1}]}";
        HotWordBean hotBean = new Gson().fromJson(hotWordStr, HotWordBean.class);
        hotWordAdapter.setList(hotBean.getHowWord());
        // Picking a quick reply sends it as a normal chat message and closes the list. There is no
        // mute check here, but the icon that opens the list ignores taps and is hidden while
        // muted.
        hotWordAdapter.setOnHotWordItemClickListener(new HotWordAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(HotWordBean.HowWordBean text) {
                if (context != null) {
                    sendTextMessage(text.getText());
                    hotWordRecycler.setVisibility(View.GONE);
                }
            }
        });

        hotWordIcon = findViewById(R.id.ivHotWord);
        hotWordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!allMuted && !selfMuted) {
                    if (hotWordRecycler.getVisibility() == View.GONE) {
                        hotWordRecycler.setVisibility(View.VISIBLE);
                    } else {
                        hotWordRecycler.setVisibility(View.GONE);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Resends the enter-room message and shows the red envelope popup built from a fixed
        // encoded message. That popup appears only if the message's info map has an entry for this
        // user's id.
        TextView okTextView = findViewById(R.id.tvConnect);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调试用：发送进房消息并模拟红包消息
                sendEnterRoom();
                showRedEnvelopePopup("EAEYESoCNDYyCOiAgeW4iDQ2OooBaHR0cDovL3d4bG9nby5waXBhY29kaW5nLmNvbS9tbW9wZW4vbk1DMHl3Tm51Sk5DaWF3ck9wdFNWcTlJcmJhZ3psUm93Sk5wTk9SclF4bm0xaWJEZVVObHlXWFdtbzNjWllEM05MSHhCWGx3Z2dMUENNYWs4ZWliZ1VxWHI5R0EycGlheERtdC8wQgcyOTc5NDk3SPLM0K/LLlABWiR7ImNvaW4iOjEsInJvb20iOiJyY180Nl8xNjAwNzQxOTYyIn0=");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView getMessageTextView = findViewById(R.id.tvGetMessage);
        getMessageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a sample judgement question from a fixed JSON string. The nested
                // timeAnswer fields are then copied to the top level, which is the shape
                // showTimeAnswerPopup reads.
                String timeAnswerStr = "{\"id\":3.0,\"timeAnswer\":{\"answers\":[\"错\"],\"limit\":59.0,\"options\":[\"对\",\"错\",\"错\",\"错\",\"错\",\"错\"],\"questionType\":\"judgement\",\"startTime\":1.601261730077E12,\"status\":\"start\"},\"version\":7.0}";
                if (!TextUtils.isEmpty(timeAnswerStr)) {
                    Gson gson = new Gson();
                    TimeAnswerBean timeAnswerBean = gson.fromJson(timeAnswerStr, TimeAnswerBean.class);
                    if (timeAnswerBean != null && timeAnswerBean.getTimeAnswer() != null) {
                        timeAnswerBean.setAnswers(timeAnswerBean.getTimeAnswer().getAnswers());
                        timeAnswerBean.setStatus(timeAnswerBean.getTimeAnswer().getStatus());
                        timeAnswerBean.setLimit(timeAnswerBean.getTimeAnswer().getLimit());
                        timeAnswerBean.setOptions(timeAnswerBean.getTimeAnswer().getOptions());
                        timeAnswerBean.setStartTime(timeAnswerBean.getTimeAnswer().getStartTime());
                        timeAnswerBean.setQuestionType(timeAnswerBean.getTimeAnswer().getQuestionType());
                        // Because the pending flag is set as well, the next keyboard close shows
                        // the same question again.
                        pendingTimeAnswer = true;
                        showTimeAnswerPopup(timeAnswerBean);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Toggles between the two layouts and flips layoutSwapped so it always matches the layout
        // just applied.
        TextView changeWindowTextView = findViewById(R.id.tvChangeWindows);
        //点击交换白板与导师视频窗口
        changeWindowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutSwapped) {
                    layoutVideoLarge();
                    layoutSwapped = false;
                } else {
                    layoutWhiteboardLarge();
                    layoutSwapped = true;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // In a debuggable build this enables remote debugging for every WebView in the process, not
        // only the whiteboard.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            DWebView.setWebContentsDebuggingEnabled(true);
        }
        // The whiteboard page is loaded once here. Later whiteboard data reaches it through the JS
        // handlers called in notifyWebView.
        whiteboardWebView.loadUrl("https://whiteboard.example/mobile-whiteboard/");

        // The ripple colour uses the application context, which is why context must already be set
        // when initViews runs.
        mWaveView = findViewById(R.id.mWaveView);
        mWaveView.setColor(context.getResources().getColor(R.color.color_FF8134));
        mWaveView.start();
    }

    /**
     * Hides the keyboard and input row before sending the trimmed text. A blank entry therefore
     * sends nothing but still closes the input.
     */
    private void onSendClick(View v) {
        SoftKeyboardHelper.INSTANCE.hideSoftKeyBoard(v, LiveNativeActivity.this);
        if (keyboardInputLayout != null) {
            keyboardInputLayout.setVisibility(View.GONE);
        }
        sendTextMessage(inputEditText.getText().toString().trim());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 发送文本消息
     */
    private void sendTextMessage(String text) {
        // Builds a CHAT message for the chat room. The visible text travels as msgText, a JSON
        // MsgTextBean with author me and type text, while the protobuf fields carry avatar,
        // nickname, role, time, uid and room. Empty text is ignored, and the input is cleared only
        // after a send.
        if (!TextUtils.isEmpty(text)) {
            if (liveMessagePresenter == null) {
                liveMessagePresenter = new LiveMessagePresenter();
                liveMessagePresenter.attachView(this);
            }
            // Before sending, section 19 is set to messageList's version, so the echoed reply
            // handled in onLiveMessageFinish is compared against what is already shown.
            versionMap.put("19", messageList.getVersion());
            Gson gson = new Gson();
            MsgTextBean msgTextBean = new MsgTextBean();
            msgTextBean.setAvatar(avatar);
            msgTextBean.setAuthor("me");
            MsgTextBean.DataBean dataBean = new MsgTextBean.DataBean();
            dataBean.setText(text);
            msgTextBean.setData(dataBean);
            msgTextBean.setName(nickname);
            msgTextBean.setType("text");
            String msgTextStr = gson.toJson(msgTextBean);
            Common.Msg chatMsg = Common.Msg.newBuilder()
                    .setAvatar(avatar)//头像
                    .setConversationType(Common.ConversationType.CHATROOM)
                    .setNickName(nickname)//昵称
                    .setMsgType(Common.MsgType.CHAT)
                    .setRole(Common.Role.STUDENT)
                    .setTime(System.currentTimeMillis())
                    .setFrom(String.valueOf(uid))
                    .setTo(roomId)//房间号
                    .setMsgText(msgTextStr)
                    .build();
            // The presenter's reply comes back to onLiveMessageFinish as a CHAT Msg and is
            // appended to the list there.
            liveMessagePresenter.getLiveMessage(chatMsg);

            inputEditText.setText("");
        }
    }

    /**
     * 切换为导师视频大、白板小的窗口
     */
    private void layoutVideoLarge() {
        // Swaps the panes: the video takes a full-height 4:3 slot and the whiteboard the leftover
        // width at 4:3. For a 1920 by 1080 frame the video is 1440 by 1080 and the whiteboard 480
        // by 360. In ConstraintSet, side codes 6 and 7 are START and END, and 3 and 4 are TOP and
        // BOTTOM.
        ConstraintLayout.LayoutParams videoLayoutParams = (ConstraintLayout.LayoutParams) videoContainer.getLayoutParams();
        videoLayoutParams.width = mHeight * 4 / 3;
        videoLayoutParams.height = mHeight;
        videoContainer.setLayoutParams(videoLayoutParams);
        // noVideoImage gets the same params object as videoContainer, and videoShareContainer
        // below gets the whiteboard's, so each overlay follows the size of its pane.
        noVideoImage.setLayoutParams(videoLayoutParams);
        Log.e("ZHL", "变换过较换头像文字的: height :" + videoLayoutParams.height + "  变换过较换头像文字的 width :" + videoLayoutParams.width, null);

        ConstraintLayout.LayoutParams webViewLayoutParams = (ConstraintLayout.LayoutParams) whiteboardWebView.getLayoutParams();
        webViewLayoutParams.width = rootLayoutParams.width - videoLayoutParams.width;
        webViewLayoutParams.height = webViewLayoutParams.width * 3 / 4;
        whiteboardWebView.setLayoutParams(webViewLayoutParams);
        videoShareContainer.setLayoutParams(webViewLayoutParams);
        Log.e("ZHL", "变换过白板的: height :" + webViewLayoutParams.height + "  变换过白板的 width :" + webViewLayoutParams.width, null);

        // Cloning copies the current constraints, and only the listed sides are rewired. The video
        // goes on the start edge from top to bottom, the whiteboard and share overlay sit at its
        // end above the message panel, and the message panel fills the space below the whiteboard.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.connect(whiteboardWebView.getId(), 6, videoContainer.getId(), 7);
        constraintSet.connect(whiteboardWebView.getId(), 7, rootLayout.getId(), 7);
        constraintSet.connect(whiteboardWebView.getId(), 3, rootLayout.getId(), 3);
        constraintSet.connect(whiteboardWebView.getId(), 4, messageLayout.getId(), 3);

        constraintSet.connect(videoShareContainer.getId(), 6, videoContainer.getId(), 7);
        constraintSet.connect(videoShareContainer.getId(), 7, rootLayout.getId(), 7);
        constraintSet.connect(videoShareContainer.getId(), 3, rootLayout.getId(), 3);
        constraintSet.connect(videoShareContainer.getId(), 4, messageLayout.getId(), 3);

        constraintSet.connect(videoContainer.getId(), 6, rootLayout.getId(), 6);
        constraintSet.connect(videoContainer.getId(), 3, rootLayout.getId(), 3);
        constraintSet.connect(videoContainer.getId(), 4, rootLayout.getId(), 4);
        constraintSet.connect(videoContainer.getId(), 7, whiteboardWebView.getId(), 6);

        constraintSet.connect(noVideoImage.getId(), 6, rootLayout.getId(), 6);
        constraintSet.connect(noVideoImage.getId(), 3, rootLayout.getId(), 3);
        constraintSet.connect(noVideoImage.getId(), 4, rootLayout.getId(), 4);
        constraintSet.connect(noVideoImage.getId(), 7, whiteboardWebView.getId(), 6);

        constraintSet.connect(messageLayout.getId(), 6, videoContainer.getId(), 7);
        constraintSet.connect(messageLayout.getId(), 7, rootLayout.getId(), 7);
        constraintSet.connect(messageLayout.getId(), 3, whiteboardWebView.getId(), 4);
        constraintSet.connect(messageLayout.getId(), 4, rootLayout.getId(), 4);
        constraintSet.applyTo(rootLayout);
    }

    /**
     * 默认为白板大，老师小的窗口
     */
    private void layoutWhiteboardLarge() {
        // Default layout, and also where the five pane fields are looked up. The whiteboard takes
        // a full-height 4:3 slot, and the remaining width on the end side stacks video over
        // messages. For a 1920 by 1080 frame: whiteboard 1440 by 1080, video 480 by 360, messages
        // 480 by 720.
        whiteboardWebView = findViewById(R.id.webViewWhite);//白板容器
        videoShareContainer = findViewById(R.id.mVideoShare);

        whiteboardLayoutParams = (ConstraintLayout.LayoutParams) whiteboardWebView.getLayoutParams();
        whiteboardLayoutParams.width = mHeight * 4 / 3;
        whiteboardLayoutParams.height = mHeight;
        whiteboardWebView.setLayoutParams(whiteboardLayoutParams);
        videoShareContainer.setLayoutParams(whiteboardLayoutParams);
        Log.e("ZHL", "白板的: height :" + whiteboardLayoutParams.height + "  白板的 width :" + whiteboardLayoutParams.width, null);

        videoContainer = findViewById(R.id.mVideo);
        noVideoImage = findViewById(R.id.ivNoVideo);//无导师视频图像
        ConstraintLayout.LayoutParams videoLayoutParams = (ConstraintLayout.LayoutParams) videoContainer.getLayoutParams();
        videoLayoutParams.width = rootLayoutParams.width - whiteboardLayoutParams.width;
        videoLayoutParams.height = videoLayoutParams.width * 3 / 4;
        videoContainer.setLayoutParams(videoLayoutParams);
        noVideoImage.setLayoutParams(videoLayoutParams);
        // layoutSwapped is true in the whiteboard-large state, so the first layout and every
        // switch back start with the placeholder hidden until an RTC callback shows it.
        if (!layoutSwapped) {
            noVideoImage.setVisibility(View.VISIBLE);
        } else {
            noVideoImage.setVisibility(View.GONE);
        }
        Log.e("ZHL", "导师头像的: height :" + videoLayoutParams.height + "   导师头像的 width :" + videoLayoutParams.width, null);

        messageLayout = findViewById(R.id.clMessage);//聊天栏
        ConstraintLayout.LayoutParams messageParams = (ConstraintLayout.LayoutParams) messageLayout.getLayoutParams();
        messageParams.width = rootLayoutParams.width - whiteboardLayoutParams.width;
        messageParams.height = mHeight - videoLayoutParams.height;
        messageLayout.setLayoutParams(messageParams);

        // The whiteboard and share overlay go on the start edge, the video sits at their end from
        // the top down to the message panel, and the messages sit beneath the video.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.connect(whiteboardWebView.getId(), 6, rootLayout.getId(), 6);
        constraintSet.connect(whiteboardWebView.getId(), 3, rootLayout.getId(), 3);
        constraintSet.connect(whiteboardWebView.getId(), 4, rootLayout.getId(), 4);
        constraintSet.connect(whiteboardWebView.getId(), 7, videoContainer.getId(), 6);

        constraintSet.connect(videoShareContainer.getId(), 6, rootLayout.getId(), 6);
        constraintSet.connect(videoShareContainer.getId(), 3, rootLayout.getId(), 3);
        constraintSet.connect(videoShareContainer.getId(), 4, rootLayout.getId(), 4);
        constraintSet.connect(videoShareContainer.getId(), 7, videoContainer.getId(), 6);


        constraintSet.connect(videoContainer.getId(), 6, whiteboardWebView.getId(), 7);
        constraintSet.connect(videoContainer.getId(), 7, rootLayout.getId(), 7);
        constraintSet.connect(videoContainer.getId(), 3, whiteboardWebView.getId(), 3);
        constraintSet.connect(videoContainer.getId(), 4, messageLayout.getId(), 3);

        constraintSet.connect(noVideoImage.getId(), 6, whiteboardWebView.getId(), 7);
        constraintSet.connect(noVideoImage.getId(), 7, rootLayout.getId(), 7);
        constraintSet.connect(noVideoImage.getId(), 3, whiteboardWebView.getId(), 3);
        constraintSet.connect(noVideoImage.getId(), 4, messageLayout.getId(), 3);

        constraintSet.connect(messageLayout.getId(), 6, whiteboardWebView.getId(), 7);
        constraintSet.connect(messageLayout.getId(), 7, rootLayout.getId(), 7);
        constraintSet.connect(messageLayout.getId(), 3, videoContainer.getId(), 4);
        constraintSet.connect(messageLayout.getId(), 4, rootLayout.getId(), 4);
        constraintSet.applyTo(rootLayout);
    }

    /**
     * 融云消息监听
     * 接收消息监听器
     */
    private void registerMessageListener() {
        // Handles live room traffic. Only RC:TxtMsg messages are processed, and only when their
        // extra is JSON whose business field equals live; if extra fails to parse, the exception
        // is caught and processing goes on. ProtoJsonUtils decodes the text content into a
        // Common.Msg builder, which is then dispatched by message type. Every path returns true.
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @JavascriptInterface
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean unSupported) {
                // After onDestroy, messages are still accepted but dropped here.
                if (context == null) {
                    return true;
                }
                if (message != null && !unSupported) {
                    if (message.getContent() != null && message.getObjectName() != null && message.getObjectName().equals("RC:TxtMsg")) {
                        String extra = ((TextMessage) message.getContent()).getExtra();
                        Log.e("ZHL", "live get message extra = " + extra);
                        if (TextUtils.isEmpty(extra)) {
                            return true;
                        }
                        try {
                            // An extra whose business field is anything other than live ends
                            // handling at this point.
                            JSONObject jsonObject = new JSONObject(extra);
                            String business = jsonObject.getString("business");
                            Log.e("ZHL", "live get message extra = " + extra + " business = " + business);
                            if (TextUtils.equals(business, "live")) {
                            } else {
                                return true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // A null builder from the decode ends handling of the message.
                            Common.Msg.Builder msgBuid = ProtoJsonUtils.toStringText(((TextMessage) message.getContent()).getContent());
                            if (msgBuid == null) {
                                return true;
                            }
                            ByteString expand = msgBuid.getExpand();
                            HashMap<String, Object> hashMap = null;
                            if (expand == null || expand.isEmpty()) {

                            } else {
                                String hashMapStr = expand.toStringUtf8();
                                hashMap = new Gson()
                                        .fromJson(hashMapStr, new TypeToken<HashMap<String, Object>>() {
                                        }.getType());
                            }
                            switch (msgBuid.getMsgType()) {
                                case CHAT://聊天
                                    // Chat messages carry their version in the expand JSON, and
                                    // the chat is appended only when that version is greater than
                                    // section 19. For example, with 12 stored, an incoming 13 is
                                    // appended and 13 is stored; a second message at 13 is
                                    // ignored.
                                    String expandText = msgBuid.getExpand().toStringUtf8();
                                    HashMap<String, Integer> hashMapChat = new Gson()
                                            .fromJson(expandText, new TypeToken<HashMap<String, Integer>>() {
                                            }.getType());
                                    Integer version = hashMapChat.get("version");
                                    if (version != null && versionMap != null && versionMap.get("19") != null && version > versionMap.get("19") && context != null) {
                                        versionMap.put("19", version);
                                        MessageListBean.ChatsBean chatsBean = new MessageListBean.ChatsBean();
                                        chatsBean.setAvatar(msgBuid.getAvatar());
                                        chatsBean.setConversationType(msgBuid.getConversationTypeValue());
                                        chatsBean.setVersion(version);
                                        chatsBean.setFrom(msgBuid.getFrom());
                                        chatsBean.setRole(msgBuid.getRoleValue());
                                        chatsBean.setNickName(msgBuid.getNickName());
                                        chatsBean.setMsgText(msgBuid.getMsgText());
                                        if (version > 0) {
                                            // messageList is rebuilt if it or its list is missing,
                                            // so the append below never hits a null list.
                                            if (messageList == null || messageList.getChats() == null) {
                                                messageList = new MessageListBean();
                                                messageList.setChats(new ArrayList<>());
                                            }
                                            messageList.setVersion(version);
                                            messageList.getChats().add(chatsBean);
                                            // The adapter receives the whole list plus uid, then
                                            // scrolls to the last item.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    messageAdapter.setList(messageList.getChats(), uid);
                                                    messageRecycler.scrollToPosition(messageAdapter.getItemCount() - 1);
                                                }
                                            });
                                        }
                                    }
                                    break;
                                case WHITEBOARD://白板
                                    // The expand object is wrapped under the key expand and passed
                                    // to the page through notifyWebView, without a version check.
                                    // The page's own version then comes back into section 14.
                                    ByteString expandWhiteBoard = msgBuid.getExpand();
                                    if (expandWhiteBoard != null && !expandWhiteBoard.isEmpty()) {
                                        String expandStr = expandWhiteBoard.toStringUtf8();
                                        Gson gson = new Gson();
                                        HashMap<String, Object> hashWhiteBoard = gson
                                                .fromJson(expandStr, new TypeToken<HashMap<String, Object>>() {
                                                }.getType());
                                        HashMap<String, Object> hashObject = new HashMap<>();
                                        hashObject.put("expand", hashWhiteBoard);
                                        if (context != null) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    notifyWebView(hashObject);
                                                }
                                            });
                                        }
                                    }
                                    break;
                                case SLIENCE://禁言
                                    // Mute updates apply only with a newer section 15 version.
                                    // addban sets selfMuted when user.idX equals this uid, delban
                                    // clears it when the top-level id matches, and allban sets
                                    // allMuted unless open is 0. For example, allban with open 1
                                    // mutes the whole room, and a later allban with open 0 lifts
                                    // it.
                                    ByteString expandBan = msgBuid.getExpand();
                                    if (expandBan != null && !expandBan.isEmpty()) {
                                        String expandBanStr = expandBan.toStringUtf8();
                                        SpleckBean spleckBean = new Gson().fromJson(expandBanStr, SpleckBean.class);
                                        if (spleckBean != null && versionMap != null && versionMap.get("15") != null && spleckBean.getVersion() > versionMap.get("15")) {
                                            versionMap.put("15", spleckBean.getVersion());
                                            if (spleckBean.getStatus() != null && "addban".equals(spleckBean.getStatus())) {
                                                if (spleckBean.getUser() != null && spleckBean.getUser().getIdX() != null) {
                                                    if (spleckBean.getUser().getIdX().equals(String.valueOf(uid))) {
                                                        selfMuted = true;
                                                    }
                                                }
                                            } else if (spleckBean.getStatus() != null && "delban".equals(spleckBean.getStatus())) {
                                                if (spleckBean.getId() != null) {
                                                    if (spleckBean.getId().equals(String.valueOf(uid))) {
                                                        selfMuted = false;
                                                    }
                                                }
                                            }
                                            if (!TextUtils.isEmpty(spleckBean.getStatus()) && spleckBean.getStatus().equals("allban")) {
                                                if (spleckBean.getOpen() == 0) {
                                                    allMuted = false;
                                                } else {
                                                    allMuted = true;
                                                }
                                            }
                                            // The input bar is refreshed whenever a newer mute
                                            // version arrives, even when the message named another
                                            // user.
                                            updateChatInputState(allMuted, selfMuted);
                                        }
                                    }
                                    break;
                                case ROOMSTATUS://房间状态，控制音视频
                                    // Room status is parsed into an Object map, so numbers arrive
                                    // as Double and the version is compared after intValue,
                                    // turning 7.0 into 7. open 0 turns audio and video off; any
                                    // other value, or a missing open key, turns them on and joins
                                    // the channel again.
                                    ByteString expandRoom = msgBuid.getExpand();
                                    if (expandRoom != null && !expandRoom.isEmpty()) {
                                        String expandRoomStr = expandRoom.toStringUtf8();
                                        HashMap<String, Object> hashMapRoom = new Gson()
                                                .fromJson(expandRoomStr, new TypeToken<HashMap<String, Object>>() {
                                                }.getType());
                                        Double versionRoom = (Double) hashMapRoom.get("version");
                                        Double open = (Double) hashMapRoom.get("open");
                                        if (versionRoom != null && versionMap != null && versionMap.get("13") != null && versionRoom.intValue() > versionMap.get("13") && context != null && rtcEngine != null) {
                                            versionMap.put("13", versionRoom.intValue());
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (open != null && open == 0) {
                                                        rtcEngine.disableVideo();
                                                        rtcEngine.disableAudio();
                                                    } else {
                                                        rtcEngine.enableVideo();
                                                        rtcEngine.enableAudio();
                                                        joinAgoraChannel();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    break;
                                case REMOVEPEOPLE://踢人出房间
                                    // Ends the class for this user: reports the end, then shows
                                    // the uncancellable live-over dialog, or defers it through
                                    // pendingLiveOver while the keyboard is open.
                                    if (context != null) {
                                        SensorsTracker.trackLiveEndRoom(uid, clientType, subject, roomId);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (keyboardInputLayout != null && inputEditText != null && keyboardShowing) {
                                                    keyboardInputLayout.setVisibility(View.GONE);
                                                    SoftKeyboardHelper.INSTANCE.hideSoftKeyBoard(inputEditText, LiveNativeActivity.this);
                                                    pendingLiveOver = true;
                                                }
                                                if (!keyboardShowing && context != null) {
                                                    noVideoImage.setVisibility(View.VISIBLE);
                                                    new CommonAlertDialog(LiveNativeActivity.this)
                                                            .setMessage(R.string.comon_alert_dialog_live_over_text)
                                                            .setPositiveText(R.string.comon_alert_dialog_ok_text)
                                                            .setDialogCancelable(false)
                                                            .setPositiveListener(() -> exitLiveRoom())
                                                            .show();
                                                }
                                            }

                                            private void exitLiveRoom() {
                                                if (context != null && LiveNativeActivity.this != null) {
                                                    leaveRtcChannel();
                                                    RtcEngine.destroy();
                                                    RongIMClient.getInstance().logout();
                                                    SensorsTracker.trackLiveExitRoom(uid, clientType, subject, roomId);
                                                    EventBus.getDefault().post(new CourseMarkerB());
                                                    DataReportReqBean dataReportReqBean = DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_LEARNING_LIVE_EXIT_CLICK);
                                                    dataReportReqBean.setClassId(CocosManager.getInstance().getClassId());
                                                    DataReporterManager.getInstance().reportOnlineClass(dataReportReqBean);
                                                    finish();
                                                }
                                            }
                                        });
                                    }
                                    break;
                                // The timeAnswerBean field is replaced before the version check,
                                // so even a stale message becomes what a later keyboard close
                                // would show. Unlike the heartbeat path, this path does not copy
                                // the nested timeAnswer fields to the top level.
                                case TIMEANSWER:/* 答题器*/
                                    ByteString expandTimeAnswer = msgBuid.getExpand();
                                    if (expandTimeAnswer != null && !expandTimeAnswer.isEmpty()) {
                                        String expandTimeAnswerStr = expandTimeAnswer.toStringUtf8();
                                        Gson gson1 = new Gson();
                                        timeAnswerBean = gson1
                                                .fromJson(expandTimeAnswerStr, TimeAnswerBean.class);
                                        if (timeAnswerBean != null && versionMap != null && versionMap.get("16") != null && timeAnswerBean.getVersion() > versionMap.get("16") && context != null) {
                                            versionMap.put("16", timeAnswerBean.getVersion());
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (keyboardInputLayout != null && inputEditText != null && keyboardShowing) {
                                                        keyboardInputLayout.setVisibility(View.GONE);
                                                        SoftKeyboardHelper.INSTANCE.hideSoftKeyBoard(inputEditText, LiveNativeActivity.this);
                                                        pendingTimeAnswer = true;
                                                    }
                                                    if (!keyboardShowing) {
                                                        showTimeAnswerPopup(timeAnswerBean);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    break;
                                // The raw text content is stored rather than the decoded builder,
                                // because showRedEnvelopePopup decodes it again. While the
                                // keyboard is open, the popup waits behind pendingRedEnvelope.
                                case REDENVELOPE:/* 老师发红包*/
                                    if (context != null) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                redEnvelopeContent = ((TextMessage) message.getContent()).getContent();
                                                if (keyboardInputLayout != null && inputEditText != null && keyboardShowing) {
                                                    SoftKeyboardHelper.INSTANCE.hideSoftKeyBoard(inputEditText, LiveNativeActivity.this);
                                                    keyboardInputLayout.setVisibility(View.GONE);
                                                    pendingRedEnvelope = true;
                                                } else {
                                                    showRedEnvelopePopup(redEnvelopeContent);
                                                }
                                            }
                                        });
                                    }
                                    break;

                                // A layout switch with a newer section 22 version: open 0 restores
                                // the whiteboard-large layout, and any other value makes the video
                                // large.
                                case TURNVIDEO:/* 视频/白板切换 0老师白板大  1老师头像大*/
                                    String expandTurn = msgBuid.getExpand().toStringUtf8();
                                    Gson gson2 = new Gson();
                                    HashMap<String, Double> turnMap = gson2
                                            .fromJson(expandTurn, new TypeToken<HashMap<String, Double>>() {
                                            }.getType());

                                    Double turnVersions = turnMap.get("version");
                                    Double turnOpen = turnMap.get("open");
                                    if (turnVersions != null && versionMap.get("22") != null && turnVersions.intValue() > versionMap.get("22") && context != null) {
                                        versionMap.put("22", turnVersions.intValue());
                                        if (turnOpen != null) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (turnOpen.intValue() == 0) {
                                                        layoutSwapped = true;
                                                        layoutWhiteboardLarge();
                                                    } else {
                                                        layoutSwapped = false;
                                                        layoutVideoLarge();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    break;
                                // x and y are percentages of the whiteboard size. With a 1440 by
                                // 1080 whiteboard, x 50 and y 25 place the ripple at margins 720
                                // and 270. When both are 0 the ripple is hidden, but its margins
                                // are still updated. Pointer messages have no version check.
                                case LASERPOINTER:/* 激光笔*/
                                    String expandPoint = msgBuid.getExpand().toStringUtf8();
                                    Gson gson3 = new Gson();
                                    HashMap<String, Double> pointMap = gson3
                                            .fromJson(expandPoint, new TypeToken<HashMap<String, Double>>() {
                                            }.getType());

                                    Double pointX = pointMap.get("x");
                                    Double pointY = pointMap.get("y");
                                    if (context != null) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (pointX == 0 && pointY == 0) {
                                                    //坐标均为0时隐藏
                                                    mWaveView.setVisibility(View.GONE);
                                                } else {
                                                    mWaveView.setVisibility(View.VISIBLE);
                                                }
                                                ConstraintLayout.LayoutParams rippleParams = (ConstraintLayout.LayoutParams) mWaveView.getLayoutParams();
                                                rippleParams.leftMargin = (int) (whiteboardLayoutParams.width * (pointX / 100));
                                                rippleParams.topMargin = (int) (whiteboardLayoutParams.height * (pointY / 100));
                                                mWaveView.setLayoutParams(rippleParams);
                                            }
                                        });
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            // Any parse or cast failure inside the dispatch is caught and printed
                            // here, so it never propagates to the RongIM callback.
                            e.printStackTrace();
                        }
                    } else {
                        TextMessage textMessage = ((TextMessage) message.getContent());
                    }
                    Log.e("ZHL", "onReceived:message :" + message.toString(), null);
                }

                return true;
            }
        });
    }

    /**
     * @param allMuted  全部禁言
     * @param selfMuted 自己被禁言
     */
    private void updateChatInputState(boolean allMuted, boolean selfMuted) {
        // Being muted in either sense shows the muted label in the grey-resource colour and hides
        // the hot-word icon. Otherwise the tap-to-speak label and the icon come back. The
        // parameters shadow the fields of the same names.
        if (context == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (allMuted || selfMuted) {
                    sendMessageView.setText("暂时不能发言");
                    sendMessageView.setTextColor(getResources().getColor(R.color.color_999999));
                    hotWordIcon.setVisibility(View.GONE);
                } else {
                    sendMessageView.setText("点击发言");
                    sendMessageView.setTextColor(getResources().getColor(R.color.color_FF8134));
                    hotWordIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * @param hashObject 发送白板消息
     */
    private void notifyWebView(HashMap<String, Object> hashObject) {
        // Two JS calls go out in order: onSendMessageToWebView delivers the payload, then
        // getVersionFromWebView asks the page for its version. Gson serializes the returned
        // JSONObject reflectively, which puts its entries under nameValuePairs. RetValueBean reads
        // that shape, and the version is stored as section 14 for the next heartbeat.
        whiteboardWebView.callHandler("onSendMessageToWebView", new Object[]{hashObject}, new OnReturnValue() {
            @Override
            public void onValue(Object returnValue) {
                onResult((JSONObject) returnValue);
            }

            public void onResult(JSONObject retValue) {
                Log.e("zhlei", "retvalue 成功了");
            }
        });

        whiteboardWebView.callHandler("getVersionFromWebView", new OnReturnValue() {
            @Override
            public void onValue(Object returnValue) {
                onResult((JSONObject) returnValue);
            }

            public void onResult(JSONObject retValue) {

                if (retValue != null) {
                    Gson gson = new Gson();
                    String jsonStr = gson.toJson(retValue);
                    RetValueBean retValueBean = gson.fromJson(jsonStr, RetValueBean.class);
                    if (retValueBean != null && retValueBean.getNameValuePairs() != null && retValueBean.getNameValuePairs().getVersion() != null) {
                        versionMap.put("14", retValueBean.getNameValuePairs().getVersion());
                    }
                    Log.e("zhlei", "retvalue :" + retValue.toString());
                }

            }
        });
    }

    //连接融云
    private void connectRongIM(String token) {
        // Connects with the token, then joins the chat room named by roomId with a message count
        // of 50, reporting the join result to the tracker. The join happens only when connect
        // reports a non-empty user id; a connect error is only logged and reported.
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    String chatRoomId = LiveNativeActivity.this.roomId;
                    RongIMClient.getInstance().joinChatRoom(chatRoomId, 50, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            Log.e("ZHL", " joinChatRoom onSuccess: ");
                            SensorsTracker.trackImConnSuccess(uid, clientType, subject, roomId);

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Log.e("ZHL", " joinChatRoom ErrorCode: ");
                            if (errorCode != null) {
                                SensorsTracker.trackImConnException(uid, clientType, subject, roomId, errorCode.getMessage());
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {
                if (e != null) {
                    Log.e("ZHL", "onError: " + e.getValue());
                    SensorsTracker.trackImConnFailed(uid, clientType, subject, roomId, String.valueOf(e.getValue()));
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
            }
        });

        // Replaces the empty listener set in initChat. A status value of 12 is reported to the
        // tracker as an IM close.
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            //监听融云连接状态
            public void onChanged(ConnectionStatus connectionStatus) {
                if (connectionStatus != null) {
                    if (connectionStatus.getValue() == 12) {
                        SensorsTracker.trackImClose(uid, clientType, subject, roomId);
                    }
                }

            }
        });
    }

    /**
     * 心跳定时器
     */
    private class HeartbeatTimer extends CountDownTimer {
        /**
         * Runs for 7,200,000 ms with 15,000 ms ticks, which gives up to 480 heartbeats over two
         * hours. After that onFinish does nothing, and no more heartbeats are sent.
         */
        HeartbeatTimer() {
            super(7200000, 15000);
        }

        @Override
        public void onTick(long l) {
            sendHeartbeat();
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * 发送心跳
     */
    private void sendHeartbeat() {
        // The heartbeat's expand is versionMap serialized as JSON, for example
        // {"19":12,"15":0,...}. The reply's sections are checked against the same map in
        // onLiveMessageFinish.
        if (liveMessagePresenter == null) {
            liveMessagePresenter = new LiveMessagePresenter();
            liveMessagePresenter.attachView(this);
        }
        if (versionMap != null) {
            Gson gson = new Gson();
            String hashString = gson.toJson(versionMap);
            Common.Msg heartBeat = Common.Msg.newBuilder()
                    .setAvatar(avatar)//头像
                    .setConversationType(Common.ConversationType.REPLY)
                    .setMsgType(Common.MsgType.HEARTBEAT)
                    .setFrom(String.valueOf(uid))
                    .setTo(roomId)//房间号
                    .setRole(Common.Role.STUDENT)
                    .setExpand(ByteString.copyFromUtf8(hashString))
                    .build();
            liveMessagePresenter.getLiveMessage(heartBeat);
        }
    }

    /**
     * 时间答题提交答案
     */
    private void submitTimeAnswer(ArrayList<String> answers, int id) {
        // Sends the chosen options as a TIMEANSWER reply. Its expand is JSON holding answers,
        // commitTime in milliseconds, the question id captured when the popup was built, and
        // status commit.
        if (liveMessagePresenter == null) {
            liveMessagePresenter = new LiveMessagePresenter();
            liveMessagePresenter.attachView(this);
        }
        Gson gson = new Gson();
        HashMap<String, Object> stringHashMap = new HashMap<>();
        stringHashMap.put("answers", answers);
        stringHashMap.put("commitTime", System.currentTimeMillis());
        stringHashMap.put("id", id);
        stringHashMap.put("status", "commit");
        String stringJson = gson.toJson(stringHashMap);
        Common.Msg heartBeat = Common.Msg.newBuilder()
                .setAvatar(avatar)//头像
                .setConversationType(Common.ConversationType.REPLY)
                .setMsgType(Common.MsgType.TIMEANSWER)
                .setFrom(String.valueOf(uid))
                .setTo(roomId)//房间号
                .setRole(Common.Role.STUDENT)
                .setNickName(nickname)
                .setTime(System.currentTimeMillis())
                .setExpand(ByteString.copyFromUtf8(stringJson))
                .build();

        liveMessagePresenter.getLiveMessage(heartBeat);
    }

    /**
     * 进入房间
     */
    private void sendEnterRoom() {
        // Announces this student in the room with a MEMBERS message, a PRIVATE conversation type
        // and expand {"status":"ENTER"}. Heartbeat section 8 calls this again whenever selfonline
        // is not 1.
        if (liveMessagePresenter == null) {
            liveMessagePresenter = new LiveMessagePresenter();
            liveMessagePresenter.attachView(this);
        }
        HashMap<String, Object> stringHashMap = new HashMap<>();
        stringHashMap.put("status", "ENTER");
        Gson gson = new Gson();
        String stringJson = gson.toJson(stringHashMap);
        Common.Msg inviteMsg = Common.Msg.newBuilder()
                .setAvatar(avatar)//头像
                .setNickName(nickname)//昵称
                .setFrom(String.valueOf(uid))
                .setTo(roomId)//房间号
                .setRole(Common.Role.STUDENT)
                .setMsgType(Common.MsgType.MEMBERS)
                .setConversationType(Common.ConversationType.PRIVATE)
                .setExpand(ByteString.copyFromUtf8(stringJson))
                .build();
        liveMessagePresenter.getLiveMessage(inviteMsg);
    }

    /**
     * Creates the engine, then enables video and joins. If creation throws, createRtcEngine
     * rethrows it, so the join is never reached.
     */
    private void initRtc() {
        //初始化rtc
        createRtcEngine();
        enableVideoAndJoin();
    }

    /**
     * Does nothing when no engine exists. Otherwise it enables video before the join, so remote
     * streams can render once they arrive.
     */
    private void enableVideoAndJoin() {
        //启用视频并加入agora频道
        if (rtcEngine != null) {
            rtcEngine.enableVideo();
            joinAgoraChannel();
        }
    }

    private void joinAgoraChannel() {
        // Joins with a null token, using roomId as the channel and a fixed optional-info string.
        // The long uid is cast to int, which keeps only its low 32 bits: 4294967297 becomes 1.
        rtcEngine.joinChannel(null, roomId, "rc_46_1599549918", (int) uid);
    }

    /**
     * Creates a renderer SurfaceView drawn above other surfaces and binds the user's stream to it
     * in hidden render mode, which fills the view and crops any overflow. Role 2 or 3 streams go
     * into videoShareContainer and others into videoContainer. Each call adds another view to the
     * container, and exceptions are printed and swallowed.
     */
    private void setupRemoteView(int uid) {
        long remoteUid = uid;
        UidUtils.changeUidForMessage(remoteUid);
        try {
            //得到surfaceView
            SurfaceView mSurfaceView = RtcEngine.CreateRendererView(context);
            //置于其他视图之上
            mSurfaceView.setZOrderMediaOverlay(true);
            int reuid = (int) UidUtils.changeUidForMessage(remoteUid);
            if (reuid == 2 || reuid == 3) {
                videoShareContainer.addView(mSurfaceView);
                VideoCanvas videoCanvas = new VideoCanvas(mSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid);
                //频道id
                videoCanvas.channelId = roomId;
                rtcEngine.setupRemoteVideo(videoCanvas);
            } else {
                videoContainer.addView(mSurfaceView);
                VideoCanvas videoCanvas = new VideoCanvas(mSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid);
                //频道id
                videoCanvas.channelId = roomId;
                rtcEngine.setupRemoteVideo(videoCanvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The app id comes from a string resource. Any creation failure is rethrown as a
     * RuntimeException carrying the original stack trace, so it is not swallowed here.
     */
    private void createRtcEngine() {
        try {
            String appId = getString(R.string.agora_app_id);
            //创建rtcEngine
            rtcEngine = RtcEngine.create(getBaseContext(), appId, rtcEventHandler);
            setRtcClientRole();
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * Creates the token presenter on first use. The result arrives in onGetRongYunTokenFinish or
     * onGetRongYunTokenError.
     */
    private void fetchRongYunToken(long uid) {
        if (tokenPresenter == null) {
            tokenPresenter = new GetTokenPresenter();
            tokenPresenter.attachView(this);
        }
        tokenPresenter.getRongYunToken(uid);
    }

    /**
     * 设置频道为直播模式，客户端角色为观众。
     */
    private void setRtcClientRole() {
        rtcEngine.setChannelProfile(io.agora.rtc.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        rtcEngine.setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
    }

    /**
     * Cancels the presenter and timers, empties the chat list and finally clears context. Every
     * guarded callback treats a null context as the signal to stop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (liveMessagePresenter != null) {
            liveMessagePresenter.cancel();
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        if (titleBarTimer != null) {
            titleBarTimer.cancel();
        }
        if (messageList != null && messageList.getChats() != null && messageList.getChats().size() > 0) {
            messageList.getChats().clear();
        }
        if (context != null) {
            context = null;
        }
    }

    /**
     * Null-safe leave, used by the exit paths before RtcEngine.destroy.
     */
    private void leaveRtcChannel() {
        if (rtcEngine != null) rtcEngine.leaveChannel();
    }

    /**
     * Handles replies to messages sent through the presenter. A HEARTBEAT reply is a JSON map from
     * section code to that section's state, and each section is applied only if its version is
     * newer. A CHAT reply echoes a sent message into the list, and a SLIENCE reply sets the
     * room-wide mute.
     */
    @Override
    public void onLiveMessageFinish(Object data) {
        if (data != null) {
            // For a missing section, gson.toJson(null) returns the text null, which is not empty.
            // Parsing that text back gives null, and the null checks that follow skip the section.
            Gson gson = new GsonBuilder().serializeNulls().create();
            Common.Msg msg = (Common.Msg) data;
            switch (msg.getMsgType()) {
                case HEARTBEAT://心跳
                    ByteString expand = msg.getExpand();
                    String msgText = msg.getExpand().toString();
                    HashMap<String, Object> stringObjectHashMap = gson.fromJson(expand.toStringUtf8(), new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    //聊天
                    Object o19 = stringObjectHashMap.get("19");
                    String o19Json = gson.toJson(o19);
                    if (!TextUtils.isEmpty(o19Json)) {
                        MessageListBean messageListBean = gson.fromJson(o19Json, MessageListBean.class);
                        if (messageListBean != null && messageListBean.getChats() != null && versionMap.get("19") != null && messageListBean.getVersion() > versionMap.get("19")) {
                            // When the stored chat version is 0, as after initChat, the reply's
                            // chats replace the list; otherwise they are appended. For example,
                            // with 0 stored, a reply at version 12 with 5 chats gives a list of 5
                            // at version 12; a next reply at 15 with 3 chats makes 8.
                            if (messageList == null || messageList.getChats() == null || versionMap.get("19") == 0) {
                                messageList = new MessageListBean();
                                ArrayList<MessageListBean.ChatsBean> chatsBeanList = new ArrayList<>();
                                messageList.setChats(chatsBeanList);
                                messageList.getChats().addAll(messageListBean.getChats());
                                messageList.setVersion(messageListBean.getVersion());
                            } else {
                                messageList.getChats().addAll(messageListBean.getChats());
                                messageList.setVersion(messageListBean.getVersion());
                            }
                            //获取更新后的版本号用来对比
                            versionMap.put("19", messageList.getVersion());
                            messageAdapter.setList(messageList.getChats(), uid);
                            messageRecycler.scrollToPosition(messageAdapter.getItemCount() - 1);
                        }
                    }
                    //禁言
                    Object o15 = stringObjectHashMap.get("15");
                    String o15Json = gson.toJson(o15);
                    if (!TextUtils.isEmpty(o15Json)) {
                        SpleckBean spleckBean = new Gson().fromJson(o15Json, SpleckBean.class);
                        if (spleckBean != null && versionMap.get("15") != null && versionMap.get("15") < spleckBean.getVersion()) {
                            versionMap.put("15", spleckBean.getVersion());
                            // Heartbeat mute state is absolute rather than per user: isBan sets or
                            // clears selfMuted, and any open value other than 0 sets allMuted.
                            if (spleckBean.isBan()) {
                                selfMuted = true;
                            } else {
                                selfMuted = false;
                            }
                            if (spleckBean.getOpen() == 0) {
                                allMuted = false;
                            } else {
                                allMuted = true;
                            }
                            updateChatInputState(allMuted, selfMuted);
                        }
                    }
                    //视频/白板切换
                    Object o22 = stringObjectHashMap.get("22");
                    String o22Json = gson.toJson(o22);
                    if (!TextUtils.isEmpty(o22Json)) {
                        HashMap<String, Object> hashMap = gson.fromJson(o22Json, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        if (hashMap != null) {
                            Double open = (Double) hashMap.get("open");
                            Double version = (Double) hashMap.get("version");
                            // Same rule as the TURNVIDEO message: a newer version with open 0
                            // restores the whiteboard-large layout, and any other open value makes
                            // the video large.
                            if (version != null && versionMap.get("22") != null && versionMap.get("22") < version.intValue()) {
                                versionMap.put("22", version.intValue());
                                if (open != null && context != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (open.intValue() == 0) {
                                                layoutSwapped = true;
                                                layoutWhiteboardLarge();
                                            } else {
                                                layoutSwapped = false;
                                                layoutVideoLarge();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                    //白板
                    Object o14 = stringObjectHashMap.get("14");
                    String o14Json = gson.toJson(o14);
                    if (!TextUtils.isEmpty(o14Json)) {
                        HashMap<String, Object> hashMap = gson.fromJson(o14Json, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        if (hashMap != null) {
                            // The whiteboard section is forwarded on every heartbeat without a
                            // version check. notifyWebView then refreshes section 14 from the
                            // page.
                            notifyWebView(hashMap);
                        }
                    }
                    //房间状态(音视频)
                    Object o13 = stringObjectHashMap.get("13");
                    String o13Json = gson.toJson(o13);
                    if (!TextUtils.isEmpty(o13Json)) {
                        HashMap<String, Object> hashMap = gson.fromJson(o13Json, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        if (hashMap != null) {
                            Double open = (Double) hashMap.get("open");
                            Double version = (Double) hashMap.get("version");
                            // Compares the Double version against the stored int: 7.0 against 6
                            // passes, and 7 is stored.
                            if (versionMap != null && versionMap.get("13") != null && version != null && version > versionMap.get("13") && context != null && rtcEngine != null) {
                                versionMap.put("13", version.intValue());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (open != null && open == 0) {
                                            rtcEngine.disableVideo();
                                            rtcEngine.disableAudio();
                                        } else {
                                            rtcEngine.enableVideo();
                                            rtcEngine.enableAudio();
                                            joinAgoraChannel();
                                        }
                                    }
                                });
                            }
                        }
                    }
                    //答题器
                    Object o16 = stringObjectHashMap.get("16");
                    String o16Json = gson.toJson(o16);
                    if (!TextUtils.isEmpty(o16Json)) {
                        // If the section is absent, timeAnswerBean keeps its previous value, and
                        // the version check below decides whether that value is shown again.
                        if (o16 != null) {
                            timeAnswerBean = new Gson().fromJson(o16Json, TimeAnswerBean.class);
                        }
                        if (timeAnswerBean != null && versionMap != null && versionMap.get("16") != null && timeAnswerBean.getVersion() > versionMap.get("16") && context != null) {
                            versionMap.put("16", timeAnswerBean.getVersion());
                            // The nested timeAnswer fields are copied to the top level, which is
                            // where showTimeAnswerPopup reads options, question type and status.
                            if (timeAnswerBean.getTimeAnswer() != null) {
                                timeAnswerBean.setAnswers(timeAnswerBean.getTimeAnswer().getAnswers());
                                timeAnswerBean.setStatus(timeAnswerBean.getTimeAnswer().getStatus());
                                timeAnswerBean.setLimit(timeAnswerBean.getTimeAnswer().getLimit());
                                timeAnswerBean.setOptions(timeAnswerBean.getTimeAnswer().getOptions());
                                timeAnswerBean.setStartTime(timeAnswerBean.getTimeAnswer().getStartTime());
                                timeAnswerBean.setQuestionType(timeAnswerBean.getTimeAnswer().getQuestionType());
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (keyboardInputLayout != null && inputEditText != null && keyboardShowing) {
                                        keyboardInputLayout.setVisibility(View.GONE);
                                        SoftKeyboardHelper.INSTANCE.hideSoftKeyBoard(inputEditText, LiveNativeActivity.this);
                                        pendingTimeAnswer = true;
                                    } else {
                                        showTimeAnswerPopup(timeAnswerBean);
                                    }
                                }
                            });
                        }
                    }
                    //在线状态，不在线时重新发送进房消息
                    Object o9 = stringObjectHashMap.get("8");
                    // Any selfonline value other than 1 in section 8 resends the enter-room
                    // message; a missing value does nothing.
                    String o9Json = gson.toJson(o9);
                    if (!TextUtils.isEmpty(o9Json)) {
                        HashMap<String, Object> hashMap9 = gson.fromJson(o9Json, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        if (hashMap9 != null) {
                            Double onOff = (Double) hashMap9.get("selfonline");
                            if (onOff != null && onOff.intValue() != 1) {
                                sendEnterRoom();
                            }
                        }
                    }
                    break;

                case CHAT://聊天
                    // The echoed chat's msgText is parsed back into MsgTextBean, and its name
                    // replaces the local nickname field. A version at or below section 19 stops
                    // processing; otherwise the chat is added to messageList.
                    String msgText1 = msg.getMsgText();
                    MsgTextBean bean = gson.fromJson(msgText1, MsgTextBean.class);
                    nickname = bean.getName();
                    MessageListBean.ChatsBean chatsBean = new MessageListBean.ChatsBean();
                    chatsBean.setNickName(bean.getName());
                    chatsBean.setRole(msg.getRoleValue());
                    chatsBean.setFrom(msg.getFrom());
                    chatsBean.setConversationType(msg.getConversationTypeValue());
                    chatsBean.setAvatar(bean.getAvatar());
                    chatsBean.setTo(msg.getTo());
                    chatsBean.setTime(msg.getTime());
                    HashMap<String, Object> map = gson.fromJson(msg.getExpand().toStringUtf8(), new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    chatsBean.setMsgText(msgText1);
                    Double version = (Double) map.get("version");
                    if (version != null && versionMap.get("19") != null && version.intValue() <= versionMap.get("19")) {
                        break;
                    }
                    if (messageList == null || messageList.getChats() == null) {
                        messageList = new MessageListBean();
                        ArrayList<MessageListBean.ChatsBean> chatsBeanList = new ArrayList<>();
                        chatsBeanList.add(chatsBean);
                        messageList.setChats(chatsBeanList);
                    } else {
                        messageList.getChats().add(chatsBean);
                    }
                    //获取更新后的版本号用来对比
                    if (version != null) {
                        chatsBean.setVersion(version.intValue());
                        messageList.setVersion(version.intValue());
                    }
                    // The adapter is refreshed only when section 19 is nonzero and older than the
                    // new version. While it is still 0, the chat is stored but not shown, and the
                    // next heartbeat reply replaces the whole list.
                    if (messageList != null && messageList.getChats() != null && messageList.getChats().size() > 0) {
                        //更新消息列表
                        if (versionMap.get("19") != null && messageList.getVersion() > versionMap.get("19") && versionMap.get("19") != 0) {
                            versionMap.put("19", messageList.getVersion());
                            messageAdapter.setList(messageList.getChats(), uid);
                            messageRecycler.scrollToPosition(messageAdapter.getItemCount() - 1);
                        }
                    }
                    break;

                case SLIENCE://禁言
                    // Sets section 15 to the reply's version without comparing, then applies only
                    // the room-wide flag: open 1 mutes, and anything else unmutes. selfMuted and
                    // the hot-word icon are left unchanged.
                    if (context == null) {
                        return;
                    }
                    String stringJson1 = msg.getExpand().toStringUtf8();
                    SpleckBean spleck = new Gson().fromJson(stringJson1, SpleckBean.class);
                    versionMap.put("15", spleck.getVersion());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (spleck.getOpen() == 1) {
                                allMuted = true;
                                sendMessageView.setText("暂时不能发言");
                                sendMessageView.setTextColor(getResources().getColor(R.color.color_999999));
                            } else {
                                allMuted = false;
                                sendMessageView.setText("点击发言");
                                sendMessageView.setTextColor(getResources().getColor(R.color.color_FF8134));
                            }
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onBLiveMessageError(long code, String msg) {
        Log.e("ZHL", "onBLiveMessageError: " + msg, null);
    }

    /**
     * Returns the application context, or null after onDestroy. The popups also use it for the dp
     * conversion of their anchor offset.
     */
    @Override
    public Context getContext() {
        return context;
    }


    /**
     * Reads the token from the first data entry's loginData, which is itself a JSON string map,
     * then connects RongIM and hides the loading view. A reply with no data, empty loginData or an
     * empty token stops quietly and leaves the loading view up. A null reply triggers one retry.
     */
    @Override
    public void onGetRongYunTokenFinish(Object data) {
        if (data != null) {
            tokenRequesting = false;
            RongIMTokenBean rongYunTokenBean = (RongIMTokenBean) data;
            if (rongYunTokenBean.getData() == null || rongYunTokenBean.getData().size() <= 0 || TextUtils.isEmpty(rongYunTokenBean.getData().get(0).getLoginData())) {
                return;
            }
            String loginData = rongYunTokenBean.getData().get(0).getLoginData();
            Gson gson = new Gson();
            HashMap<String, Object> hashMap = gson
                    .fromJson(loginData, new TypeToken<HashMap<String, String>>() {
                    }.getType());
            String token = (String) hashMap.get("token");
            if (!TextUtils.isEmpty(token)) {
                connectRongIM(token);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            if (!tokenRequesting) {
                fetchRongYunToken(uid);
                tokenRequesting = true;
            }
        }

    }

    /**
     * Retries the same way as a null reply, through the tokenRequesting guard; the error code and
     * message are not used.
     */
    @Override
    public void onGetRongYunTokenError(long code, String msg) {
        TextUtils.isEmpty(msg);
        if (!tokenRequesting) {
            fetchRongYunToken(uid);
            tokenRequesting = true;
        }
    }


    /**
     * 设置全屏显示
     */
    protected void setFullScreenFlags() {
        // API levels 12 to 18 get a single visibility value. Level 19 and later get sticky
        // immersive mode, which hides both the status and navigation bars, so a swipe reveals them
        // only briefly.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //hide navigation bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN; //hide status bar
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Back opens the same exit dialog as the back icon. Its exit branch tears down the presenter,
     * heartbeat, RTC engine and RongIM login before finishing, but unlike the icon it sends no
     * exit data report. While the input field has focus, keyListener consumes BACK before this
     * method runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            new WebViewCommonDialog(this)
                    .setCancelText(R.string.live_broadcast_common_dialog_allow_exit_text)
                    .setPositiveText(R.string.live_broadcast_common_dialog_allow_text)
                    .setMessage(R.string.live_broadcast_common_dialog_text)
                    .setListener(new WebViewCommonDialog.WebViewDialogListener() {
                        @Override
                        public void onCancelClick() {
                            if (liveMessagePresenter != null) {
                                liveMessagePresenter.cancel();
                            }
                            if (heartbeatTimer != null) {
                                heartbeatTimer.cancel();
                            }
                            leaveRtcChannel();
                            RtcEngine.destroy();
                            EventBus.getDefault().post(new CourseMarkerB());
                            RongIMClient.getInstance().logout();
                            SensorsTracker.trackLiveExitRoom(uid, clientType, subject, roomId);
                            finish();
                        }

                        @Override
                        public void onPositiveClick() {

                        }
                    }).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses RTC audio and hides the keyboard and input row. When finishing, it also cancels the
     * presenter and timers and empties the chat list, ahead of onDestroy.
     */
    @Override
    protected void onPause() {
        if (rtcEngine != null) {
            rtcEngine.pauseAudio();
        }
        super.onPause();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (keyboardInputLayout != null && inputEditText != null) {
                    SoftKeyboardHelper.INSTANCE.hideSoftKeyBoard(inputEditText, LiveNativeActivity.this);
                    keyboardInputLayout.setVisibility(View.GONE);
                }
            }
        });
        if (isFinishing()) {
            if (liveMessagePresenter != null) {
                liveMessagePresenter.cancel();
            }
            if (heartbeatTimer != null) {
                heartbeatTimer.cancel();
            }
            if (titleBarTimer != null) {
                titleBarTimer.cancel();
            }
            if (messageList != null && messageList.getChats() != null && messageList.getChats().size() > 0) {
                messageList.getChats().clear();
            }
        }
    }

    /**
     * Resumes RTC audio and hides the keyboard, then hides the input row again 200 ms later.
     */
    @Override
    protected void onResume() {
        if (rtcEngine != null) {
            rtcEngine.resumeAudio();
        }
        super.onResume();
        if (keyboardInputLayout != null && inputEditText != null) {
            SoftKeyboardHelper.INSTANCE.hideSoftKeyBoard(inputEditText, LiveNativeActivity.this);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        keyboardInputLayout.setVisibility(View.GONE);
                    }
                });
            }
        }, 200);
    }

    /**
     * 显示红包弹窗
     */
    private void showRedEnvelopePopup(String redEnvelopeContent) {
        // Decodes the envelope message again and looks up this uid, as a string, in the expand's
        // info map. The popup appears only when that entry exists and the sender's avatar and
        // nickname are non-empty. The amount shows as x followed by its integer part, so 3.0 shows
        // as x 3. Decode or cast failures are printed and no popup appears.
        try {
            Common.Msg.Builder msgBuid = ProtoJsonUtils.toStringText(redEnvelopeContent);

            // These locals shadow the fields: avatar and nickName here belong to the sender, not
            // to this user.
            String avatar = msgBuid.getAvatar();
            String nickName = msgBuid.getNickName();
            ByteString expand = msgBuid.getExpand();
            Map<String, Object> infoMap = null;
            if (expand != null && !expand.isEmpty()) {
                String expandStr = expand.toStringUtf8();
                HashMap<String, Object> hashMap = new Gson()
                        .fromJson(expandStr, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                infoMap = (Map<String, Object>) hashMap.get("info");
            }
            if (infoMap != null && infoMap.containsKey(String.valueOf(uid))) {
                redEnvelopeAmount = (Double) infoMap.get(String.valueOf(uid));

                if (rootLayout != null && !TextUtils.isEmpty(avatar) && !TextUtils.isEmpty(nickName)) {
                    HtPopup.create()
                            .setContentView(this, R.layout.pop_live_rad_show)
                            .setAnimationStyle(R.style.AlphaPopAnim)
                            .setFocusAndOutsideEnable(false)
                            .setBackgroundDimEnable(true)
                            .setWidth((int) getResources().getDisplayMetrics().widthPixels)
                            .setDimValue(0.4f)
                            .setOnViewListener(new HtPopup.OnViewListener() {
                                @Override
                                public void initViews(View view, HtPopup popupWindow) {
                                    TextView mTvName = view.findViewById(R.id.tvName);
                                    mTvName.setText(nickName);
                                    SimpleDraweeView sdvImage = view.findViewById(R.id.sdvImage);
                                    // The avatar URL is switched from http to https before it is
                                    // loaded.
                                    String avatarRealy = avatar.replace("http://", "https://");
                                    sdvImage.setImageURI(Uri.parse(avatarRealy));
                                    LottieAnimationView lottieAnimationHalo = view.findViewById(R.id.lottieAnimationViewLiveRedEnvelopeHalo);
                                    LottieAnimationView lottieAnimationHetao = view.findViewById(R.id.lottieAnimationViewLiveRedEnvelopeLiveRedEnvelopeHetao);
                                    TextView mTvRedEnvelopeLiveRedEnvelopeNumber = view.findViewById(R.id.tvRedEnvelopeLiveRedEnvelopeNumber);//礼物数量
                                    mTvRedEnvelopeLiveRedEnvelopeNumber.setText("x " + redEnvelopeAmount.intValue());
                                    // Opening the envelope plays a looping halo animation and a
                                    // one-shot animation, and hides the sender name and avatar.
                                    // The open button becomes invisible, so it no longer receives
                                    // taps.
                                    view.findViewById(R.id.sdv_pop_img).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            lottieAnimationHalo.setAnimation("LiveRedEnvelopeHalo.json");
                                            lottieAnimationHalo.loop(true);
                                            lottieAnimationHalo.playAnimation();
                                            lottieAnimationHetao.setAnimation("LiveRedEnvelopeHetao.json");
                                            lottieAnimationHetao.loop(false);
                                            lottieAnimationHetao.playAnimation();
                                            mTvName.setVisibility(View.GONE);
                                            sdvImage.setVisibility(View.GONE);
                                            view.findViewById(R.id.sdv_pop_img).setVisibility(View.INVISIBLE);
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                    view.findViewById(R.id.tvRedEnvelopesCancel).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (popupWindow != null) {
                                                popupWindow.dismiss();
                                            }
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                }
                            }).apply()
                            .showAtAnchorView(rootLayout, 0, 0, 0, (int) DimensionUtil.dpToPx(getContext(), 10));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示时间答题弹窗
     */
    private void showTimeAnswerPopup(TimeAnswerBean answer) {
        // Builds the question popup on the UI thread. A null answer, or missing or empty options,
        // means there is no new question; if that answer's status is stop, any open question popup
        // is dismissed, which ends the question before its time limit.
        try {
            if (context == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rootLayout == null || answer == null || answer.getOptions() == null || answer.getOptions().size() <= 0) {
                        //在时间答题倒记时结束前提前结束答题
                        if (rootLayout != null && answer != null && timeAnswerDialog != null && "stop".equals(answer.getStatus())) {
                            timeAnswerDialog.dismiss();
                        }
                        return;
                    }
                    ArrayList<String> list = new ArrayList<>();
                    final int id = answer.getId();
                    timeAnswerDialog = HtPopup.create()
                            .setContentView(LiveNativeActivity.this, R.layout.pop_time_answer)
                            .setAnimationStyle(R.style.AlphaPopAnim)
                            .setFocusAndOutsideEnable(false)
                            .setBackgroundDimEnable(true)
                            .setWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.4))
                            .setDimValue(0.2f)
                            .setOnViewListener(new HtPopup.OnViewListener() {
                                @Override
                                public void initViews(View view, HtPopup popupWindow) {
                                    view.findViewById(R.id.tvPopAnswerCancel).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (popupWindow != null) {
                                                popupWindow.dismiss();
                                            }
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                    RecyclerView mRecyclerViewAnswerList = view.findViewById(R.id.rvAnswerList);
                                    TextView mtvTitle = view.findViewById(R.id.tvPopAnswerCancel);
                                    // The cancel view also serves as the title and shows the
                                    // question kind: judgement gets the judgement label, and
                                    // anything else gets the choice label.
                                    if ("judgement".equals(answer.getQuestionType())) {
                                        mtvTitle.setText("判断题");
                                    } else {
                                        mtvTitle.setText("选择题");
                                    }
                                    // The number of grid columns equals the option count for one
                                    // to three options, and is four for anything more; six options
                                    // lay out as a row of 4 and a row of 2.
                                    switch (answer.getOptions().size()) {
                                        case 2:
                                            mRecyclerViewAnswerList.setLayoutManager(new GridLayoutManager(context, 2));

                                            break;
                                        case 3:
                                            mRecyclerViewAnswerList.setLayoutManager(new GridLayoutManager(context, 3));

                                            break;
                                        case 1:
                                            mRecyclerViewAnswerList.setLayoutManager(new GridLayoutManager(context, 1));

                                            break;
                                        default:
                                            mRecyclerViewAnswerList.setLayoutManager(new GridLayoutManager(context, 4));

                                    }

                                    TimeAnswerAdapter adapter = new TimeAnswerAdapter(context);
                                    mRecyclerViewAnswerList.setAdapter(adapter);
                                    adapter.setList(answer, answer.getQuestionType());

                                    //提交时间答题
                                    view.findViewById(R.id.tvPopAnswerSubmit).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // An option counts as chosen when the adapter's map
                                            // holds 1 for its text. Walking answer.getOptions
                                            // keeps the submitted answers in option order, and
                                            // options with identical text share one map entry.
                                            HashMap<String, Integer> map = adapter.getSelectOptions();
                                            list.clear();
                                            if (map != null && map.size() > 0) {
                                                for (int i = 0; i < answer.getOptions().size(); i++) {
                                                    if (map.get(answer.getOptions().get(i)) != null) {
                                                        if (map.get(answer.getOptions().get(i)) == 1) {
                                                            list.add(answer.getOptions().get(i));
                                                        }
                                                    }
                                                }
                                            }

                                            //提交答案
                                            if (list.size() > 0 && popupWindow != null) {
                                                submitTimeAnswer(list, id);
                                                popupWindow.dismiss();
                                            } else {
                                                Toast.makeText(context, "请选择答案", Toast.LENGTH_SHORT).show();
                                            }
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                }
                            }).apply();
                    timeAnswerDialog.showAtAnchorView(rootLayout, 0, 0, 0, (int) DimensionUtil.dpToPx(getContext(), 10));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 输入框按键监听：回车或返回键时收起键盘
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        // Enter and Back in the input field hide the keyboard and input row and consume the event,
        // on both key down and key up. Consuming BACK here keeps it from reaching onKeyDown's exit
        // dialog.
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK) {
                SoftKeyboardHelper.INSTANCE.hideSoftKeyBoard(v, LiveNativeActivity.this);
                if (keyboardInputLayout != null) {
                    keyboardInputLayout.setVisibility(View.GONE);
                }
                return true;
            }
            return false;
        }
    };

}
