/*
 * Binds nineteen views of an inflated layout into fields of CourseDetailActivity and later clears
 * them. The constructor looks up each id in the source view and assigns the result to its field.
 * unbind nulls the same nineteen fields and then hands over to the base binding. unbind can
 * succeed only once, because a second call throws.
 */
package com.garvabex.maththinking.course.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;

public class CourseDetailActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  /**
   * Lets unbind reach the activity; it becomes null after unbind and so also marks the binding as
   * cleared.
   */
  private CourseDetailActivity target;

  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    // The base binding receives the same target and source before this class assigns its own
    // fields.
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent from source or the view is
    // not of the requested class, and the quoted text names the field in that message. Fields are
    // assigned directly, so none of them may be private in CourseDetailActivity.
    target.mActionBackBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBackBar'", SimpleDraweeView.class);
    target.mCommonActionBar = Utils.findRequiredViewAsType(source, R.id.common_action_bar, "field 'mCommonActionBar'", RelativeLayout.class);
    target.mDaySequenceView = Utils.findRequiredViewAsType(source, R.id.day_sequence_view, "field 'mDaySequenceView'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mTitle'", TextView.class);
    target.mRatingBarView = Utils.findRequiredViewAsType(source, R.id.rating_bar_view, "field 'mRatingBarView'", RatingBar.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.course_detail_title_view, "field 'mTitleView'", TextView.class);
    target.mCourseTimeView = Utils.findRequiredViewAsType(source, R.id.course_detail_time, "field 'mCourseTimeView'", TextView.class);
    target.mChapterListView = Utils.findRequiredViewAsType(source, R.id.course_chapter_listview, "field 'mChapterListView'", RecyclerView.class);
    // CourseDownloadView is a view class in this package, so the layout must place that type or a
    // subclass at download_view.
    target.mCourseDownloadView = Utils.findRequiredViewAsType(source, R.id.download_view, "field 'mCourseDownloadView'", CourseDownloadView.class);
    target.mPullRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_scrollView, "field 'mPullRefreshScrollView'", PullToRefreshScrollView.class);
    target.mLecturerView = Utils.findRequiredViewAsType(source, R.id.course_detail_lecturer_name, "field 'mLecturerView'", TextView.class);
    target.mTutorView = Utils.findRequiredViewAsType(source, R.id.tutor_view, "field 'mTutorView'", TextView.class);
    target.mLecturerIcon = Utils.findRequiredViewAsType(source, R.id.lecturer_icon, "field 'mLecturerIcon'", SimpleDraweeView.class);
    target.mTutorIcon = Utils.findRequiredViewAsType(source, R.id.tutor_icon, "field 'mTutorIcon'", SimpleDraweeView.class);
    target.mTeachersView = Utils.findRequiredViewAsType(source, R.id.teachers_view, "field 'mTeachersView'", LinearLayout.class);
    target.mJumpToLiveBroadcastView = Utils.findRequiredViewAsType(source, R.id.live_boradcast_jump_view, "field 'mJumpToLiveBroadcastView'", ConstraintLayout.class);
    target.tvCourseNewDetailExclusive = Utils.findRequiredViewAsType(source, R.id.tvCourseNewDetailExclusive, "field 'tvCourseNewDetailExclusive'", TextView.class);
    target.mLecturerLayout = Utils.findRequiredViewAsType(source, R.id.lecturer_layout, "field 'mLecturerLayout'", RelativeLayout.class);
    target.mTutorLayout = Utils.findRequiredViewAsType(source, R.id.tutor_layout, "field 'mTutorLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard trips on any later call.
    this.target = null;

    // Dropping these references keeps the activity object from holding its views after unbinding.
    target.mActionBackBar = null;
    target.mCommonActionBar = null;
    target.mDaySequenceView = null;
    target.mTitle = null;
    target.mRatingBarView = null;
    target.mTitleView = null;
    target.mCourseTimeView = null;
    target.mChapterListView = null;
    target.mCourseDownloadView = null;
    target.mPullRefreshScrollView = null;
    target.mLecturerView = null;
    target.mTutorView = null;
    target.mLecturerIcon = null;
    target.mTutorIcon = null;
    target.mTeachersView = null;
    target.mJumpToLiveBroadcastView = null;
    target.tvCourseNewDetailExclusive = null;
    target.mLecturerLayout = null;
    target.mTutorLayout = null;

    // The base class's own bindings are cleared last.
    super.unbind();
  }
}
