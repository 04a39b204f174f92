/*
 * Shows one course's lessons as weeks of days in a pull-to-refresh expandable list, with a header
 * view, a missed-lesson badge and countdown timers tied to the next lesson's opening. initView
 * copies the launch extras into fields, and initData wires up the list and asks
 * CourseListPresenter for the course. onSuccess fills the adapter, expands weeks that hold
 * unlocked days, counts missed lessons on first load, starts the timers and then asks
 * LiveBroadcastPresenter, whose onProgress marks live days as opened. Reloads come from pull-down,
 * a CourseMarkerE event, the refresh timer or onResume; onStop cancels a pending request so
 * onResume can restart it.
 */
package com.garvabex.maththinking.course.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.garvabex.banner.HtBanner;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.util.DataReporterManager;
import com.garvabex.maththinking.util.DateUtils;
import com.garvabex.maththinking.util.LogUtils2;
import com.garvabex.maththinking.util.SensorsTracker;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.util.WebViewManager;
import com.garvabex.maththinking.course.b.BaseCourseContract;
import com.garvabex.maththinking.course.b.CourseProgressContract;
import com.garvabex.maththinking.course.b.StringResultContract;
import com.garvabex.maththinking.course.bean.CourseListBannerBean;
import com.garvabex.maththinking.course.bean.CourseListResBean;
import com.garvabex.maththinking.course.bean.LiveBroadcastResBean;
import com.garvabex.maththinking.course.bean.MainCourseResBean;
import com.garvabex.maththinking.course.bean.NewMineCourseBean;
import com.garvabex.maththinking.course.model.CourseMarkerE;
import com.garvabex.maththinking.course.presenter.CourseListPresenter;
import com.garvabex.maththinking.course.presenter.LiveBroadcastPresenter;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.reporter.bean.DataReportReqBeanFactory;
import com.garvabex.maththinking.view.CourselistHeadView;
import com.garvabex.maththinking.web.view.MyBridgeWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.CocosManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程列表
 */
