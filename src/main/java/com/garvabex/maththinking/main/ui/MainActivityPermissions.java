/*
 * Drives the storage read/write permission flow for MainActivity using the PermissionsDispatcher
 * utilities. requestStoragePermissions takes one of three paths: it calls the activity's granted
 * handler at once, shows a rationale with a callback, or asks the system with request code 1. The
 * activity must pass its permission result to onStoragePermissionResult so that code 1 is matched
 * and routed to grant, settings or denial handling. The nested callback holds the activity only
 * through a weak reference, so an open rationale dialog does not by itself keep the activity
 * reachable.
 */
package com.garvabex.maththinking.main.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissions {

    /**
     * Both permissions are checked and requested as one group, so the check counts as granted only
     * when every entry in the array is granted.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[] { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" };

    static void requestStoragePermissions(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.requestReadWritePermission();
        }
        else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showRationaleForReadWriteFile(new MainPermissionCallback(target));
        } else {
            // Request code 1 here must match case 1 in onStoragePermissionResult and the code used
            // in proceed; any other code falls into the default branch and is ignored.
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 1);
        }
    }

    static void onStoragePermissionResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestReadWritePermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.openSettings();
                } else {
                    target.showReadWriteFileDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class MainPermissionCallback implements PermissionRequest {
        private final WeakReference<MainActivity> weakTarget;

        private MainPermissionCallback(MainActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            // The activity may have been collected while the rationale was open; the request is
            // then dropped without any feedback.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 1);
        }

        @Override
        public void cancel() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            target.showReadWriteFileDenied();
        }
    }
}
