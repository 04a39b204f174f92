package com.garvabex.maththinking.player.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.garvabex.commonlib.manager.CommonLibManager;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.course.bean.ChapterBean;
import com.garvabex.maththinking.course.bean.LearningCenterBean;
import com.garvabex.maththinking.course.bean.MainCourseResBean;
import com.garvabex.maththinking.course.b.VideoDoneContract;
import com.garvabex.maththinking.course.model.FlagTimeBean;
import com.garvabex.maththinking.course.presenter.VideoDonePresenter;
import com.garvabex.maththinking.greendao.DBManager;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.reporter.bean.DataReportReqBeanFactory;
import com.garvabex.maththinking.reporter.heartbeat.OnlineClassHeartbeat;
import com.garvabex.maththinking.util.AppForegroundTracker;
import com.garvabex.maththinking.util.DataReporterManager;
import com.garvabex.maththinking.util.DeviceUtils;
import com.garvabex.maththinking.util.LogUtils2;
import com.garvabex.maththinking.util.SensorsTracker;
import com.garvabex.maththinking.view.CommonDialog;
import com.garvabex.videoplayer.choice.AnswerBean;
import com.garvabex.videoplayer.controller.FullScreenController;
import com.garvabex.videoplayer.d.PlayPointManager;
import com.garvabex.videoplayer.d.PrefsManager;
import com.garvabex.videoplayer.player.VideoView;
import com.garvabex.videoplayer.ui.BaseActivity;
import com.garvabex.videoplayer.ui.FullScreenVideoView;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CocosManager;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Full-screen lesson video. It pauses at check points to open the Cocos activity, and reports
 * start, progress, exit and completion events.
 */
public class PlayerActivity extends BaseActivity implements VideoDoneContract.VideoDoneListener, PlayPointManager.PointListener, VideoView.VideoEventListener {

    /**
     * Prefix for protocol-relative URLs such as "//host/v.mp4".
     */
    private static final String HTTPS = "https:";

    public static final String PLAY_URL_KEY = "play_url";
    public static final String ENTER_VIDEO_TITLE_KEY = "enter_video_title";
    public static final String ENTER_EXAM_TITLE_KEY = "enter_exam_title";
    public static final String CAN_VIDEO_SEEK_KEY = "can_video_seek";
    public static final String CHECK_POINTS_TIME = "check_points_time";

    private static final String TAG = "PlayerActivity";
    /**
     * Check-point times in seconds, in list order. Null when the intent carries no split list.
     */
    List<Long> mCocosPlayerPointList;
    private VideoDonePresenter mCallOnVideoDonePresenter;
    private FullScreenController mController;
    private ArrayList<MainCourseResBean.Teacher> mTeacherList;
    private String mCourseName;
    private String mReportTitle;
    /**
     * Decides only whether the play position is saved on entering Cocos.
     */
    private boolean canSeek = true;
    private String playUrl;
    private long chapter;
    private boolean isLast;//是否为本单元最后一章
    private int subjectId;
    /**
     * 打断点及轻题信息
     */
    private List<ChapterBean.ItemBean.SplitTime> mSplitTimeObjectList;

    //视频完成信息是否已上传成功
    private boolean mVideoDone = false;

    //记录用户是否在上传完成前已点击下一步，上传成功后再执行下一步
    private boolean mClickNextTip = false;

    /**
     * While true, isCanResumeVideo() refuses to resume playback.
     */
    private boolean isShowExitDialog = false;

    /**
     * 退出确认弹窗
     */
    private CommonDialog commonDialog = null;

    @Override
    protected View getContentView() {

        mVideoView = new FullScreenVideoView(this);
        return mVideoView;
    }

