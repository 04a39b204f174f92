/*
 * Shows the lessons a learner still has to make up. It loads the course list through a
 * CourseListPresenter, keeps only the qualifying lessons, and shows them week by week in a
 * pull-to-refresh expandable list. initView and initData read the intent extras that supply the
 * ids sent with each load. onSuccess filters the result, then either hands it to the adapter or
 * shows the empty layout. Failures arrive in onStringResult, where the pullRefreshing and
 * autoLoading flags decide whether the error view appears. Tapping a lesson loads its ids into
 * CocosManager and opens the detail screen, and a CourseMarkerE event on the EventBus starts a
 * quiet reload.
 */
package com.garvabex.maththinking.course.ui;

import android.app.Activity;
import android.content.Intent;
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
import com.garvabex.banner.HtBanner;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.course.b.BaseCourseContract;
import com.garvabex.maththinking.course.b.CourseProgressContract;
import com.garvabex.maththinking.course.b.StringResultContract;
import com.garvabex.maththinking.course.bean.CourseListBannerBean;
import com.garvabex.maththinking.course.bean.CourseListResBean;
import com.garvabex.maththinking.course.bean.MainCourseResBean;
import com.garvabex.maththinking.course.bean.NewMineCourseBean;
import com.garvabex.maththinking.course.model.CourseMarkerE;
import com.garvabex.maththinking.course.presenter.CourseListPresenter;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.reporter.bean.DataReportReqBeanFactory;
import com.garvabex.maththinking.util.DataReporterManager;
import com.garvabex.maththinking.util.DateUtils;
import com.garvabex.maththinking.util.SensorsTracker;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.videoplayer.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.CocosManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own refresh listener, presenter view and result listener, so every load
 * outcome and pull gesture comes back to the methods of this instance.
 */
