/*
 * Shows the About screen: a title, an app version line, the current user's id, and five agreement
 * links that each open UserTermsActivity with their own numeric code. Views arrive as ButterKnife
 * @BindView fields filled by the generated binding, and initView wires the listeners and fills the
 * text. Every click handler performs its action first and then reports the click to SensorsData
 * auto-tracking.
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
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.main.ui.UserTermsActivity;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.util.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 关于我们
 */
public class AboutActivity extends BaseAppCompatActivity {
    @BindView(R.id.action_bar_back)
    SimpleDraweeView mBackActionBar;  //返回键
    @BindView(R.id.action_bar_title)
    TextView mAboutTitleView;//标题
    @BindView(R.id.user_service_agreement_view2)
    TextView mUserServiceAgreementView;//用户协议
    @BindView(R.id.user_service_agreement_view4)
    TextView mUserTeacherAgreementView;//教师服务协议
    @BindView(R.id.user_privacy_agreement_view2)
    TextView mUserPrivacyAgreementView;//隐私政策
    @BindView(R.id.user_child_privacy_agreement_view2)
    TextView mUserChildPrivacyAgreementView;//儿童隐私政策
    @BindView(R.id.user_quali_privacy_agreement_view2)
    TextView mUserQualiPrivacyAgreementView;
    @BindView(R.id.version_title_view)
    TextView mVersionTitleView;//app版本
    @BindView(R.id.user_id_view)
    TextView mUserIdView;//用户id

    /**
     * Starts this screen from any activity; no extras are passed, so everything shown comes from
     * resources and the session.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Each view is used only if its field is non-null, so a missing binding skips that feature
        // instead of throwing.
        if (mBackActionBar != null) {
            mBackActionBar.setOnClickListener(this::onBackClick);
        }
        if (mUserServiceAgreementView != null) {
            mUserServiceAgreementView.setOnClickListener(this::onUserServiceAgreementClick);
        }
        if (mUserPrivacyAgreementView != null) {
            mUserPrivacyAgreementView.setOnClickListener(this::onUserPrivacyAgreementClick);
        }
        if (mUserTeacherAgreementView != null) {
            mUserTeacherAgreementView.setOnClickListener(this::onUserTeacherAgreementClick);
        }
        if (mUserChildPrivacyAgreementView != null) {
            mUserChildPrivacyAgreementView.setOnClickListener(this::onChildPrivacyAgreementClick);
        }
        if (mUserQualiPrivacyAgreementView != null) {
            mUserQualiPrivacyAgreementView.setOnClickListener(this::onQualiPrivacyAgreementClick);
        }
        if (mAboutTitleView != null) {
            mAboutTitleView.setText(R.string.myself_about);
        }
        if (mVersionTitleView != null) {
            // The app_versioin string is a format pattern, and the fixed version string is
            // inserted as its first argument.
            mVersionTitleView.setText(String.format(getResources().getString(R.string.app_versioin), "1.22.0"));
        }
        if (mUserIdView != null) {
            // Reads the user id from the UserSessionManager singleton when the view is built, so
            // the text shows whoever is logged in at that moment and is not updated afterwards.
            mUserIdView.setText(String.format(DeviceUtils.getString(R.string.hetao_id), UserSessionManager.getInstance().getUserId()));
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * finish() only schedules closing, so the tracking call after it still runs with the clicked
     * view.
     */
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The agreement handlers differ only in the code passed to showAgreement, and the codes do not
     * follow field order (teacher uses 4, child privacy 3), so match a new link by its code, not
     * its position.
     */
    private void onUserServiceAgreementClick(View view) {
        UserTermsActivity.showAgreement(this, 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onUserPrivacyAgreementClick(View view) {
        UserTermsActivity.showAgreement(this, 2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onUserTeacherAgreementClick(View view) {
        UserTermsActivity.showAgreement(this, 4);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onChildPrivacyAgreementClick(View view) {
        UserTermsActivity.showAgreement(this, 3);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onQualiPrivacyAgreementClick(View view) {
        UserTermsActivity.showAgreement(this, 5);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