    @Override
    protected int getTitleResId() {
        return R.string.str_fullscreen_directly;
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        mReportTitle = intent.getStringExtra("report_title");
        mTeacherList = (ArrayList<MainCourseResBean.Teacher>) intent.getSerializableExtra("teachers_key");
        playUrl = intent.getStringExtra(PLAY_URL_KEY);
        chapter = intent.getLongExtra("chapter_key", 0);
        isLast = intent.getBooleanExtra("course_last", false);//是否为本单元最后一章节
        subjectId = intent.getIntExtra("subject_id", 0);

        if (playUrl.startsWith("http")) {
            mVideoView.setUrl(playUrl);
        } else {
            mVideoView.setUrl(HTTPS + playUrl);
        }



        mController = new FullScreenController(this);

        // May be null; onEnterCocosPlayerPoint later takes its stage-th check point.
        this.mSplitTimeObjectList = intent.getParcelableArrayListExtra(CHECK_POINTS_TIME);//打断题信息

        if (mSplitTimeObjectList != null) {
            setCocosPlayerPointList(mSplitTimeObjectList);
            //轻题处理
            List<AnswerBean> answerBeanList = new ArrayList<>();
            for (ChapterBean.ItemBean.SplitTime itemBean : mSplitTimeObjectList) {

                // Light questions go to the controller as answers; check points were collected
                // separately above.
                if (itemBean.isLightQuestion()) {
                    answerBeanList.add(itemBean.transferAnswer(itemBean));
                    LogUtils2.debug("LM", "轻题 add--");
                }
            }


            mController.setAnswerData(answerBeanList);
            // Points are registered only when a split list was passed.
            PlayPointManager.getInstance().initPoints(mCocosPlayerPointList, this);

            //设置数学单元类型
            PlayPointManager.getInstance().setMathUnitType(CocosManager.getInstance().getMathUnitType());
        }
        // Called even when no split list was passed, so the point list may be null here.
        mController.setPointTimes(mCocosPlayerPointList);

        mController.setEnterVideoTitleView(intent.getStringExtra(ENTER_VIDEO_TITLE_KEY));
        mController.setTopBarTitle(mReportTitle);

        mController.setActivity(this);

        // The controller's seek state is set true below regardless of this flag.
        canSeek = intent.getBooleanExtra(CAN_VIDEO_SEEK_KEY, true);

        mController.setTipsEnabled(true);
        mController.setSeekState(true);
        mController.setCompleteTips(isLast);//是否为本单元最后一章节


        mVideoView.setVideoController(mController);
        mVideoView.setScreenScaleType(1);

        mVideoView.setVideoCompleteListener(this);
        mVideoView.start();

        mController.setExitPageCallback(new FullScreenController.ExitCallback() {
            @Override
            public void exit() {
                showExitConfirmDialog();
            }
        });

        // Enter event for the online class. This uses event type 2; completion uses 3.
        DataReportReqBean drBean = new DataReportReqBean();
        drBean.setType(String.valueOf(1));
        drBean.setUserId(UserSessionManager.getInstance().getUserId());
        drBean.setClassCourseId(CocosManager.getInstance().getClassCourseId());
        drBean.setUnitId(CocosManager.getInstance().getUnitId());
        // The local clock is shifted by the session's report-time offset.
        drBean.setEventTime(System.currentTimeMillis() + UserSessionManager.getInstance().getDataReportTime());
        drBean.setEventType(String.valueOf(2));
        drBean.setChapterId(CocosManager.getInstance().getChapterId());
        drBean.setCourseUnionId(CocosManager.getInstance().getCourseUnionId());
        drBean.setClassId(CocosManager.getInstance().getClassId());
        drBean.setLevelId(CocosManager.getInstance().getLevelId());
        drBean.setPosition("videoLesson");
        drBean.setIsAffectClass(CocosManager.getInstance().getIsAffectClass());
        drBean.setTickSecond(OnlineClassHeartbeat.getInstance().getInterval());
        drBean.setMathUnitType(CocosManager.getInstance().getMathUnitType());
        drBean.setPartId((long) CocosManager.getInstance().getPartId());
        DataReporterManager.getInstance().reportOnlineClass(drBean);
    }

    /**
     * Keeps only non-null check-point entries.
     */
    private void setCocosPlayerPointList(List<ChapterBean.ItemBean.SplitTime> splitTimeObjectList) {
        mCocosPlayerPointList = new ArrayList<>();
        if (splitTimeObjectList != null && splitTimeObjectList.size() > 0) {
            for (int i = 0; i < splitTimeObjectList.size(); i++) {
                ChapterBean.ItemBean.SplitTime itemSplitObj = splitTimeObjectList.get(i);
                if (itemSplitObj != null) {
                    //如果是打断点，就把对应信息装载在集合中
                    if (itemSplitObj.isCheckPoint()) {
                        mCocosPlayerPointList.add(itemSplitObj.getSecond());
                    }

                }
            }
        }
    }

