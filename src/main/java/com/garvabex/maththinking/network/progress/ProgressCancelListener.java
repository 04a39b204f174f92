/*
 * Notified by LoadingHandler when the user cancels a cancelable loading dialog.
 */
package com.garvabex.maththinking.network.progress;

public interface ProgressCancelListener {

    /**
     * 当进度条被取消了
     */
    void onCancelProgress();

}
