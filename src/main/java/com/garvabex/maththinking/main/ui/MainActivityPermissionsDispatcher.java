/*
 * Runs MainActivity's storage action only once both read and write external storage permissions
 * are granted, using PermissionsDispatcher helpers. The check method acts at once, shows the
 * activity's rationale with a request object, or asks the system. The activity must forward its
 * permission results to onRequestPermissionsResult, which then acts, reports the denial, or opens
 * settings.
 */
package com.garvabex.maththinking.main.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  /**
   * Ties the system's answer back to this permission pair; onRequestPermissionsResult ignores
   * every other code.
   */
  private static final int REQUEST_READWRITEFILE = 1;

  private static final String[] PERMISSION_READWRITEFILE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private MainActivityPermissionsDispatcher() {
  }

  /**
   * Runs requestReadWritePermission at once if both storage permissions are held. Otherwise it
   * shows the rationale, or asks the system directly.
   */
  static void requestReadWritePermissionWithCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READWRITEFILE)) {
      target.requestReadWritePermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READWRITEFILE)) {
        target.showRationaleForReadWriteFile(new MainActivityReadWriteFilePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_READWRITEFILE, REQUEST_READWRITEFILE);
      }
    }
  }

  static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READWRITEFILE:
      // When the grant results pass, the same action runs as when both permissions were already
      // held.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestReadWritePermission();
      } else {
        // After a denial, no rationale being offered means the system will not ask again, so
        // settings is the only route left. Otherwise the plain denial handler runs.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READWRITEFILE)) {
          target.openSettings();
        } else {
          target.showReadWriteFileDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Passed to the rationale UI. It holds the activity weakly so a pending prompt does not keep a
   * destroyed activity alive.
   */
  private static final class MainActivityReadWriteFilePermissionRequest implements PermissionRequest {
    private final WeakReference<MainActivity> weakTarget;

    private MainActivityReadWriteFilePermissionRequest(MainActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      // If the activity has already been collected, nothing is requested.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_READWRITEFILE, REQUEST_READWRITEFILE);
    }

    @Override
    public void cancel() {
      MainActivity target = weakTarget.get();
      // If the activity is gone, the denial is not shown.
      if (target == null) return;
      target.showReadWriteFileDenied();
    }
  }
}
