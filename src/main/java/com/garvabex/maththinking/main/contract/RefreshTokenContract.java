/*
 * View callback for RefreshTokenPresenter: onTokenRefreshed gets the RefreshTokenBean as Object,
 * and onRefreshTokenError gets a code and message.
 */
package com.garvabex.maththinking.main.contract;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface RefreshTokenContract {

    interface RefreshTokenCallback extends ContextProvider {
        void onTokenRefreshed(Object obj);

        void onRefreshTokenError(long code, String message);
    }
}
