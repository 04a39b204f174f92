/*
 * Shows one course unit and routes the learner into its chapters. initData calls loadCourseData,
 * which copies the launching Intent's extras into fields, starts a ConfigFetcher and connects IM.
 * Once onCommonVersionLoaded delivers the common resource version, the course detail is requested,
 * and onCourseDetailLoaded fills the header, starts the resource download check and rebuilds the
 * chapter adapter. Chapter clicks go through openChapter, which writes parameters into the shared
 * CocosManager singleton and then opens a player, exam, report, live or note screen depending on
 * the item type. Strings sent back over MessengerFacade, EventBus events and RongIM callbacks then
 * reload the data, move play points or update the IM red dot.
 */
package com.garvabex.maththinking.course.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import org.cocos2dx.javascript.net.bean.response.RongIMTokenBean;
import com.garvabex.hetaolive.contract.GetRongYunTokenContract;
import com.garvabex.hetaolive.present.IMGetTokenPresenter;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.config.AppConfig;
import com.garvabex.maththinking.course.b.CourseDataContract;
import com.garvabex.maththinking.course.b.CourseInfoContract;
import com.garvabex.maththinking.course.b.CourseProgressContract;
import com.garvabex.maththinking.course.b.CourseStatusContract;
import com.garvabex.maththinking.course.b.ErrorContract;
import com.garvabex.maththinking.course.b.StartContract;
import com.garvabex.maththinking.course.bean.ChapterBean;
import com.garvabex.maththinking.course.bean.CourseDetailResBean;
import org.cocos2dx.javascript.net.bean.response.EnterRoomResponse;
import org.cocos2dx.javascript.net.bean.response.TeacherInfoResponse;
import org.cocos2dx.javascript.net.bean.response.TeacherInfoInClass;
import org.cocos2dx.javascript.net.bean.response.Status;
import org.cocos2dx.javascript.net.bean.request.OnlineStatusRequest;
import org.cocos2dx.javascript.net.bean.request.MyStatusInfo;
import com.garvabex.maththinking.course.bean.LearningCenterBean;
import com.garvabex.maththinking.course.bean.LiveBroadcastResBean;
import com.garvabex.maththinking.course.bean.MainCourseResBean;
import com.garvabex.maththinking.course.model.BooleanHolder;
import com.garvabex.maththinking.course.model.CourseMarkerE;
import com.garvabex.maththinking.course.model.CourseTextBean;
import com.garvabex.maththinking.course.model.FlagTimeBean;
import com.garvabex.maththinking.course.event.LearningReportFinishEvent;
import com.garvabex.maththinking.course.model.CourseMarkerB;
import com.garvabex.maththinking.course.presenter.ConfigFetcher;
import com.garvabex.maththinking.course.presenter.CourseDetailPresenter;
import com.garvabex.maththinking.course.presenter.IMRoomIdPresenter;
import com.garvabex.maththinking.course.presenter.IMTeacherInfoPresenter;
import com.garvabex.maththinking.course.presenter.IMTeacherStatusPresenter;
import com.garvabex.maththinking.course.presenter.LiveBroadcastPresenter;
import com.garvabex.maththinking.library.ipc.MessengerFacade;
import com.garvabex.maththinking.library.ipc.ReceiveCallback;
import com.garvabex.maththinking.live.LiveNativeActivity;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.main.ui.MainActivity;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.player.activity.AppActivity1;
import com.garvabex.maththinking.player.activity.PlayerActivity;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import org.cocos2dx.javascript.impanel.util.Base64Utils;
import org.cocos2dx.javascript.impanel.messagelist.bean.ImOssGetToeknBean;
import com.garvabex.maththinking.reporter.callback.EventCallbacks;
import com.garvabex.maththinking.reporter.presenter.ImageReportPresenter;
import com.garvabex.maththinking.sobot.SobotLauncher;
import com.garvabex.maththinking.util.DataReporterManager;
import com.garvabex.maththinking.util.DeviceUtils;
import com.garvabex.maththinking.util.DimensionUtil;
import com.garvabex.maththinking.util.DownloadManager;
import com.garvabex.maththinking.util.FileUtils;
import com.garvabex.maththinking.util.LogUtils2;
import com.garvabex.maththinking.util.NetworkUtil;
import com.garvabex.maththinking.util.OssUploader2;
import com.garvabex.maththinking.util.ProjectModeConfig;
import com.garvabex.maththinking.util.SensorsTracker;
import com.garvabex.maththinking.utils.SpaceItemDecoration;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.view.ErrorView;
import com.garvabex.maththinking.web.CompetitionReportWebActivity;
import com.garvabex.maththinking.web.LearningReportWebActivity;
import com.garvabex.videoplayer.util.PlayerFinishEvent;
import com.garvabex.videoplayer.d.PrefsManager;
import com.garvabex.videoplayer.d.PlayPointManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.cocos2dx.javascript.CocosManager;
import org.cocos2dx.javascript.impanel.messagelist.bean.ImMessageBean;
import org.cocos2dx.javascript.impanel.messagelist.bean.MsgBody;
import org.cocos2dx.javascript.impanel.messagelist.bean.RongIMMessageBean;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for every presenter it creates. Each listener method casts its untyped payload
 * to one concrete response bean, so a payload of another type would throw ClassCastException. The
 * pull-to-refresh listener is only the pull-down half; pull-up does nothing.
 */
