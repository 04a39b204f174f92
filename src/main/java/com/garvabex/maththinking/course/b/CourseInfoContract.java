/*
 * Callback delivering course info as a plain Object that the listener must cast.
 */
package com.garvabex.maththinking.course.b;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface CourseInfoContract {
    interface CourseInfoListener extends ContextProvider {
        void onCourseInfo(Object resultBean);
    }
}
