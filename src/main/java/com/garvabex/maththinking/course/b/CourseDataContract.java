/*
 * Callback delivering course data as a plain Object that the listener must cast.
 */
package com.garvabex.maththinking.course.b;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface CourseDataContract {
    interface CourseDataListener extends ContextProvider {
        void onCourseData(Object resultBean);
    }
}
