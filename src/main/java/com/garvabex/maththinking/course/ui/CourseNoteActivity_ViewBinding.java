/*
 * Binds the back-bar view of CourseNoteActivity after the base class binds its own views, and
 * unbinding clears that field before the base class unbinds.
 */
package com.garvabex.maththinking.course.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;

public class CourseNoteActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  private CourseNoteActivity target;

  public CourseNoteActivity_ViewBinding(CourseNoteActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mActionBackBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBackBar'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    CourseNoteActivity target = this.target;
    // A second unbind throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBackBar = null;

    super.unbind();
  }
}
