// Stand-in for ABridge's IPC entry (com.sjtu.yifei.IBridge): keeps the registered callbacks. The app's own IPC
// (library.ipc.MessengerFacade) is to carry their messages: register/unregister hand on to its
// addListener/removeListener once it is in the build.
package com.sjtu.yifei;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IBridge {
    private static final List<AbridgeCallBack> CALLBACKS = new CopyOnWriteArrayList<>();

    public static void registerAIDLCallBack(AbridgeCallBack callBack) {
        if (callBack != null) {
            CALLBACKS.add(callBack);
        }
    }

    public static void uRegisterAIDLCallBack(AbridgeCallBack callBack) {
        CALLBACKS.remove(callBack);
    }
}
