// Stand-in for RongCloud IMLib's extension module manager (io.rong.imlib.IMLibExtensionModuleManager). No call
// module is loaded here, so no module ever holds the camera or microphone.
package io.rong.imlib;

import io.rong.imlib.model.HardwareResource;

public class IMLibExtensionModuleManager {
    private static final IMLibExtensionModuleManager INSTANCE = new IMLibExtensionModuleManager();

    public static IMLibExtensionModuleManager getInstance() {
        return INSTANCE;
    }

    /** True when a module holds the resource. */
    public boolean onRequestHardwareResource(HardwareResource.ResourceType type) {
        return false;
    }
}
