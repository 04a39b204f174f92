/*
 * Shows a fixed gold-coin description screen. The base activity inflates the layout from
 * getLayoutId, and initView then wires the action bar. The back button finishes the activity and
 * then records the click with the analytics helper. The title comes from a fixed string resource,
 * so the screen needs no input from its caller.
 */
package com.garvabex.maththinking.myself.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class GoldCoinDescriptionActivity extends BaseAppCompatActivity {

    @BindView(R.id.action_bar_back)
    SimpleDraweeView mActionBackBar;

    @BindView(R.id.action_bar_title)
    TextView mActionBarTitleView;

    /**
     * Starts this screen from the given activity with an explicit intent that carries no extras,
     * so initData and onCreateBundle have nothing to read.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, GoldCoinDescriptionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        if(mActionBackBar != null) {
            mActionBackBar.setOnClickListener(v -> onBackClick(v));
        }
        if(mActionBarTitleView != null) {
            mActionBarTitleView.setText(R.string.gold_description);
        }
    }

    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_gold_coin_description;
    }

    @Override
    protected void initData() {

    }
}