public class CourseListActivity extends BaseAppCompatActivity implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>,
        StringResultContract.StringResultListener,
        BaseCourseContract,
        CourseProgressContract.CourseProgressListener {

    /**
     * Builds the launch intent and starts this screen from the given activity. The key names must
     * match the ones initView and the click handlers read back. origialTitle goes under
     * "course_start_time", which is later shown as the study start time and passed on to other
     * screens. teachers and newMineCourseBean travel as Serializable extras.
     */
    public static void start(Activity activity, int courseUnionId, String courseTitle, String origialTitle,
                             ArrayList<MainCourseResBean.Teacher> teachers, int classCourseId, long classId, NewMineCourseBean newMineCourseBean) {
        // classCourseId is put as an int, so it must be read back with getIntExtra; initView does
        // this before widening it into the long field.
        Intent intent = new Intent(activity, CourseListActivity.class);
        intent.putExtra("courseUnionId", courseUnionId);
        intent.putExtra("course_title", courseTitle);
        intent.putExtra("teachers_key", teachers);
        intent.putExtra("course_start_time", origialTitle);
        intent.putExtra("class_id_key", classId);
        intent.putExtra("classCourseId", classCourseId);
        intent.putExtra("newData", newMineCourseBean);
        activity.startActivity(intent);
    }

    /**
     * Teacher list from the intent. When it is non-empty, a day with unit type 3 is appended to
     * the day list, and the first teacher is used for tracking and for the header's WeChat state.
     */
    private ArrayList<MainCourseResBean.Teacher> teachers;
    private CourseExpandableListAdapter courseAdapter;
    private CourseListPresenter coursePresenter;
    private LiveBroadcastPresenter courseStatusPresenter;
    private int courseUnionId;
    /**
     * Held as a long but filled from an int extra, so it is cast back to int when passed to
     * CourseListMissLessonActivity.
     */
    private long classCourseId;
    private String courseTitle;
    /**
     * Latest response from CourseListPresenter. The child click handler and onProgress dereference
     * it, so both rely on onSuccess having stored a non-null result first.
     */
    private CourseListResBean courseListResponse;
    /**
     * templateId stays 0 unless initView finds both a start time and a NewMineCourseBean in the
     * intent.
     */
    private long classId, templateId;
    private int subjectId;

    @Override
    protected void onCreateBundle(Bundle bundle) {
    }

    /**
     * Registers for EventBus events, fills the start-time label, wires the list and starts the
     * first load, then reports an enter-course event. It reads courseUnionId, classCourseId,
     * classId and templateId, which initView copies from the intent; if initView has not run, they
     * are still 0. It also serves as the retry action of the error view, so each step must
     * tolerate a second call.
     */
    @Override
    protected void initData() {
        // The isRegistered guard is what makes a retry through the error view safe, because
        // registering the same subscriber twice throws in EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mStudyStartTimeView != null) {
            mStudyStartTimeView.setText(getIntent().getStringExtra("course_start_time"));
        }
        setupListView();
        loadCourseList();
        // The enter-course event carries classId and templateId, so it is sent only after the
        // fields have been filled from the intent.
        DataReportReqBean reportReqBean = DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_ENTER_COURSE_CLICK);
        reportReqBean.setClassId(classId);
        reportReqBean.setTemplateId(templateId);
        DataReporterManager.getInstance().reportOnlineClass(reportReqBean);
    }

    /**
     * Attaches a new CourseExpandableListAdapter and installs the group, child and scroll
     * listeners. A retry replaces the adapter, but the header-count check below keeps the header
     * from being added twice. headView is created in initView, so initView has to run first.
     */
    private void setupListView() {
        courseAdapter = new CourseExpandableListAdapter(this);
        mCourseListView.getRefreshableView().setAdapter(courseAdapter);
        mCourseListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mCourseListView.setOnRefreshListener(this);
        //添加header
        if (mCourseListView.getRefreshableView().getHeaderViewsCount() == 0) {
            // The header is added only while the list has none. A repeat call, such as the retry
            // through initData, therefore leaves exactly one header.
            mCourseListView.getRefreshableView().addHeaderView(headView);
        }
        // Group clicks toggle a week through the adapter's own expandWeek and collapseWeek instead
        // of the list's built-in expansion.
        mCourseListView.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                CourseExpandableListAdapter adapter = (CourseExpandableListAdapter) mCourseListView.getRefreshableView()
                        .getExpandableListAdapter();
                // Asks the adapter, not the ExpandableListView, whether the week is open. This
                // keeps the toggle in step with the adapter's state.
                if (!adapter.isWeekExpanded(groupPosition))
                    adapter.expandWeek(groupPosition);
                else
                    adapter.collapseWeek(groupPosition);
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(expandableListView, view, groupPosition);
                // Returning true consumes the click, so the ExpandableListView does not also
                // expand or collapse the group.
                return true;
            }
        });

        // Handles a tap on one day. A placeholder day of unit type 3 opens the teacher notice. Any
        // other day first passes its ids and the session token to CocosManager, then opens the
        // lesson detail only when the day is neither waiting to open nor locked. A null child
        // falls through and returns false, which leaves the click to the list.
        mCourseListView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                CourseExpandableListAdapter courseExpandableListAdapter = (CourseExpandableListAdapter) mCourseListView.getRefreshableView()
                        .getExpandableListAdapter();
                CourseListResBean.WeekCourse weekCourse = (CourseListResBean.WeekCourse) courseExpandableListAdapter.getGroup(groupPosition);
                // A missing week yields sequence 0, which is then passed to CourseDetailActivity
                // as the week's sequence.
                int sequence = weekCourse != null ? weekCourse.getSequence() : 0;
                CourseListResBean.DayCourse dayCourse = (CourseListResBean.DayCourse) courseExpandableListAdapter.getChild(groupPosition, childPosition);
                if (dayCourse != null) {
                    // 点击课程
                    if (dayCourse.getSeconds4Open() > 0) {
                        // A positive getSeconds4Open means the day has not opened yet. The code
                        // below then skips launching the detail screen because of the check at the
                        // same field.
                        ToastUtils.show(getString(R.string.course_lock_tip));
                    }
                    // Unit type 3 is the type onSuccess and onProgress give the synthetic day they
                    // append when teachers exist. Tapping it opens CourseNotificationActivity with
                    // the teacher list and stops there.
                    if (dayCourse.getUnitType() == 3) {
                        CourseNotificationActivity.start(CourseListActivity.this, teachers);
                        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(expandableListView, view, groupPosition, childPosition);
                        return true;
                    }

                    // Set Value
                    CocosManager.getInstance().setUnitId(dayCourse.getId());
                    // The CocosManager singleton is filled in before any launch decision, so it
                    // holds this day's ids even when the tap ends in a lock toast.
                    CocosManager.getInstance().setToken(UserSessionManager.getInstance().getToken());
                    CocosManager.getInstance().setClassCourseId(dayCourse.getClassCourseId());
                    CocosManager.getInstance().setCourseUnionId(dayCourse.getCourseUnionId());
                    CocosManager.getInstance().setClassId(dayCourse.getClassId());

                    if (teachers != null && teachers.size() > 0) {
                        SensorsTracker.trackCourseDetailClick(dayCourse.getId() + "", dayCourse.getName(), teachers.get(0).getId() + "", teachers.get(0).getName());
                    }
                    // Remembers the tapped day's begin time and lock flag. When the user returns,
                    // onResume uses them to decide whether the day may have unlocked meanwhile and
                    // the list should be reloaded.
                    beginTime = dayCourse.getBeginTime();
                    lastChildLocked = dayCourse.isLock();
                    // The detail screen opens only when the day has no wait left (getSeconds4Open
                    // at most 0) and is not locked. A locked day instead shows the lock-error
                    // toast.
                    if (dayCourse.getSeconds4Open() <= 0) {
                        if (dayCourse.isLock()) {
                            ToastUtils.show(getString(R.string.course_lock_error));
                        } else {
                            // Passes 0L in one slot and takes getImVisible and
                            // getIntervenceInClassStatus from courseListResponse. It also passes
                            // the templateId and subjectId that initView set, which are 0 if the
                            // intent had no NewMineCourseBean.
                            CourseDetailActivity.launchWithDetails(CourseListActivity.this, dayCourse.getId(), sequence,
                                    dayCourse.getRatingBarNum(), dayCourse.getClassCourseId(), dayCourse.getClassId(),
                                    dayCourse.opened, dayCourse.getBeginTime(),
                                    courseUnionId, templateId,
                                    0L,
                                    teachers,
                                    courseListResponse.getImVisible(),
                                    courseListResponse.getIntervenceInClassStatus(),
                                    classId, subjectId);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(expandableListView, view, groupPosition, childPosition);
                    return true;
                }
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(expandableListView, view, groupPosition, childPosition);
                return false;
            }
        });
        // Shows the title-bar shortcuts to the missed-lesson screen and the full lesson list only
        // after the header has scrolled away. The null checks skip the change when any of the
        // three bound views is absent.
        mCourseListView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // With no child views laid out there is no real scroll position yet, so the
                // visibility is left alone.
                if (mCourseListView.getRefreshableView().getChildCount() == 0) {
                    return;
                }
                // Position 0 is the header added in setupListView. While it is the first visible
                // row, the header itself is on screen, so the shortcuts are hidden.
                if (mCourseListView.getRefreshableView().getFirstVisiblePosition() == 0) {
                    if (relCourseListTitleMissLession != null && mActionBarAllLessonView != null && tvCourseListTitleMissLessonRedNumber != null) {
                        relCourseListTitleMissLession.setVisibility(View.GONE);
                        mActionBarAllLessonView.setVisibility(View.GONE);
                        tvCourseListTitleMissLessonRedNumber.setVisibility(View.GONE);
                    }
                } else {
                    if (relCourseListTitleMissLession != null && mActionBarAllLessonView != null && tvCourseListTitleMissLessonRedNumber != null) {
                        relCourseListTitleMissLession.setVisibility(View.VISIBLE);
                        mActionBarAllLessonView.setVisibility(View.VISIBLE);
                        // The red badge shows only when missLessonCount is non-zero. That count is
                        // computed in onSuccess during the first load only.
                        if (missLessonCount != 0) {
                            tvCourseListTitleMissLessonRedNumber.setVisibility(View.VISIBLE);
                        } else {
                            tvCourseListTitleMissLessonRedNumber.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Creates and attaches the presenter on first use, marks a request as pending and asks for the
     * course through loadCourseList. Pull-down, onResume and initData use this path.
     */
    private void loadCourseList() {
        if (coursePresenter == null) {
            coursePresenter = new CourseListPresenter();
            coursePresenter.attachView(this);
        }
        // Set before the request so that onStop can tell an in-flight load from an idle screen.
        // onSuccess and onStringResult clear it.
        courseRequestPending = true;
        coursePresenter.loadCourseList(UserSessionManager.getInstance().getUserId(), courseUnionId, classCourseId, templateId);
    }

    /**
     * Same as loadCourseList but goes through loadCourseListDirect. It is used by the
     * CourseMarkerE event and the refresh timer.
     */
    private void reloadCourseList() {
        // Marks the load as a background reload, so onStringResult swallows a failure instead of
        // covering the list with the error view.
        reloadFromCourse = true;
        if (coursePresenter == null) {
            coursePresenter = new CourseListPresenter();
            coursePresenter.attachView(this);
        }
        courseRequestPending = true;
        coursePresenter.loadCourseListDirect(UserSessionManager.getInstance().getUserId(), courseUnionId, classCourseId, templateId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list;
    }

    /**
     * Wires the action-bar buttons and copies every launch extra into fields. It also creates
     * headView and binds it when a start time and a NewMineCourseBean are both present.
     * setupListView adds headView to the list, and initData reads the ids set here.
     */
    @Override
    protected void initView() {
        if (mActionBackBar != null)
            mActionBackBar.setOnClickListener(v -> onBackClicked(v));

        if (mRightActionBarView != null) {
            // The right action button starts hidden, and nothing in this class shows it again. Its
            // click handler matches the one on the all-lessons shortcut.
            mRightActionBarView.setVisibility(View.GONE);
            mRightActionBarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsTracker.trackCourseExpendListClick();
                    CourseExpendListActivity.start(CourseListActivity.this, courseUnionId, courseTitle, teachers,
                            getIntent().getStringExtra("course_start_time"), classCourseId, templateId, classId, subjectId);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (relCourseListTitleMissLession != null) {
            relCourseListTitleMissLession.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CourseListMissLessonActivity.start(CourseListActivity.this, courseUnionId, courseTitle, getIntent().getStringExtra("course_start_time"), teachers, (int) classCourseId, classId, (NewMineCourseBean) getIntent().getSerializableExtra("newData"), templateId, subjectId);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        if (mActionBarAllLessonView != null) {
            mActionBarAllLessonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsTracker.trackCourseExpendListClick();
                    CourseExpendListActivity.start(CourseListActivity.this, courseUnionId, courseTitle, teachers,
                            getIntent().getStringExtra("course_start_time"), classCourseId, templateId, classId, subjectId);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // The refresh mode and listener are also set in setupListView. Setting them here means
        // pull-down is wired even before initData runs.
        mCourseListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mCourseListView.setOnRefreshListener(this);
        // The cast is unchecked. If the extra is missing, teachers stays null, and every use below
        // checks for null before touching it.
        teachers = (ArrayList<MainCourseResBean.Teacher>) getIntent().getSerializableExtra("teachers_key");
        classCourseId = getIntent().getIntExtra("classCourseId", 0);
        headView = new CourselistHeadView(CourseListActivity.this);
        Intent startIntent = getIntent();
        courseUnionId = startIntent.getIntExtra("courseUnionId", 0);
        classId = startIntent.getLongExtra("class_id_key", 0);
        courseTitle = startIntent.getStringExtra("course_title");
        // When the intent carries a non-empty course title, the bar shows a fixed label rather
        // than that title.
        if (!StringUtils.isEmpty(courseTitle)) {
            mActionBarTitleView.setText("课程列表");
        }
        String startTime = getIntent().getStringExtra("course_start_time");
        String oriStartTime = getIntent().getStringExtra("course_start_time");
        NewMineCourseBean newData = (NewMineCourseBean) getIntent().getSerializableExtra("newData");
        // templateId and subjectId come only from NewMineCourseBean, and the header is bound only
        // in this case. Without a start time or that bean, both ids stay 0 and the header is left
        // unbound.
        if (!TextUtils.isEmpty(oriStartTime) && newData != null) {
            templateId = newData.getmTemplateId();
            subjectId = newData.getmSubjectId();
            headView.bindCourseHead(courseUnionId, courseTitle, teachers, courseTitle, classCourseId, startTime, newData, 0, templateId, classId);
        }
    }

    /**
     * Finishes the screen before reporting the click view to the analytics helper.
     */
    private void onBackClicked(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @BindView(R.id.action_bar_back)
    SimpleDraweeView mActionBackBar;

    @BindView(R.id.action_bar_title)
    TextView mActionBarTitleView;

    @BindView(R.id.action_bar_right)
    SimpleDraweeView mRightActionBarView;

    @BindView(R.id.common_action_bar)
    RelativeLayout mCommonActionBar;

    @BindView(R.id.action_bar_all_lesson)
    SimpleDraweeView mActionBarAllLessonView;

    @BindView(R.id.course_list_recycleview)
    PullToRefreshExpandableListView mCourseListView;

    @BindView(R.id.curricula_time_state_view)
    LinearLayout mCurriculaTimeStateView;

    @BindView(R.id.course_study_starttime)
    TextView mStudyStartTimeView;

    @BindView(R.id.tv_nodata_info)
    TextView mNodataInfo;

    //banner
    @BindView(R.id.course_list_banner)
    HtBanner<CourseListBannerBean.LiveListBean, SimpleDraweeView> mBanner;
    /**
     * Fires once the first day's wait is over and reloads the list. onSuccess replaces it on each
     * result with a wait, and onDestroy cancels it.
     */
    private RefreshCountDownTimer refreshTimer;
    /**
     * Preloads the live page web view when the first day's wait ends. It is replaced and cancelled
     * the same way as refreshTimer.
     */
    private LivePreloadTimer preloadTimer;
    /**
     * Number of days counted as missed on the first load. It drives the title badge, the header
     * and the scroll listener.
     */
    private int missLessonCount;

    @BindView(R.id.relCourseListTitleMissLession)
    RelativeLayout relCourseListTitleMissLession;

    @BindView(R.id.tvCourseListTitleMissLessonRedNumbers)
    TextView tvCourseListTitleMissLessonRedNumber;
    private CourselistHeadView headView;

    /**
     * Set by a pull-down. It makes onStringResult drop the error view, because the list already
     * shows data.
     */
    private boolean refreshPending = false;
    /**
     * Set by reloadCourseList for event and timer reloads. onStringResult clears it and shows no
     * error on a failure.
     */
    private boolean reloadFromCourse = false;
    /**
     * True from the moment a load starts until onSuccess or onStringResult runs. onStop copies it
     * into restartOnResume.
     */
    private boolean courseRequestPending = false;
    /**
     * Tells onResume to repeat a load that onStop cancelled while it was still pending.
     */
    private boolean restartOnResume = false;


    /**
     * Stops both timers so their onFinish cannot reload or build a web view after the screen is
     * gone. It then cancels any request and unregisters from EventBus, matching the registration
     * in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (preloadTimer != null) {
            preloadTimer.cancel();
            preloadTimer = null;
        }
        if (coursePresenter != null) {
            coursePresenter.cancelRequest();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cancels the running request while the screen is not visible. Because that request will not
     * call back, restartOnResume records whether one was pending so onResume can start it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (coursePresenter != null) {
            coursePresenter.cancelRequest();
            restartOnResume = courseRequestPending;
        }
    }

    /**
     * Handles the course response. A null result shows the no-content view. Otherwise it stores
     * the response, updates the list and timers, and asks for live status. On the first load only,
     * it also selects a day and counts missed lessons. A missing context means the screen is gone,
     * so nothing past the refresh reset is touched.
     */
    @Override
    public void onSuccess(Object result) {
        // Cleared first so that a later onStop does not schedule a needless restart.
        courseRequestPending = false;
        if (mCourseListView != null) {
            mCourseListView.onRefreshComplete();
        }
        if (getContext() == null) {
            return;
        }
        if (result == null) {
            hideErrorView();
            showNoContentView();
        } else {
            hideErrorView();
            hideNoContentView();
            courseListResponse = (CourseListResBean) result;
            List<CourseListResBean.DayCourse> dayList = courseListResponse.getAllDayList();
            // An empty day list still shows the list when teachers exist: a unit type 3 day is
            // appended, so the teacher entry is the only row. Without teachers, the list is hidden
            // and the empty-schedule state view is shown instead.
            if (isDayListEmpty(dayList)) {
                if (null != dayList && teachers != null && teachers.size() > 0) {
                    CourseListResBean.DayCourse dayCourse2 = new CourseListResBean.DayCourse();
                    dayCourse2.setUnitType(3);
                    dayList.add(dayCourse2);
                    courseAdapter.setCourseData(mCourseListView.getRefreshableView(), courseListResponse);
                } else {
                    mCurriculaTimeStateView.setVisibility(View.VISIBLE);
                    mCourseListView.setVisibility(View.GONE);
                    mNodataInfo.setText("您的课程正在安排中");
                    mStudyStartTimeView.setVisibility(View.GONE);
                }
            }
            // Only the first day of getAllDayList sets the timers. For example, a getSeconds4Open
            // of 90 makes both timers run 90 seconds. The refresh timer then reloads the list, and
            // the preload timer prepares the live page.
            CourseListResBean.DayCourse dayCourse = isDayListEmpty(dayList) ? null : dayList.get(0);
            if (dayCourse != null && dayCourse.getSeconds4Open() > 0) {
                // Any earlier timer is cancelled before being replaced, so repeated loads leave at
                // most one of each timer running.
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                }
                refreshTimer = new RefreshCountDownTimer(dayCourse.getSeconds4Open());
                refreshTimer.start();
                if (preloadTimer != null) {
                    preloadTimer.cancel();
                }
                preloadTimer = new LivePreloadTimer(dayCourse.getSeconds4Open());
                preloadTimer.start();
            }
            if (courseStatusPresenter == null) {
                courseStatusPresenter = new LiveBroadcastPresenter();
                courseStatusPresenter.attachView(this);
            }
            // Live status is requested after courseListResponse is stored, because onProgress
            // reads that field without a null check.
            courseStatusPresenter.loadLiveBroadcast(UserSessionManager.getInstance().getUserId(), classId);
            //下面是添加老师的header以及课程的header

            if (teachers != null && teachers.size() > 0 && headView != null) {
                CourseListResBean.DayCourse dayCourse2 = new CourseListResBean.DayCourse();
                dayCourse2.setUnitType(3);
                // The header's WeChat state depends only on the first teacher. It is false when
                // that teacher has neither a WeChat id nor a QR code.
                if (TextUtils.isEmpty(teachers.get(0).getmWxId()) && TextUtils.isEmpty(teachers.get(0).getmWxQrcode())) {
                    headView.setWeChat(false);
                } else {
                    headView.setWeChat(true);
                }

                dayList.add(dayCourse2);
            }
            courseAdapter.setCourseData(mCourseListView.getRefreshableView(), courseListResponse);

            // This whole block runs only when the response has weeks. Otherwise only the header's
            // WeChat state is updated, in the else branch.
            if (courseListResponse != null && courseListResponse.getWeekCourseList() != null
                    && courseListResponse.getWeekCourseList().size() > 0) {
                // Every week is first collapsed, then any week with at least one unlocked day is
                // expanded. Weeks with a null or empty day list stay collapsed.
                for (int i = 0; i < courseListResponse.getWeekCourseList().size(); i++) {//初始化打开状态
                    courseListResponse.getWeekCourseList().get(i).mExpend = false;
                }

                for (int m = 0; m < courseListResponse.getWeekCourseList().size(); m++) {
                    if (courseListResponse.getWeekCourseList().get(m).getDayCourseList() != null && courseListResponse.getWeekCourseList().get(m).getDayCourseList().size() > 0) {
                        boolean haveOpenCourse = false;
                        for (int n = 0; n < courseListResponse.getWeekCourseList().get(m).getDayCourseList().size(); n++) {
                            if (!courseListResponse.getWeekCourseList().get(m).getDayCourseList().get(n).isLock()) {
                                haveOpenCourse = true;
                                break;
                            }
                        }
                        if (haveOpenCourse) {//打开含有已解锁课程的week
                            courseListResponse.getWeekCourseList().get(m).mExpend = true;
                        }
                    }
                }

                // The try covers the first-load scan and the badge update. An exception there is
                // printed and skips the rest of the block, including headView.setMissNumber.
                try {
                    // firstLoad is cleared by the first pull-down. After that, reloads keep the
                    // user's selection, and missLessonCount keeps its old value.
                    if (firstLoad) {
                        //先定位到最后一个解锁的课程
                        int finallyI = -1;
                        // finallyI and finallyM track the last unlocked day, scanning weeks in
                        // order until the first locked day. For example, weeks [U,U] and [U,L,U]
                        // give week 1, day 0. If the very first day is locked, both stay -1 and
                        // nothing is selected.
                        int finallyM = -1;

                        boolean isLock = false;
                        for (int i = 0; i < courseListResponse.getWeekCourseList().size() && !isLock; i++) {
                            if (courseListResponse.getWeekCourseList().get(i).getDayCourseList() != null && courseListResponse.getWeekCourseList().get(i).getDayCourseList().size() > 0) {
                                for (int m = 0; m < courseListResponse.getWeekCourseList().get(i).getDayCourseList().size() && !isLock; m++) {

                                    if (!courseListResponse.getWeekCourseList().get(i).getDayCourseList().get(m).isLock()) {
                                        finallyI = i;
                                        finallyM = m;
                                    } else {
                                        isLock = true;
                                    }
                                }
                            }
                        }
                        if (finallyI >= 0 && finallyM >= 0) {
                            if (null != mCourseListView) {
                                mCourseListView.getRefreshableView().setSelectedChild(finallyI, finallyM, true);
                            }
                        }

                        // Reset before counting, so the total is exact for this response.
                        missLessonCount = 0;
                        //统计错课数量，并定位到当天的课程
                        for (int i = 0; i < courseListResponse.getWeekCourseList().size(); i++) {
                            // A day counts as missed when its status is not 4, it is unlocked, and
                            // it does not begin today. Each day that begins today is selected.
                            // This runs after the last-unlocked selection, so a day today wins,
                            // and the last such day wins if several exist.
                            if (courseListResponse.getWeekCourseList().get(i).getDayCourseList() != null && courseListResponse.getWeekCourseList().get(i).getDayCourseList().size() > 0) {
                                for (int m = 0; m < courseListResponse.getWeekCourseList().get(i).getDayCourseList().size(); m++) {
                                    if (courseListResponse.getWeekCourseList().get(i).getDayCourseList().get(m).getStatus() != 4
                                            && !courseListResponse.getWeekCourseList().get(i).getDayCourseList().get(m).isLock() && !DateUtils.isSameDay(courseListResponse.getWeekCourseList().get(i).getDayCourseList().get(m).getBeginTime())) {
                                        missLessonCount = missLessonCount + 1;
                                    }

                                    if (DateUtils.isSameDay(courseListResponse.getWeekCourseList().get(i).getDayCourseList().get(m).getBeginTime())) {
                                        if (null != mCourseListView) {
                                            mCourseListView.getRefreshableView().setSelectedChild(i, m, true);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    //错课
                    if (missLessonCount != 0) {
                        // The badge text is the count as a string. A zero count hides the badge
                        // here, and the scroll listener applies the same rule.
                        tvCourseListTitleMissLessonRedNumber.setText(missLessonCount + "");
                    } else {
                        tvCourseListTitleMissLessonRedNumber.setVisibility(View.GONE);
                    }

                    // The header shows the same missed count as the title badge.
                    headView.setMissNumber(missLessonCount);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (teachers != null && teachers.size() > 0 && headView != null) {//头部根据老师的微信信息进行差异化显示
                    if (TextUtils.isEmpty(teachers.get(0).getmWxId()) && TextUtils.isEmpty(teachers.get(0).getmWxQrcode())) {
                        headView.setWeChat(false);
                        LogUtils2.log("CourseListActivity", "课程尚未解锁");
                    } else {
                        headView.setWeChat(true);
                    }
                }
            }
        }
    }

    /**
     * Treats a null list and an empty list the same, so callers need one test before using get(0).
     */
    private boolean isDayListEmpty(List<CourseListResBean.DayCourse> dayList) {
        return dayList == null || dayList.size() == 0;
    }

    /**
     * Failure callback. It always ends the pull-down spinner and clears the pending flag. The
     * error view, with initData as its retry action, appears only when the failure came from
     * neither a pull-down nor a background reload, since in those cases the old list stays on
     * screen.
     */
    @Override
    public void onStringResult(String errorMessage) {
        courseRequestPending = false;
        if (mCourseListView != null) {
            mCourseListView.onRefreshComplete();
        }
        // Only one flag is cleared per failure, checked in this order. If both were set, a second
        // failure would be needed to clear reloadFromCourse.
        if (refreshPending) {
            refreshPending = false;
        } else if (reloadFromCourse) {
            reloadFromCourse = false;
        } else {
            showErrorView(() -> initData());
        }
    }

    /**
     * Pull-down reload. It marks the load as a refresh and ends the first-load behaviour.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        refreshPending = true;
        // After this, onSuccess no longer jumps to a day or recounts missed lessons, and
        // onProgress no longer resets adapter data.
        firstLoad = false;
        loadCourseList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

    }

    /**
     * Runs on the main thread for every CourseMarkerE posted while the screen is registered. It
     * reloads through the direct path, and a failure shows no error view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseListRefresh(CourseMarkerE event) {
        reloadCourseList();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * True until the first pull-down. onSuccess and onProgress check it.
     */
    private boolean firstLoad = true;
    /**
     * Begin time of the last tapped day. onResume compares it with System.currentTimeMillis().
     */
    private long beginTime = 0;
    /**
     * Starts true, but onResume also requires a non-zero beginTime, so the first resume never
     * reloads because of it.
     */
    private boolean lastChildLocked = true;

    /**
     * Restarts a load cancelled in onStop, or reloads when the tapped day may have unlocked while
     * the user was away. Both paths go through loadCourseList.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // beginTime and lastChildLocked come from the last tapped day, and beginTime is compared
        // with epoch milliseconds. Apart from restarting a load cancelled in onStop, a reload happens
        // only if that day was locked and its start has passed, so it may now be open. The value 0
        // means nothing has been tapped yet.
        if (restartOnResume || (beginTime != 0 && beginTime < System.currentTimeMillis() && lastChildLocked)) {//这里，进行实时刷新
            restartOnResume = false;
            loadCourseList();
        }
    }

    @Override // CourseProgressListener
    public void onProgressError(String msg) {

    }

    /**
     * Receives live status after each successful course load. It sets opened on each day that
     * matches a live course for this classId by unit id, and that day must be unlocked with a
     * getSeconds4Open of exactly 0. Days passed to CourseDetailActivity carry this flag.
     */
    @Override // CourseProgressListener
    public void onProgress(Object result) {
        LiveBroadcastResBean liveBroadcastResBean = (LiveBroadcastResBean) result;
        // courseListResponse must already be set. onSuccess stores it before requesting live
        // status, which is the only place this request starts in this class.
        List<CourseListResBean.DayCourse> dayList = courseListResponse.getAllDayList();
        // The matching runs only when there are lives and days. Nested over lives, days and each
        // live's courses, it costs lives times days times courses comparisons.
        if (liveBroadcastResBean != null && liveBroadcastResBean.getLives() != null
                && liveBroadcastResBean.getLives().size() > 0 && dayList != null && dayList.size() > 0) {
            for (int i = 0; i < liveBroadcastResBean.getLives().size(); i++) {
                if (liveBroadcastResBean.getLives().get(i).getCourses() != null
                        && liveBroadcastResBean.getLives().get(i).getCourses().size() > 0) {
                    for (int n = 0; n < dayList.size(); n++) {
                        for (int j = 0; j < liveBroadcastResBean.getLives().get(i).getCourses().size(); j++) {
                            if (null != liveBroadcastResBean.getLives().get(i).getCourses().get(j)
                                    && liveBroadcastResBean.getLives().get(i).getCourses().get(j).getClassId() == classId
                                    && liveBroadcastResBean.getLives().get(i).getCourses().get(j).getUnitId() == dayList.get(n).getId()
                                    && !dayList.get(n).isLock() && dayList.get(n).getSeconds4Open() == 0) {
                                // The flag is set on the day objects inside courseListResponse,
                                // which are the same objects the adapter was given.
                                dayList.get(n).opened = true;
                            }
                        }
                    }
                }
            }
        }

        // Appends another unit type 3 day to the shared day list whenever teachers exist.
        if (teachers != null && teachers.size() > 0) {
            CourseListResBean.DayCourse dayCourse2 = new CourseListResBean.DayCourse();
            dayCourse2.setUnitType(3);
            dayList.add(dayCourse2);
        }
        // Pushes the updated response to the adapter only while firstLoad is true. After a
        // pull-down, the opened flags change the data without a setCourseData call here.
        if (firstLoad) {
            if (courseAdapter != null && mCourseListView != null) {
                courseAdapter.setCourseData(mCourseListView.getRefreshableView(), courseListResponse);
            }
        }
    }

    /**
     * A single-shot timer that prepares the live page web view once the first lesson's wait is
     * over.
     */
    private class LivePreloadTimer extends CountDownTimer {

        LivePreloadTimer(long seconds) {
            // The interval is one second shorter than the total. For example, 90 seconds gives
            // 90000 ms total and an 89000 ms interval, so onTick, which does nothing, runs at most
            // about once before onFinish.
            super(seconds * 1000, seconds * 1000 - 1000);
        }

        @Override
        public void onTick(long l) {

        }

        /**
         * Builds the preload page URL from the logged-in user id and attaches a new
         * MyBridgeWebView under that URL, unless WebViewManager already holds one. A logged-out
         * user gets no preload.
         */
        @Override
        public void onFinish() {
            if (UserSessionManager.getInstance().isLoggedIn()) {
                String preloadUrl = "https://live.example/h5_student_live/?pre_load=true&userId=" + UserSessionManager
                        .getInstance().getUserId();
                // The lookup by URL keeps repeated timers from creating a second web view for the
                // same user.
                if (WebViewManager.getInstance().getWebView(preloadUrl) == null) {//增加预加载
                    MyBridgeWebView myBridgeWebView = new MyBridgeWebView(getContext(), null);
                    WebViewManager.getInstance().attachWebView(preloadUrl, myBridgeWebView);
                }
            }
        }
    }

    /**
     * Reloads the list once the first lesson's wait ends, so its new lock state and timers appear
     * without user action.
     */
    private class RefreshCountDownTimer extends CountDownTimer {

        RefreshCountDownTimer(long seconds) {
            // Total and interval are equal. For example, 30 seconds means 30000 ms for both, so
            // the timer behaves as a single delayed call.
            super(seconds * 1000, seconds * 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        /**
         * Uses the direct reload path, so a failed refresh leaves the current list on screen
         * without the error view.
         */
        @Override
        public void onFinish() {
            reloadCourseList();
        }

    }
}
