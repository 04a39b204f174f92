/*
 * Serves pages by index from a fragment array given at construction. The array is held rather than
 * copied, so later changes to it show through.
 */
package com.garvabex.maththinking.main.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garvabex.maththinking.network.base.BaseFragment;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private BaseFragment[] mMainFragments;


    MainFragmentPagerAdapter(FragmentManager fragmentManager, BaseFragment[] mainFragments) {
        super(fragmentManager);
        mMainFragments = mainFragments;
    }

    @Override
    public Fragment getItem(int i) {
        return mMainFragments[i];
    }


    @Override
    public int getCount() {
        // A null array reports zero pages.
        return mMainFragments != null ? mMainFragments.length : 0;
    }

}
