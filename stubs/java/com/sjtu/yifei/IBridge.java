// Stand-in for ABridge's IPC entry (com.sjtu.yifei.IBridge): hands the callbacks on to the app's own IPC
// (library.ipc.MessengerFacade), which carries the messages between the processes.
package com.sjtu.yifei;

import com.garvabex.maththinking.library.ipc.MessengerFacade;

public class IBridge {
    public static void registerAIDLCallBack(AbridgeCallBack callBack) {
        MessengerFacade.addListener(callBack);
    }

    public static void uRegisterAIDLCallBack(AbridgeCallBack callBack) {
        MessengerFacade.removeListener(callBack);
    }
}
