/*
 * View callback for GoldConfigPresenter: onGoldConfigLoaded gets the GoldAndConfigBean as Object,
 * onError a code and message.
 */
package com.garvabex.maththinking.main.contract;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface GoldConfigContract {

    interface GoldConfigCallback extends ContextProvider {
        void onGoldConfigLoaded(Object obj);

        void onError(long code, String message);
    }
}
