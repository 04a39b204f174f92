/*
 * View for UserInfoPresenter; showUserInfo receives the fetched UserInfoResBean typed as Object.
 */
package com.garvabex.maththinking.myself.view;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface UserInfoFetchContract {

    interface UserInfoFetchView extends ContextProvider {
        void showUserInfo(Object obj);
    }
}
