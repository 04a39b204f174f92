/*
 * Declares a profile listener whose failure gets one untyped object rather than a code and a
 * message.
 */
package com.garvabex.maththinking.login.callback;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface ProfileCallbacks {
    interface ProfileListener extends ContextProvider {
        void onSuccess(Object loginResBean);

        void onFailure(Object object);


    }

}
