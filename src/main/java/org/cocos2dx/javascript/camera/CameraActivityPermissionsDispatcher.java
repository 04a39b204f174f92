/*
 * Permission flow for the camera screen in the form used by the PermissionsDispatcher library. The
 * check method runs the action directly when both permissions are held. Otherwise it shows a
 * rationale, or it asks the system using request code 0. The result method maps the system's
 * answer to grant, denial or never-ask. The request object handed to the rationale keeps only a
 * weak reference, so a dialog left open does not keep a destroyed activity alive.
 */
package org.cocos2dx.javascript.camera;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CameraActivityPermissionsDispatcher {
    private static final int REQUEST_STARTCAMERAORTAKEPIC = 0;

    /**
     * Both permissions must be held together; hasSelfPermissions and verifyPermissions treat a
     * single missing one as not granted.
     */
    private static final String[] PERMISSION_STARTCAMERAORTAKEPIC = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

    private CameraActivityPermissionsDispatcher() {
    }

    static void startCameraOrTakePicWithPermissionCheck(@NonNull CameraActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSION_STARTCAMERAORTAKEPIC)) {
            target.startCameraOrTakePic();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERAORTAKEPIC)) {
            target.onShowRationaleForStartCameraOrTakePic(new CameraActivityStartCameraOrTakePicPermissionRequest(target));
        } else {
            // The answer comes back to CameraActivity.onRequestPermissionsResult with code 0,
            // which is forwarded to onRequestPermissionsResult below.
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERAORTAKEPIC, REQUEST_STARTCAMERAORTAKEPIC);
        }
    }

    static void onRequestPermissionsResult(@NonNull CameraActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTCAMERAORTAKEPIC:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCameraOrTakePic();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERAORTAKEPIC)) {
                    target.onNeverAskAgainForStartCameraOrTakePic();
                } else {
                    target.onPermissionDeniedForStartCameraOrTakePic();
                }
                break;
            default:
                break;
        }
    }

    private static final class CameraActivityStartCameraOrTakePicPermissionRequest implements PermissionRequest {
        /**
         * If the activity has been collected by the time the user answers the rationale, proceed
         * and cancel both return without doing anything.
         */
        private final WeakReference<CameraActivity> weakTarget;

        private CameraActivityStartCameraOrTakePicPermissionRequest(CameraActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CameraActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERAORTAKEPIC, CameraActivityPermissionsDispatcher.REQUEST_STARTCAMERAORTAKEPIC);
        }

        @Override
        public void cancel() {
            CameraActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onPermissionDeniedForStartCameraOrTakePic();
        }
    }
}
