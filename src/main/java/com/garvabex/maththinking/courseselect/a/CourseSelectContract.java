package com.garvabex.maththinking.courseselect.a;

import com.garvabex.maththinking.network.base.ContextProvider;

/**
 * Description：课程筛选
 *
 */
public interface CourseSelectContract {

    //课程
    interface CourseSelectView extends ContextProvider {
        /**
         * Called with the fetched course list; the presenter only calls it while a view is
         * attached.
         */
        void onSuccess12(Object object);
        void onError6(long code, String message);
    }
}
