/*
 * Callback delivering course status as a plain Object that the listener must cast.
 */
package com.garvabex.maththinking.course.b;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface CourseStatusContract {
    interface CourseStatusListener extends ContextProvider {
        void onCourseStatus(Object resultBean);
    }
}
