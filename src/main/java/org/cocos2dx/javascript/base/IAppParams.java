/*
 * Declares read-only accessors for the host's context, application, channel, debug flag, session,
 * sequence id, statistics url and version. AppParamsImpl holds the one instance that is read
 * through p.
 */
package org.cocos2dx.javascript.base;

import android.app.Application;
import android.content.Context;

/**
 * What the host app tells the Cocos-side classes about itself; AppActivity hands one to
 * AppParamsImpl.initAppParams.
 */
public interface IAppParams {
    Context context();

    Application application();

    String channel();

    String formatBrandToUpdateStandard();

    boolean isDebug();

    String session();

    int squenceId();

    String statisticUrl();

    String versionName();
}