    /**
     * Keep the video paused while the exit dialog is open or the controller has a delayed action
     * pending.
     */
    @Override
    protected boolean isCanResumeVideo() {
        if (isShowExitDialog) {
            return false;
        } else if (mController != null && mController.isDelayPending()) {
            return false;
        }
        return super.isCanResumeVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // Dismissed before the window is torn down, so the dialog does not leak it.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        super.onDestroy();
        if (mController != null) {
            mController.release();
            mController = null;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PlayPointManager.getInstance().clearListener();
        CommonLibManager.getInstance().release();

        // Puts the screen back to portrait for the next page on API 27 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            //恢复竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * The presenter is created lazily on the first completion. The done state is uploaded, and the
     * completion, tracking and learning-center events are reported.
     */
    @Override
    public void onVideoPlayCompleted() {

        if (mCallOnVideoDonePresenter == null) {
            mCallOnVideoDonePresenter = new VideoDonePresenter();
            mCallOnVideoDonePresenter.attachView(this);
        }
        // Points are reset before the upload, so a replay starts from a clean state.
        PlayPointManager.getInstance().reset();
        mCallOnVideoDonePresenter.loadVideoDone(CocosManager.getInstance().getClassCourseId(), CocosManager.getInstance().getUnitId(), CocosManager.getInstance().getUserId(), chapter);

        // 上报打点
        DataReportReqBean drBean = new DataReportReqBean();

        drBean.setUserId(UserSessionManager.getInstance().getUserId());
        drBean.setClassCourseId(CocosManager.getInstance().getClassCourseId());
        drBean.setUnitId(CocosManager.getInstance().getUnitId());
        drBean.setEventTime(System.currentTimeMillis() + UserSessionManager.getInstance().getDataReportTime());
        drBean.setType(String.valueOf(1));
        drBean.setEventType(String.valueOf(3));

        DataReporterManager.getInstance().reportOnlineClass(drBean);

        // Needs at least one entry in the teacher list from the intent.
        SensorsTracker.trackCourseVideoFinish(String.valueOf(CocosManager.getInstance().getUnitId()),
                mReportTitle, String.valueOf(mTeacherList.get(0).getId()), mTeacherList.get(0).getName());

        // 上报学习中心
        LearningCenterBean learningCenterBean = new LearningCenterBean();
        // 0 when the intent carried no subject_id.
        learningCenterBean.setSubjectId(subjectId);// 科目主键Id
        learningCenterBean.setTenantId(1);
        learningCenterBean.setClientAppName("xueqiumath");
        learningCenterBean.setVersion("2.0");
        learningCenterBean.setUniqId(DeviceUtils.generateRequestId());
        learningCenterBean.setClassId(CocosManager.getInstance().getClassId());
        learningCenterBean.setEventType("end");
        learningCenterBean.setUserId(UserSessionManager.getInstance().getUserId());
        learningCenterBean.setTemplateId(CocosManager.getInstance().getTemplateId());
        learningCenterBean.setLevelId(CocosManager.getInstance().getLevelId());
        learningCenterBean.setLevelSequence(CocosManager.getInstance().getLevelSequence());
        learningCenterBean.setUnitId(CocosManager.getInstance().getUnitId());
        learningCenterBean.setUnitSequence(CocosManager.getInstance().getUnitSequence());
        learningCenterBean.setClientTime(System.currentTimeMillis());
        learningCenterBean.setSourceId(CocosManager.getInstance().getChapterId());
        learningCenterBean.setSourceType("chapter");
        learningCenterBean.setParentSourceId(CocosManager.getInstance().getUnitId());
        learningCenterBean.setParentSourceType("unit");
        learningCenterBean.setEventDataVersion("1.0");
        JSONObject object = new JSONObject();
        try {
            object.put("chapterId", CocosManager.getInstance().getChapterId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        learningCenterBean.setEventData(object.toString());
        DataReporterManager.getInstance().reportLearningCenter(learningCenterBean);
    }

    /**
     * A null result leaves mVideoDone false. If the user already tapped next, the page finishes
     * here with tips disabled.
     */
    @Override
    public void OnVideoDone(Object object) {

        //视频完成信息上传成功
        if (object != null) {
            LogUtils2.info(TAG, "upload video info succ!");
            mVideoDone = true;
            if (mClickNextTip) {
                mClickNextTip = false;
                FlagTimeBean bean = new FlagTimeBean();
                bean.enabled = false;
                bean.updateTime = chapter;
                EventBus.getDefault().post(bean);
                finish();
            }
        }

    }

    @Override
    public void onError(long code, String error) {
        if (mController != null) {
            // When the done upload fails, the completion tips are enabled whatever isLast was.
            mController.setCompleteTips(true);
        }
    }

    @Override
    public void onEnterCocosPlayerPoint(boolean isDoubleHit, int stage, long triggerPosition) {
        // Reporting is suppressed before anything else, so no heartbeat is stored while Cocos
        // opens.
        AppForegroundTracker.getInstance().setSuppressReport(true);

        CocosManager.getInstance().setStage(stage);

        if (canSeek) {
            // The key is the four ids joined as decimal text, e.g. unit 5, user 7, course 9,
            // chapter 11 gives "57911".
            PrefsManager.getInstance(this).putLong("" + CocosManager.getInstance().getUnitId() + CocosManager.getInstance().getUserId() + CocosManager.getInstance().getClassCourseId()
                            + CocosManager.getInstance().getChapterId(),
                    mVideoView.getCurrentPosition());
        }
        // stage counts check points only (mCocosPlayerPointList), so the stage-th check point of
        // mSplitTimeObjectList is taken.
        ChapterBean.ItemBean.SplitTime splitTime = null;
        int checkPoint = 0;
        for (ChapterBean.ItemBean.SplitTime item : mSplitTimeObjectList) {
            if (item != null && item.isCheckPoint() && checkPoint++ == stage) {
                splitTime = item;
                break;
            }
        }
        if (splitTime != null) {
            //如果是打断点，记录其类型
            if (splitTime.isCheckPoint()) {
                CocosManager.getInstance().setStageType(splitTime.getType());
            }

        }
        /**
         * 装载cocos所需数据
         */
        CocosManager.getInstance().setUserId(UserSessionManager.getInstance().getUserId());
        // Requires the session to hold user info.
        CocosManager.getInstance().setGoldCount(UserSessionManager.getInstance().getUserInfo().getGoldCount());


        //获取是否开启 护眼模式
        boolean isOpen = PrefsManager.getInstance(getApplicationContext()).getBoolean("eye_protection_mode_switch", false);
        // Cocos expects the eye-protection flag as an int, 1 for on and 0 for off.
        int isOpened = 0;
        if (isOpen) {
            isOpened = 1;
        }
        CocosManager.getInstance().setEyeOpened(isOpened);


        //进入cocos页面前设置标志位，暂停上报
        AppForegroundTracker.getInstance().setSuppressReport(true);

        // Stored so AppActivity1.getSubjectId() can hand it to the script.
        AppActivity1.setSubjectId(subjectId);

        //跳转cocos
        Intent intent = new Intent(this, AppActivity.class);
        intent.putExtra("cocos_param", CocosManager.getInstance());
        startActivity(intent);
        SensorsTracker.trackCocosOnload();

        // Paused after the Cocos activity is started.
        if (mController != null) {
            mController.pauseForCocos();
        }
    }

    @Override
    public void onEnterPeerSurvey(boolean isDoubleHit, int index, boolean isShowTip) {

        if (isDoubleHit) {
            // Points are in seconds and seekTo takes milliseconds, e.g. 95 becomes 95000.
            // Out-of-range indexes are ignored.
            if (index >= 0 && index < mCocosPlayerPointList.size()) {
                mVideoView.setAutoPlay(true);
                mVideoView.seekTo((int) (mCocosPlayerPointList.get(index) * 1000));
            }
        } else {
            // Remember the tap. If the done upload has already succeeded, finish now; otherwise
            // OnVideoDone finishes once it succeeds.
            mClickNextTip = true;
            if (mVideoDone) {
                mVideoDone = false;
                FlagTimeBean bean = new FlagTimeBean();
                bean.enabled = isShowTip;
                bean.updateTime = chapter;
                EventBus.getDefault().post(bean);
                finish();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog. Other keys return false without going through super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitConfirmDialog();
                return true;
        }
        return false;
    }

    //退出弹窗提示
    public void showExitConfirmDialog() {
        // onPause() is called directly to stop playback. The flag is set after show(), so
        // isCanResumeVideo() blocks resuming until a button is pressed.
        onPause();
        getCommonDialog().setCancelText(R.string.common_dialog_anim_course_exit_text_thinkagain)
                .setPositiveText(R.string.common_dialog_anim_course_exit_text_exit)
                .setMessage(R.string.common_dialog_anim_course_exit_text)
                .setListener(new CommonDialog.DialogListener() {
                    @Override
                    public void onPositiveClick() {
                        // exitPlayback() lets the controller end playback. finish() is used only
                        // when the controller is gone.
                        if (mController != null) {
                            mController.exitPlayback();
                        } else {
                            finish();
                        }
                        isShowExitDialog = false;

                        // 上传点击退出事件
                        DataReportReqBean drBean = DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_VIDEO_EXIT_CLICK);
                        drBean.setClassId(CocosManager.getInstance().getClassId());
                        drBean.setLevelId(CocosManager.getInstance().getLevelId());
                        drBean.setUnitId(CocosManager.getInstance().getUnitId());
                        drBean.setEventTime(System.currentTimeMillis() + UserSessionManager.getInstance().getDataReportTime());
                        drBean.setClassCourseId(CocosManager.getInstance().getClassCourseId());
                        drBean.setChapterId(CocosManager.getInstance().getChapterId());
                        drBean.setIsAffectClass(CocosManager.getInstance().getIsAffectClass());
                        drBean.setPosition("videoLesson");
                        drBean.setCourseUnionId(CocosManager.getInstance().getCourseUnionId());
                        drBean.setPartId((long) CocosManager.getInstance().getPartId());
                        drBean.setMathUnitType(CocosManager.getInstance().getMathUnitType());
                        DataReporterManager.getInstance().reportOnlineClass(drBean);
                    }

                    @Override
                    public void onCancelClick() {
                        resumeVideo();
                        isShowExitDialog = false;
                    }
                }).show();
        isShowExitDialog = true;
    }

    /**
     * Created once and reused, so onDestroy can dismiss the same instance.
     */
    private CommonDialog getCommonDialog() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this);
        }

        return commonDialog;
    }

    @Override
    public void onStartTrackingTouch(long startPos) {
        DataReportReqBean drBean = DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_VIDEO_DRAG_CLICK);
        // Positions arrive in milliseconds and are stored as whole seconds, e.g. 12500 becomes 12.
        drBean.setStartTime(startPos / 1000);
    }

