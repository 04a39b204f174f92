/*
 * Callback pair for course progress: a plain Object on success, or only a message string on error.
 */
package com.garvabex.maththinking.course.b;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface CourseProgressContract {
    interface CourseProgressListener extends ContextProvider {
        void onProgress(Object resultBean);
        void onProgressError(String msg);
    }
}
