/*
 * View callback for CountPresenter: success gets the Integer count as Object, failure a code and
 * message.
 */
package com.garvabex.maththinking.main.contract;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface CountContract {
    interface CountCallback extends ContextProvider {
        void onSuccess( Object obj);

        void onError(long code, String message);
    }
}
