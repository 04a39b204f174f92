/*
 * Runs the runtime permission flow for the camera and storage permissions the profile editing
 * screen needs before it takes or picks a picture. The activity calls
 * startCameraOrTakePicWithPermissionCheck and must pass its permission result to
 * onRequestPermissionsResult here. That method matches the shared request code and calls the
 * activity's granted, denied or never-ask-again handler. When a rationale should be shown, a
 * request object goes to the activity, and its proceed or cancel continues the flow.
 */
package com.garvabex.maththinking.myself.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EditPersonDataActivityPermissionsDispatcher {
    private static final String[] PERMISSION_STARTCAMERAORTAKEPIC = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Request code 0 ties the system result back to this flow, and onRequestPermissionsResult
     * ignores any other code.
     */
    private static final int REQUEST_STARTCAMERAORTAKEPIC = 0;

    private EditPersonDataActivityPermissionsDispatcher() {
    }

    static void startCameraOrTakePicWithPermissionCheck(EditPersonDataActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERAORTAKEPIC)) {
            target.onPermissionsGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERAORTAKEPIC)) {
            target.showRationaleForPermissions(new EditPersonDataActivityStartCameraOrTakePicPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERAORTAKEPIC, REQUEST_STARTCAMERAORTAKEPIC);
        }
    }

    static void onRequestPermissionsResult(EditPersonDataActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTCAMERAORTAKEPIC:
                // After a refusal, a false rationale check means the user chose not to be asked
                // again, so that case gets its own handler.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionsGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERAORTAKEPIC)) {
                    target.onPermissionsNeverAskAgain();
                } else {
                    target.onPermissionsDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class EditPersonDataActivityStartCameraOrTakePicPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a finished activity alive, and proceed
         * and cancel do nothing once it is gone.
         */
        private final WeakReference<EditPersonDataActivity> weakTarget;

        private EditPersonDataActivityStartCameraOrTakePicPermissionRequest(EditPersonDataActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            EditPersonDataActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERAORTAKEPIC, REQUEST_STARTCAMERAORTAKEPIC);
        }

        @Override
        public void cancel() {
            EditPersonDataActivity target = weakTarget.get();
            if (target == null) return;
            target.onPermissionsDenied();
        }
    }
}
