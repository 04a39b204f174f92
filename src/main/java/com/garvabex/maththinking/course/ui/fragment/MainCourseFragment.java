/*
 * Builds the main course screen as a four-tab pager of course lists. initData makes the status bar
 * translucent, creates a CoursePagerAdapter with the tab type main_course_tab and four status
 * titles, and then links the tab layout. The order matters, because the tab layout reads its tabs
 * from the adapter set just before. A page-change listener is attached, but every one of its
 * callbacks is empty.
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

public class MainCourseFragment extends BaseFragment {

    @BindView(R.id.main_course_tablayout)
    SelectBoldTabLayout mTabLayout;

    @BindView(R.id.main_course_viewpager)
    ViewPager mViewPager;

    private CoursePagerAdapter adapter;

    /**
     * All three callbacks are empty, so page changes trigger no extra work here.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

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
            // Used only when a light status bar cannot be set: ARGB black with alpha 0x55.
            StatusBarUtil.setStatusBarColor(getActivity(), 0x55000000);
        }

        setupViewPager();
        setupTabLayout();

    }

    private void setupViewPager() {
        // These titles are the same strings that CoursePagerFragment.onLoadData and getEmptyType
        // compare against, so renaming one breaks the status mapping.
        adapter = new CoursePagerAdapter(getChildFragmentManager(),
                1,
                "main_course_tab",
                new String[] { "全部", "正在学", "未开课", "已结课" });
        mViewPager.setAdapter(adapter);
        // With 4 pages and a limit of 4, every page stays alive, so switching tabs does not
        // recreate a list or reload it.
        mViewPager.setOffscreenPageLimit(adapter.titles.length);
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void setupTabLayout() {
        mTabLayout.setupWithViewPager(mViewPager);
        // Runs after setupWithViewPager, which is what creates the tabs to be styled.
        mTabLayout.applyBoldTabStyles();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils2.log("LM", "MainCourseFragment "+hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
