/*
 * Declares a logout listener with only a success method taking an untyped result.
 */
package com.garvabex.maththinking.login.callback;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface LogoutCallbacks {
    interface LogoutListener extends ContextProvider {
        void onSuccess(Object loginResBean);
    }
}
