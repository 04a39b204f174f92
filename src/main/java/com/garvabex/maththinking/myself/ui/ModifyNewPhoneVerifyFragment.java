/*
 * Second step of the phone-change flow, reached from the old-phone verification step through the
 * host's fragment container. initData sets the shared modify-phone title and the back handler. The
 * other lifecycle hooks are empty.
 */
package com.garvabex.maththinking.myself.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ModifyNewPhoneVerifyFragment extends BaseFragment {

    @BindView(R.id.action_bar_back)
    SimpleDraweeView mBackActionBar;

    @BindView(R.id.action_bar_title)
    TextView mModifyPhoneTitleView;

    @BindView(R.id.phone_format_error_view)
    TextView mPhoneFormatErrorView;

    @BindView(R.id.vercode_format_error_view)
    TextView mVerCodeFormatErrorView;

    @Override
    protected void initData() {

        if(mBackActionBar != null){
            mBackActionBar.setOnClickListener(v -> onBackClick(v));
        }
        if (mModifyPhoneTitleView != null) {
            mModifyPhoneTitleView.setText(R.string.edit_setting_modify_phone_title_text);
        }

    }
    private void onBackClick(View view){
        // Pops only when the back stack holds more than one entry, so the first step added by the
        // hosting activity stays in place. With a single entry the tap does nothing except the
        // analytics call. getFragmentManager() returns null while the fragment is detached, which
        // is why it is checked before use.
        if(getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 1){
            getFragmentManager().popBackStack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_new_phone_verify;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }
}