public class CourseDetailActivity extends BaseAppCompatActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>,
        GetRongYunTokenContract.GetRongYunTokenView,ErrorContract.ErrorListener,
        StartContract.StartListener,CourseDataContract.CourseDataListener,CourseInfoContract.CourseInfoListener,
        CourseStatusContract.CourseStatusListener,
        CourseProgressContract.CourseProgressListener, EventCallbacks.EventResultCallback {

    /**
     * Resolved once, when the class loads, from the application context's resources.
     * loadCourseData formats it with the int "sequence_key" extra, so a sequence of 3 fills the
     * format's placeholder with 3.
     */
    public static final String daySequenceFormat = HTMathThinkingApp.getContext().getString(R.string.course_detail_day_sequence_text);

    @BindView(R.id.rating_bar_view)
    RatingBar mRatingBarView;
    @BindView(R.id.pull_refresh_scrollView)
    PullToRefreshScrollView mPullRefreshScrollView;
    @BindView(R.id.course_detail_title_view)
    TextView mTitleView;
    @BindView(R.id.day_sequence_view)
    TextView mDaySequenceView;
    @BindView(R.id.course_detail_time)
    TextView mCourseTimeView;
    @BindView(R.id.course_chapter_listview)
    RecyclerView mChapterListView;
    @BindView(R.id.lecturer_layout)
    RelativeLayout mLecturerLayout;
    @BindView(R.id.teachers_view)
    LinearLayout mTeachersView;
    @BindView(R.id.tutor_layout)
    RelativeLayout mTutorLayout;
    @BindView(R.id.action_bar_back)
    SimpleDraweeView mActionBackBar;
    @BindView(R.id.action_bar_title)
    TextView mTitle;
    @BindView(R.id.common_action_bar)
    RelativeLayout mCommonActionBar;
    /**
     * The download state of this view gates several paths: back navigation, the automatic resource
     * check in onCourseDetailLoaded and chapter clicks (ignored while the view is visible).
     */
    @BindView(R.id.download_view)
    CourseDownloadView mCourseDownloadView;
    /**
     * Hidden by default in effect: only onProgress makes it visible, and only when a live course
     * matches both liveClassId and unitId.
     */
    @BindView(R.id.live_boradcast_jump_view)
    ConstraintLayout mJumpToLiveBroadcastView;
    @BindView(R.id.tvCourseNewDetailExclusive)
    TextView tvCourseNewDetailExclusive;

    @BindView(R.id.tutor_icon)SimpleDraweeView mTutorIcon;
    @BindView(R.id.tutor_view)TextView mTutorView;
    @BindView(R.id.lecturer_view)TextView mLecturerView;
    @BindView(R.id.lecturer_icon)SimpleDraweeView mLecturerIcon;

    private long courseId;
    private long liveClassId;
    /**
     * Set by a pull-down refresh so that onCourseDetailError swallows one error instead of
     * replacing the page with the error view; it is only cleared inside that error path.
     */
    private boolean refreshing = false;
    /**
     * Set by reloadCourse so that a failed background reload leaves the current page in place;
     * like refreshing, onCourseDetailError consumes it once.
     */
    private boolean reloadPending = false;
    private long unitId;
    private long beginTime;
    /**
     * The chapter last tapped in the list, stored by ChapterClickListener before openChapter runs.
     */
    private ChapterBean selectedChapter;
    private CourseChapterAdapter chapterAdapter;
    /**
     * Assigned only by the ChapterClickListener constructor, so openChapter's calls on it depend
     * on onCourseDetailLoaded having built the adapter first.
     */
    private CourseDetailResBean.UnitData unitData = null;
    /**
     * Latest server response; null until the first successful onCourseDetailLoaded, and many
     * branches skip their work while it is null.
     */
    private CourseDetailResBean courseDetail;
    private CourseDetailPresenter courseDetailPresenter;
    /**
     * Comes from the Intent extra "teachers_key"; index 0 is treated as the lecturer everywhere it
     * is read, and index 1 as the tutor.
     */
    private ArrayList<MainCourseResBean.Teacher> teachers;
    private long classCourseId;
    private long questionId;
    private long templateId;
    private long courseUnionId;
    private long sequenceNumber;
    private ImageReportPresenter ossPresenter;
    private ConfigFetcher trackingPresenter;

    private LiveBroadcastPresenter liveBroadcastPresenter;
    private String liveUrl = null;
    /**
     * Filled by onProgress when a live course matches; it is never cleared, so a value from an
     * earlier response survives later responses that have no match.
     */
    private String liveId = null;
    private boolean isOpenOnclick = false;
    private IMGetTokenPresenter rongYunTokenPresenter;
    private long classId;//classId和courseId值一样
    private int subjectId;
    private CourseDownloadView.ResourceDownloadCallback cocosDownloadListener;//文件下载回调

    private CourseTextBean ossUploadTask;//需要上传的素材
    /**
     * Written when an exam-style chapter opens; handleCourseMessage copies it into
     * pendingChapterId when the exam reports completion.
     */
    private long lastChapterId;
    private long pendingChapterId;         //弹窗结束返回刷新数据需要的参数
    private boolean refreshChapterPending = false;   //弹窗结束返回刷新数据需要

    private Integer imVisible;// 是否展示im界面
    private Integer interventionStatus;//是否开启干预

    private int teacherId;
    /**
     * Paper id of the last NOTE or INTERACTIVE_MORTON chapter in the unit that carries one;
     * interactive chapters prefer it over their own paper id.
     */
    private Integer paperId = null;
    /**
     * Set once any NOTE-like chapter is seen and never reset; openChapter refuses to start when
     * this is true but paperId is still null.
     */
    private boolean hasNotePaper = false;
    /**
     * Counts IM token failures over the activity's lifetime; onGetRongYunTokenError stops retrying
     * at 3, and nothing resets it.
     */
    private int retryCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadCourseData(false);
    }

    @Override
    protected void onCreateBundle(Bundle bundle) {

    }

    //获取IM聊天室id
    private void requestTeacherInfo() {
        // The presenter is created and attached once, then reused. The request carries the current
        // teacherId, so this must run after onCourseInfo has stored it.
        if (imTeacherInfoPresenter == null) {
            imTeacherInfoPresenter = new IMRoomIdPresenter();
            imTeacherInfoPresenter.attachView(this);
        }
        imTeacherInfoPresenter.loadIMRoomId(UserSessionManager.getInstance().getUserId(), courseId, unitId,teacherId,"");
    }

    private IMRoomIdPresenter imTeacherInfoPresenter;

    //获取IM老师信息,需要classId
    private void requestTeacherStatus(long classId) {
        // Lazily creates its presenter like the other request helpers; the classId passed in comes
        // from the course detail's teacher info, not from the classId field.
        if (liveStatusPresenter == null) {
            liveStatusPresenter = new IMTeacherInfoPresenter();
            liveStatusPresenter.attachView(this);
        }
        liveStatusPresenter.loadIMTeacherInfo(classId);
    }

    private IMTeacherInfoPresenter liveStatusPresenter;

    @Override
    public void onCourseInfo(Object data) {
        if (data != null) {
            TeacherInfoResponse bean = (TeacherInfoResponse) data;
            if (bean.getTeacherInfo() != null) {
                TeacherInfoInClass teacherInfoBean = bean.getTeacherInfo();
                CocosManager.getInstance().setTeacherName(teacherInfoBean.getNickname());
                CocosManager.getInstance().setTeacherId(teacherInfoBean.getId());
                CocosManager.getInstance().setAvatarUrl(teacherInfoBean.getAvatarUrl());
                teacherId = teacherInfoBean.getId();
                // teacherId must be assigned above before these two calls, because both send it to
                // the server.
                queryTeacherStatus();
                requestTeacherInfo();
            }
        }
    }

    private void queryTeacherStatus() {
        // The presenter is attached even when the method then returns early for an empty teacher
        // list. The request asks about the subject "teacher:" + teacherId on behalf of "ms:" +
        // userId, so teacherId 42 becomes "teacher:42".
        if (imTeacherStatusPresenter == null) {
            imTeacherStatusPresenter = new IMTeacherStatusPresenter();
            imTeacherStatusPresenter.attachView(this);
        }
        if (teachers == null || teachers.size()<= 0) return;
        OnlineStatusRequest imTeacherStatusRequestBean = new OnlineStatusRequest("online_class",
                new String[]{"teacher:" + teacherId}, new MyStatusInfo[0], "ms:" + UserSessionManager.getInstance().getUserId());
        imTeacherStatusPresenter.loadIMTeacherStatus(imTeacherStatusRequestBean);
    }

    private IMTeacherStatusPresenter imTeacherStatusPresenter;

    @Override
    public void onCourseStatus(Object data) {
        if (data != null) {
            Status bean = (Status) data;
            if (bean.getStatusInfo() != null && bean.getStatusInfo().size() > 0 && bean.getStatusInfo().get(0).getImStatus() != null) {
                if (bean.getStatusInfo().get(0).getImStatus().getStatus() == 1) {
                    CocosManager.getInstance().setOnline(true);
                }else {
                    CocosManager.getInstance().setOnline(false);
                }
            }
        }
    }

    private void requestRongYunToken() {
        // Presenter is reused across retries; the outcome arrives in onGetRongYunTokenFinish or
        // onGetRongYunTokenError.
        if (rongYunTokenPresenter == null) {
            rongYunTokenPresenter = new IMGetTokenPresenter();
            rongYunTokenPresenter.attachView(this);
        }
        rongYunTokenPresenter.getRongYunToken(UserSessionManager.getInstance().getUserId());
    }

    private void configureCocos() {
        // Pushes session, device and launch parameters into the CocosManager singleton.
        // loadCourseData calls it after reading the extras, because templateId, imVisible and
        // interventionStatus come from those extras.
        CocosManager.getInstance().setToken(UserSessionManager.getInstance().getToken());
        CocosManager.getInstance().setUserId(UserSessionManager.getInstance().getUserId());
        CocosManager.getInstance().setBasePath(AppConfig.filesBasePath);
        CocosManager.getInstance().setVersion(DeviceUtils.getOsVersion());
        CocosManager.getInstance().setPlatform(DeviceUtils.getModel());
        CocosManager.getInstance().setBrand(DeviceUtils.getBrand());
        // A fresh random UUID on every call, so each loadCourseData, including pull-to-refresh,
        // gives Cocos a new device id.
        CocosManager.getInstance().setDeviceId(UUID.randomUUID().toString());
        CocosManager.getInstance().setTemplateId((int) templateId);
        // A fixed placeholder teacher id; onCourseInfo overwrites it with the real one once
        // teacher info arrives.
        CocosManager.getInstance().setTeacherId(30003770);
        CocosManager.getInstance().setImVisible(imVisible);
        CocosManager.getInstance().setIntervenceInClassStatus(interventionStatus);
        CocosManager.getInstance().setStudentNickName(UserSessionManager.getInstance().getUserInfo().getNickname());
        // Copies the shared static red-dot flag from MainActivity so Cocos starts with the current
        // unread state.
        CocosManager.getInstance().setShowNewMessage(MainActivity.sTokenCheckDone);
        CocosManager.getInstance().setUserAvatarUrl(UserSessionManager.getInstance().getUserInfo().getChildAvatar());
    }

    private ReceiveCallback eventSubscriber;

    /**
     * The listener is kept in a field so onDestroy can remove the same instance; loadCourseData
     * calls this only while the field is null, so refreshes do not stack listeners.
     */
    private void registerEventListener() {
        eventSubscriber = s -> handleCourseMessage(s);
        MessengerFacade.addListener(eventSubscriber);
    }

    //处理消息
    private void handleCourseMessage(String s) {

        // Handles two kinds of text from MessengerFacade: a JSON object whose "imNewMessage" value
        // is itself a JSON string map, and a "number:number" pair sent back from a course screen.
        LogUtils2.debug("aidl_message", "courseDetail=" + s);
        if (StringUtils.isEmpty(s)) return;
        // A string passes if it is a JSON object or contains a colon; the red-dot JSON passes here
        // and is later dropped by the numeric check.
        if (!StringUtils.isJsonObject(s) && !s.contains(":")) return;

        //im返回消息s的格式 {"imNewMessage":"{\"imNewMessages\":\"false\"}"}
        String imNewMessage = StringUtils.getMapValue(s, "imNewMessage");
        // The value is a nested JSON string. "true" turns the shared red dot on, and any other
        // non-empty value turns it off.
        if (!TextUtils.isEmpty(imNewMessage)) {
            Map<String, String> map = new Gson().fromJson(imNewMessage, new TypeToken<Map<String, String>>() {}.getType());
            String imNewMessages = map.get("imNewMessages");
            if (!TextUtils.isEmpty(imNewMessages)) {
                if (imNewMessages.equals("true")) {
                    //设置IM红点
                    MainActivity.sTokenCheckDone = true;
                    CocosManager.getInstance().setShowNewMessage(MainActivity.sTokenCheckDone);
                } else {
                    MainActivity.sTokenCheckDone = false;
                    CocosManager.getInstance().setShowNewMessage(MainActivity.sTokenCheckDone);
                }
            }
        }

        // For "5:1", split[0] is "5" and split[1] is "1". Both parts must be non-empty digits, so
        // JSON text stops at the isNumeric check.
        String[] split = s.split(":");
        if (StringUtils.isEmpty(split[0]) || StringUtils.isEmpty(split[1])) {
            return;
        }
        if (!StringUtils.isNumeric(split[0])||!StringUtils.isNumeric(split[1])) { return;}
        // During video playback the pair is a play point index and a flag passed to
        // PlayPointManager. It is applied when seeking is disallowed (video status other than 1),
        // and again for weekly-test units, so both updates can happen for one message.
        if ("VIDEO".equals(CocosManager.getInstance().getCourseType())) {     //弹窗数据：数字:数字
            if (courseDetail != null && courseDetail.getVideoStatus() != 1) {
                PlayPointManager.getInstance().setPointFlag(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
            }
            String mathUnitType = CocosManager.getInstance().getMathUnitType() ;
            if (mathUnitType != null) {
                if (mathUnitType.equals("UNIT_WEEK")) {
                    PlayPointManager.getInstance().setPointFlag(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                }
            }
        } else {
            // For non-video courses a second value of 1 means the exam finished. The chapter
            // opened last becomes pendingChapterId, the end dialog opens, tracking is sent and the
            // detail is reloaded.
            if (Integer.parseInt(split[1]) == 1) {
                pendingChapterId = lastChapterId;
                // Stays true unless the pending chapter is the final entry of the unit's chapter
                // items. For items with ids [7, 8, 9] and a pending id of 9 it becomes false; an
                // id of 0 never matches.
                Boolean mIsLastElements = true;
                if (courseDetail != null) {
                    if (courseDetail.getmChapters() != null) {
                        if (courseDetail.getmChapters().getChapterItems() != null) {
                            if (courseDetail.getmChapters().getChapterItems().size() > 0) {
                                for (int i = 0; i < courseDetail.getmChapters().getChapterItems().size(); i++) {
                                    if (pendingChapterId != 0 && pendingChapterId == courseDetail.getmChapters().getChapterItems().get(i).getIdX()) {
                                        if (i == courseDetail.getmChapters().getChapterItems().size() - 1) {
                                            mIsLastElements = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Resets the subject id on AppActivity1 before ExamEndActivity starts, in case it
                // changed since the chapter was opened.
                AppActivity1.setSubjectId(subjectId);
                //退出当前的答题界面并弹窗
                ExamEndActivity.start(this, mTitleView.getText().toString(), mIsLastElements);
                //打点数据对接神策
                if (courseDetail != null) {
                    if (hasTeachers()) {
                        SensorsTracker.trackCourseExamFinish(String.valueOf(courseDetail.getUnitId()),
                                courseDetail.getName(),String.valueOf(teachers.get(0).getId()),teachers.get(0).getName());
                    }
                }
                //把当下的数据刷新一下
                reloadCourse();
            }
        }
        // A second value of 0 is evaluated for every course type, including video. Outside GAME
        // stages it rearms all play points and brings this activity back to the top.
        if (Integer.parseInt(split[1]) == 0) {
            if (!"GAME".equals(CocosManager.getInstance().getStageType())) {
                //重置自定义播放器，重新打开课程详情页
                PlayPointManager.getInstance().rearmAllPoints();
                // launch starts this class with no extras. With CLEAR_TOP and SINGLE_TOP an
                // existing instance is reused, so getIntent() keeps the original extras unless
                // setIntent is called.
                launch(this);
            }
        }
    }


    /**
     * 获取课程具体信息
     */
    private void requestCourseDetail() {
        // Reads the class course and unit ids straight from the Intent, but templateId from the
        // field, so loadCourseData must have copied the extras first.
        if (courseDetailPresenter == null) {
            courseDetailPresenter = new CourseDetailPresenter();
            courseDetailPresenter.attachView(this);
        }
        Intent intent = getIntent();
        courseDetailPresenter.loadCourseDetail(intent.getLongExtra("class_course_id_key", 0),
                UserSessionManager.getInstance().getUserId(), intent.getIntExtra("unit_key", 0), templateId);
    }

    /**
     * 初始神策的预载入
     */
    private void initTracking() {
        // Starts the ConfigFetcher with this activity as its target. The common version it yields
        // is handled by onCommonVersionLoaded, which is what requests the course detail.
        if (trackingPresenter == null) {
            trackingPresenter = new ConfigFetcher();
        }
        trackingPresenter.fetchConfig(this);
        SensorsTracker.trackCommonInfoOnload();
    }

    @Override
    protected void initView() {
        // Clicks are wired here once; data-dependent views are filled later in loadCourseData and
        // onCourseDetailLoaded.
        if (mActionBackBar != null) {
            mActionBackBar.setOnClickListener(this::onBackClicked);
        }
        if (mTitle != null) {
            mTitle.setText("课程详情");
        }
        if (mJumpToLiveBroadcastView != null) {
            mJumpToLiveBroadcastView.setOnClickListener(this::onLiveBroadcastClicked);
        }
    }

    /**
     * 返回click事件
     *
     * @param v view
     */
    private void onBackClicked(View v) {
        // The page finishes only when neither the common nor the course package is downloading;
        // the click is tracked either way.
        if (mCourseDownloadView.getDownloadEvent() != CourseDownloadView.DownloadEvent.DOWNLOADING_COMMON__EVENT   //没有下载中的文件时才可以返回
                && mCourseDownloadView.getDownloadEvent() != CourseDownloadView.DownloadEvent.DOWNLOADING_COURSE__EVENT) {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Distinguishes a user tap from the automatic live check. onProgress only opens the live room
     * while this is true and clears it afterwards.
     */
    private boolean pendingLiveJump = false;

    /**
     * 直播click事件
     *
     * @param v view
     */
    private void onLiveBroadcastClicked(View v) {
        // The flag is raised before the request. If courseDetail is still null no request is sent
        // and the flag stays set, so the next onProgress, for example from the request
        // onCourseDetailLoaded sends, performs the jump.
        pendingLiveJump = true;
        if (courseDetail != null) {
            if (liveBroadcastPresenter == null) {
                liveBroadcastPresenter = new LiveBroadcastPresenter();
                liveBroadcastPresenter.attachView(this);
            }
            liveBroadcastPresenter.loadLiveBroadcast(UserSessionManager.getInstance().getUserId(), liveClassId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示最多两个老师
     */
    private void renderTeachers() {
        // Handles only zero, one or two teachers. Zero hides the whole teacher block, one hides
        // the tutor row, and a list of three or more matches no case, so the views keep their
        // layout defaults.
        if (teachers == null) {
            return;
        }
        int size = teachers.size();
        switch (size) {
            case 0:
                if(mTeachersView != null)
                    mTeachersView.setVisibility(View.GONE);
                break;
            case 1:
                mLecturerView.setText(teachers.get(0).getName());
                String icon = teachers.get(0).getHeadimg();
                if (!TextUtils.isEmpty(icon)) {
                    mLecturerIcon.setImageURI(Uri.parse(icon));
                }
                if(mTutorLayout != null)
                    mTutorLayout.setVisibility(View.GONE);
                break;
            case 2:
                String lecturerIcon = teachers.get(0).getHeadimg();
                mLecturerView.setText(teachers.get(0).getName());
                if (!TextUtils.isEmpty(lecturerIcon)) {
                    mLecturerIcon.setImageURI(Uri.parse(lecturerIcon));
                }
                String tutorIcon = teachers.get(1).getHeadimg();
                mTutorView.setText(teachers.get(1).getName());
                if (!TextUtils.isEmpty(tutorIcon)) {
                    mTutorIcon.setImageURI(Uri.parse(tutorIcon));
                }
                break;
        }
    }

    /**
     * 重新加载数据
     */
    private class ErrorRetryListener implements ErrorView.RetryListener {

        @Override
        public void onErrorRetryLoad() {
            // Retries only when the network is back; otherwise the tap does nothing and the error
            // view stays up.
            if (NetworkUtil.isNetworkAvailable()) {
                initData();
            }
        }
    }

    private void showLoadError() {
        // isShowErrorView prevents stacking a second error view on top of one already shown.
        if (!isShowErrorView) {
            showErrorView(new CourseDetailActivity.ErrorRetryListener());
        }
    }

    /**
     * 加载课程数据
     *
     * @param isRefresh 刷新数据
     */
    private void loadCourseData(boolean isRefresh) {
        // Without a network connection nothing is loaded. An initial load shows the error view
        // with a retry, and a pull-refresh just stops the spinner.
        if (NetworkUtil.isNetworkAvailable()) {
            final Intent intent = getIntent();
            if (mDaySequenceView != null)
                mDaySequenceView.setText(String.format(daySequenceFormat, intent.getIntExtra("sequence_key", 0)));
            if (mRatingBarView != null)
                mRatingBarView.setRating(intent.getIntExtra("rating_bar_key", 0));

            // A cached IM token skips the token request; otherwise onGetRongYunTokenFinish
            // connects once the token arrives.
            String imToken = PrefsManager.getInstance(this).getString("imToken");
            if (!TextUtils.isEmpty(imToken)) {
                connectRongIM(imToken);
            } else {
                requestRongYunToken();//获取IM token
            }

            mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mPullRefreshScrollView.setOnRefreshListener(this);
            // The first adapter has no data and only makes the list valid until
            // onCourseDetailLoaded replaces it; the null check keeps refreshes from adding a
            // second item decoration.
            if (chapterAdapter == null) {
                chapterAdapter = new CourseChapterAdapter();
                if (mChapterListView != null) {
                    mChapterListView.addItemDecoration(new SpaceItemDecoration(0, (int) DimensionUtil.dpToPx(getContext(), 7f)));
                    mChapterListView.setLayoutManager(new LinearLayoutManager(HTMathThinkingApp.getContext()));
                }
                if (mCourseDownloadView != null)
                    mCourseDownloadView.setParentActivity(this);
                mChapterListView.setAdapter(chapterAdapter);
            }
            //初始化神策追踪预载入数据打点
            initTracking();

            // Clears play point state left over from a previous course before the new data
            // arrives.
            PlayPointManager.getInstance().reset();

            // The extras are re-read on every call, including refreshes; a relaunch through
            // launch() brings no extras, so the original intent's values are what is read.
            teachers = (ArrayList<MainCourseResBean.Teacher>) intent.getSerializableExtra("teachers_key");
            courseId = intent.getLongExtra("course_id", 0);
            liveClassId = intent.getLongExtra("liveClassId", 0);
            beginTime = intent.getLongExtra("begin_time", 0);//课程开始的时间戳
            classCourseId = intent.getLongExtra("class_course_id_key", 0);
            // Read as an int extra here; onCourseDetailLoaded replaces it with the unit id
            // returned by the server.
            unitId = intent.getIntExtra("unit_key", 0);
            questionId = intent.getLongExtra("question_key", 0);
            templateId = intent.getLongExtra("template_key", 0);
            subjectId = intent.getIntExtra("subject_id", 0);//学科id
            AppActivity1.setSubjectId(subjectId);
            courseUnionId = intent.getLongExtra("courseUnionId_key", 0);
            sequenceNumber = intent.getIntExtra("sequence_key", 0);
            // Reads the same "course_id" extra as courseId.
            classId = intent.getLongExtra("course_id", 0);
            imVisible = intent.getIntExtra("imvisible_key", 0);
            interventionStatus = intent.getIntExtra("intervenceInClassStatus_key",0);

            // Runs after the extras are read because configureCocos needs templateId, imVisible
            // and interventionStatus.
            renderTeachers();
            configureCocos();
            if(eventSubscriber == null){
                registerEventListener();
            }

        } else {
            ToastUtils.show(R.string.err_no_network);
            // Distinguishes the two callers: the initial load (false) and a pull-refresh or
            // live-room return (true).
            if (!isRefresh) {
                showLoadError();
            } else {
                if (mPullRefreshScrollView != null)
                    mPullRefreshScrollView.onRefreshComplete();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors setup: IPC listener, EventBus registration, downloads and in-flight
        // presenter requests are all released.
        super.onDestroy();
        // Passing the stored lambda removes exactly the listener that registerEventListener added.
        MessengerFacade.removeListener(eventSubscriber);
        this.eventSubscriber = null;
        EventBus.getDefault().unregister(this);
        //终止请求
        DownloadManager.getInstance().cancelAll();
        if (courseDetailPresenter != null) {
            courseDetailPresenter.cancelRequest();
        }
        if (liveBroadcastPresenter != null) {
            liveBroadcastPresenter.cancelRequest();
        }
        PlayPointManager.getInstance().reset();
        // Other screens receive CourseMarkerE as the signal that this page has closed.
        EventBus.getDefault().post(new CourseMarkerE()); // 通知课程详情页已关闭
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            reloadCourse();
        }
    }

    /**
     * 刷新课程数据
     */
    private void reloadCourse() {
        reloadPending = true;
        if (courseDetailPresenter == null) {
            courseDetailPresenter = new CourseDetailPresenter();
            courseDetailPresenter.attachView(this);
        }
        Intent intent = getIntent();
        courseDetailPresenter.loadCourseDetailForActivity(this,intent.getLongExtra("class_course_id_key",0),
                UserSessionManager.getInstance().getUserId(), intent.getIntExtra("unit_key", 0),templateId);
    }

    /**
     * 课程详情入口
     */
    public static void launchWithDetails(Activity activity, int unitId, int sequence, int ratingBar,
                                         long classCourseId, long courseId, boolean havaLiveBroadcast,
                                         long beginTime, long courseUnionId, long templateId, long questionId,
                                         ArrayList<MainCourseResBean.Teacher> teachers,int imVisible,int interventionStatus,long liveClassId,
                                         int subjectId) {
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra("unit_key", unitId);
        intent.putExtra("sequence_key", sequence);
        intent.putExtra("rating_bar_key", ratingBar);
        intent.putExtra("class_course_id_key", classCourseId);
        intent.putExtra("course_id", courseId);
        intent.putExtra("hava_live_broadcast", havaLiveBroadcast);
        intent.putExtra("begin_time", beginTime);
        intent.putExtra("courseUnionId_key", courseUnionId);
        intent.putExtra("template_key", templateId);
        intent.putExtra("question_key", questionId);
        intent.putExtra("teachers_key", teachers);
        intent.putExtra("imvisible_key",imVisible);
        intent.putExtra("intervenceInClassStatus_key",interventionStatus);
        intent.putExtra("liveClassId", liveClassId);
        intent.putExtra("subject_id",subjectId);//学科id
        activity.startActivity(intent);
    }

    /**
     * 重新打开课程详情页
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a package downloads, returning false without calling super keeps the back key from
        // closing the page, matching onBackClicked.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && (mCourseDownloadView.getDownloadEvent() == CourseDownloadView.DownloadEvent.DOWNLOADING_COMMON__EVENT ||
                mCourseDownloadView.getDownloadEvent() == CourseDownloadView.DownloadEvent.DOWNLOADING_COURSE__EVENT)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        refreshing = true;
        loadCourseData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 301 is the request code openChapter uses for PlayerActivity; an OK result reloads
        // progress.
        if (resultCode == RESULT_OK && requestCode == 301) {
            reloadCourse();
        }
    }

    @Override

    protected void onResume() {
        // The common version is empty until onCommonVersionLoaded, so the first resume does
        // nothing and later resumes reload progress.
        super.onResume();
        if (mCourseDownloadView != null){
            if (!StringUtils.isEmpty(mCourseDownloadView.getCommonVersion())) {
                reloadCourse();
            }
        }
    }

    @Override
    public void onCourseDetailLoaded(Object data) {
        if (null != mPullRefreshScrollView) {
            mPullRefreshScrollView.onRefreshComplete();
        }
        // Hides the error view so that only the empty view shows, and reports a failed unit load
        // to tracking.
        if (data == null) {
            if (null != mPullRefreshScrollView) {
                mPullRefreshScrollView.setVisibility(View.GONE);
            }
            hideErrorView();
            showNoContentView();
            //单元数据error上传
            SensorsTracker.trackUnitInfoResponse(null, null, null, null, false);

        } else {

            hideErrorView();
            hideNoContentView();
            if (null != mPullRefreshScrollView) {
                mPullRefreshScrollView.setVisibility(View.VISIBLE);
            }
            courseDetail = (CourseDetailResBean) data;
            //课程unitId
            unitId = courseDetail.getUnitId();
            //课程的开始时间
            CocosManager.getInstance().setCourseBeginTime(beginTime);
            // Gives Cocos the server time offset so its timestamps line up with the server clock.
            CocosManager.getInstance().setDeviceTimeFix(UserSessionManager.getInstance().getDataReportTime());
            if (mTitleView != null)
                mTitleView.setText(courseDetail.getName());
            if (mRatingBarView != null)
                mRatingBarView.setRating(courseDetail.getStartCount());
            if (mCourseTimeView != null)
                mCourseTimeView.setText(courseDetail.getDateInfo());
            if (courseDetail != null) {
                // Without teachers nothing below runs: no download, no chapter list and no live
                // check.
                if (hasTeachers() && mCourseDownloadView != null) {
                    if (tvCourseNewDetailExclusive != null){
                        // A category type of 4 shows the exclusive label; any other value or a
                        // missing ext hides it.
                        if (courseDetail.getExt() != null && courseDetail.getExt().getCategoryType() == 4){
                            tvCourseNewDetailExclusive.setVisibility(View.VISIBLE);
                        }else {
                            tvCourseNewDetailExclusive.setVisibility(View.GONE);
                        }
                    }
                    //课程的老师信息
                    CourseDetailResBean.TeacherInfoBean teacherInfoBean = courseDetail.getTeacherInfo();
                    if (teacherInfoBean != null){
                        // Uses the class id from the response's teacher info to fetch the teacher;
                        // onCourseInfo continues the chain.
                        requestTeacherStatus(teacherInfoBean.getClassId());
                    }

                    //设置参数给Cocos
                    CourseDetailResBean.UnitData unitData = courseDetail.getUnitData();
                    // This local shadows the unitData field; the field is set only when
                    // ChapterClickListener is built below.
                    if (unitData != null) {
                        CocosManager.getInstance().setMathUnitType(unitData.getMathUnitType());//（UNIT_WEEK每周测试）
                        CocosManager.getInstance().setLeveId((int)unitData.getLevelId());
                        //获取data下第一个part的partId 赋值给Cocos
                        if (unitData.getPartList() != null && unitData.getPartList().size() > 0) {
                            CocosManager.getInstance().setPartId(unitData.getPartList().get(0).getPartId());
                        }
                        // The download callback is created only once per activity, so later
                        // responses keep the zip URL, checksum and name from the first response.
                        if (teachers != null && teachers.size() > 0 && cocosDownloadListener == null){
                            cocosDownloadListener =
                                    mCourseDownloadView.new ResourceDownloadCallback(courseDetail.getUnitId(),
                                            unitData.getZipUrl(), unitData.getZipMd5(), courseDetail.getName(),teachers.get(0).getId(),
                                            teachers.get(0).getName(),subjectId == 4);
                            mCourseDownloadView.setCourseCocosListener(cocosDownloadListener);
                        }
                        //没有下载中的任务时进行一次资源下载
                        if (mCourseDownloadView.getDownloadEvent() != CourseDownloadView.DownloadEvent.DOWNLOADING_COMMON__EVENT
                                && mCourseDownloadView.getDownloadEvent() != CourseDownloadView.DownloadEvent.DOWNLOADING_COURSE__EVENT) {
                            // Checks the unit package against the common version only while no
                            // download is running, so repeated reloads do not start parallel
                            // downloads.
                            DownloadManager.getInstance().checkResourceState(String.valueOf(courseDetail.getUnitId()),courseDetail.getName(),mCourseDownloadView.getCommonVersion(),cocosDownloadListener);
                        }
                        // Only the first part of the unit is used for the chapter list and paper
                        // lookup.
                        final List<CourseDetailResBean.Part> partList = unitData.getPartList();
                        //获取chapter列表
                        if (partList != null && partList.size() > 0) {
                            CourseDetailResBean.Part part = partList.get(0);
                            if (part != null){
                                List<ChapterBean> chapters = part.getChapterList();
                                //下面这段主要是为了取paperId
                                if (chapters != null && chapters.size() > 0) {
                                    // Scans every chapter; the last NOTE or INTERACTIVE_MORTON
                                    // chapter with a paper id sets paperId.
                                    for (int i = 0; i < chapters.size(); i++) {
                                        ChapterBean chapterBean = chapters.get(i);
                                        if (chapterBean.getItemType()!= null && ("NOTE".equals(chapterBean.getItemType())
                                                ||"INTERACTIVE_MORTON".equals(chapterBean.getItemType()))){
                                            if (chapterBean.getItem() != null && chapterBean.getItem().getPaperId() != null){
                                                paperId = chapterBean.getItem().getPaperId();
                                                hasNotePaper = true;//含有课件
                                            }
                                        }
                                    }
                                }

                                //重新赋值chapterBean
                                if (courseDetail != null){
                                    if (courseDetail.getmChapters() != null) {
                                        if (chapters != null && chapters.size() > 0) {
                                            if (courseDetail.getmChapters().getChapterItems() != null){
                                                if (courseDetail.getmChapters().getChapterItems().size() > 0) {
                                                    // Copies progress from the unit-wide chapter items
                                                    // onto each chapter with the same id: the full item
                                                    // list, its own item, the open flag and the
                                                    // video-done flag. Chapters without a match keep
                                                    // their previous values.
                                                    for (int i = 0; i < chapters.size(); i++) {
                                                        for (int j = 0; j < courseDetail.getmChapters().getChapterItems().size(); j++) {
                                                            if (chapters.get(i).getId() == courseDetail.getmChapters().getChapterItems().get(j).getIdX()) {
                                                              chapters.get(i).setChapterItems(courseDetail.getmChapters().getChapterItems());
                                                              chapters.get(i).setChapterItemsBean(courseDetail.getmChapters().getChapterItems().get(j));
                                                              chapters.get(i).setOpen(courseDetail.getmChapters().getChapterItems().get(j).isOpenX());
                                                              chapters.get(i).setVideoDone(courseDetail.getmChapters().getChapterItems().get(j).isVideoDoneX());
                                                            }
                                                        }
                                                    }
                                                    //弹窗结束后如果下一章节已解锁则直接打开
                                                    if (refreshChapterPending) {
                                                        // Consumed once per refresh. The loop stops at size
                                                        // - 1, so chapter i + 1 always exists. For chapter
                                                        // ids [11, 12, 13] with a pending id of 12, chapter
                                                        // 13 opens directly if it is unlocked.
                                                        refreshChapterPending = false;
                                                        for (int i = 0; i < (chapters.size() - 1); i++) {
                                                            if (pendingChapterId == chapters.get(i).getId() && chapters.get(i+1).isOpen()) {
                                                                openChapter(i + 1, chapters.get(i+1),false,false);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Rebuilt on every successful load. The listener constructor also
                                // sets the unitData field that openChapter reads.
                                chapterAdapter = new CourseChapterAdapter(courseDetail,chapters,
                                        new ChapterClickListener(unitData,chapters));//创建适配器
                                mChapterListView.setAdapter(chapterAdapter);
                            }

                        }
                        if (courseDetail != null) {
                            // Every successful load also checks for a live broadcast, which
                            // decides the live entry view and the adapter lock in onProgress.
                            if (liveBroadcastPresenter == null) {
                                liveBroadcastPresenter = new LiveBroadcastPresenter();
                                liveBroadcastPresenter.attachView(this);
                            }
                            liveBroadcastPresenter.loadLiveBroadcast(UserSessionManager.getInstance().getUserId(), liveClassId);
                            //单元数据上传
                            SensorsTracker.trackUnitInfoResponse(String.valueOf(courseDetail.getUnitId()),
                                    courseDetail.getName(), unitData.getZipUrl(), unitData.getZipMd5(), true);
                        }
                    }
                }
            }
        }

    }


    @Override
    public void onCourseDetailError(long errorCode, String msg) {
        if (null != mPullRefreshScrollView) {
            mPullRefreshScrollView.onRefreshComplete();
        }
        if (refreshing) {
            refreshing = false;
            return;
        }
        if (reloadPending) {
            reloadPending = false;
            return;
        }
        if (null != mPullRefreshScrollView) {
            mPullRefreshScrollView.setVisibility(View.GONE);
        }

        showLoadError();
        //单元数据error上传
        SensorsTracker.trackUnitInfoResponse(null, null, null, null, false);
    }


    @Override
    public void onCommonVersionLoaded(Object data) {
        if (data != null) {
            String version = (String) data;
            if (mCourseDownloadView != null)
                mCourseDownloadView.setCommonVersion(version);//设置公共版本号对比用
            //素材包版本数据上传
            SensorsTracker.trackCommonInfoResponse(true, version);
            requestCourseDetail();
            SensorsTracker.trackUnitInfoOnload();
        }
    }

    @Override
    public void onCommonVersionFailed() {
        if (mCourseDownloadView!=null){
            mCourseDownloadView.setVisibility(View.GONE);
            SensorsTracker.trackCommonInfoResponse(false, "");
        }
    }

    @Override
    public void onProgress(Object data) {
        if (data != null) {
            LiveBroadcastResBean liveBroadcastResBean = (LiveBroadcastResBean) data;
            boolean isJump = false;
            if (liveBroadcastResBean.getLives() != null && liveBroadcastResBean.getLives().size() > 0) {
                for (int i = 0; i < liveBroadcastResBean.getLives().size(); i++) {
                    if (liveBroadcastResBean.getLives().get(i).getInfo() != null
                            && liveBroadcastResBean.getLives().get(i).getCourses() != null
                            && liveBroadcastResBean.getLives().get(i).getCourses().size() > 0) {
                        List<LiveBroadcastResBean.LivesBean.CoursesBean> courses = liveBroadcastResBean.getLives().get(i).getCourses();
                        for (int j = 0; j < courses.size(); j++) {
                            if (courses.get(j) == null) {
                                continue;
                            }
                            // When several courses match, the last one wins, because each match
                            // overwrites liveId and liveUrl.
                            if (courses.get(j).getClassId() == liveClassId
                                    && courses.get(j).getUnitId() == unitId) {
                                liveId = liveBroadcastResBean.getLives().get(i).getInfo().getLiveId();
                                liveUrl = liveBroadcastResBean.getLives().get(i).getInfo().getLiveUrl();
                                isJump = true;
                            }
                        }
                    }
                }
            }

            // Here chapterAdapter is assumed non-null; it exists from the first loadCourseData
            // onward.
            if (isJump && mJumpToLiveBroadcastView != null&&mJumpToLiveBroadcastView!=null) {
                mJumpToLiveBroadcastView.setVisibility(View.VISIBLE);
                chapterAdapter.enableLock();
            } else {
                chapterAdapter.disableLock();
            }
            //点击之后才进行的跳转
            if (pendingLiveJump){
                // Uses liveId even when this response had no match, so a value from an earlier
                // response can still open a room.
                if (!TextUtils.isEmpty(liveId)){
                    // Logs out of IM before entering the live room.
                    RongIMClient.getInstance().logout();//直播的时候踢出IM;
                    LiveNativeActivity.openLiveRoom(this,courseDetail.getName(),liveId,"1.3");
                }else {
                    ToastUtils.show("房间号不存在，请联系班主任");
                }
                pendingLiveJump= false;
            }
        } else {
            if (mJumpToLiveBroadcastView != null) {
                mJumpToLiveBroadcastView.setVisibility(View.GONE);
            }
            // An empty response also hides the live entry and unlocks the chapters.
            chapterAdapter.disableLock();
        }
    }

    @Override
    public void onProgressError(String msg) {
        if (mJumpToLiveBroadcastView != null) {
            mJumpToLiveBroadcastView.setVisibility(View.GONE);
        }
        if (chapterAdapter != null) {
            chapterAdapter.disableLock();
        }
    }


    /**
     * Cleared on any non-null token result. With a null result, it limits the immediate re-request
     * to one until a non-null result arrives.
     */
    private boolean tokenRequested = false;//防止同时请求很多次，保证请求有序性

    @Override
    public void onGetRongYunTokenFinish(Object o) {
        if (o != null) {
            tokenRequested = false;
            RongIMTokenBean bean = (RongIMTokenBean) o;
            if (bean.getData() != null && bean.getData().size() > 0) {
                String loginData = bean.getData().get(0).getLoginData();
                if (!TextUtils.isEmpty(loginData)) {
                    Gson g = new Gson();
                    Map<String, String> map = g.fromJson(loginData, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    String tokenStr = map.get("token");
                    connectRongIM(tokenStr);
                }
            }
        } else {
            // A null result triggers one more request; a second null result before any success
            // does not trigger another.
            if (!tokenRequested) {
                requestRongYunToken();
                tokenRequested = true;
            }
        }
    }

    @Override
    public void onGetRongYunTokenError(long code, String msg) {
        retryCount++;
        if (retryCount < 3) {
            requestRongYunToken();
        }
    }

    @Override
    public void onReportSuccess(Object o) {
        if (ossUploadTask != null) {
            if (o != null) {
                ImOssGetToeknBean ossGetToeknBean = (ImOssGetToeknBean) o;
                PrefsManager.getInstance(getApplicationContext()).putString("oss_info", new Gson().toJson(ossGetToeknBean));
                // Stores server time minus local time. A server timestamp of 1,000,500 against a
                // local 1,000,000 gives 500, which startOssUpload later adds to the local clock
                // before comparing with expiry.
                PrefsManager.getInstance(getApplicationContext()).putLong("difference_time", ossGetToeknBean.getCurrentTs() - System.currentTimeMillis());

                try {
                    // The local file is the task's subtitle under the app files directory, and the
                    // remote key is the task title under the record folder.
                    String filePath = HTMathThinkingApp.getContext().getFilesDir().getPath() + "/" + ossUploadTask.getSubtitle();
                    OssUploader2.getInstance(HTMathThinkingApp.getContext()).upload("math-learning-record/" + ossUploadTask.getTitle(), filePath, new OssUploader2.UploadCallback() {
                        @Override
                        public void onUploaded(String url) {
                            if (!TextUtils.isEmpty(url)) {
                                LogUtils2.debug("ossdebug", "上传成功，需要进行删除数据库操作");
                                // The local file is deleted only after an upload that returned a
                                // non-empty URL; a failed upload keeps it.
                                FileUtils.deleteFile(filePath);
                            }
                        }

                        @Override
                        public void onError() {
                            LogUtils2.debug("ossdebug", "上传失败");
                        }
                    }, ossGetToeknBean.getBucket(), ossGetToeknBean.getAccessKeyId(), ossGetToeknBean.getAccessKeySecret(), ossGetToeknBean.getSecurityToken());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onReportError(long code, String msg) {
        try {
            String filePath;
            filePath = HTMathThinkingApp.getContext().getFilesDir().getPath() + "/" + ossUploadTask.getSubtitle();
            OssUploader2.getInstance(HTMathThinkingApp.getContext()).upload("math-learning-record/" + ossUploadTask.getTitle(), filePath, new OssUploader2.UploadCallback() {
                @Override
                public void onUploaded(String url) {
                    if (!TextUtils.isEmpty(url)) {
                        LogUtils2.debug("ossdebug", "上传成功，需要进行删除数据库操作");
                        FileUtils.deleteFile(filePath);
                    }
                }

                @Override
                public void onError() {
                    LogUtils2.debug("ossdebug", "上传失败");
                }
            }, "math-thinking", null, null, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds adapter taps to openChapter and, when built, publishes the unit data and its sequence
     * that openChapter later needs.
     */
    public class ChapterClickListener implements CourseChapterAdapter.OnChapterClickListener {

        /**
         * Besides keeping the chapter list, the constructor writes the outer activity's unitData
         * field and Cocos's unit sequence.
         */
        ChapterClickListener(CourseDetailResBean.UnitData unitData, List<ChapterBean> chapters) {
            if(unitData != null){
                CocosManager.getInstance().setUnitSequence((int) unitData.getSequence());
            }
            CourseDetailActivity.this.unitData = unitData;
            this.chapters = chapters;
        }

        private final List<ChapterBean> chapters;

        @Override
        public void onChapterClick(int position, ChapterBean chapter) {
            // While the download view is visible, taps are ignored, so chapters cannot open before
            // their resources are ready.
            if (mCourseDownloadView != null && mCourseDownloadView.getVisibility() == View.VISIBLE) {
                return;
            }
            CourseDetailActivity.this.selectedChapter = chapters.get(position);
            if ( selectedChapter != null && selectedChapter.isOpen() && chapters.size() > 0){
                if (position == chapters.size() - 1){
                    openChapter(position, selectedChapter,true,true);
                }else {
                    openChapter(position, selectedChapter,false,true);
                }
            } else {
                ToastUtils.show("请先学习前面环节");
            }
        }
    }

    /**
     * isbool is forwarded to the player as "course_last". isData is accepted but not read in this
     * method. When course data and teachers exist, the chapter start is reported first; then a
     * switch on the item type prepares Cocos and opens the matching screen.
     */
    private void openChapter(int position, ChapterBean chapter,boolean isbool ,boolean isData) {
        if (courseDetail != null) {
            if (hasTeachers()) {
                // A unit with NOTE chapters but no resolved paper id is refused before anything is
                // reported or opened.
                if (hasNotePaper && paperId == null) {
                    ToastUtils.show("笔记配置错误");
                    return;
                }
                // Builds the "begin" learning-center event for this chapter inside its unit. The
                // unit's id from the response is the parent source, while unitId is the unitId
                // field.
                LearningCenterBean learningCenterBean = new LearningCenterBean();
                learningCenterBean.setSubjectId(subjectId);
                learningCenterBean.setTenantId(1);
                learningCenterBean.setClientAppName("xueqiumath");
                learningCenterBean.setVersion("2.0");
                learningCenterBean.setUniqId(DeviceUtils.generateRequestId());
                learningCenterBean.setClassId(classId);
                learningCenterBean.setEventType("begin");
                learningCenterBean.setUserId(UserSessionManager.getInstance().getUserId());
                learningCenterBean.setTemplateId(templateId);
                learningCenterBean.setLevelId(unitData.getLevelId());
                learningCenterBean.setLevelSequence(sequenceNumber);
                learningCenterBean.setUnitId(unitId);
                learningCenterBean.setUnitSequence(unitData.getSequence());
                learningCenterBean.setClientTime(System.currentTimeMillis());
                learningCenterBean.setSourceId(chapter.getId());
                learningCenterBean.setSourceType("chapter");
                learningCenterBean.setParentSourceId(courseDetail.getUnitId());
                learningCenterBean.setParentSourceType("unit");
                learningCenterBean.setEventDataVersion("1.0");
                JSONObject eventData = new JSONObject();
                try {
                    eventData.put("chapterId", chapter.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                learningCenterBean.setEventData(eventData.toString());
                DataReporterManager.getInstance().reportLearningCenter(learningCenterBean);

                //设置参数给Cocos
                CocosManager.getInstance().setLevelSequence((int) sequenceNumber);
                if(unitData != null){
                    CocosManager.getInstance().setUnitSequence((int) unitData.getSequence());
                }

                //数据上报
                DataReportReqBean dataReportReqBean = new DataReportReqBean();
                // Online-class event type 10 for a chapter start.
                dataReportReqBean.setEventType(String.valueOf(10));
                dataReportReqBean.setUserId(UserSessionManager.getInstance().getUserId());
                dataReportReqBean.setClassCourseId(classCourseId);
                dataReportReqBean.setUnitId(unitId);
                dataReportReqBean.setChapterId(chapter.getId());
                dataReportReqBean.setTemplateId(templateId);
                dataReportReqBean.setClassId(classId);
                // Adds the server offset to the local clock so the event time is in server time.
                dataReportReqBean.setEventTime(System.currentTimeMillis() + UserSessionManager.getInstance().getDataReportTime());   //服务器修正时间
                CocosManager.getInstance().setTimediff(UserSessionManager.getInstance().getDataReportTime());
                // Video and learning links report type 1, exam 2, evaluation 3, homework 4 and
                // interactive 5; any other item type leaves the type unset.
                switch (chapter.getItemType() == null ? "" : chapter.getItemType()) {
                    case "VIDEO":
                        dataReportReqBean.setType(String.valueOf(1));
                        break;
                    case "LEARNING_LINK":
                        dataReportReqBean.setType(String.valueOf(1));
                        break;
                    case "EXAM":
                        dataReportReqBean.setType(String.valueOf(2));
                        break;
                    case "EVALUATION":
                        dataReportReqBean.setType(String.valueOf(3));
                        break;
                    case "HOMEWORK":
                        dataReportReqBean.setType(String.valueOf(4));
                        break;
                    case "INTERACTIVE":
                        dataReportReqBean.setType(String.valueOf(5));
                        break;
                }
                DataReporterManager.getInstance().reportOnlineClass(dataReportReqBean);
            }
        }

        //设置IsAffectClass
        CocosManager.getInstance().setIsAffectClass(chapter.getAffectClass() == null?0:chapter.getAffectClass());
        // Both values are set for every item type, before the dispatch below.
        CocosManager.getInstance().setTemplateId((int) templateId);
        // A null item type becomes "" and falls to the default branch, which asks the user to
        // upgrade.
        switch (chapter.getItemType() == null ? "" : chapter.getItemType()) {
            case "LIVE_STREAMING":
            case "LIVE":
                // Picks the live item by the chapter's list position from the unit-wide chapter
                // items, so it relies on the two lists sharing order. Without a playback URL the
                // user sees a "live over" toast and nothing opens.
                if (chapter.getChapterItems() != null && chapter.getChapterItems().size() > position) {
                    ChapterBean.ChapterItemsBean liveItem = chapter.getChapterItems().get(position);
                    ChapterBean.ItemBean item = chapter.getItem();
                    if (TextUtils.isEmpty(liveItem.getLivePlaybackUrl())) {
                        ToastUtils.show(R.string.toast_live_over);
                        break;
                    }
                    if (item != null) {
                        final ArrayList<ChapterBean.ItemBean.SplitTime> splitTimeList = item.getSplitTimeList();
                        Intent intent = new Intent(CourseDetailActivity.this, PlayerActivity.class);
                        //开启回放所传的参数
                        intent.putExtra("play_url", liveItem.getLivePlaybackUrl());
                        intent.putExtra("report_title", mTitleView.getText().toString());
                        intent.putExtra("teachers_key", teachers);
                        intent.putExtra("enter_video_title", chapter.getName());
                        intent.putExtra("subject_id",subjectId);
                        intent.putExtra("class_course_id_key", classCourseId);
                        intent.putExtra("unit_key", unitId);
                        intent.putExtra("chapter_key", chapter.getId());
                        intent.putExtra("course_last", isbool);
                        if (courseDetail != null){
                            //设置视频是不是允许拖动条
                            intent.putExtra("can_video_seek", courseDetail.getVideoStatus() == 1);
                            //回放的关卡数据进行添加
                            ArrayList<Integer> integers = new ArrayList<Integer>();
                            // Builds one flag per checkpoint: for every split time whose index and
                            // insert type match a stage of type "CHECKPOINT", 1 if that stage is
                            // done, else 2. Split times at indexes 0 and 1 with only stage 0 done
                            // give [1, 2].
                            if (item != null && item.getSplitTimeList() != null) {
                                for (ChapterBean.ItemBean.SplitTime splitTime : item.getSplitTimeList()) {
                                    for (ChapterBean.StagesBean stagesBean : chapter.getChapterItemsBean().getStagesX()) {
                                        if (splitTime != null && splitTime.getIndex() == stagesBean.getInfo().getIndex()
                                                && splitTime.getInsertType() != null && stagesBean.getInfo().getInsertType() != null
                                                && splitTime.getInsertType().equals(stagesBean.getInfo().getInsertType())
                                                && "CHECKPOINT".equals(stagesBean.getInfo().getInsertType())
                                        ) {
                                            if (stagesBean.isDone()){
                                                integers.add(1);//答过的
                                            }else {
                                                integers.add(2);//还未答
                                            }
                                        }
                                    }
                                }
                            }
                            // These flags replace the play point state that handleCourseMessage
                            // later updates during playback.
                            PlayPointManager.getInstance().resetPointFlags(integers);

                            if (unitData != null && hasTeachers()){
                                SensorsTracker.trackCourseVideoLoading(String.valueOf(courseDetail.getUnitId()),
                                        courseDetail.getName(),String.valueOf(teachers.get(0).getId()),teachers.get(0).getName(),
                                        unitData.getVideoAliUrl());
                            }
                        }
                        if (splitTimeList != null) {
                            intent.putParcelableArrayListExtra("check_points_time", splitTimeList);
                        }

                        //传递参数给Cocos
                        CocosManager.getInstance().setChapterId((int) chapter.getId());
                        CocosManager.getInstance().setCourseType(chapter.getItemType());
                        if (splitTimeList != null) {
                            CocosManager.getInstance().setStageCount(splitTimeList.size());
                        } else {
                            CocosManager.getInstance().setStageCount(0);
                        }
                        CocosManager.getInstance().setAppVersion("1.22.0");
                        // Environment 1 maps to PRE_RELEASE, 2 to RELEASE and any other value to
                        // DEBUG; the same mapping repeats in the branches below.
                        switch (AppConfig.environment){
                            case 1:
                                CocosManager.getInstance().setServerType("PRE_RELEASE");
                                break;
                            case 2:
                                CocosManager.getInstance().setServerType("RELEASE");
                                break;
                            default:
                                CocosManager.getInstance().setServerType("DEBUG");
                                break;
                        }
                        // A missing paper id is sent to Cocos as 0, and an empty topic type as
                        // "ALL".
                        CocosManager.getInstance().setPaperId(chapter.getItem().getPaperId() != null ? chapter.getItem().getPaperId() : 0);//paperId
                        CocosManager.getInstance().setAnswerAuthority(chapter.getItem().getAnswerAuthority());//answerAuthority
                        CocosManager.getInstance().setTopicType(TextUtils.isEmpty(chapter.getItem().getTopicType()) ? "ALL" : chapter.getItem().getTopicType());//topicType
                        //神策打点
                        SensorsTracker.trackVideoPlayerClick();
                        //获取索引位置
                        if (courseDetail != null && courseDetail.getUnitData() != null && courseDetail.getUnitData().getPartList()!= null
                                && courseDetail.getUnitData().getPartList().size() > 0 && courseDetail.getUnitData().getPartList().get(0) != null
                                && courseDetail.getUnitData().getPartList().get(0).getChapterList() != null){
                            List<ChapterBean> chapterBeans = courseDetail.getUnitData().getPartList().get(0).getChapterList();
                            // Records where the chapter sits in part 0's chapter list so Cocos
                            // knows its index.
                            for (int i = 0; i < chapterBeans.size();i++) {
                                if (chapter.getId() == chapterBeans.get(i).getId()){
                                    //课程chapters的索引
                                    CocosManager.getInstance().setTypeIndexInChapters(i);
                                }
                            }
                        }
                        // Started for result with 301 so onActivityResult reloads progress when
                        // the player returns OK.
                        startActivityForResult(intent, 301);
                    }
                }
                break;
            case "VIDEO":
                // Same setup as the live replay, but it plays the item's own video URL and
                // iterates an empty list when there are no split times.
                if (chapter.getItem() != null) {
                    final ArrayList<ChapterBean.ItemBean.SplitTime> splitTimeList = chapter.getItem().getSplitTimeList();
                    Intent intent = new Intent(CourseDetailActivity.this, PlayerActivity.class);
                    //开启播放所传的参数
                    intent.putExtra("play_url", chapter.getItem().getVideo().getVideoAliUrl());
                    intent.putExtra("report_title", mTitleView.getText().toString());
                    intent.putExtra("teachers_key", teachers);
                    intent.putExtra("enter_video_title", chapter.getName());
                    intent.putExtra("subject_id",subjectId);
                    intent.putExtra("class_course_id_key", classCourseId);
                    intent.putExtra("unit_key", unitId);
                    intent.putExtra("chapter_key", chapter.getId());
                    intent.putExtra("course_last", isbool);
                    if (courseDetail != null){
                        //设置视频是不是允许拖动条
                        intent.putExtra("can_video_seek", courseDetail.getVideoStatus() == 1 ? true : false);
                        //视频返回的关卡数据进行添加
                        ArrayList<Integer> integers = new ArrayList<Integer>();
                        for (ChapterBean.ItemBean.SplitTime splitTime : splitTimeList != null ? splitTimeList : new ArrayList<ChapterBean.ItemBean.SplitTime>()){
                            for (ChapterBean.StagesBean stagesBean :chapter.getChapterItemsBean().getStagesX()){
                                if (splitTime != null && splitTime.getIndex() == stagesBean.getInfo().getIndex()
                                        && splitTime.getInsertType() != null && stagesBean.getInfo().getInsertType() != null
                                        && splitTime.getInsertType().equals(stagesBean.getInfo().getInsertType())
                                        && "CHECKPOINT".equals(stagesBean.getInfo().getInsertType())
                                ) {
                                    if (stagesBean.isDone()){
                                        integers.add(1);//答过的
                                    }else {
                                        integers.add(2);//还未答
                                    }
                                }
                            }
                        }
                        PlayPointManager.getInstance().resetPointFlags(integers);

                        if (unitData != null && hasTeachers()){
                            SensorsTracker.trackCourseVideoLoading(String.valueOf(courseDetail.getUnitId()),
                                    courseDetail.getName(),String.valueOf(teachers.get(0).getId()),teachers.get(0).getName(),
                                    unitData.getVideoAliUrl());
                        }
                    }
                    // Here the split time list is put even when null, unlike the live branch.
                    intent.putParcelableArrayListExtra("check_points_time", splitTimeList);

                    //传递参数给Cocos
                    CocosManager.getInstance().setChapterId((int) chapter.getId());//chapterId
                    CocosManager.getInstance().setCourseType(chapter.getItemType());
                    CocosManager.getInstance().setStageCount(splitTimeList != null ? splitTimeList.size() : 0);//pointCount
                    CocosManager.getInstance().setAppVersion("1.22.0");
                    switch (AppConfig.environment){
                        case 1:
                            CocosManager.getInstance().setServerType("PRE_RELEASE");
                            break;
                        case 2:
                            CocosManager.getInstance().setServerType("RELEASE");
                            break;
                        default:
                            CocosManager.getInstance().setServerType("DEBUG");
                            break;
                    }
                    CocosManager.getInstance().setPaperId(chapter.getItem().getPaperId() != null ? chapter.getItem().getPaperId() : 0);//paperId
                    CocosManager.getInstance().setAnswerAuthority(chapter.getItem().getAnswerAuthority());//answerAuthority
                    CocosManager.getInstance().setTopicType(TextUtils.isEmpty(chapter.getItem().getTopicType()) ? "ALL" : chapter.getItem().getTopicType());//topicType
                    //神策打点
                    SensorsTracker.trackVideoPlayerClick();
                    //获取索引位置
                    if (courseDetail != null && courseDetail.getUnitData() != null && courseDetail.getUnitData().getPartList()!= null
                            && courseDetail.getUnitData().getPartList().size() > 0 && courseDetail.getUnitData().getPartList().get(0) != null
                            && courseDetail.getUnitData().getPartList().get(0).getChapterList() != null){
                        List<ChapterBean> chapterBeans = courseDetail.getUnitData().getPartList().get(0).getChapterList();
                        for (int i = 0; i < chapterBeans.size();i++) {
                            if (chapter.getId() == chapterBeans.get(i).getId()){
                                //课程chapters的索引
                                CocosManager.getInstance().setTypeIndexInChapters(i);
                            }
                        }
                    }
                    startActivityForResult(intent, 301);
                }
                break;
            // The report URL comes from the chapter's items when one has type "REPORT"; otherwise
            // it is built from classCourseId, unitId, userId and templateId.
            case "REPORT":
                //学习报告
                if (courseDetail != null) {
                    if (hasTeachers()) {
                        SensorsTracker.trackCourseReportLoading(String.valueOf(courseDetail.getUnitId()),
                                courseDetail.getName(), String.valueOf(teachers.get(0).getId()), teachers.get(0).getName());
                    }
                    String url = "";
                    List<ChapterBean.ChapterItemsBean> chapterItems = chapter.getChapterItems();
                    // If several items qualify, the last qualifying item's URL is the one used.
                    for (ChapterBean.ChapterItemsBean chapterItemsBean : chapterItems) {
                        if (!TextUtils.isEmpty(chapterItemsBean.getLearnReportV2Url())
                                && !TextUtils.isEmpty(chapterItemsBean.getTypeX())
                                && "REPORT".equals(chapterItemsBean.getTypeX())) {
                            url = chapterItemsBean.getLearnReportV2Url();
                        }
                    }
                    // Environment 0 chooses between two hosts by the project's online mode; every
                    // other environment always uses the first host.
                    if (AppConfig.environment == 0) {
                        String base;
                        if (ProjectModeConfig.getInstance().isOnlineMode()) {
                            base = "https://math.platform.example/math_learning_report/?classCourseId=%d&unitId=%d&userId=%d&templateId=%d&platform=android";
                        } else {
                            base = "https://math.testing.platform.example/math_learning_report/?classCourseId=%d&unitId=%d&userId=%d&templateId=%d&platform=android";
                        }

                        if (!TextUtils.isEmpty(url)) {
                            // The server URL is assumed to carry a query string already, because
                            // the platform flag is appended with '&'.
                            String aim = url + "&platform=android";
                            LearningReportWebActivity.openActivity(CourseDetailActivity.this, "", aim, templateId);
                        } else {
                            LearningReportWebActivity.openActivity(CourseDetailActivity.this, "", String.format(base, classCourseId, unitId,
                                    UserSessionManager.getInstance().getUserId(), templateId), templateId);
                        }

                    } else {
                        if (!TextUtils.isEmpty(url)) {
                            String aim = url + "&platform=android";
                            LearningReportWebActivity.openActivity(CourseDetailActivity.this, "", aim, templateId);
                        } else {
                            LearningReportWebActivity.openActivity(CourseDetailActivity.this, "", String.format("https://math.platform.example/math_learning_report/?classCourseId=%d&unitId=%d&userId=%d&templateId=%d&platform=android", classCourseId, unitId, UserSessionManager.getInstance().getUserId(), templateId), templateId);
                        }
                    }
                }
                break;
            // The competition report URL takes templateId then unitId, in that order, and its host
            // follows the same environment rule as the learning report.
            case "COMPETITION_REPORT":
                if (AppConfig.environment == 0) {
                    String base;
                    if (ProjectModeConfig.getInstance().isOnlineMode()) {
                        base = "http://math.platform.example/math-eventreport/h5.html?templateId=%d&unitId=%d";
                    } else {
                        base = "http://math.testing.platform.example/math-eventreport/h5.html?templateId=%d&unitId=%d";
                    }
                    CompetitionReportWebActivity.openActivity(CourseDetailActivity.this, "赛事报告", String.format(base, templateId, unitId), templateId);
                } else {
                    CompetitionReportWebActivity.openActivity(CourseDetailActivity.this, "赛事报告", String.format("http://math.platform.example/math-eventreport/h5.html?templateId=%d&unitId=%d", templateId, unitId), templateId);
                }
                break;
            // Exam-type chapters start at Cocos stage 0. They are opened without a result code;
            // completion comes back through handleCourseMessage.
            case "EXAM":
            case "EVALUATION":
            case "HOMEWORK":
                //添加传给cocos的参数
                //金币数量 goldCount
                CocosManager.getInstance().setGoldCount(UserSessionManager.getInstance().getUserInfo().getGoldCount());

                CocosManager.getInstance().setCourseType(chapter.getItemType());
                if (courseDetail != null && courseDetail.getUnitData() != null && courseDetail.getUnitData().getPartList()!= null
                        && courseDetail.getUnitData().getPartList().size() > 0 && courseDetail.getUnitData().getPartList().get(0) != null
                        && courseDetail.getUnitData().getPartList().get(0).getChapterList() != null){
                    List<ChapterBean> chapterBeans = courseDetail.getUnitData().getPartList().get(0).getChapterList();
                    for (int i = 0; i < chapterBeans.size();i++) {
                        if (chapter.getId() == chapterBeans.get(i).getId()){
                            //课程chapters的索引
                             CocosManager.getInstance().setTypeIndexInChapters(i);
                        }
                    }
                }

                switch (AppConfig.environment){
                    case 1:
                        CocosManager.getInstance().setServerType("PRE_RELEASE");
                        break;
                    case 2:
                        CocosManager.getInstance().setServerType("RELEASE");
                        break;
                    default:
                        CocosManager.getInstance().setServerType("DEBUG");
                        break;
                }

                CocosManager.getInstance().setStage(0);
                CocosManager.getInstance().setChapterId((int) chapter.getId());
                CocosManager.getInstance().setPaperId(chapter.getItem().getPaperId() != null ? chapter.getItem().getPaperId() : 0);//paperId
                CocosManager.getInstance().setAnswerAuthority(chapter.getItem().getAnswerAuthority());//answerAuthority
                CocosManager.getInstance().setTopicType(!TextUtils.isEmpty(chapter.getItem().getTopicType()) ? chapter.getItem().getTopicType() : "ALL");//topicType
                CocosManager.getInstance().setAppVersion("1.22.0");//AppVersion


                // This is the id handleCourseMessage later treats as just finished when a "n:1"
                // message arrives.
                lastChapterId = chapter.getId();   //每次点开章节记录id

                Intent intent = new Intent(CourseDetailActivity.this, ExamStartActivity.class);
                intent.putExtra("enter_exam_title", chapter.getName());
                startActivity(intent);
                if (courseDetail != null && hasTeachers()) {
                    //上报神策打点
                    SensorsTracker.trackCourseExamLoading(String.valueOf(courseDetail.getUnitId()),
                            courseDetail.getName(), String.valueOf(teachers.get(0).getId()), teachers.get(0).getName());
                    SensorsTracker.trackCocosOnload();
                }
                break;
            // Same flow as the exam branch, plus the game video list, and paperId from the unit
            // scan takes priority.
            case "INTERACTIVE":
            case "LEARNING_LINK":
            case "INTERACTIVE_MORTON":
                //传给cocos的参数
                //金币数量 goldCount
                CocosManager.getInstance().setGoldCount(UserSessionManager.getInstance().getUserInfo().getGoldCount());
                CocosManager.getInstance().setCourseType(chapter.getItemType());
                if (courseDetail != null && courseDetail.getUnitData() != null && courseDetail.getUnitData().getPartList()!= null
                        && courseDetail.getUnitData().getPartList().size() > 0 && courseDetail.getUnitData().getPartList().get(0) != null
                        && courseDetail.getUnitData().getPartList().get(0).getChapterList() != null){
                    List<ChapterBean> chapterBeans = courseDetail.getUnitData().getPartList().get(0).getChapterList();
                    for (int i = 0; i < chapterBeans.size();i++) {
                        if (chapter.getId() == chapterBeans.get(i).getId()){
                            //课程chapters的索引
                            CocosManager.getInstance().setTypeIndexInChapters(i);
                        }
                        // Checked for every chapter of part 0, so the last chapter with a
                        // non-empty game video list decides what Cocos receives.
                        if ( chapterBeans.get(i).getItem() != null
                                && chapterBeans.get(i).getItem().getGameVideoList() != null && chapterBeans.get(i).getItem().getGameVideoList().size() > 0) {
                            String gameVideoList = new Gson().toJson(chapterBeans.get(i).getItem().getGameVideoList());
                            CocosManager.getInstance().setVideoList(gameVideoList);
                        }
                    }
                }
                switch (AppConfig.environment){
                    case 1:
                        CocosManager.getInstance().setServerType("PRE_RELEASE");
                        break;
                    case 2:
                        CocosManager.getInstance().setServerType("RELEASE");
                        break;
                    default:
                        CocosManager.getInstance().setServerType("DEBUG");
                        break;
                }
                CocosManager.getInstance().setStage(0);
                CocosManager.getInstance().setChapterId((int) chapter.getId());
                // The unit-wide paperId found in onCourseDetailLoaded takes priority over the
                // chapter's own id.
                if (paperId != null){
                    CocosManager.getInstance().setPaperId(paperId);
                }else {
                    CocosManager.getInstance().setPaperId(chapter.getItem().getPaperId() != null ? chapter.getItem().getPaperId() : 0);//paperId
                }
                CocosManager.getInstance().setAnswerAuthority(chapter.getItem().getAnswerAuthority());//answerAuthority
                CocosManager.getInstance().setTopicType(!TextUtils.isEmpty(chapter.getItem().getTopicType()) ? chapter.getItem().getTopicType() : "ALL");//topicType
                CocosManager.getInstance().setAppVersion("1.22.0");//AppVersion

                lastChapterId = chapter.getId();   //每次点开章节记录id

                AppActivity1.setSubjectId(subjectId);
                Intent intent1 = new Intent(CourseDetailActivity.this, ExamStartActivity.class);
                intent1.putExtra("enter_exam_title", chapter.getName());
                startActivity(intent1);
                if (courseDetail != null && hasTeachers()) {
                    //上报神策打点
                    SensorsTracker.trackCourseExamLoading(String.valueOf(courseDetail.getUnitId()),
                            courseDetail.getName(), String.valueOf(teachers.get(0).getId()), teachers.get(0).getName());
                    SensorsTracker.trackCocosOnload();
                }
                break;

            // Builds the note page address: the environment picks the host and env label, and the
            // query carries chapter, class, course union, level, paper, part, question, template,
            // user and unit ids plus the session token. The page opens through SobotLauncher.
            case "NOTE":
                //按环境拼接课件的URL
                String host1 ;
                String env = "";
                switch (AppConfig.environment) {
                    case 1:
                        host1 = "https://mathstaging.platform.example/";
                        env = "prod";
                        break;
                    case 2:
                        host1 = "https://math.platform.example/";
                        env = "prod";
                        break;
                    default:
                        host1 = "https://math.testing.platform.example/";
                        env = "testing1";
                        break;
                }
                int paperIdTest = chapter.getItem().getPaperId() != null ? chapter.getItem().getPaperId() : 0;
                // The class, level and part ids come from CocosManager, not from this activity's
                // fields.
                String url = host1 + "math-submit-homework/index.html?chapterId=" + (int)chapter.getId() + "&classId=" + (int)CocosManager.getInstance().getClassId() + "&courseUnionId="
                        + (int)courseUnionId + "&levelId=" + CocosManager.getInstance().getLevelId() + "&paperId=" + paperIdTest + "&partId=" + CocosManager.getInstance().getPartId() + "&questionId=" + (int)questionId
                        +"&templateId=" + (int)templateId + "&userId=" + UserSessionManager.getInstance().getUserId() + "&unitId=" + (int)courseDetail.getUnitId() + "&env=" + env
                        + "&token=" + UserSessionManager.getInstance().getToken();

                String courseTitleTest = "";   //课件标题
                if (courseDetail != null && !TextUtils.isEmpty(courseDetail.getName())){
                    courseTitleTest = courseDetail.getName();
                }
                SobotLauncher.getInstance().openSobot(this,url,courseTitleTest);
                break;
            // Covers unknown item types and a null type.
            default:
                ToastUtils.show("当前版本暂不支持此功能，请您升级到最新版本！");
                break;
        }
    }


    /**
     * 是否有teacher
     */
    private boolean hasTeachers() {
        // Gates all tracking calls that read teachers.get(0).
        return teachers != null && teachers.size() > 0;
    }

    // 根据事件开关下拉刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPullRefresh(BooleanHolder holder) {
        // When the holder reports enabled, pulling is turned off; otherwise pull-from-start is
        // restored.
        if (holder != null) {
            mPullRefreshScrollView.setMode(holder.isEnabled() ? PullToRefreshBase.Mode.DISABLED :
                    PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerFinish(PlayerFinishEvent holder) {
        if (holder != null) {
            reloadCourse();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLearingReportFinish(LearningReportFinishEvent holder) {
        if (holder != null) {
            reloadCourse();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNativeLiveFinish(CourseMarkerB holder) {
        if (holder != null) {
            loadCourseData(true);
        }
    }


    /**
     * 处理oss上传任务
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void startOssUpload(CourseTextBean ossTask) {

        // Runs on an EventBus background thread. A missing or expired cached token first fetches a
        // new one, and the upload then continues in onReportSuccess; a valid token uploads
        // immediately.
        if (ossTask != null) {

            this.ossUploadTask = ossTask;
            String ossInfoStr = PrefsManager.getInstance(getApplicationContext()).getString("oss_info");
            Gson gson = new Gson();
            ImOssGetToeknBean ossGetToeknBean = gson.fromJson(ossInfoStr, ImOssGetToeknBean.class);
            long difference = PrefsManager.getInstance(getApplicationContext()).getLong("difference_time");
            // The token counts as expired when local time plus the stored server offset is past
            // its expiration; an empty or unparsable cache also forces a new token.
            if (ossGetToeknBean == null || TextUtils.isEmpty(ossInfoStr) || System.currentTimeMillis() + difference > ossGetToeknBean.getExpiration()) {
                if (ossPresenter == null) {
                    ossPresenter = new ImageReportPresenter();
                }
                // Attached on every call, even when the presenter already exists.
                ossPresenter.attachView(this);
                ossPresenter.fetchOssToken();
            } else {
                try {
                    String filePath = HTMathThinkingApp.getContext().getFilesDir().getPath() + "/" + ossTask.getSubtitle();
                    OssUploader2.getInstance(HTMathThinkingApp.getContext()).upload("math-learning-record/" + ossTask.getTitle(), filePath, new OssUploader2.UploadCallback() {

                        @Override
                        public void onUploaded(String url) {
                            if (!TextUtils.isEmpty(url)) {
                                LogUtils2.debug("ossdebug", "上传成功，需要进行删除数据库操作");
                                FileUtils.deleteFile(filePath);
                            }
                        }

                        @Override
                        public void onError() {
                            LogUtils2.debug("ossdebug", "上传失败");
                        }
                    }, ossGetToeknBean.getBucket(), ossGetToeknBean.getAccessKeyId(), ossGetToeknBean.getAccessKeySecret(), ossGetToeknBean.getSecurityToken());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseDetialRefresh(FlagTimeBean holder) {
        // Comes from the exam end dialog: enabled asks onCourseDetailLoaded to open the next
        // unlocked chapter, and a non-zero updateTime replaces the pending chapter id. Unlike
        // reloadCourse it does not set reloadPending, so a failure shows the error view.
        refreshChapterPending = holder.enabled;
        if (holder.updateTime != 0) {
            pendingChapterId = holder.updateTime;
        }

        if (courseDetailPresenter == null) {
            courseDetailPresenter = new CourseDetailPresenter();
            courseDetailPresenter.attachView(this);
        }
        Intent intent = getIntent();
        courseDetailPresenter.loadCourseDetailForActivity(this,intent.getLongExtra("class_course_id_key",0),
                UserSessionManager.getInstance().getUserId(), intent.getIntExtra("unit_key", 0),templateId);
    }

    @Override
    public void onCourseData(Object data) {
        if (data != null) {
            EnterRoomResponse bean = (EnterRoomResponse) data;
            String chatRoomId = bean.getRoomId();

            if (!TextUtils.isEmpty(chatRoomId)) {
                this.chatRoomId = chatRoomId;
                if (!chatRoomJoined) {
                    joinChatRoomIfNeeded();
                }

            }
        }
    }

    private String chatRoomId;

    private boolean chatRoomJoined = false;

    /**
     * Drops any existing connection first so that only this token's session is active.
     */
    private void connectRongIM(String token) {
        RongIMClient.getInstance().disconnect();
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                // The message listener is set only when the connection returns a non-empty user
                // id.
                if (!TextUtils.isEmpty(s)) {
                    registerMessageListener();
                }
                // Joins here only if the room id arrived before the connection; otherwise
                // onCourseData performs the join.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(chatRoomId)) {
                    RongIMClient.getInstance().joinChatRoom(chatRoomId, 50, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            Log.e("imdebug", " joinChatRoom onSuccess: ");
                            chatRoomJoined = true;
                            joinChatRoomIfNeeded();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Log.e("imdebug", " joinChatRoom ErrorCode: ");
                        }
                    });
                }
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                if (connectionErrorCode != null) {
                    Log.e("imdebug", "onError: " + connectionErrorCode.getValue());
                    // Only this specific connection error code is followed by a join attempt, and
                    // only when a room id is known.
                    if (connectionErrorCode.getValue() == 34001) {
                        if (!TextUtils.isEmpty(chatRoomId)) {
                            joinChatRoomIfNeeded();
                        }
                    }
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
            }
        });

        // Replaces any earlier status listener; it reads the status value and does nothing else
        // with it.
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            /**
             * 网络状态变化的回调。
             * @param status 网络状态。
             */
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
                if (status != null) {
                    status.getValue();
                }
            }
        });
    }

    /**
     * chatRoomJoined makes repeated calls harmless once the join has succeeded; a failed join
     * leaves it false for the next attempt.
     */
    private void joinChatRoomIfNeeded() {
        if (!chatRoomJoined) {
            RongIMClient.getInstance().joinChatRoom(chatRoomId, 50, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    Log.e("imdebug", " joinChatRoom onSuccess: ");
                    chatRoomJoined = true;
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("imdebug", " joinChatRoom ErrorCode: ");
                }
            });
        }
    }

    private void registerMessageListener() {
        // Only text messages of type "RC:TxtMsg" are handled. Each is wrapped with its remaining
        // count and flags into an "imMessage" JSON map for MessengerFacade, and the listener
        // always reports the message as handled.
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            @JavascriptInterface
            public boolean onReceived(Message  message, int i, boolean b, boolean b1) {
                if (message != null) {
                    Log.e("imdebug", " get message " + message);
                    ImMessageBean messageBean = new ImMessageBean();
                    messageBean.setImMessage(message);
                    messageBean.setLeft(i);
                    messageBean.setHasPackage(b);
                    messageBean.setOffline(b1);
                    Map<String, String> map = new HashMap<>();
                    Gson g = new Gson();
                    map.put("imMessage", g.toJson(messageBean));
                    String imMessage = g.toJson(map);
                    // Any other message type skips both forwarding and the red-dot check.
                    if (message.getContent() != null && message.getObjectName() != null && message.getObjectName().equals("RC:TxtMsg")) {
                        String extra = ((TextMessage) message.getContent()).getExtra();
                        Log.e("imdebug", "im get message extra = " + extra);
                        // A text message with no extra is consumed and not forwarded.
                        if (TextUtils.isEmpty(extra)) {
                            return true;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(extra);
                            String business = jsonObject.getString("business");
                            Log.e("imdebug", "im get message extra = " + extra + " business = " + business);
                            // Only the "imStatusSync" and "imChat" businesses are forwarded. Extra
                            // that isn't JSON or has no business key throws JSONException, which
                            // is caught, and the message is then forwarded anyway.
                            if (!TextUtils.equals(business, "imStatusSync") && !TextUtils.equals(business, "imChat")) {
                                return true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Forwarding happens before the content is inspected, so the red-dot
                        // decision below does not affect forwarding.
                        MessengerFacade.send(imMessage);
                        String content = ((TextMessage) message.getContent()).getContent();
                        if (!TextUtils.isEmpty(content)) {
                            RongIMMessageBean messageBean1 = g.fromJson(content, RongIMMessageBean.class);
                            if (messageBean1 != null && messageBean1.getMsgBody() != null) {
                                // The content is JSON whose msgBody field is Base64 text; the
                                // decoded text is parsed again as a MsgBody.
                                String decodeToString = Base64Utils.INSTANCE.decodeToString(messageBean1.getMsgBody());
                                if (!TextUtils.isEmpty(decodeToString)) {
                                    MsgBody msgBody = g.fromJson(decodeToString, MsgBody.class);
                                    if (msgBody != null) {
                                        msgBody.getContentType();
                                        //IM红点
                                        if (TextUtils.equals(msgBody.getContentType(), "TXT") ||
                                                TextUtils.equals(msgBody.getContentType(), "IMG") || TextUtils.equals(msgBody.getContentType(), "AUDIO")) {
                                            MainActivity.sTokenCheckDone = true;
                                            CocosManager.getInstance().setShowNewMessage(MainActivity.sTokenCheckDone);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Returns true on every path, including null messages.
                return true;
            }
        });
    }
}
