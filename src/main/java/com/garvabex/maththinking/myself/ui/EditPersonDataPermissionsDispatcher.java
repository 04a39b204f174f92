/*
 * Runs a three-permission request for EditPersonDataActivity in two steps.
 * checkPermissionsWithCheck either reports success at once, hands the activity's rationale a
 * request object, or asks the system with request code 0. The activity must then pass its
 * permission result to onRequestResult, which picks the granted, denied or never-ask-again
 * callback.
 */
package com.garvabex.maththinking.myself.ui;

import android.content.Context;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission flow for EditPersonDataActivity. All three permissions are requested together, and
 * the outcome is routed to one of the activity's callbacks.
 */
final class EditPersonDataPermissionsDispatcher {

    /**
     * The check, the request and the rationale test all read this one array, so they always cover
     * the same permissions in the same order.
     */
    private static final String[] PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * If every permission is already granted, no dialog appears. If the user denied before, the
     * rationale is shown first, and the request goes out only after it calls proceed().
     */
    static void checkPermissionsWithCheck(EditPersonDataActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSIONS)) {
            target.onPermissionsGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showRationaleForPermissions(new EditPersonDataPermissionsDispatcher.PermissionRequest2(target));
        } else {
            // Code 0 here and in proceed() must match the case in onRequestResult, or the result
            // would be ignored.
            ActivityCompat.requestPermissions(target, PERMISSIONS, 0);
        }
    }

    /**
     * Request code 0 is the only code this class sends, and other codes are ignored. A denial with
     * no rationale offered any more means the user chose never to be asked again.
     */
    static void onRequestResult(EditPersonDataActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Every entry must be granted; for example the results {granted, denied, granted}
                // count as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionsGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.onPermissionsNeverAskAgain();
                } else {
                    target.onPermissionsDenied();
                }
            default:
        }
    }

    /**
     * Holds the activity weakly so a pending rationale cannot keep a finished activity alive. Both
     * callbacks do nothing once the activity is gone.
     */
    private static final class PermissionRequest2 implements PermissionRequest {
        private final WeakReference<EditPersonDataActivity> weakTarget;

        private PermissionRequest2(EditPersonDataActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        @Override
        public void proceed() {
            EditPersonDataActivity target = (EditPersonDataActivity) this.weakTarget.get();
            // A null referent means the activity is gone, so no request is made.
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, EditPersonDataPermissionsDispatcher.PERMISSIONS, 0);
        }

        @Override
        public void cancel() {
            EditPersonDataActivity target = (EditPersonDataActivity) this.weakTarget.get();
            if (target == null) {
                return;
            }
            // Cancelling the rationale is treated as a plain denial, not as never-ask-again.
            target.onPermissionsDenied();
        }
    }
}
