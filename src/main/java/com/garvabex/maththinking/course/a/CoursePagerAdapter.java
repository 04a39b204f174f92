/*
 * Feeds a fragment pager one CoursePagerFragment per entry in titles, each built from that title
 * and the course id fixed at construction. The same titles array sets the page count, the page
 * labels and each fragment's argument.
 */
package com.garvabex.maththinking.course.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garvabex.maththinking.course.ui.fragment.CoursePagerFragment;

public class CoursePagerAdapter extends FragmentPagerAdapter {

    private String courseId;
    public String[] titles;

    public CoursePagerAdapter(FragmentManager fm, int behavior,
            String courseId, String[] titles) {
        super(fm, behavior);
        this.titles = titles;
        this.courseId = courseId;
    }

    @Override
    public Fragment getItem(int position) {
        // Expects a position below titles.length; a null titles array gives a count of 0, so no
        // page is requested.
        return CoursePagerFragment.newInstance(titles[position], courseId);
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return "";
    }
}
