/*
 * Hosts the login screen. On view setup it logs out the current session and adds the entry
 * fragment to the container. Whenever the window gains focus, it shows a consent popup until
 * consent is stored in shared preferences or the user declines. Accepting stores consent and posts
 * a WeChatBindState event. Back pops fragments; when only the entry fragment remains the activity
 * finishes, starting MainActivity first if it is not running. The static start opens MainActivity
 * and puts this screen above it unless this screen is already on top.
 */
package com.garvabex.maththinking.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvabex.hetaolive.pop.HtPopup;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.login.event.WeChatBindState;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.main.ui.MainActivity;
import com.garvabex.maththinking.main.ui.UserTermsActivity;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.util.ColoredClickableSpan;
import com.garvabex.maththinking.util.DeviceUtils;
import com.garvabex.maththinking.util.DimensionUtil;
import com.garvabex.maththinking.util.SensorsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.android.tpush.service.util.SharePrefsUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseAppCompatActivity {

    /**
     * Fetched lazily in showEntryFragment and set to null in onDestroy. onKeyDown uses it without
     * a null check, so it relies on initView having called showEntryFragment.
     */
    private FragmentManager fragmentManager;
    /**
     * The user declining clears showAgreement, and opening the popup sets agreementPopupShown.
     * Either one stops further popups for this instance.
     */
    private boolean showAgreement = true;
    private boolean agreementPopupShown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        // Any stored session is cleared before the entry fragment appears, so this screen always
        // starts signed out.
        UserSessionManager.getInstance().logout();

        // 默认展示WX授权登录
        showEntryFragment();
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentManager = null;
    }


    public void showEntryFragment() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        // Reuses a fragment already registered under the class's simple name and creates one only
        // when none is found.
        Fragment entryFragment = fragmentManager.findFragmentByTag(WXEntryFragment.class.getSimpleName());
        if (entryFragment == null) {
            entryFragment = createEntryFragment();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(WXEntryFragment.class.getSimpleName());
        // The commit happens only inside this branch. When the fragment is already added, the
        // transaction is dropped and no second back-stack entry appears.
        if (!entryFragment.isAdded()) {
            transaction.add(getFragmentContainerId(), entryFragment, WXEntryFragment.class.getSimpleName()).commit();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on every focus gain. The popup is shown once per instance, and only until
        // consent is stored or the user declines here.
        if (!hasFocus) {
            return;
        }
        // Consent is read under the key UserAgreementCheckbox with false as the default. The
        // accept button in the popup writes the same key.
        if (showAgreement && !agreementPopupShown && !SharePrefsUtil.getBoolean(this, "UserAgreementCheckbox", false)) {
            // If the container view is missing, the popup method returns before setting
            // agreementPopupShown, so the next focus gain tries again.
            showUserAgreementPopup(findViewById(R.id.fragment_container));
        }
    }

    public Fragment createEntryFragment() {
        return new WXEntryFragment();
    }

    /**
     * Only back is reported as handled; other keys go to the default handling. Back pops while
     * more than one entry is stacked. With only the entry left, MainActivity is started if it is
     * not running, so finishing does not leave the task empty.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragmentManager.getBackStackEntryCount() > 1) {
                fragmentManager.popBackStack();
            } else {
                if (!DeviceUtils.isActivityRunning(this, MainActivity.class)) {
                    MainActivity.start(this);
                }
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * MainActivity is started first and LoginActivity is launched above it only when LoginActivity
     * is not already the top activity. Finishing this screen then reveals MainActivity underneath.
     */
    public static void start(Activity activity) {
        MainActivity.start(activity);
        if (!DeviceUtils.isTopActivity(LoginActivity.class, activity)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A launch delivered to an existing instance replaces its intent and then closes that
        // instance instead of showing it again.
        super.onNewIntent(intent);
        setIntent(intent);
        finish();
    }

    private void showUserAgreementPopup(final View anchorView) {
        if (anchorView == null) {
            return;
        }
        // Set before the popup is built, so further focus changes while it is open do not stack a
        // second popup.
        agreementPopupShown = true;
        // The popup ignores outside touches, dims the background to 0.4 and is 70% of the screen
        // width, truncated to whole pixels. The last offset passed to showAtAnchorView is 30 dp.
        HtPopup.create().setContentView(getContext(), R.layout.pop_user_agreement)
                .setAnimationStyle(R.style.AlphaPopAnim)
                .setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setWidth((int) (getResources().getDisplayMetrics().widthPixels * .7))
                .setDimValue(.4f).setOnViewListener(new HtPopup.OnViewListener() {
            @Override
            public void initViews(View popView, HtPopup popup) {
                // Without a context the text and buttons are left unconfigured.
                if (getContext() == null) {
                    return;
                }
                TextView textView = popView.findViewById(R.id.tvPOPUserAgreementText);
                String[] str = {"《用户协议》", "《隐私权条款》", "《儿童隐私政策》"};

                // LinkMovementMethod is what delivers taps to the clickable spans below; without
                // it the links would not react.
                textView.setMovementMethod(LinkMovementMethod.getInstance());//设置可滑动
                SpannableString spannableString = new SpannableString("感谢您下载并使用雪球玩数学，我们非常重视您的个人信息和隐私保护。\n" +
                        "为更好地保护您的权益，请认真阅读《用户协议》、《隐私权条款》、《儿童隐私政策》的全部内容，同意并接受全部条款后开始使用我们的产品和服务。");
                // The offsets are character indices into the text above, with an exclusive end, so
                // 49..55 spans six characters. They must move whenever the text changes.
                spannableString.setSpan(new ColoredClickableSpan(str[0]) {
                    @Override
                    public void onClick(View widget) {
                        super.onClick(widget);
                        // Each of the three spans passes its own number to showAgreement, 1, 2 and
                        // 3 in the order the spans appear in the text.
                        UserTermsActivity.showAgreement(LoginActivity.this, 1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                }, 49, 55, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ColoredClickableSpan(str[0]) {
                    @Override
                    public void onClick(View widget) {
                        super.onClick(widget);
                        UserTermsActivity.showAgreement(LoginActivity.this, 2);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                }, 56, 63, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ColoredClickableSpan(str[0]) {
                    @Override
                    public void onClick(View widget) {
                        super.onClick(widget);
                        UserTermsActivity.showAgreement(LoginActivity.this, 3);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                }, 64, 72, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                textView.setText(spannableString);
                // A transparent highlight keeps a tapped link from being painted with the default
                // selection color.
                textView.setHighlightColor(getContext().getResources().getColor(R.color.transparent));
                popView.findViewById(R.id.tvPOPUserAgreementGoOn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accepting dismisses the popup and stores consent under the key that
                        // onWindowFocusChanged checks, so no later instance shows the popup. It
                        // also posts WeChatBindState to EventBus subscribers.
                        if (popup != null) {
                            popup.dismiss();
                        }
                        SensorsTracker.trackPrivacyPolicyLogin("1");
                        SharePrefsUtil.setBoolean(LoginActivity.this, "UserAgreementCheckbox", true);
                        EventBus.getDefault().post(new WeChatBindState());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                popView.findViewById(R.id.tvPOPUserAgreementGoFinish).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsTracker.trackPrivacyPolicyLogin("0");
                        if (popup != null) {
                            // Declining clears showAgreement only for this instance and stores
                            // nothing, so a new LoginActivity asks again.
                            showAgreement = false;
                            popup.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }).apply().showAtAnchorView(anchorView, 0, 0, 0, (int) DimensionUtil.dpToPx(getContext(), 30));
    }

    public int getFragmentContainerId() {
        return R.id.fragment_container;
    }

}
