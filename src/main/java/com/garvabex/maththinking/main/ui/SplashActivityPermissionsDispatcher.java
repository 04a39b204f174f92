/*
 * Runs SplashActivity's storage permission flow. The check method either shows the update dialog,
 * asks the activity for a rationale, or requests both storage permissions. The activity must pass
 * its permission results to onRequestPermissionsResult, which then shows the update dialog, opens
 * settings, or shows a denial dialog.
 */
package com.garvabex.maththinking.main.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {

    /**
     * Both request paths send this code, and the result callback checks for it; results with any
     * other code are ignored.
     */
    private static final int REQUEST_READWRITEFILE = 2;

    private static final String[] PERMISSION_READWRITEFILE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private SplashActivityPermissionsDispatcher() {
    }

    /**
     * get持久化存储权限
     */
    static void readWriteFileWithPermissionCheck(SplashActivity target) {

        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READWRITEFILE)) {
            target.showUpdateDialog();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READWRITEFILE)) {
            // The activity decides when to call proceed or cancel on the request object it is
            // given.
            target.showPermissionRationale(new SplashActivityReadWriteFilePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READWRITEFILE, REQUEST_READWRITEFILE);
        }
    }

    /**
     * get持久化存储权限回调
     */
    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {

        if (requestCode == REQUEST_READWRITEFILE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.showUpdateDialog();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READWRITEFILE)) {
                target.openSettings();
            } else {
                target.showPermissionDeniedDialog();
            }
        }
    }

    private static final class SplashActivityReadWriteFilePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a rationale dialog that outlives the activity does not keep it alive;
         * proceed and cancel then return without doing anything.
         */
        private final WeakReference<SplashActivity> weakTarget;

        private SplashActivityReadWriteFilePermissionRequest(SplashActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        /**
         * 继续
         */
        @Override
        public void proceed() {
            SplashActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_READWRITEFILE, REQUEST_READWRITEFILE);
        }

        /**
         * 取消
         */
        @Override
        public void cancel() {
            SplashActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.showPermissionDeniedDialog();
        }
    }
}