    @Override
    public void onStopTrackingTouch(long stopPos) {
        DataReportReqBean drBean = DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_VIDEO_DRAG_CLICK);
        drBean.setEndTime(stopPos / 1000);
        drBean.setClassId(CocosManager.getInstance().getClassId());
        drBean.setLevelId(CocosManager.getInstance().getLevelId());
        drBean.setUnitId(CocosManager.getInstance().getUnitId());
        DataReporterManager.getInstance().reportOnlineClass(drBean);
    }

    @Override
    public void onStartPause(boolean isStart) {
        // 事件名称
        String name;
        if (isStart) {
            // 继续播放
            name = DataReportReqBeanFactory.EVENT_NAME_VIDEO_RESTART_CLICK;
        } else {
            // 暂停播放
            name = DataReportReqBeanFactory.EVENT_NAME_VIDEO_PAUSE_CLICK;
        }

        DataReportReqBean bean = DataReportReqBeanFactory.get(name);

        bean.setClassId(CocosManager.getInstance().getClassId());
        bean.setLevelId(CocosManager.getInstance().getLevelId());
        bean.setUnitId(CocosManager.getInstance().getUnitId());
        DataReporterManager.getInstance().reportOnlineClass(bean);
    }

    @Override
    public void onVideoDataReport() {
        // Heartbeats are skipped while reporting is suppressed, for example while Cocos is shown.
        if (AppForegroundTracker.getInstance().isSuppressReport()) {
            return;
        }

        DataReportReqBean drBean = DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_HEART_BEAT);
        if (drBean != null) {
            drBean.setClassCourseId(CocosManager.getInstance().getClassCourseId());
            drBean.setUnitId(CocosManager.getInstance().getUnitId());
            drBean.setEventTime(System.currentTimeMillis() + UserSessionManager.getInstance().getDataReportTime());
            drBean.setChapterId(CocosManager.getInstance().getChapterId());
            drBean.setCourseUnionId(CocosManager.getInstance().getCourseUnionId());
            drBean.setClassId(CocosManager.getInstance().getClassId());
            drBean.setLevelId(CocosManager.getInstance().getLevelId());
            drBean.setPosition("videoLesson");
            drBean.setIsAffectClass(CocosManager.getInstance().getIsAffectClass());
            drBean.setTickSecond(OnlineClassHeartbeat.getInstance().getInterval());
            drBean.setMathUnitType(CocosManager.getInstance().getMathUnitType());
            drBean.setPartId((long) CocosManager.getInstance().getPartId());

            // Heartbeats are stored in the local database instead of being sent directly.
            DBManager.getInstance().insertList(drBean);
        }
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context for the presenter.
        return this;
    }
}
