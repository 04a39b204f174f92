/*
 * Hosts two child course fragments in one container and switches between them with hide and show
 * instead of replace, so each keeps its state while hidden. initData styles the status bar and
 * opens the main tab. The two tab labels restyle themselves and call switchTab, but only for a
 * logged-in user; otherwise they open the login screen. switchTab reuses a child already held by
 * the child fragment manager, found by its class-name tag, before creating one, and showFragment
 * stores it in currentFragment so the next switch knows what to hide.
 */
package com.garvabex.maththinking.main.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.course.ui.fragment.ExtendCourseFragment;
import com.garvabex.maththinking.course.ui.fragment.MainCourseFragment;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.login.ui.LoginActivity;
import com.garvabex.maththinking.network.base.BaseFragment;
import com.garvabex.maththinking.util.StatusBarUtil;

public class MineCourseFragment extends BaseFragment {

    @BindView(R.id.tv_main_course)
    TextView mTvMainCourse;
    @BindView(R.id.tv_extends_course)
    TextView mTvExtendCourse;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    private MainCourseFragment mainCourseFragment;
    private ExtendCourseFragment extendCourseFragment;
    private Fragment currentFragment;
    /**
     * Starts at -1 so the first switchTab call always passes its "not already on this tab" check;
     * 0 then means main course and 1 means extend course.
     */
    private int currentTab = INVALID_TAB;
    private static final int INVALID_TAB = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_course;
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        StatusBarUtil.setRootFitsSystemWindows(getActivity(), false);
        StatusBarUtil.setTranslucentStatus(getActivity());
        // The fallback color 0x55000000 is ARGB black with alpha 0x55 = 85 of 255, about 33%
        // opaque.
        if (!StatusBarUtil.setLightMode(getActivity(), true)) {
            // 如果不支持设置深色风格，就设置为半透明
            StatusBarUtil.setStatusBarColor(getActivity(), 0x55000000);
        }
        // The first tab opens without the login check that the tab clicks apply and without
        // restyling the labels, so the labels keep the styles set in the layout.
        switchTab("main_course_tab");

    }

    /**
     * A tab string that matches neither branch does nothing, and choosing the tab that is already
     * current does nothing too, so no transaction is committed in either case.
     */
    private void switchTab(String tab) {
        if (tab.equals("main_course_tab")) {
            if (currentTab != 0) {
                // Looks up the fragment by the same tag that showFragment adds it with, so after
                // the fragment is re-created from saved state the restored child is reused instead
                // of a second copy being added.
                if (mainCourseFragment == null) {
                    mainCourseFragment = (MainCourseFragment) getChildFragmentManager()
                            .findFragmentByTag(MainCourseFragment.class.getName());
                }
                if (mainCourseFragment == null) {
                    mainCourseFragment = new MainCourseFragment();
                }
                showFragment(mainCourseFragment);

                currentTab = 0;
            }
        } else if (tab.equals("extend_course_tab")) {
            if (currentTab != 1) {
                if (extendCourseFragment == null) {
                    extendCourseFragment = (ExtendCourseFragment) getChildFragmentManager()
                            .findFragmentByTag(ExtendCourseFragment.class.getName());
                }
                if (extendCourseFragment == null) {
                    extendCourseFragment = new ExtendCourseFragment();
                }

                showFragment(extendCourseFragment);
                currentTab = 1;
            }
        }

    }

    private void showFragment(Fragment showFragment) {
        FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
        // currentFragment is null only on the first show in this instance; children restored by
        // the fragment manager may still be visible then, so every one except the target is
        // hidden.
        if (currentFragment == null) {
            for (Fragment f : this.getChildFragmentManager().getFragments()) {
                if (f != showFragment) {
                    ft.hide(f);
                }
            }
        }
        // A new fragment is added with its class name as tag, which is the key switchTab searches
        // for; one already added only needs show. In both cases the previous fragment is hidden in
        // the same transaction.
        if (!showFragment.isAdded()) {
            ft.add(R.id.fragment_container, showFragment, showFragment.getClass().getName());
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
        } else {
            ft.show(showFragment);
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
        }
        currentFragment = showFragment;
        // commit schedules the transaction to run later on the main thread, and it throws
        // IllegalStateException if called after the host has saved its state.
        ft.commit();
    }

    @OnClick(R.id.tv_main_course)
    public void clickMainCourse(View view) {
        // A logged-out click only opens the login screen and leaves the tab and both label styles
        // unchanged.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            LoginActivity.start(getActivity());
        } else {
            // The selected label becomes 23dp dark grey and the other becomes 17dp light grey;
            // clickExtendCourse applies the same styles the other way round.
            mTvMainCourse.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            mTvMainCourse.setTextColor(Color.parseColor("#333333"));
            mTvExtendCourse.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            mTvExtendCourse.setTextColor(Color.parseColor("#CCCCCC"));
            switchTab("main_course_tab");
        }
    }

    @OnClick(R.id.tv_extends_course)
    public void clickExtendCourse(View view) {
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            LoginActivity.start(getActivity());
        } else {
            mTvExtendCourse.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            mTvExtendCourse.setTextColor(Color.parseColor("#333333"));
            mTvMainCourse.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            mTvMainCourse.setTextColor(Color.parseColor("#CCCCCC"));
            switchTab("extend_course_tab");
        }
    }

    /**
     * Returns -1 until the first switch, then 0 for main course or 1 for extend course.
     */
    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
