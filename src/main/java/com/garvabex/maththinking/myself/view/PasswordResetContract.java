/*
 * Declares the view PasswordResetPresenter reports to: showLogin receives the LoginResBean as an
 * Object, and showError receives the failure code and message.
 */
package com.garvabex.maththinking.myself.view;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface PasswordResetContract {

    interface PasswordResetView extends ContextProvider {
        void showLogin(Object obj);

        void showError(long code, String msg);
    }
}
