/*
 * Runs the splash screen. It arms a 3-second timer that leaves for login or main, and at the same
 * time asks a presenter whether a version update exists and starts a server-time load. If the
 * update reply carries a download URL, the timer is cancelled and the flow moves through storage
 * permission, via SplashPermissions, to the update dialog. From then on the splash is left through
 * the dialog's confirm, a JumpEvent or an update error. onActivityResult handles the return from
 * the unknown-sources settings screen by installing the downloaded APK, and onDestroy tears all of
 * this down.
 */
package com.garvabex.maththinking.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.config.AppConfig;
import com.garvabex.maththinking.config.PermissionConstants;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.login.ui.LoginActivity;
import com.garvabex.maththinking.main.bean.VersionUpdateResBean;
import com.garvabex.maththinking.main.contract.VersionUpdateContract;
import com.garvabex.maththinking.main.event.JumpEvent;
import com.garvabex.maththinking.main.presenter.ServerTimePresenter;
import com.garvabex.maththinking.main.presenter.VersionUpdatePresenter;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.util.ApkInstaller;
import com.garvabex.maththinking.util.SensorsTracker;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.maththinking.util.WebViewManager;
import com.garvabex.maththinking.view.CommonAlertDialog;
import com.garvabex.maththinking.view.CommonDialog;
import com.garvabex.maththinking.view.VersionUpdateDialog;
import com.garvabex.maththinking.web.view.MyBridgeWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public class SplashActivity extends BaseAppCompatActivity implements VersionUpdateContract.VersionUpdateCallback {

    private VersionUpdatePresenter versionChecker;
    private JumpHandler jumpHandler;
    private ServerTimePresenter updateController;
    /**
     * Set by onSuccess; onActivityResult reads its version to rebuild the APK path, so no install
     * happens while it is null.
     */
    private VersionUpdateResBean versionInfo;
    private VersionUpdateDialog updateDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);

        if (jumpHandler == null) {
            jumpHandler = new JumpHandler(this);
        }
        // Message 0 after 3000 ms is the fallback exit; JumpHandler acts only on what == 0, and
        // both onSuccess and onDestroy remove it.
        jumpHandler.sendEmptyMessageDelayed(0, 3000);

        if (versionChecker == null) {
            versionChecker = new VersionUpdatePresenter();
            versionChecker.attachView(this);
        }
        versionChecker.load("1.22.0", 1);

        if (updateController == null) {
            updateController = new ServerTimePresenter();
        }
        updateController.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (versionChecker != null) {
            versionChecker.cancel();
        }
        if (jumpHandler != null) {
            // Passing null removes every pending message and callback, so the delayed jump cannot
            // run after the activity is destroyed.
            jumpHandler.removeCallbacksAndMessages(null);
        }
        if (updateController != null) {
            updateController.cancel();
        }

        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // to install apk
        if (requestCode == 101 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The install needs both an OK result and the install permission now held; OK without
            // the permission does nothing. A cancel re-shows the unknown-source prompt, which
            // appears only while that permission is still missing.
            if (resultCode == RESULT_OK &&
                    getContext().getPackageManager().canRequestPackageInstalls()) {
                if (versionInfo != null) {
                    // Example: app version 2.0.0 gives AppConfig.hetaoDir +
                    // "apk/2.0.0_hetao.apk", the file VersionUpdateDialog downloads.
                    String apkPath = AppConfig.hetaoDir + "apk/" + versionInfo.getAppVersion() + "_hetao.apk";
                    ApkInstaller installer = new ApkInstaller(getContext(), apkPath);
                    installer.install();
                }
                if (updateDialog != null) {
                    updateDialog.showInstallState();
                }
            } else if(resultCode == Activity.RESULT_CANCELED){
                showUnknownSourceDialog();
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The cast passes null through, and a reply with a missing or empty URL counts as no
        // update; the 3-second timer then proceeds as normal.
        versionInfo = (VersionUpdateResBean) o;
        if (versionInfo != null && !StringUtils.isEmpty(versionInfo.getUrl())) {
            if (jumpHandler != null) {
                // Cancels the automatic jump so the splash stays up while the permission and
                // update dialogs run.
                jumpHandler.removeCallbacksAndMessages(null);
            }
            if (updateDialog == null) {
                updateDialog = new VersionUpdateDialog(this, versionInfo);
                updateDialog.setOwnerActivity(this);
            }
            // A new listener replaces any earlier one each time onSuccess runs, while the dialog
            // itself is created only once.
            updateDialog.setUpdateListener(new UpdateDialogListener());

            // The three cases are: missing permission with a rationale due goes to
            // SplashPermissions, which shows the rationale; missing permission with no rationale
            // shows this activity's own explanation dialog, whose Allow button enters
            // SplashPermissions; permission already held enters SplashPermissions, which goes
            // straight to showUpdateDialog.
            if (!PermissionUtils.hasSelfPermissions(this, PermissionConstants.STORAGE_PERMISSIONS)) {
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, PermissionConstants.STORAGE_PERMISSIONS)) {
                    SplashPermissions.requestStoragePermissions(this);
                } else {
                    showStoragePermissionDialog();
                }
            } else {
                SplashPermissions.requestStoragePermissions(this);
            }
        }
    }

    @Override
    public void onError(long l, String s) {
        // A failed update check, whatever its code, leaves the splash at once instead of waiting
        // for the timer.
        jumpToNextPage(this);
    }

    public class UpdateDialogListener implements VersionUpdateDialog.UpdateConfirmListener {
        @Override
        public void onConfirm() {
            jumpToNextPage(SplashActivity.this);
        }
    }

    /**
     * Does nothing until onSuccess has created the dialog.
     */
    void showUpdateDialog() {
        if (updateDialog != null) {
            updateDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result; SplashPermissions ignores any request code other than 2.
        SplashPermissions.onStoragePermissionResult(this, requestCode, grantResults);
    }

    void showPermissionRationale(final PermissionRequest request) {
        showPermissionDialog(request);
    }

    void showPermissionDeniedDialog() {
        // The dialog cannot be dismissed by back or by an outside touch; its button starts the
        // whole permission flow again, so declining leads back into the request rather than out of
        // the splash.
        new CommonAlertDialog(this).setMessage(R.string.readwrite_file_update_permission_denied)
                .setPositiveText(R.string.comon_alert_dialog_known_text).setDialogCancelable(false).setPositiveListener(()-> retryStoragePermission()).show();
    }

    private void retryStoragePermission(){
        SplashPermissions.requestStoragePermissions(SplashActivity.this);
    }

    void openSettings(){
        // ACTION_SETTINGS opens the general settings screen, not this app's own settings page.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    /**
     * Static so that JumpHandler and the dialog listener can call it with whichever activity they
     * hold. A logged-out user is tracked and sent to login. A logged-in user is identified to the
     * analytics SDK by user id, gets a preloaded web view registered with WebViewManager, and is
     * sent to MainActivity. The splash is finished in both cases, so back does not return to it.
     */
    private static void jumpToNextPage(Activity activity) {
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            SensorsTracker.trackSplashRegistrationPopup();
            LoginActivity.start(activity);
        } else {
            SensorsDataAPI.sharedInstance().login(String.valueOf(UserSessionManager.getInstance().getUserId()));
            // The page address carries the same user id as a query parameter, so the preloaded
            // view belongs to this user.
            String url = "https://live.example/h5_student_live/?pre_load=true&userId=" + String.valueOf(UserSessionManager.getInstance().getUserId());
            WebViewManager.getInstance().attachWebView(url, new MyBridgeWebView(activity, null));
            MainActivity.start(activity);
        }
        activity.finish();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which the activity start and finish
     * need, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJump(JumpEvent event) {
        jumpToNextPage(this);
    }

    /**
     * Created in initData, it runs on the looper of the thread that created it and reacts only to
     * message 0.
     */
    private static class JumpHandler extends Handler {
        private final SplashActivity activity;

        JumpHandler(SplashActivity splashActivity) {
            activity = new WeakReference<>(splashActivity).get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                jumpToNextPage(activity);
            }
        }
    }

    public void showUnknownSourceDialog(){
        // The install-permission check exists only from API 26; below that, or when the permission
        // is already held, nothing is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(!getContext().getPackageManager().canRequestPackageInstalls()) {
                new CommonAlertDialog(getContext()).setMessage(R.string.app_unknown_permission)
                        .setPositiveText(R.string.comon_alert_dialog_known_text)
                        .setDialogCancelable(false).setPositiveListener(() -> openUnknownSourceSettings())
                        .show();
            }
        }
    }

    private void openUnknownSourceSettings() {
        // The package URI limits the settings screen to this app's entry, and the result comes
        // back to onActivityResult with code 101.
        Uri packageUri = Uri.parse("package:" + getContext().getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageUri);
        ((Activity)getContext()).startActivityForResult(intent, 101);
    }

    /**
     * Shown when storage permission is missing and no rationale is due. Allow enters
     * SplashPermissions, and Cancel shows the denied dialog, whose button starts the request
     * again.
     */
    private void showStoragePermissionDialog(){
        new CommonDialog(SplashActivity.this).setCancelText(R.string.common_dialog_cancel_text).
                setPositiveText(R.string.common_dialog_allow_text).
                setMessage(R.string.common_dialog_read_write_file_permission_text).
                setListener(new CommonDialog.DialogListener() {
                    @Override
                    public void onPositiveClick() {
                        SplashPermissions.requestStoragePermissions(SplashActivity.this);
                    }

                    @Override
                    public void onCancelClick() {
                        showPermissionDeniedDialog();
                    }
                }).show();
    }

    /**
     * Uses the same text as showStoragePermissionDialog, but the buttons resolve the library's
     * pending request: proceed asks the system, and cancel shows the denied dialog.
     */
    private void showPermissionDialog(final PermissionRequest request) {
        new CommonDialog(SplashActivity.this).setCancelText(R.string.common_dialog_cancel_text).
                setPositiveText(R.string.common_dialog_allow_text).
                setMessage(R.string.common_dialog_read_write_file_permission_text).
                setListener(new CommonDialog.DialogListener() {
                    @Override
                    public void onPositiveClick() {
                        request.proceed();
                    }

                    @Override
                    public void onCancelClick() {
                        request.cancel();
                    }
                }).show();
    }
}
