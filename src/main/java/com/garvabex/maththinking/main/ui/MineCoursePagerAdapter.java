/*
 * Supplies a fixed array of fragments to a ViewPager, one page per element in array order.
 */
package com.garvabex.maththinking.main.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garvabex.maththinking.network.base.BaseFragment;

public class MineCoursePagerAdapter extends FragmentPagerAdapter {

    private final BaseFragment[] fragments;

    MineCoursePagerAdapter(FragmentManager fm, final BaseFragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // A null array gives zero pages; getItem indexes the array directly, so positions must lie
        // in 0..length-1.
        return fragments != null ? fragments.length : 0;
    }

}
