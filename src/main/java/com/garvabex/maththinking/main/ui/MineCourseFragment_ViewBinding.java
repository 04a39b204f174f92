/*
 * Connects MineCourseFragment's bound fields and click methods to the views of its layout, and
 * undoes that in unbind. The constructor looks up each view by id, failing if it is missing or of
 * the wrong type. It stores each view into the fragment's field and attaches debounced click
 * listeners that forward to clickMainCourse and clickExtendCourse. unbind can succeed only once;
 * it clears the fields and the listeners so the fragment no longer refers to the views.
 */
package com.garvabex.maththinking.main.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvabex.maththinking.R;

public class MineCourseFragment_ViewBinding implements Unbinder {
  private MineCourseFragment target;

  /**
   * Kept here so unbind can detach the listener even after the fragment's own field has been
   * cleared.
   */
  private View mainCourseView;

  private View extendCourseView;

  public MineCourseFragment_ViewBinding(final MineCourseFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_main_course, "field 'mTvMainCourse' and method 'clickMainCourse'");
    target.mTvMainCourse = Utils.castView(view, R.id.tv_main_course, "field 'mTvMainCourse'", TextView.class);
    mainCourseView = view;
    // The debouncing listener drops clicks that arrive in quick succession before it re-enables
    // itself, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickMainCourse(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_extends_course, "field 'mTvExtendCourse' and method 'clickExtendCourse'");
    target.mTvExtendCourse = Utils.castView(view, R.id.tv_extends_course, "field 'mTvExtendCourse'", TextView.class);
    extendCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickExtendCourse(clicked);
      }
    });
    // The container is only required to exist and be a FrameLayout; it has no click listener, so
    // unbind only clears its field.
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MineCourseFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMainCourse = null;
    target.mTvExtendCourse = null;
    target.mFragmentContainer = null;

    mainCourseView.setOnClickListener(null);
    mainCourseView = null;
    extendCourseView.setOnClickListener(null);
    extendCourseView = null;
  }
}
