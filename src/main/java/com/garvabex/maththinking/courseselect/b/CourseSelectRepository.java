/*
 * Fetches the courses on sale for a user through CourseSelectApi, maps the wrapped response with
 * BaseResultFunction and hands the result to the caller's observer.
 */
package com.garvabex.maththinking.courseselect.b;

import com.garvabex.maththinking.courseselect.bean.MainCourseSelectResBean;
import com.garvabex.maththinking.courseselect.d.CourseSelectApi;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class CourseSelectRepository extends ApiService2<CourseSelectApi> {

    public CourseSelectRepository() {
        super(0);
    }

    public void requestCourses(Observer<List<MainCourseSelectResBean>> courseObserve, long userId) {
        // The observable is built fresh on each call, so every request issues a new HTTP call.
        subscribeWithSchedulers(buildCourseObservable(userId), courseObserve);
    }

    private Observable buildCourseObservable(long userId) {
        return applySchedulers(service.fetchCourseList(userId))
                .map(new BaseResultFunction<>());
    }
}
