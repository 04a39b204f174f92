/*
 * TabLayout whose selected tab label is shown bold in a highlight color. applyBoldTabStyles gives
 * tabs a view_select_tab custom view when needed and copies the tab text into its text view. It
 * then registers a listener that restyles tabs on select and unselect and reports selections to
 * SensorsData.
 */
package com.garvabex.maththinking.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.garvabex.maththinking.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 选中的Tab文字加粗的TabLayout
 */

public class SelectBoldTabLayout extends TabLayout {

    public SelectBoldTabLayout(Context context) {
        this(context, null);
    }

    public SelectBoldTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectBoldTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call once, after the tabs are added. Each call registers another listener, so repeated calls
     * restyle and report every selection again.
     */
    public void applyBoldTabStyles() {
        // Tab 0 is made bold directly, whichever tab is selected, because the listener below only
        // reacts to later changes; its text color is not set here.
        if (getTabCount() > 0) {
            final Tab firstTab = getTabAt(0);
            if (null == firstTab.getCustomView()) {
                firstTab.setCustomView(R.layout.view_select_tab);
            }
            TextView textView = firstTab.getCustomView().findViewById(R.id.tab_item_textview);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setText(firstTab.getText().toString());
        }
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Tabs without a custom view get one the first time they are selected or
                // unselected.
                if (null == tab.getCustomView()) {
                    tab.setCustomView(R.layout.view_select_tab);
                }
                TextView textView = tab.getCustomView().findViewById(R.id.tab_item_textview);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextColor(Color.parseColor("#FF8134"));
                textView.setText(tab.getText().toString());
                //Sensorsdata
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this,tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (null == tab.getCustomView()) {
                    tab.setCustomView(R.layout.view_select_tab);
                }
                TextView textView = tab.getCustomView().findViewById(R.id.tab_item_textview);
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setText(tab.getText().toString());
            }

            // Reselecting a tab changes nothing and is not tracked.
            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }
}
