/*
 * ButterKnife binding for MainActivity. The constructor finds the tab bar and pager by id and
 * assigns them to the activity's package-visible fields, and a missing view fails there. unbind
 * clears both fields and then the base bindings.
 */
package com.garvabex.maththinking.main.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.garvabex.banner.ControlScrollViewPager;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mMainBottomTabsView = Utils.findRequiredViewAsType(source, R.id.main_bottom, "field 'mMainBottomTabsView'", MainBottomTabsView.class);
        target.mMainFragmentViewPager = Utils.findRequiredViewAsType(source, R.id.main_fragment_viewpager, "field 'mMainFragmentViewPager'", ControlScrollViewPager.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mMainBottomTabsView = null;
        target.mMainFragmentViewPager = null;
        super.unbind();
    }
}
