/*
 * A full-screen dialog that cannot be cancelled and offers an app update. It shows the version and
 * release notes, then either installs an apk that is already downloaded or starts a download and
 * tracks its progress. The apk path is always built from AppConfig.hetaoDir, "apk/" and the
 * version. isApkDownloaded and both installer calls rebuild it the same way, so the downloaded
 * file must land at that path. DownloadCallback receives DownloadManager's callbacks, moves them
 * to the UI thread through the owner activity, and swaps the layouts: the action row hides during
 * download, the retry row appears on error, and the install state follows success.
 */
package com.garvabex.maththinking.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.config.AppConfig;
import com.garvabex.maththinking.main.bean.VersionUpdateResBean;
import com.garvabex.maththinking.main.event.JumpEvent;
import com.garvabex.maththinking.util.ApkInstaller;
import com.garvabex.maththinking.util.DeviceUtils;
import com.garvabex.maththinking.util.DownloadManager;
import com.garvabex.maththinking.util.FileUtils;
import com.garvabex.videoplayer.d.EyeProtectionHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class VersionUpdateDialog extends Dialog {
    /**
     * Resolved once, from the application context, when the class is initialized. It is formatted
     * with one integer percent.
     */
    private static final String progressFormat = HTMathThinkingApp.getContext().getString(R.string.version_update_progress_text);
    private UpdateConfirmListener updateListener;
    private RelativeLayout retryLayout;
    private ProgressBar progressBar;
    private TextView progressText, updateButton;
    /**
     * Starts at START_DOWNLOAD_EVENT and is overwritten by DownloadCallback when a download
     * completes or fails.
     */
    private DownloadEvent downloadEvent = DownloadEvent.START_DOWNLOAD_EVENT;
    private final VersionUpdateResBean versionInfo;
    private LinearLayout actionLayout, progressLayout;

    public VersionUpdateDialog(Context context, VersionUpdateResBean info) {
        super(context);
        versionInfo = info;
    }

    public void setUpdateListener(UpdateConfirmListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before initViews, because every view lookup there depends on it.
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // Back and outside taps cannot close the dialog, so it leaves only through the listener,
        // the cancel control or the host.
        setCancelable(false);
        initViews();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                // -1 is MATCH_PARENT, so the window fills the screen in both directions.
                attributes.height = -1;
                attributes.width = -1;
                attributes.gravity = Gravity.CENTER;
            }
            window.setAttributes(attributes);
        }
        EyeProtectionHelper.applyEyeProtection(getWindow(), getContext().getApplicationContext());
    }
    protected void initViews() {
        TextView versionView = findViewById(R.id.version_num_view);
        versionView.setText(versionInfo.getAppVersion());

        TextView titleView = findViewById(R.id.version_title_view);
        titleView.setText(versionInfo.getMemo());

        TextView noUpdateView = findViewById(R.id.no_update_view);
        // An isForce of 1 hides the skip control so a forced update cannot be declined; any other
        // value shows it.
        noUpdateView.setVisibility(versionInfo.getIsForce() == 1 ? View.GONE : View.VISIBLE);
        noUpdateView.setOnClickListener(this::onNoUpdateClicked);

        actionLayout = findViewById(R.id.version_update_action_view);
        updateButton = findViewById(R.id.immediately_update_view);
        // If the apk for this version is already on disk, the button is relabelled to install, and
        // the click handler takes the install branch.
        if (isApkDownloaded()) {
            if (updateButton != null)
                updateButton.setText(R.string.install_new_version_text);
        }
        if (updateButton != null)
            updateButton.setOnClickListener(this::onImmediateUpdateClicked);

        initProgressViews();
        initRetryViews();
    }

    /**
     * Only notifies the listener; the dialog does not dismiss itself here, so the host must close
     * it.
     */
    private void onNoUpdateClicked(View v) {
        if (updateListener != null)
            updateListener.onConfirm();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onImmediateUpdateClicked(View v) {
        // The file is checked again at click time, because a download may have finished since
        // initViews ran.
        if (isApkDownloaded()) {
            ApkInstaller installer = new ApkInstaller(getContext(), AppConfig.hetaoDir + "apk/" + versionInfo.getAppVersion() + "_hetao.apk");
            installer.install();
        } else {
            actionLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            // Each download gets a new callback bound to the current URL and version, while the
            // progress row replaces the action row.
            DownloadManager.getInstance().downloadApk(new DownloadCallback(versionInfo.getUrl(), versionInfo.getAppVersion()));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initRetryViews() {
        retryLayout = findViewById(R.id.version_upate_retry_layout_view);
        TextView cancelView = findViewById(R.id.version_upate_cancel_view);
        if (cancelView != null)
            cancelView.setOnClickListener(VersionUpdateDialog::onCancelClicked);
        TextView retryView = findViewById(R.id.version_upate_retry_view);
        if (retryView != null) {
            retryView.setOnClickListener(this::onRetryClicked);
        }
    }

    /**
     * Static and detached from this instance: it posts a JumpEvent on the default EventBus and
     * leaves dismissing to whoever handles that event.
     */
    private static void onCancelClicked(final View v) {
        EventBus.getDefault().post(new JumpEvent());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onRetryClicked(View v) {
        // The bar and text are reset to 0, because showDownloadError replaced the percent text
        // with an error message. The progress row stays visible throughout.
        retryLayout.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressText.setText(String.format(progressFormat, 0));
        DownloadManager.getInstance().downloadApk(new DownloadCallback(versionInfo.getUrl(), versionInfo.getAppVersion()));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initProgressViews() {
        progressBar = findViewById(R.id.progress_bar_view);
        progressText = findViewById(R.id.progress_textview);
        progressText.setText(String.format(progressFormat, 0));
        progressLayout = findViewById(R.id.progress_layout);
    }

    /**
     * Returns to the action row with the install label, so the next tap runs the install branch.
     * The null checks allow a call before onCreate has found the views.
     */
    public void showInstallState() {
        if (actionLayout != null)
            actionLayout.setVisibility(View.VISIBLE);
        if (updateButton != null)
            updateButton.setText(R.string.install_new_version_text);
        if (progressLayout != null)
            progressLayout.setVisibility(View.GONE);
    }

    public boolean isApkDownloaded() {
        return FileUtils.exists(AppConfig.hetaoDir + "apk/" + versionInfo.getAppVersion() + "_hetao.apk");
    }

    protected int getLayoutId() {
        return R.layout.layout_version_update;
    }

    public enum DownloadEvent {
        START_DOWNLOAD_EVENT,
        DOWNLOADING_EVENT,
        RETRY_DOWNLOAD_EVENT,
        CANCEL_DOWNLOAD_EVENT,
        UPDATE_NEW_COURSE_EVENT,
        COMPLETE_DOWNLOAD_EVENT
    }

    /**
     * An inner class, so its callbacks read and write the enclosing dialog's views and
     * downloadEvent directly.
     */
    public class DownloadCallback implements DownloadManager.DownloadListener {
        private final String url;
        private String appVersion;

        DownloadCallback(String url, String appVersion) {
            this.url = url;
            this.appVersion = appVersion;
        }

        public String getUrl() {
            return this.url;
        }

        public String getAppVersion() {
            return this.appVersion;
        }

        private void installOrRequestPermission() {
            // From Android 8.0 on, installing the apk needs the "unknown sources" permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && !getContext().getPackageManager().canRequestPackageInstalls()) {
                CommonAlertDialog dialog = new CommonAlertDialog(getContext());
                dialog.setMessage(R.string.app_unknown_permission)
                        .setPositiveText(R.string.comon_alert_dialog_known_text)
                        .setDialogCancelable(false)
                        .setPositiveListener(this::openUnknownSourcesSettings);
                // The alert is shown only while the activity is alive, and a BadTokenException
                // from a closing window is caught so it cannot crash the callback.
                if (DeviceUtils.isActivityAlive(getContext())) {
                    try {
                        dialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ApkInstaller installer = new ApkInstaller(getContext(), AppConfig.hetaoDir + "apk/" + appVersion + "_hetao.apk");
                installer.install();
            }
            showInstallState();
        }

        private void openUnknownSourcesSettings() {
            // The "package:" URI opens this app's own unknown-sources entry. Request code 101
            // comes back to the owner activity's onActivityResult, and with no owner activity
            // nothing opens.
            Uri packageURI = Uri.parse("package:" + getContext().getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            if (getOwnerActivity() != null)
                getOwnerActivity().startActivityForResult(intent, 101);
        }

        @Override
        public void onSuccess() {
            // Download callbacks are posted to the UI thread through the owner activity. If there
            // is none, the result is dropped and the dialog stays in its progress state.
            if (getOwnerActivity() != null) {
                getOwnerActivity().runOnUiThread(this::onDownloadComplete);
            }
        }

        private void onDownloadComplete() {
            downloadEvent = DownloadEvent.COMPLETE_DOWNLOAD_EVENT;
            installOrRequestPermission();
        }

        @Override
        public void onProgress(int percent, long total) {
            if (getOwnerActivity() != null) {
                getOwnerActivity().runOnUiThread(() -> updateProgress(percent));
            }
        }

        /**
         * The percent is passed unchanged to both the bar and the text. The guard tests only
         * progressText, since initProgressViews sets it together with progressBar.
         */
        private void updateProgress(int percent) {
            if (progressText != null) {
                progressBar.setProgress(percent);
                progressText.setText(String.format(progressFormat, percent));
            }
        }

        @Override
        public void onError(boolean isUserCancel) {
            if (getOwnerActivity() != null)
                getOwnerActivity().runOnUiThread(() -> showDownloadError(isUserCancel));
        }

        private void showDownloadError(boolean isUserCancel) {
            // A user cancel and a failure are recorded as different events, but the UI shows the
            // same error text and retry row for both.
            downloadEvent = isUserCancel ? DownloadEvent.CANCEL_DOWNLOAD_EVENT : DownloadEvent.RETRY_DOWNLOAD_EVENT;
            progressText.setText(R.string.verison_update_error_text);
            retryLayout.setVisibility(View.VISIBLE);
        }
    }

    public interface UpdateConfirmListener {
        void onConfirm();
    }
}
