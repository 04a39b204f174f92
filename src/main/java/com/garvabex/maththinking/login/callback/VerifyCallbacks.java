package com.garvabex.maththinking.login.callback;

import com.garvabex.maththinking.network.base.ContextProvider;

/**
 * The methods are onVerifySuccess and onVerifyFailure, and the result is untyped.
 */
public interface VerifyCallbacks {
    interface VerifyListener extends ContextProvider {
        void onVerifySuccess(Object obtainVercodeBean);
        void onVerifyFailure(long code, String message);
    }
}
