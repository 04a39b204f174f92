package com.garvabex.maththinking.login.callback;

import com.garvabex.maththinking.network.base.ContextProvider;

/**
 * Success arrives through onCodeSent. Failure carries a code and message.
 */
public interface ResetCallbacks {


    interface ResetListener extends ContextProvider {
        void onCodeSent(Object loginResBean);
        void onFailure(long code, String message);
    }
}
