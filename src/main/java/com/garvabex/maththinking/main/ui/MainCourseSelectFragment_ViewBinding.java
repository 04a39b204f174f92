/*
 * Connects the fragment's course list field to its view in the layout when constructed, and clears
 * that field again on unbind.
 */
package com.garvabex.maththinking.main.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.view.EndLoadListView;

public class MainCourseSelectFragment_ViewBinding implements Unbinder {
  private MainCourseSelectFragment target;

  public MainCourseSelectFragment_ViewBinding(MainCourseSelectFragment target, View source) {
    this.target = target;

    target.mMainCourseSelectLoadListView = Utils.findRequiredViewAsType(source, R.id.main_course_select_listview, "field 'mMainCourseSelectLoadListView'", EndLoadListView.class);
  }

  @Override
  public void unbind() {
    MainCourseSelectFragment target = this.target;
    // Unbinding twice throws, because target is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainCourseSelectLoadListView = null;
  }
}
