/*
 * Fills each annotated view field of CourseListMissLessonActivity with its view from the inflated
 * layout, and clears them again on unbind. The constructor lets the base binding handle the parent
 * class's views, then looks up each id in the source view and assigns it with the expected type.
 * unbind may run once per binding.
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

public class CourseListMissLessonActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  private CourseListMissLessonActivity target;

  public CourseListMissLessonActivity_ViewBinding(CourseListMissLessonActivity target, View source) {
    // The base binding runs first so the parent activity's own fields are bound before this
    // class's.
    super(target, source);

    this.target = target;

    // A required lookup fails at bind time if the id is missing from the layout or the view has
    // another type, so every id listed here must exist in the layout.
    target.mActionBackBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBackBar'", SimpleDraweeView.class);
    target.mCommonActionBar = Utils.findRequiredViewAsType(source, R.id.common_action_bar, "field 'mCommonActionBar'", RelativeLayout.class);
    target.mActionBarTitleView = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mActionBarTitleView'", TextView.class);
    target.mCourseListView = Utils.findRequiredViewAsType(source, R.id.course_list_recycleview, "field 'mCourseListView'", PullToRefreshExpandableListView.class);
    target.mRightActionBarView = Utils.findRequiredViewAsType(source, R.id.action_bar_right, "field 'mRightActionBarView'", SimpleDraweeView.class);
    target.mCurriculaTimeStateView = Utils.findRequiredViewAsType(source, R.id.curricula_time_state_view, "field 'mCurriculaTimeStateView'", LinearLayout.class);
    target.mStudyStartTimeView = Utils.findRequiredViewAsType(source, R.id.course_study_starttime, "field 'mStudyStartTimeView'", TextView.class);
    target.mNodataInfo = Utils.findRequiredViewAsType(source, R.id.tv_nodata_info, "field 'mNodataInfo'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", RelativeLayout.class);
    // Only the raw HtBanner class is checked; the field's type parameters are not verified at
    // runtime.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.course_list_banner, "field 'mBanner'", HtBanner.class);
  }

  @Override
  public void unbind() {
    CourseListMissLessonActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBackBar = null;
    target.mCommonActionBar = null;
    target.mActionBarTitleView = null;
    target.mCourseListView = null;
    target.mRightActionBarView = null;
    target.mCurriculaTimeStateView = null;
    target.mStudyStartTimeView = null;
    target.mNodataInfo = null;
    target.llNoData = null;
    target.mBanner = null;

    // The parent binding is released last, after this class's fields are cleared.
    super.unbind();
  }
}
