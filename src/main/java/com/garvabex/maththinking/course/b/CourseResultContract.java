/*
 * Callback pair reporting a plain Object on success, or a numeric error code with a message.
 */
package com.garvabex.maththinking.course.b;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface CourseResultContract {
    interface CourseResultListener extends ContextProvider {
        void onSuccess(Object resultBean);

        void onError(long errorCode, String msg);
    }
}
