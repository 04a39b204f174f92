/*
 * Callback pair for course detail loading: an untyped Object result, or an error code and message.
 */
package com.garvabex.maththinking.course.b;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface ErrorContract {
    interface ErrorListener extends ContextProvider {
        void onCourseDetailLoaded(Object resultBean);

        void onCourseDetailError(long errorCode, String msg);
    }
}
