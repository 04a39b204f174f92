package com.garvabex.maththinking.login.callback;

import com.garvabex.maththinking.network.base.ContextProvider;

/**
 * The methods are onSuccess7 and onFailure3, and the result is untyped.
 */
public interface VerifyCallbacks {
    interface VerifyListener extends ContextProvider {
        void onSuccess7(Object obtainVercodeBean);
        void onFailure3(long code, String message);
    }
}
