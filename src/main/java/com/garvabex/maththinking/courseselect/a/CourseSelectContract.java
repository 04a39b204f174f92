/*
 * Declares the callbacks a course-selection view receives: the loaded course data, or an error
 * code and message.
 */
package com.garvabex.maththinking.courseselect.a;

import com.garvabex.maththinking.network.base.ContextProvider;

/**
 * Description：课程筛选
 *
 */
public interface CourseSelectContract {

    //课程
    interface CourseSelectView extends ContextProvider {
        void onCoursesLoaded(Object object);
        void onCourseSelectError(long code, String message);
    }
}
