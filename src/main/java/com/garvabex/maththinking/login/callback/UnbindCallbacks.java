/*
 * Declares an unbind listener with only a success method taking an untyped result.
 */
package com.garvabex.maththinking.login.callback;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface UnbindCallbacks {


    interface UnbindListener extends ContextProvider {
        void onSuccess(Object loginResBean);

    }
}
