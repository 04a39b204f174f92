/*
 * Two callbacks: one passes an untyped Object result, the other a single URL string.
 */
package com.garvabex.maththinking.course.b;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface StringResultContract {
    interface StringResultListener extends ContextProvider {
        void onSuccess(Object resultBean);

        void onStringResult(String url);
    }
}
