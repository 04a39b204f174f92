/*
 * Callback pair for a finished video: an untyped Object result, or an error code and message.
 */
package com.garvabex.maththinking.course.b;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface VideoDoneContract {
    interface VideoDoneListener extends ContextProvider {
        void OnVideoDone(Object resultBean);
        void onError(long errorCode, String msg);
    }
}
