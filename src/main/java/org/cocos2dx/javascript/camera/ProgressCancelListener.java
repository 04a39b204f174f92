/*
 * Called by ProgressDialogHandler when the user cancels its cancelable dialog.
 */
package org.cocos2dx.javascript.camera;

public interface ProgressCancelListener {
    void onCancelProgress();
}
