/*
 * Builds the extended-course screen as a one-tab pager. initData makes the status bar translucent,
 * then creates a CoursePagerAdapter with the tab type extend_course_tab and the single title 全部,
 * and links the tab layout to it. setupViewPager must run before setupTabLayout, because
 * setupWithViewPager reads its tabs from the adapter that is already set.
 */
package com.garvabex.maththinking.course.ui.fragment;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.course.a.CoursePagerAdapter;
import com.garvabex.maththinking.network.base.BaseFragment;
import com.garvabex.maththinking.util.LogUtils2;
import com.garvabex.maththinking.util.StatusBarUtil;
import com.garvabex.maththinking.view.SelectBoldTabLayout;

public class ExtendCourseFragment extends BaseFragment {

    @BindView(R.id.main_course_tablayout)
    SelectBoldTabLayout mTabLayout;

    @BindView(R.id.main_course_viewpager)
    ViewPager mViewPager;

    private CoursePagerAdapter adapter;

    @Override
    protected void onCreateBundle(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_course;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        StatusBarUtil.setRootFitsSystemWindows(getActivity(), false);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(getActivity());
        //无法设置浅色状态栏时, 改为设置状态栏颜色
        if (!StatusBarUtil.setLightMode(getActivity(), true)) {
            // Fallback for when a light status bar cannot be set: ARGB black with alpha 0x55,
            // which keeps dark icons readable.
            StatusBarUtil.setStatusBarColor(getActivity(), 0x55000000);
        }

        setupViewPager();
        setupTabLayout();

    }

    private void setupViewPager() {
        adapter = new CoursePagerAdapter(getChildFragmentManager(),
                1,
                "extend_course_tab",
                new String[] { "全部" });
        mViewPager.setAdapter(adapter);
        // The limit equals the title count, here 1, so the tab page is not destroyed by paging.
        mViewPager.setOffscreenPageLimit(adapter.titles.length);
    }

    private void setupTabLayout() {
        mTabLayout.setupWithViewPager(mViewPager);
        // Applied after the tabs exist, because setupWithViewPager creates them.
        mTabLayout.applyBoldTabStyles();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils2.log("LM", "ExtendCourseFragment "+hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
