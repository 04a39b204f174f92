/*
 * Butter Knife binding that finds the required course list view in the given root and stores it in
 * the fragment's field. unbind clears that field and throws IllegalStateException if called a
 * second time.
 */
package com.garvabex.maththinking.main.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.view.EndLoadListView;

public class MainCourseFragment_ViewBinding implements Unbinder {
    private MainCourseFragment target;

    public MainCourseFragment_ViewBinding(MainCourseFragment target, View source) {
        this.target = target;

        // Butter Knife fails here if the id is absent or the view is not an EndLoadListView.
        target.mMainCourseLoadListView = Utils.findRequiredViewAsType(source, R.id.main_course_listview, "field 'mMainCourseLoadListView'", EndLoadListView.class);
    }

    @Override
    public void unbind() {
        MainCourseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMainCourseLoadListView = null;
    }
}
