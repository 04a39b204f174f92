/*
 * Base activity that runs a fixed setup sequence and offers full-screen placeholder views.
 * onCreate inflates the layout from getLayoutId, installs it and binds views. It then calls
 * onCreateBundle, initView and initData in that order, and after them the optional status-bar
 * theme and the eye-protection overlay. Placeholder and error views are added to or removed from
 * the content frame bound to mContentView, and each resume shows or hides the overlay from the
 * stored setting. getResources pins the font scale to 1.0, and onDestroy releases the view
 * bindings.
 */
package com.garvabex.maththinking.network.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.util.StatusBarUtil;
import com.garvabex.maththinking.view.ErrorView;
import com.garvabex.maththinking.view.NoContentView;
import com.garvabex.videoplayer.d.EyeProtectionHelper;

public abstract class BaseAppCompatActivity extends AppCompatActivity implements ContextProvider {
    /**
     * Bound to the window content frame that holds mRootView, so placeholders added here sit over
     * the page; it is null before binding and after onDestroy, hence the null checks below.
     */
    @BindView(android.R.id.content)
    ViewGroup mContentView;
    protected FrameLayout mEyeView;
    /**
     * Read in onCreate after initData, so a subclass can clear it in any earlier hook to skip
     * initTheme.
     */
    protected boolean isTranslucentStatus = true;
    private Unbinder mUnbinder;
    private NoContentView mNoContentView;
    private ErrorView mErrorView;
    protected boolean isShowErrorView;
    protected View mRootView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(mRootView);
        // Binding follows setContentView so the content frame and subclass views exist when the
        // hooks below run.
        mUnbinder = ButterKnife.bind(this);
        onCreateBundle(savedInstanceState);
        initView();
        initData();
        if (isTranslucentStatus) {
            initTheme();
        }
        // Created on every onCreate; onResume decides whether it is visible.
        mEyeView = EyeProtectionHelper.addOverlayLayout(this.getWindow(), this.getApplicationContext());

    }

    protected void initTheme() {
        StatusBarUtil.setRootFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        // The fallback colour 0x55000000 is ARGB black at alpha 0x55, about 33% opacity.
        if (!StatusBarUtil.setLightMode(this, true)) {
            // 如果不支持状态栏字体变色, 显示浅灰色的状态栏
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
    }

    /**
     * Forces fontScale to 1.0 on every call, so a system font-size setting such as 1.3 does not
     * enlarge sp-sized text; the shared configuration is updated in place only when it differs.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if(configuration.fontScale!=1.0F){
            configuration.fontScale=1.0F;
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        return resources;
    }

    protected abstract int getLayoutId();

    protected abstract void onCreateBundle(Bundle bundle);

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, so a setting changed on another screen applies when the user
        // returns.
        if (EyeProtectionHelper.isEyeProtectionEnabled(getApplicationContext())) {
            EyeProtectionHelper.showOverlay(mEyeView);
        } else {
            EyeProtectionHelper.hideOverlay(mEyeView);
        }
    }

    public void showNoContentView() {
        if (mNoContentView == null) {
            mNoContentView = new NoContentView(this);
        }
        if (mContentView != null) {
            // Removing first keeps the view from being added while it still has a parent, which
            // addView rejects; -1 is MATCH_PARENT for both sizes.
            mContentView.removeView(mNoContentView);
            mContentView.addView(mNoContentView, new LinearLayout.LayoutParams(-1, -1));
        }
    }

    public void hideNoContentView() {
        if (mNoContentView == null) {
            mNoContentView = new NoContentView(this);
        }
        if (mContentView != null) {
            mContentView.removeView(mNoContentView);
        }
    }


    public void showErrorView(ErrorView.RetryListener retryListener) {
        if (mErrorView == null) {
            // The retry listener is attached only when the error view is first created; listeners
            // passed on later calls are not used.
            mErrorView = new ErrorView(this);
            mErrorView.setErrorViewRetryListener(retryListener);
        }
        if (mContentView != null) {
            mContentView.removeView(mErrorView);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        if (mContentView != null) {
            mContentView.addView(mErrorView, params);
        }
        isShowErrorView = true;
    }

    public void hideErrorView() {
        if (mErrorView == null) {
            mErrorView = new ErrorView(this);
        }
        if (mContentView != null) {
            mContentView.removeView(mErrorView);
        }
        isShowErrorView = false;
    }

    public void Reload() {
    }

    protected void hideBottomMenu() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(attributes);
        // SDK 12–18 and SDK 19 and up take different paths; on SDK 11 and below only the window
        // attributes above change, and sticky immersive mode on 19 and up lets a swipe reveal the
        // bars briefly.
        if(Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); //hide navigation bar
        }
    }

    protected void showBottomMenu() {
        if(Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        // setSystemUiVisibility replaces the whole flag set, so the status-bar setup is applied
        // again afterwards.
        initTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public HTMathThinkingApp getApplicationContext() {
        return HTMathThinkingApp.getInstance();
    }

    public void closeActivity() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
