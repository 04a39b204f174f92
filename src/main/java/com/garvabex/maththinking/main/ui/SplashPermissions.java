/*
 * Runs the same three-way storage permission flow as for the main screen, here for SplashActivity
 * with request code 2. If storage is already granted, it shows the update dialog. If a rationale
 * is due, it shows the activity's rationale dialog with a weakly held callback; otherwise it asks
 * the system. onStoragePermissionResult must receive the activity's results. A full grant shows
 * the update dialog, a denial with no rationale due opens settings, and any other denial shows the
 * denied dialog, whose button restarts this flow.
 */
package com.garvabex.maththinking.main.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashPermissions {

    private static final String[] STORAGE_PERMISSIONS = new String[] { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" };

    static void requestStoragePermissions(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.showUpdateDialog();
        }
        else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showPermissionRationale(new SplashPermissionCallback(target));
        } else {
            // Code 2 must match case 2 in onStoragePermissionResult and the code used in proceed;
            // MainActivityPermissions uses 1, so the two flows do not mix.
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 2);
        }
    }

    static void onStoragePermissionResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showUpdateDialog();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.openSettings();
                } else {
                    target.showPermissionDeniedDialog();
                }
                break;
            default:
                break;
        }
    }

    private static final class SplashPermissionCallback implements PermissionRequest {
        private final WeakReference<SplashActivity> weakTarget;

        private SplashPermissionCallback(SplashActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SplashActivity target = weakTarget.get();
            // Returns without effect if the activity was collected while the rationale dialog was
            // open.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 2);
        }

        @Override
        public void cancel() {
            SplashActivity target = weakTarget.get();
            if (target == null) return;
            // Cancelling the rationale leads to the same denied dialog as a system denial.
            target.showPermissionDeniedDialog();
        }
    }
}
