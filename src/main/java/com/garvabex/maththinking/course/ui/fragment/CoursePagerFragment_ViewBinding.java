/*
 * Binds CoursePagerFragment's three view fields to views looked up by id in the inflated layout,
 * and sets them back to null on unbind. BaseCourseFragment gets this binding from ButterKnife.bind
 * and calls unbind in onDestroyView.
 */
package com.garvabex.maththinking.course.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshRecycleView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.view.ErrorView;
import com.garvabex.maththinking.view.NoContentView;

public class CoursePagerFragment_ViewBinding implements Unbinder {
    private CoursePagerFragment target;

    public CoursePagerFragment_ViewBinding(CoursePagerFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has the wrong type.
        target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.course_pull_refresh, "field 'mRefreshRecycleView'", PullToRefreshRecycleView.class);
        target.mNoContentView = Utils.findRequiredViewAsType(source, R.id.course_nocontent, "field 'mNoContentView'", NoContentView.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.course_errorview, "field 'mErrorView'", ErrorView.class);
    }

    @Override
    public void unbind() {
        CoursePagerFragment target = this.target;
        if (target == null) {
            // A second unbind throws, because target was cleared by the first one.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshRecycleView = null;
        target.mNoContentView = null;
        target.mErrorView = null;
    }
}
