/*
 * Shows a course union's lessons as week groups with day children in a pull-to-refresh expandable
 * list, and opens a lesson's detail screen when an unlocked child is tapped. initData reads the
 * launch extras that start wrote and loads the list through a CourseListPresenter. The presenter
 * answers through onSuccess or onStringResult. onSuccess binds the data to the adapter. When some
 * lesson still has seconds left before opening, it also starts a countdown that reloads the list
 * when it runs out. A pull-down, a CourseMarkerE event and that timer all trigger reloads, and
 * flags set before them tell the error callback to keep the current list.
 */
package com.garvabex.maththinking.course.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.util.SensorsTracker;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.videoplayer.util.ToastUtils;
import com.garvabex.maththinking.course.b.StringResultContract;
import com.garvabex.maththinking.course.bean.CourseListResBean;
import com.garvabex.maththinking.course.bean.MainCourseResBean;
import com.garvabex.maththinking.course.model.CourseMarkerE;
import com.garvabex.maththinking.course.presenter.CourseListPresenter;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.CocosManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both interfaces route back into this activity: pull gestures go to onPullDownToRefresh and
 * presenter results go to onSuccess or onStringResult.
 */
public class CourseExpendListActivity extends BaseAppCompatActivity implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, StringResultContract.StringResultListener {
    @BindView(R.id.action_bar_back)
    SimpleDraweeView mActionBackBar;
    @BindView(R.id.common_action_bar)
    RelativeLayout mCommonActionBar;
    @BindView(R.id.action_bar_title)
    TextView mActionBarTitleView;
    @BindView(R.id.curricula_time_state_view)
    LinearLayout mCurriculaTimeStateView;
    @BindView(R.id.course_expendlistview)
    PullToRefreshExpandableListView mCourseExpendListView;
    @BindView(R.id.course_study_starttime)
    TextView mStudyStartTimeView;
    private int subjectId;
    private int courseUnionId;
    /**
     * Null when the launcher passed no teachers. The first entry feeds the lesson-click tracking
     * event, and the whole list is forwarded to the detail screen.
     */
    private ArrayList<MainCourseResBean.Teacher> teachers;
    /**
     * Set by a pull-down so that a failed reload only ends the refresh animation and leaves the
     * list on screen; onStringResult clears it.
     */
    private boolean refreshing = false;
    private CourseExpandableAdapter adapter;
    /**
     * Latest result from onSuccess; its im-visible and in-class intervention values are passed on
     * when a lesson is opened.
     */
    private CourseListResBean courseListResBean;
    private CourseListPresenter presenter;
    /**
     * At most one pending unlock timer. Each successful load that finds a timed lock cancels the
     * old timer before replacing it, and onDestroy cancels it.
     */
    private UnlockCountDownTimer countDownTimer;
    /**
     * These ids come from the launch extras and default to 0 when absent. They are forwarded
     * unchanged to the presenter or the detail screen.
     */
    private long classCourseId;
    private long templateId;
    private long liveClassId;

    @Override
    protected int getLayoutId() {
        return R.layout.acticity_course_expend_list;
    }

