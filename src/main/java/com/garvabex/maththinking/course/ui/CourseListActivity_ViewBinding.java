/*
 * Does the same binding job for CourseListActivity, whose layout has twelve required views: the
 * action bar parts, the course list, the empty-state and start-time views, a missed-lesson title
 * area with its red number text, and an HtBanner. Its fields are set after the base binding in the
 * constructor and cleared before the base unbind, so the base class binds first and unbinds last.
 */
package com.garvabex.maththinking.course.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.garvabex.banner.HtBanner;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;

public class CourseListActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  /**
   * Cleared in unbind; a second unbind finds it null and throws.
   */
  private CourseListActivity target;

  public CourseListActivity_ViewBinding(CourseListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mActionBackBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBackBar'", SimpleDraweeView.class);
    target.mCommonActionBar = Utils.findRequiredViewAsType(source, R.id.common_action_bar, "field 'mCommonActionBar'", RelativeLayout.class);
    target.mActionBarTitleView = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mActionBarTitleView'", TextView.class);
    // The field's type sets the check: the view under course_list_recycleview must be a
    // PullToRefreshExpandableListView, or the lookup throws.
    target.mCourseListView = Utils.findRequiredViewAsType(source, R.id.course_list_recycleview, "field 'mCourseListView'", PullToRefreshExpandableListView.class);
    target.mRightActionBarView = Utils.findRequiredViewAsType(source, R.id.action_bar_right, "field 'mRightActionBarView'", SimpleDraweeView.class);
    target.relCourseListTitleMissLession = Utils.findRequiredViewAsType(source, R.id.relCourseListTitleMissLession, "field 'relCourseListTitleMissLession'", RelativeLayout.class);
    target.mActionBarAllLessonView = Utils.findRequiredViewAsType(source, R.id.action_bar_all_lesson, "field 'mActionBarAllLessonView'", SimpleDraweeView.class);
    target.mCurriculaTimeStateView = Utils.findRequiredViewAsType(source, R.id.curricula_time_state_view, "field 'mCurriculaTimeStateView'", LinearLayout.class);
    target.mStudyStartTimeView = Utils.findRequiredViewAsType(source, R.id.course_study_starttime, "field 'mStudyStartTimeView'", TextView.class);
    target.mNodataInfo = Utils.findRequiredViewAsType(source, R.id.tv_nodata_info, "field 'mNodataInfo'", TextView.class);
    // Looked up by the id tvCourseListTitleMissLessonRedNumbers; the quoted field name appears
    // only in the error message.
    target.tvCourseListTitleMissLessonRedNumber = Utils.findRequiredViewAsType(source, R.id.tvCourseListTitleMissLessonRedNumbers, "field 'tvCourseListTitleMissLessonRedNumber'", TextView.class);
    // The layout must hold an HtBanner at this id for the typed lookup to succeed.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.course_list_banner, "field 'mBanner'", HtBanner.class);
  }

  @Override
  public void unbind() {
    CourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound, before super.unbind releases the base
    // fields.
    target.mActionBackBar = null;
    target.mCommonActionBar = null;
    target.mActionBarTitleView = null;
    target.mCourseListView = null;
    target.mRightActionBarView = null;
    target.relCourseListTitleMissLession = null;
    target.mActionBarAllLessonView = null;
    target.mCurriculaTimeStateView = null;
    target.mStudyStartTimeView = null;
    target.mNodataInfo = null;
    target.tvCourseListTitleMissLessonRedNumber = null;
    target.mBanner = null;

    super.unbind();
  }
}
