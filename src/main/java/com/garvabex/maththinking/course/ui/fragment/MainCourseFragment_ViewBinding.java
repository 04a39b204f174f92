/*
 * Binds MainCourseFragment's tab layout and view pager by id from the inflated layout, and sets
 * them back to null on unbind.
 */
package com.garvabex.maththinking.course.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.view.SelectBoldTabLayout;

public class MainCourseFragment_ViewBinding implements Unbinder {
    private MainCourseFragment target;

    public MainCourseFragment_ViewBinding(MainCourseFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.main_course_tablayout, "field 'mTabLayout'", SelectBoldTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_course_viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MainCourseFragment target = this.target;
        // Unbinding twice is rejected, because target is cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
