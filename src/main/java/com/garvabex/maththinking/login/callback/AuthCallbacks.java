/*
 * Declares an auth listener: success gets an untyped result, failure gets a numeric code and a
 * message.
 */
package com.garvabex.maththinking.login.callback;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface AuthCallbacks {

    interface AuthListener extends ContextProvider {
        void onSuccess(Object loginResBean);

        void onFailure(long code, String message);
    }
}
