/*
 * Shows a screen from activity_user_report whose only wiring is the action-bar title and a back
 * arrow that finishes the activity.
 */
package com.garvabex.maththinking.myself.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 投诉举报
 */
public class UserReportActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

        // The views are found directly rather than injected, so a layout without action_bar_back
        // or action_bar_title fails here with a NullPointerException.
        findViewById(R.id.action_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView actionTitle = (TextView) findViewById(R.id.action_bar_title);
        actionTitle.setText("投诉举报");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_report;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
