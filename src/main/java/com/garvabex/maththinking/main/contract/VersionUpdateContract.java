/*
 * View callback for VersionUpdatePresenter: success gets the VersionUpdateResBean as Object,
 * failure a code and message.
 */
package com.garvabex.maththinking.main.contract;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface VersionUpdateContract {

    interface VersionUpdateCallback extends ContextProvider {
        void onSuccess(Object obj);

        void onError(long code, String message);
    }
}
