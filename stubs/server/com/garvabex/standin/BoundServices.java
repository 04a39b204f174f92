package com.garvabex.standin;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Stands in for the system binding the app's own services (the IPC hub, library.service.HTMathAidlService): Robolectric
 * creates and binds them for real, for every test's Application, whichever test of the JVM comes first.
 */
public final class BoundServices implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        System.setProperty("robolectric.bindRealServices", "true");
    }
}
