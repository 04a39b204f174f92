/*
 * View for UserInfoUpdatePresenter; showUserInfoSaved gets the returned UserInfoResBean as an
 * Object.
 */
package com.garvabex.maththinking.myself.view;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface UserInfoSaveContract {

    interface UserInfoSaveView extends ContextProvider {
        void showUserInfoSaved(Object obj);
    }
}