    @Override
    protected void initData() {
        // The guard matters because initData runs again on pull-down and on error retry, and
        // EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mStudyStartTimeView != null) {
            mStudyStartTimeView.setText(getIntent().getStringExtra("course_start_time"));
        }
        Intent intent = getIntent();
        // Each key must match the one written in start; a missing int or long extra falls back to
        // 0.
        this.courseUnionId = intent.getIntExtra("courseUnionId", 0);
        this.teachers = (ArrayList<MainCourseResBean.Teacher>) intent.getSerializableExtra("teachers_key");
        this.classCourseId = intent.getLongExtra("classCourseId", 0);
        this.templateId = intent.getLongExtra("template_key", 0);
        this.subjectId = intent.getIntExtra("subject_id", 0);
        this.liveClassId = intent.getLongExtra("liveClassId", 0);
        loadCourseList();
    }

    /**
     * Creates and attaches the presenter on first use, so repeated calls share one instance. It
     * then requests the list for the current user and the intent ids.
     */
    private void loadCourseList() {
        if (presenter == null) {
            presenter = new CourseListPresenter();
            presenter.attachView(this);
        }
        presenter.loadCourseListRange(UserSessionManager.getInstance().getUserId(), courseUnionId, classCourseId, templateId);
    }

    /**
     * 数据在页面中
     * 单独刷新数据
     */
    private boolean loadingAfterRefresh;

    /**
     * Used by the event subscriber and the unlock timer. It sets loadingAfterRefresh first so that
     * a failure does not replace the list with the error view, and it calls the presenter's direct
     * variant instead of loadCourseListRange.
     */
    private void reloadCourseList() {
        loadingAfterRefresh = true;
        if (presenter == null) {
            presenter = new CourseListPresenter();
            presenter.attachView(this);
        }
        presenter.loadCourseListRangeDirect(UserSessionManager.getInstance().getUserId(), courseUnionId, classCourseId, templateId);
    }

    /**
     * Overwrites the resources' configuration with Configuration defaults, font scale 1 among
     * them, and keeps the current display metrics; initView calls it before any view is set up.
     */
    public void resetConfiguration() {  //解决系统字体变化后界面混乱
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    @Override
    protected void initView() {
        resetConfiguration();
        if (mActionBackBar != null) {
            mActionBackBar.setOnClickListener(view -> onBackClick(view));
        }
        String courseTitle = getIntent().getStringExtra("course_title");
        // When the extra is missing or empty, the action bar keeps the title from its layout.
        if (!StringUtils.isEmpty(courseTitle)) {
            mActionBarTitleView.setText(courseTitle);
        }
        initListView();
    }

    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initListView() {
        adapter = new CourseExpandableAdapter();
        mCourseExpendListView.getRefreshableView().setAdapter(adapter);
        // Only the pull-down gesture is enabled, so only onPullDownToRefresh fires.
        mCourseExpendListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mCourseExpendListView.setOnRefreshListener(this);
        // Returning true consumes group taps, so tapping a week header neither collapses nor
        // expands it.
        mCourseExpendListView.getRefreshableView().setOnGroupClickListener((parent, v, groupPosition, id) -> {
            SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
            return true;
        });
        mCourseExpendListView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long l) {
                CourseExpandableAdapter adapter = (CourseExpandableAdapter) mCourseExpendListView.getRefreshableView().getExpandableListAdapter();
                CourseListResBean.WeekCourse weekCourse = (CourseListResBean.WeekCourse) adapter.getGroup(groupPosition);
                // The week's sequence number goes to the detail screen; it stays 0 when the group
                // object is null.
                int num = 0;
                if (weekCourse != null) {
                    num = weekCourse.getSequence();
                }
                CourseListResBean.DayCourse course = (CourseListResBean.DayCourse) adapter.getChild(groupPosition, childPosition);
                // A lesson counts as locked while its unlock countdown is positive, or when it is
                // flagged locked with a zero countdown; both cases only show the lock toast.
                // Example: seconds4Open 120 shows the toast whatever isLock says, while
                // seconds4Open 0 with isLock false opens the lesson.
                if (course.getSeconds4Open() > 0) {
                    ToastUtils.show(getString(R.string.course_lock_tip));
                } else if (course.isLock() && course.getSeconds4Open() == 0) {
                    ToastUtils.show(getString(R.string.course_lock_tip));
                } else {
                    // Stores the tapped lesson's ids on the CocosManager singleton before the
                    // detail screen starts.
                    CocosManager.getInstance().setUnitId(course.getId());
                    CocosManager.getInstance().setClassCourseId(course.getClassCourseId());
                    CocosManager.getInstance().setCourseUnionId(course.getCourseUnionId());
                    CocosManager.getInstance().setClassId(course.getClassId());

                    // Tracking uses only the first teacher and is skipped when no teachers were
                    // passed.
                    if (teachers != null && teachers.size() > 0) {
                        SensorsTracker.trackCourseDetailClick(String.valueOf(course.getId()), course.getName(), String.valueOf(teachers.get(0).getId()), teachers.get(0).getName());
                    }

                    // The list-level ids come from the launch extras, while the lesson id, rating,
                    // opened state and begin time come from the tapped child.
                    CourseDetailActivity.launchWithDetails(CourseExpendListActivity.this, course.getId(),
                            num,
                            course.getRatingBarNum(), course.getClassCourseId(),
                            course.getClassId(),
                            course.opened, course.getBeginTime(),
                            courseUnionId, templateId, 0L, teachers, courseListResBean.getImVisible(),
                            courseListResBean.getIntervenceInClassStatus(), liveClassId, subjectId);
                    SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                    // Returning true reports the tap as handled; the locked path below tracks the
                    // same click and returns false.
                    return true;
                }
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending unlock from calling reloadCourseList after the activity is
        // gone, and the presenter's request is cancelled for the same reason.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (presenter != null) {
            presenter.cancelRequest();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    public void onSuccess(Object object) {
        if (mCourseExpendListView != null) {
            mCourseExpendListView.onRefreshComplete();
        }
        // A null result counts as no content, not as an error.
        if (object != null) {
            hideErrorView();
            hideNoContentView();
            courseListResBean = (CourseListResBean) object;
            List<CourseListResBean.DayCourse> allList = courseListResBean.getAllDayList();
            // An empty or missing day list swaps the list for the curricula time state view and
            // leaves the adapter and any running timer as they are.
            if (allList == null || allList.size() == 0) {
                mCurriculaTimeStateView.setVisibility(View.VISIBLE);
                mCourseExpendListView.setVisibility(View.GONE);
                return;
            }
            CourseListResBean.DayCourse lockCourse = null;
            // Takes the first day in list order whose countdown is positive. Example: countdowns
            // [0, 300, 60] start the timer for the 300-second entry, not for the shorter 60-second
            // one.
            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i).getSeconds4Open() > 0) {
                    lockCourse = allList.get(i);
                    break;
                }
            }


            if (lockCourse != null && lockCourse.getSeconds4Open() > 0) {
                // Cancels the previous timer so that each result schedules only one reload.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new UnlockCountDownTimer(lockCourse.getSeconds4Open());
                countDownTimer.start();
            }

            adapter.bindCourseList(mCourseExpendListView.getRefreshableView(), courseListResBean);
        } else {
            hideErrorView();
            showNoContentView();
        }
    }

    /**
     * The error callback first ends the refresh animation, then shows the retry error view only
     * when neither flag is set; retrying runs initData again. refreshing is checked first, so when
     * both flags are set a single failure clears only refreshing.
     */
    @Override
    public void onStringResult(String message) {
        if (mCourseExpendListView != null) {
            mCourseExpendListView.onRefreshComplete();
        }
        if (refreshing) {
            refreshing = false;
            return;
        }
        if (loadingAfterRefresh) {
            loadingAfterRefresh = false;
            return;
        }
        showErrorView(this::initData);
    }

    /**
     * Writes the extras under the keys initData reads, and teachers travels as a Serializable
     * ArrayList.
     */
    public static void start(Activity context, int courseUnionId, String title, ArrayList<MainCourseResBean.Teacher> teachers, String startTime, long classCourseId, long templateId, long liveClassId, int subjectId) {
        Intent intent = new Intent(context, CourseExpendListActivity.class);
        intent.putExtra("courseUnionId", courseUnionId);
        intent.putExtra("course_title", title);
        intent.putExtra("teachers_key", teachers);
        intent.putExtra("course_start_time", startTime);
        intent.putExtra("classCourseId", classCourseId);
        intent.putExtra("template_key", templateId);
        intent.putExtra("subject_id", subjectId);
        intent.putExtra("liveClassId", liveClassId);
        context.startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // The flag is set before initData so that a failure during this refresh keeps the current
        // list.
        refreshing = true;
        this.initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

    }


    /**
     * Delivered on the main thread, so the reload starts on the UI thread whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseListRefresh(CourseMarkerE event) {
        reloadCourseList();
    }

    /**
     * The future and the interval are both seconds * 1000 ms and onTick is empty, so only onFinish
     * has an effect: it reloads the list once. Example: 90 seconds gives 90000 ms before
     * reloadCourseList runs.
     */
    private class UnlockCountDownTimer extends CountDownTimer {
        UnlockCountDownTimer(long seconds) {
            super(seconds * 1000, seconds * 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            reloadCourseList();
        }
    }
}