public class CourseListMissLessonActivity extends BaseAppCompatActivity implements
        PullToRefreshBase.OnRefreshListener2<ExpandableListView>, StringResultContract.StringResultListener,
        BaseCourseContract, CourseProgressContract.CourseProgressListener {

    @BindView(R.id.action_bar_back)
    SimpleDraweeView mActionBackBar;
    @BindView(R.id.common_action_bar)
    RelativeLayout mCommonActionBar;
    @BindView(R.id.action_bar_title)
    TextView mActionBarTitleView;

    @BindView(R.id.course_list_banner)
    HtBanner<CourseListBannerBean.LiveListBean, SimpleDraweeView> mBanner;

    private String courseTitle;
    private ArrayList<MainCourseResBean.Teacher> teachers;
    /**
     * Built in setupListView and given filtered data only by onSuccess; the child click handler
     * reads lessons back out of it.
     */
    private CourseExpandableListAdapter adapter;

    @BindView(R.id.course_list_recycleview)
    PullToRefreshExpandableListView mCourseListView;
    @BindView(R.id.action_bar_right)
    SimpleDraweeView mRightActionBarView;
    @BindView(R.id.curricula_time_state_view)
    LinearLayout mCurriculaTimeStateView;
    @BindView(R.id.course_study_starttime)
    TextView mStudyStartTimeView;

    @BindView(R.id.tv_nodata_info)
    TextView mNodataInfo;

    private long classCourseId;
    /**
     * Set by a pull-down and consumed by onStringResult, so a failed pull-down closes quietly
     * instead of showing the error view.
     */
    private boolean pullRefreshing = false;
    /**
     * Same role as pullRefreshing, but for reloads started by reloadMissedCourses.
     */
    private boolean autoLoading = false;
    private RetryTimer retryTimer;
    private long classId;
    private CourseListPresenter presenter;
    /**
     * Replaced on every non-empty successful load and rewritten in place by the filter in
     * onSuccess. The child click handler reads its flags when opening a lesson.
     */
    private CourseListResBean courseListData;
    private int courseUnionId;
    private long templateId;
    @BindView(R.id.llNoData)
    RelativeLayout llNoData;

    private int subjectId;

    @Override
    protected void initData() {
        // The check is needed because the error view's retry calls initData again, and EventBus
        // throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (mStudyStartTimeView != null) {
            mStudyStartTimeView.setText(getIntent().getStringExtra("course_start_time"));
        }

        // Unchecked cast of the serialized extra; the result is null when the extra is absent, and
        // the click handler checks for null before indexing it.
        teachers = (ArrayList<MainCourseResBean.Teacher>) getIntent().getSerializableExtra("teachers_key");
        // start stores this extra as an int, so it is read with getIntExtra and widened to long.
        classCourseId = getIntent().getIntExtra("classCourseId", 0);
        templateId = getIntent().getLongExtra("template_key", 0);
        subjectId = getIntent().getIntExtra("subject_id", 0);
        // The adapter must exist before loadCourses runs, because onSuccess passes the filtered
        // data to it.
        setupListView();
        loadCourses();

        // Reports the course-entry event with classId, which initView reads from the intent, and
        // the template id read just above.
        DataReportReqBean bean = DataReportReqBeanFactory.get(DataReportReqBeanFactory.EVENT_NAME_ENTER_COURSE_CLICK);
        bean.setClassId(classId);
        bean.setTemplateId(templateId);
        DataReporterManager.getInstance().reportOnlineClass(bean);
    }

    private void setupListView() {
        adapter = new CourseExpandableListAdapter(this);
        mCourseListView.getRefreshableView().setAdapter(adapter);
        mCourseListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mCourseListView.setOnRefreshListener(this);

        mCourseListView.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            /**
             * Callback method to be invoked when a group in this expandable list has
             * been clicked.
             *
             * @param parent        the ExpandableListConnector where the click happened
             * @param v             the view within the expandable list/ListView that was clicked
             * @param groupPosition the group position that was clicked
             * @param id            the row id of the group that was clicked
             * @return True if the click was handled
             */
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                // Returning true consumes the tap, so tapping a week header neither collapses nor
                // expands it.
                return true;
            }
        });

        mCourseListView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The cast holds because setupListView installs a CourseExpandableListAdapter on
                // this list.
                CourseListResBean.DayCourse courseItem = (CourseListResBean.DayCourse) ((CourseExpandableListAdapter) mCourseListView.getRefreshableView().getExpandableListAdapter()).getChild(groupPosition, childPosition);
                if (courseItem != null) {
                    if (courseItem.getSeconds4Open() > 0) {
                        ToastUtils.show(getString(R.string.course_lock_tip));
                    }
                    // Units of type 3 open the notification screen with the teacher list instead
                    // of a lesson, and return before any CocosManager state is set.
                    if (courseItem.getUnitType() == 3) {
                        CourseNotificationActivity.start(CourseListMissLessonActivity.this, teachers);
                        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                        return true;
                    }
                    // The unit and class ids and the session token go into the CocosManager
                    // singleton before the lock checks below, so they are updated even when the
                    // tap ends in a toast.
                    CocosManager.getInstance().setUnitId(courseItem.getId());
                    CocosManager.getInstance().setToken(UserSessionManager.getInstance().getToken());
                    CocosManager.getInstance().setClassCourseId(courseItem.getClassCourseId());
                    CocosManager.getInstance().setCourseUnionId(courseItem.getCourseUnionId());
                    CocosManager.getInstance().setClassId(courseItem.getClassId());
                    // The detail-click event is tracked only when at least one teacher exists,
                    // using the first one.
                    if (teachers != null && teachers.size() > 0) {
                        SensorsTracker.trackCourseDetailClick(String.valueOf(courseItem.getId()), courseItem.getName(), String.valueOf(teachers.get(0).getId()), teachers.get(0).getName());
                    }
                    // There are three outcomes. For example, seconds4Open 120 shows the lock tip,
                    // while 0 with isLock true shows the lock error. Otherwise the detail screen
                    // opens.
                    if (courseItem.getSeconds4Open() > 0) {
                        ToastUtils.show(getString(R.string.course_lock_tip));
                    } else if (courseItem.isLock() && courseItem.getSeconds4Open() == 0) {
                        ToastUtils.show(getString(R.string.course_lock_error));
                    } else {
                        // Rows exist only after onSuccess has assigned courseListData and handed
                        // it to the adapter, so courseListData is non-null here.
                        CourseDetailActivity.launchWithDetails(CourseListMissLessonActivity.this, courseItem.getId(), courseItem.getSequence(), courseItem.getRatingBarNum(), courseItem.getClassCourseId(), courseItem.getClassId(), courseItem.opened, courseItem.getBeginTime(), courseUnionId, templateId, 0, teachers,
                                courseListData.getImVisible(), courseListData.getIntervenceInClassStatus(), classId, subjectId);
                    }
                    SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                    return true;
                }
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                // A missing child returns false, which leaves the click to the list's default
                // handling.
                return false;
            }
        });
    }

    /**
     * The presenter is created and attached once, lazily; this path and reloadMissedCourses share
     * it.
     */
    private void loadCourses() {
        if (presenter == null) {
            presenter = new CourseListPresenter();
            presenter.attachView(this);
        }
        presenter.loadCourseList(UserSessionManager.getInstance().getUserId(), courseUnionId, classCourseId, templateId);
    }

    private void reloadMissedCourses() {
        // Flagged so that if this event-driven reload fails, onStringResult ends it without the
        // error view.
        autoLoading = true;
        if (presenter == null) {
            presenter = new CourseListPresenter();
            presenter.attachView(this);
        }
        // Uses the presenter's direct load method, unlike loadCourses, with the same user and
        // course ids.
        presenter.loadCourseListDirect(UserSessionManager.getInstance().getUserId(), courseUnionId, classCourseId, templateId);
    }

    @Override
    protected void initView() {
        if (mActionBackBar != null) {
            mActionBackBar.setOnClickListener(v -> onBackClick(v));
        }

        if (mRightActionBarView != null) {
            mRightActionBarView.setVisibility(View.GONE);
        }
        mCourseListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mCourseListView.setOnRefreshListener(this);
        Intent intent = getIntent();
        // The ids read here are the ones loadCourses and reloadMissedCourses send to the
        // presenter.
        courseUnionId = intent.getIntExtra("courseUnionId", 0);
        classId = intent.getLongExtra("class_id_key", 0);
        courseTitle = intent.getStringExtra("course_title");
        // The title extra only switches the header to a fixed label; the passed text itself is
        // never displayed.
        if (!StringUtils.isEmpty(courseTitle)) {
            mActionBarTitleView.setText("待补课");
        }
    }

    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_miss_lesson_list;
    }

    @Override
    protected void onCreateBundle(Bundle bundles) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
        // Cancels any outstanding presenter request, and the unregister below balances the
        // registration in initData.
        if (presenter != null) {
            presenter.cancelRequest();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(Object obj) {
        if (mCourseListView != null) {
            // The refresh indicator is closed before any branch runs, so it stops whatever the
            // result is.
            mCourseListView.onRefreshComplete();
        }
        // A null result shows the empty state and hides the list.
        if (obj == null) {
            hideErrorView();
            showNoContentView();

            if (llNoData != null && mCourseListView != null) {
                llNoData.setVisibility(View.VISIBLE);
                mCourseListView.setVisibility(View.GONE);
            }
        } else {
            if (llNoData != null && mCourseListView != null) {
                llNoData.setVisibility(View.GONE);
                mCourseListView.setVisibility(View.VISIBLE);
            }

            hideErrorView();
            hideNoContentView();
            courseListData = (CourseListResBean) obj;
            // An empty or absent week list shows the no-data layout and leaves the adapter's
            // previous content untouched.
            if (courseListData == null || courseListData.getWeekCourseList() == null || courseListData.getWeekCourseList().size() <= 0) {
                if (llNoData != null && mCourseListView != null) {
                    llNoData.setVisibility(View.VISIBLE);
                    mCourseListView.setVisibility(View.GONE);
                }
            } else {
                if (courseListData != null && courseListData.getWeekCourseList() != null && courseListData.getWeekCourseList().size() > 0) {
                    try {
                        // Every week group is flagged as expanded before filtering.
                        for (int i = 0; i < courseListData.getWeekCourseList().size(); i++) {
                            courseListData.getWeekCourseList().get(i).mExpend = true;
                        }

                        // keep only lessons that are not finished, not locked and not starting today
                        CourseListResBean missCurriculaLis = new CourseListResBean();
                        missCurriculaLis.setWeekCourseList(courseListData.getWeekCourseList());
                        // Each week's lessons are filtered in turn. For example, a week with
                        // lessons of status 4, status 2 locked, and status 2 unlocked from an
                        // earlier day keeps only the third.
                        for (int j = 0; j < courseListData.getWeekCourseList().size(); j++) {
                            if (courseListData.getWeekCourseList().get(j).getDayCourseList() != null && courseListData.getWeekCourseList().get(j).getDayCourseList().size() > 0) {
                                ArrayList<CourseListResBean.DayCourse> dayCourse = new ArrayList<>();
                                int size = courseListData.getWeekCourseList().get(j).getDayCourseList().size();
                                for (int i = 0; i < size; i++) {
                                    if (courseListData.getWeekCourseList().get(j).getDayCourseList().get(i).getStatus() != 4
                                            && !courseListData.getWeekCourseList().get(j).getDayCourseList().get(i).isLock()
                                            && !DateUtils.isSameDay(courseListData.getWeekCourseList().get(j).getDayCourseList().get(i).getBeginTime())) {
                                        dayCourse.add(courseListData.getWeekCourseList().get(j).getDayCourseList().get(i));
                                    }
                                }
                                // A week with nothing left has its list emptied so the pass below
                                // drops it.
                                if (dayCourse.size() == 0) {
                                    missCurriculaLis.getWeekCourseList().get(j).getDayCourseList().clear();
                                } else {
                                    missCurriculaLis.getWeekCourseList().get(j).setDayCourseList(dayCourse);
                                }
                            }
                        }

                        List<CourseListResBean.WeekCourse> missCurriculaList = new ArrayList<>(missCurriculaLis.getWeekCourseList());
                        List<CourseListResBean.WeekCourse> newData = new ArrayList<>();
                        // Becomes true only if at least one week still holds lessons; it decides
                        // between adapter update and empty layout.
                        boolean flag = false;
                        for (int i = 0; i < missCurriculaList.size(); i++) {
                            if (missCurriculaList.get(i).getDayCourseList() != null && missCurriculaList.get(i).getDayCourseList().size() > 0) {
                                newData.add(missCurriculaList.get(i));
                                flag = true;
                            }
                        }
                        // When no week qualifies, missCurriculaList is left unchanged, and the
                        // false flag routes to the empty layout instead.
                        if (newData.size() > 0) {
                            missCurriculaList.clear();
                            missCurriculaList.addAll(newData);
                        }
                        courseListData.getWeekCourseList().removeAll(courseListData.getWeekCourseList());
                        courseListData.setWeekCourseList(missCurriculaList);
                        if (flag){
                            // Only a non-empty filtered list reaches the adapter.
                            adapter.setCourseDataWithArrow(mCourseListView.getRefreshableView(), courseListData, true);
                        }else if (llNoData != null && mCourseListView != null) {
                            llNoData.setVisibility(View.VISIBLE);
                            mCourseListView.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        // Any exception during filtering is only printed; the views keep the
                        // visibility set above.
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * This is the failure path; the pull-to-refresh indicator is closed first, as in onSuccess.
     */
    @Override
    public void onStringResult(String data) {
        if (mCourseListView != null) {
            mCourseListView.onRefreshComplete();
        }
        // Each flag swallows one failure and is then cleared, so a later failure with no flag set
        // shows the error view.
        if (pullRefreshing) {
            pullRefreshing = false;
            return;
        } else if (autoLoading) {
            autoLoading = false;
            return;
        }
        // Retry reruns initData, which rereads the extras, rebuilds the adapter and loads again.
        showErrorView(() -> initData());
    }

    /**
     * Packs all arguments as extras; the keys must match the ones read in initView and initData,
     * and classCourseId must stay an int extra.
     */
    public static void start(Activity activity,
                             int courseUnionId,
                             String courseTitle,
                             String beginTime,
                             ArrayList<MainCourseResBean.Teacher> teachers,
                             int classCourseId,
                             long classId,
                             NewMineCourseBean data,
                             long templateId, int subjectId) {
        Intent intent = new Intent(activity, CourseListMissLessonActivity.class);
        intent.putExtra("courseUnionId", courseUnionId);
        intent.putExtra("course_title", courseTitle);
        intent.putExtra("teachers_key", teachers);
        intent.putExtra("course_start_time", beginTime);
        intent.putExtra("class_id_key", classId);
        intent.putExtra("classCourseId", classCourseId);
        intent.putExtra("newData", data);
        intent.putExtra("template_key", templateId);
        intent.putExtra("subject_id", subjectId);
        activity.startActivity(intent);
    }

    /**
     * Delivered on the main thread because the reload and the view updates that follow touch the
     * UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseListRefresh(CourseMarkerE event) {
        reloadMissedCourses();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
        // Marks the load as user-driven so a failure ends silently instead of replacing the list
        // with the error view.
        pullRefreshing = true;
        loadCourses();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> pullToRefreshBase) {

    }

    @Override
    public void onProgressError(String obj) {

    }

    @Override
    public void onProgress(Object obj) {

    }

    private class RetryTimer extends CountDownTimer {
        CourseListMissLessonActivity activity;

        protected RetryTimer() {
            super(0, 0);
        }

        @Override
        public void onFinish() {
            activity.reloadMissedCourses();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
}
