/*
 * A bottom TabLayout that builds its own tabs as soon as it is constructed. Every constructor
 * chains to the three-argument one, so each instance adds its three tabs once. Each tab is a
 * custom view inflated from layout_main_bottom_tab, with its icon chosen by position and its title
 * taken from main_bottom_tab_title_array. MainActivity relies on positions 0 to 2 and looks for a
 * tab_badge view inside the third tab's custom view.
 */
package com.garvabex.maththinking.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.garvabex.maththinking.R;

public class MainBottomTabsView extends TabLayout {

    public MainBottomTabsView(Context context) {
        this(context, null);
    }

    public MainBottomTabsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainBottomTabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        addCustomTabs();
    }

    /**
     * Calling this again appends three more tabs rather than replacing the existing ones.
     */
    public void addCustomTabs() {
        final int count = 3;
        // The array needs at least three entries, or titles[i] throws
        // ArrayIndexOutOfBoundsException.
        String[] titles = getResources().getStringArray(R.array.main_bottom_tab_title_array);
        for (int i = 0; i < count; i++) {
            // The layout is inflated with no parent. The tab takes it over as its custom view at
            // addTab.
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_main_bottom_tab, null);
            SimpleDraweeView imageView = linearLayout.findViewById(R.id.bottom_tab_icon);
            TextView textView = linearLayout.findViewById(R.id.bottom_tab_title);

            switch (i) {
                case 0 :
                    imageView.setImageResource(R.drawable.bg_bottom_course_select);
                    break;
                case 1 :
                    imageView.setImageResource(R.drawable.bg_bottom_course);
                    break;
                case 2 :
                    imageView.setImageResource(R.drawable.bg_bottom_self);
                    break;
                    // Unreachable while count is 3. Any extra index would keep the layout's
                    // default icon.
                    default:
                        break;
            }
            textView.setText(titles[i]);
            setTabMode(TabLayout.MODE_FIXED);
            // Tabs are appended in loop order, so index i becomes tab position i.
            addTab(newTab().setCustomView(linearLayout));
        }
    }

}
