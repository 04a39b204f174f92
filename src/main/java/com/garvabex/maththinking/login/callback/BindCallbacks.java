package com.garvabex.maththinking.login.callback;

import com.garvabex.maththinking.network.base.ContextProvider;

/**
 * Success arrives through onBindSuccess. Failure carries a code and message.
 */
public interface BindCallbacks {

    interface BindListener extends ContextProvider {
        void onBindSuccess(Object loginResBean);

        void onFailure(long code, String message);
    }
}
