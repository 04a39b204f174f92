package com.garvabex.maththinking.course.b;

import com.garvabex.maththinking.network.base.ContextProvider;

/**
 * Course result callbacks. Errors carry a numeric code plus a message.
 */
public interface CourseResultContract {
    interface CourseResultListener extends ContextProvider {
        void onCourseResult(Object resultBean);

        void onCourseError(long errorCode, String msg);
    }
}
