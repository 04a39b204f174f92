/*
 * Binds the six views of CourseExpendListActivity's layout into its fields and clears them again
 * on unbind. The constructor lets the base binding run first, then looks up each id under the
 * source view and checks the view's type. unbind nulls the same fields before it hands over to the
 * base class.
 */
package com.garvabex.maththinking.course.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;

public class CourseExpendListActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  /**
   * Held only until unbind, whose null check makes a second call throw IllegalStateException.
   */
  private CourseExpendListActivity target;

  public CourseExpendListActivity_ViewBinding(CourseExpendListActivity target, View source) {
    super(target, source);

    this.target = target;

    // If an id is missing or its view has another type, findRequiredViewAsType fails with an error
    // that names the quoted field.
    target.mActionBackBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBackBar'", SimpleDraweeView.class);
    target.mCommonActionBar = Utils.findRequiredViewAsType(source, R.id.common_action_bar, "field 'mCommonActionBar'", RelativeLayout.class);
    target.mActionBarTitleView = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mActionBarTitleView'", TextView.class);
    target.mCurriculaTimeStateView = Utils.findRequiredViewAsType(source, R.id.curricula_time_state_view, "field 'mCurriculaTimeStateView'", LinearLayout.class);
    target.mCourseExpendListView = Utils.findRequiredViewAsType(source, R.id.course_expendlistview, "field 'mCourseExpendListView'", PullToRefreshExpandableListView.class);
    target.mStudyStartTimeView = Utils.findRequiredViewAsType(source, R.id.course_study_starttime, "field 'mStudyStartTimeView'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseExpendListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBackBar = null;
    target.mCommonActionBar = null;
    target.mActionBarTitleView = null;
    target.mCurriculaTimeStateView = null;
    target.mCourseExpendListView = null;
    target.mStudyStartTimeView = null;

    super.unbind();
  }
}
