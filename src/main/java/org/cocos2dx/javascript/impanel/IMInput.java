/*
 * A chat input bar that switches between a hold-to-talk voice button, a text field and an emoji
 * panel, with a screenshot button and a send button beside them. Clicks on the mode buttons toggle
 * paired views on and off. After each click, and in setImMsgSendListener, the audio recorder gets
 * the shared static send listener only while the hold-to-talk button is showing. Touches on that
 * button drive the recorder singleton: down starts, an upward drag marks cancel, a drag back
 * resumes, and up or cancel stops. Text goes straight to the listener, and screenshot results
 * arrive later on the static handler as MSG_CAPTURE messages that become image sends.
 */
package org.cocos2dx.javascript.impanel;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.google.gson.Gson;
import com.hetaomath.cocos.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.rong.imlib.IMLibExtensionModuleManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.HardwareResource;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CocosManager;
import org.cocos2dx.javascript.camera.ToastUtils;
import org.cocos2dx.javascript.base.mediaplayer.MediaPlayerManager;
import org.cocos2dx.javascript.impanel.audio.AudioRecordManager;
import org.cocos2dx.javascript.impanel.util.SoftKeyboardHelper;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class IMInput extends ConstraintLayout implements View.OnClickListener {

    /**
     * Value of msg.what that the handler treats as a finished capture, reading msg.obj as the
     * image value for onImgMsgSend.
     */
    public static final int MSG_CAPTURE = 0;

    /**
     * Y of the last ACTION_DOWN on the hold-to-talk button; each later move is measured against
     * this point, not against the previous move.
     */
    private float mLastTouchY;
    /**
     * True while the drag is in the cancel state, so willCancelRecord and continueRecord fire once
     * per change rather than on every move event.
     */
    private boolean mUpDirection;

    /**
     * Optional outside listener that is told of down events that start a recording and of up or
     * cancel events, but never of moves.
     */
    View.OnTouchListener onVoiceBtnTouchListener;

    /**
     * Passed to startRecord as the private conversation target; nothing in this class assigns it.
     */
    String mTargetId;

    public void setOnVoiceBtnTouchListener(View.OnTouchListener onTouchListener) {
        this.onVoiceBtnTouchListener = onTouchListener;
    }

    private View.OnTouchListener mOnVoiceBtnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Drag threshold of 30 dp in pixels; at density 3 it is 90 px.
            float downY = v.getContext().getResources().getDisplayMetrics().density * 30;
            final String[] VOICE_PERMISSIONS = new String[]{
                    Manifest.permission.RECORD_AUDIO
            };
            // Only ACTION_DOWN is blocked when the microphone permission is missing: it requests
            // the permission with code 100 and returns before any recording starts.
            if (!PermissionCheckUtil.checkPermissions(v.getContext(), VOICE_PERMISSIONS)
                    && event.getAction() == MotionEvent.ACTION_DOWN) {//录音
                //弹出权限提示 重新申请
                PermissionCheckUtil.requestPermissions(Util.findActivity(getContext()), VOICE_PERMISSIONS, 100);
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {//录音
                // Playback is stopped first so a playing clip is not heard during recording.
                if (MediaPlayerManager.Companion.getInstance().isPlaying()) {
                    MediaPlayerManager.Companion.getInstance().stopPlay();
                }
                // When either hardware request returns true, the rc_voip_occupying toast is shown
                // and no recording starts.
                if (IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.VIDEO) || IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.AUDIO)) {
                    Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.rc_voip_occupying), Toast.LENGTH_SHORT).show();
                    return true;
                }
                if (onVoiceBtnTouchListener != null) {
                    onVoiceBtnTouchListener.onTouch(v, event);
                }
                AudioRecordManager.getInstance().setMaxVoiceDuration(59);
                AudioRecordManager.getInstance().startRecord(v.getRootView(), Conversation.ConversationType.PRIVATE, mTargetId);
                mLastTouchY = event.getY();
                mUpDirection = false;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Example with downY 90 and a down at y=500: a move to y=400 gives 100 > 90, so
                // cancel is marked.
                if (mLastTouchY - event.getY() > downY && !mUpDirection) {
                    AudioRecordManager.getInstance().willCancelRecord();
                    mUpDirection = true;
                } else if (event.getY() - mLastTouchY > -downY && mUpDirection) {
                    AudioRecordManager.getInstance().continueRecord();
                    mUpDirection = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Up and cancel both end through stopRecord, and the outside listener hears of it
                // afterwards.
                AudioRecordManager.getInstance().stopRecord();
                if (onVoiceBtnTouchListener != null) {
                    onVoiceBtnTouchListener.onTouch(v, event);
                }
            }
            // The listener always consumes the event so the button keeps receiving the rest of the
            // gesture.
            return true;
        }
    };
    /**
     * Static, so every IMInput shares one listener and the static handler can read it.
     */
    static IMMsgSendListener imMsgSendListener;
    /**
     * Built when the class loads, on the looper of the thread that loads it.
     */
    private static Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be non-null, because its toString() is the value passed on.
            if (msg.what == MSG_CAPTURE) { // 图片消息
                if (imMsgSendListener != null) {
                    imMsgSendListener.onImgMsgSend(msg.obj.toString());
                }
            }
        }
    };

    /**
     * Replaces the shared listener and, as at the end of onClick, hands it to the recorder only in
     * voice mode; pressBtn must already be inflated.
     */
    public void setImMsgSendListener(IMMsgSendListener imMsgSendListener) {
        this.imMsgSendListener = imMsgSendListener;

        AudioRecordManager.getInstance().setImMsgSendListener(pressBtn.getVisibility() == View.VISIBLE ? imMsgSendListener : null);
    }

    LinearLayout inputLayout;
    AppCompatImageView leftBoardBtn;
    AppCompatImageView voiceBtn;
    AppCompatImageView emojiBtn;
    AppCompatImageView rightBoardBtn;
    AppCompatImageView captureBtn;
    LottieAnimationView captureLoading;
    FrameLayout captureLayout;
    AppCompatTextView sendBtn;
    AppCompatEditText imInput;
    AppCompatTextView pressBtn;
    IMEmoji imEmoji;

    IMCaptureListener imCaptureListener;

    public void setImCaptureListener(IMCaptureListener imCaptureListener) {
        this.imCaptureListener = imCaptureListener;
    }

    /**
     * Only warns: from 500 characters upward every edit shows the toast again, and the text itself
     * is left unchanged.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged", s.toString());
            if(s.length()>=500){//超过字数限制时提示
                ToastUtils.show("字数超过限制");
            }
        }
    };

    public IMInput(Context context) {
        this(context, null);
    }

    public IMInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must come before initSize, because initSize reads the layout params of the views
     * it finds.
     */
    public IMInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        initSize();
    }

    private void initViews(Context context) {
        // Inflates into this layout, so the returned view is this IMInput and every child is found
        // inside it.
        View view = View.inflate(context, R.layout.im_panel_input, IMInput.this);
        inputLayout = view.findViewById(R.id.input_lyt);
        leftBoardBtn = view.findViewById(R.id.leftBoardBtn);
        voiceBtn = view.findViewById(R.id.voiceBtn);
        emojiBtn = view.findViewById(R.id.emojiBtn);
        rightBoardBtn = view.findViewById(R.id.rightBoardBtn);
        captureBtn = view.findViewById(R.id.captureBtn);
        captureLayout = view.findViewById(R.id.captureLayout);
        captureLoading = view.findViewById(R.id.captureLoading);
        sendBtn = view.findViewById(R.id.sendBtn);
        imInput = view.findViewById(R.id.imEdit);
        pressBtn = view.findViewById(R.id.pressBtn);
        imEmoji = view.findViewById(R.id.imEmoji);

        // Emoji picks from the panel are written into the text field.
        imEmoji.setEditText(imInput);

        leftBoardBtn.setOnClickListener(this);
        voiceBtn.setOnClickListener(this);
        emojiBtn.setOnClickListener(this);
        rightBoardBtn.setOnClickListener(this);
        captureBtn.setOnClickListener(this);
        captureLoading.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        pressBtn.setOnTouchListener(mOnVoiceBtnTouchListener);
        imInput.addTextChangedListener(watcher);

        // Focus on the text field hides the emoji panel so the panel and the soft keyboard are not
        // shown together.
        imInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imEmoji.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Sizes are integer fractions of screen height in pixels, truncated. On a 1080 px screen:
     * input 194, square icons 73, edit 115, capture 67, send 95 by 215, emoji panel 492. Each cast
     * requires the view's parent to be that layout type.
     */
    private void initSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ConstraintLayout.LayoutParams inputLpt = (ConstraintLayout.LayoutParams) inputLayout.getLayoutParams();
        inputLpt.height = 180 * displayMetrics.heightPixels / 1000;

        FrameLayout.LayoutParams leftLpt = (FrameLayout.LayoutParams) leftBoardBtn.getLayoutParams();
        leftLpt.height = 6827 * displayMetrics.heightPixels / (1000 * 100);
        leftLpt.width = leftLpt.height;

        FrameLayout.LayoutParams voiceLpt = (FrameLayout.LayoutParams) voiceBtn.getLayoutParams();
        voiceLpt.height = leftLpt.height;
        voiceLpt.width = leftLpt.height;

        FrameLayout.LayoutParams editLpt = (FrameLayout.LayoutParams) imInput.getLayoutParams();
        editLpt.height = 1067 * displayMetrics.heightPixels / 10000;

        FrameLayout.LayoutParams pressLpt = (FrameLayout.LayoutParams) pressBtn.getLayoutParams();
        pressLpt.height = editLpt.height;
        int textSize = 4 * displayMetrics.heightPixels / 100;
        // Text sizes are given in raw pixels so they scale with screen height rather than with the
        // user's font setting.
        imInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        int textSize1 = 56 * displayMetrics.heightPixels / 1000;
        pressBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize1);

        FrameLayout.LayoutParams emojiLpt = (FrameLayout.LayoutParams) emojiBtn.getLayoutParams();
        emojiLpt.height = leftLpt.height;
        emojiLpt.width = leftLpt.height;

        FrameLayout.LayoutParams rightLpt = (FrameLayout.LayoutParams) rightBoardBtn.getLayoutParams();
        rightLpt.height = leftLpt.height;
        rightLpt.width = leftLpt.height;

        LinearLayout.LayoutParams captureLpt = (LinearLayout.LayoutParams) captureLayout.getLayoutParams();
        captureLpt.height = 6219 * displayMetrics.heightPixels / (1000 * 100);
        captureLpt.width = captureLpt.height;

        LinearLayout.LayoutParams sendLpt = (LinearLayout.LayoutParams) sendBtn.getLayoutParams();
        sendLpt.height = 88 * displayMetrics.heightPixels / 1000;
        sendLpt.width = sendLpt.height * 227 / 100;
        int btntextSize = 45 * displayMetrics.heightPixels / 1000;
        sendBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, btntextSize);

        ConstraintLayout.LayoutParams emoijiLpt = (ConstraintLayout.LayoutParams) imEmoji.getLayoutParams();
        emoijiLpt.height = 456 * displayMetrics.heightPixels / 1000;
    }

    /**
     * Puts the bar into the same visible state as a voiceBtn click and clears the text.
     */
    public void reset() {
        leftBoardBtn.setVisibility(VISIBLE);
        voiceBtn.setVisibility(GONE);

        pressBtn.setVisibility(VISIBLE);
        imInput.setVisibility(GONE);

        emojiBtn.setVisibility(VISIBLE);
        rightBoardBtn.setVisibility(GONE);

        imInput.setText("");
        imEmoji.setVisibility(GONE);
    }

    /**
     * Each mode branch sets the whole visible set. Voice shows leftBoardBtn and pressBtn.
     * Keyboard, from leftBoardBtn or rightBoardBtn, shows voiceBtn, the text field and emojiBtn.
     * Emoji shows the text field, the panel, and rightBoardBtn in place of emojiBtn.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.leftBoardBtn) { // mode keyboard
            leftBoardBtn.setVisibility(GONE);
            voiceBtn.setVisibility(VISIBLE);

            pressBtn.setVisibility(GONE);
            imInput.setVisibility(VISIBLE);
            rightBoardBtn.setVisibility(GONE);
            emojiBtn.setVisibility(VISIBLE);
            imEmoji.setVisibility(GONE);
        } else if (id == R.id.voiceBtn) { //mode voice
            leftBoardBtn.setVisibility(VISIBLE);
            voiceBtn.setVisibility(GONE);
            pressBtn.setVisibility(VISIBLE);
            imInput.setVisibility(GONE);
            imEmoji.setVisibility(GONE);
            emojiBtn.setVisibility(VISIBLE);
            rightBoardBtn.setVisibility(GONE);
        } else if (id == R.id.emojiBtn) {// mode emoji
            leftBoardBtn.setVisibility(GONE);
            voiceBtn.setVisibility(VISIBLE);
            pressBtn.setVisibility(GONE);
            imInput.setVisibility(VISIBLE);
            rightBoardBtn.setVisibility(VISIBLE);
            emojiBtn.setVisibility(GONE);
            imEmoji.setVisibility(VISIBLE);
        } else if (id == R.id.rightBoardBtn) {// mode keyboard
            emojiBtn.setVisibility(VISIBLE);
            leftBoardBtn.setVisibility(GONE);
            voiceBtn.setVisibility(VISIBLE);
            pressBtn.setVisibility(GONE);
            imInput.setVisibility(VISIBLE);
            rightBoardBtn.setVisibility(GONE);
            imEmoji.setVisibility(GONE);
        } else if(id == R.id.captureLoading){
            // While a capture is pending, captureLoading covers captureBtn, and a tap there only
            // shows the please-wait toast.
            ToastUtils.show("截图生成中，请稍后");
        }  else if (id == R.id.captureBtn) { // 截屏
            captureLoading.setVisibility(VISIBLE);
            captureBtn.setVisibility(INVISIBLE);
            // The script call is queued on the GL thread, where the JavaScript engine runs.
            // sCmdScreenShot is cleared before the call, and any exception is dropped.
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppActivity.sCmdScreenShot = false;
                        Cocos2dxJavascriptJavaBridge.evalString("window.takeScreenshot_New();");
                        Log.i("CocosNativeLog", "takeScreenshot_New end");
                    }catch (Exception e){

                    }
                }
            });

            // The analytics event is built and sent on every capture tap, whatever the
            // screenshot's outcome.
            DataReportReqBean reqBean = new DataReportReqBean("math_learning_im_sendmsg", "IM",
                    CocosManager.getInstance().getCourseUnionId(),
                    CocosManager.getInstance().getClassId(),
                    CocosManager.getInstance().getUnitId(),
                    "IM发出消息"
            );
            AppActivity.bigDataTrack("", new Gson().toJson(reqBean));

        } else if (id == R.id.sendBtn) {// 点击发送按钮
            // In voice mode there is no text to send, so only the empty-content toast is shown.
            if (pressBtn.getVisibility() == VISIBLE) {
                Toast.makeText(getContext(), "发送内容不能为空哦~", Toast.LENGTH_SHORT).show();
            } else if (imInput.getVisibility() == VISIBLE) {
                // Whitespace-only input counts as empty, and the text that is sent is trimmed.
                if (imInput.getText().toString().trim().length() == 0) {
                    Toast.makeText(getContext(), getResources().getString(R.string.im_inupt_empty), Toast.LENGTH_LONG).show();
                } else {
                    String txt = imInput.getText().toString().trim();
                    if (imMsgSendListener != null && !TextUtils.isEmpty(txt)) {
                        imMsgSendListener.onTxtMsgSend(txt);
                        // The field is cleared only when a listener took the message.
                        imInput.setText("");
                    }

                    imEmoji.setVisibility(GONE);
                }
            }
        }
        // Runs after every click, mode switches included, so switching to the keyboard mode also
        // hides the soft keyboard.
        SoftKeyboardHelper.INSTANCE.hideSoftKeyBoard(imInput, getContext());

        // In voice mode the recorder sends through the shared listener; in any other mode it gets
        // null.
        AudioRecordManager.getInstance().setImMsgSendListener(pressBtn.getVisibility() == VISIBLE ? imMsgSendListener : null);

        // Reports the click to the Sensors Data auto-tracking SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
