/*
 * Version-loading callbacks: an untyped Object result, or a failure carrying no details.
 */
package com.garvabex.maththinking.course.b;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface StartContract {
    interface StartListener extends ContextProvider {
        void onCommonVersionLoaded(Object resultBean);

        void onCommonVersionFailed();
    }
}
