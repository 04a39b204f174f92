// Stand-in for ABridge's message callback (com.sjtu.yifei.AbridgeCallBack): a listener of the app's own IPC.
package com.sjtu.yifei;

import com.garvabex.maththinking.library.ipc.ReceiveCallback;

public interface AbridgeCallBack extends ReceiveCallback {
}
