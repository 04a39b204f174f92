package com.garvabex.maththinking.course.request;

import com.garvabex.maththinking.course.api.CourseInfoService;
import com.garvabex.maththinking.course.bean.CourseListResBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.n;
import io.reactivex.u;

/***
 *
 * Network request correlation for each source course list
 */
public class CourseListRequest extends ApiService2<CourseInfoService> {

    public CourseListRequest() {
        super(0);
    }

    /***
     *
     *   Get Course Information
     */
    public void fetchCourseList(u<CourseListResBean> consumer, long userId, long courseId, long sourceType, long status) {
        n<CourseListResBean> resultStream = buildCourseListCall(userId, courseId, sourceType, status);
        subscribeWithSchedulers(resultStream, consumer);
    }

    private n buildCourseListCall(long userId, long courseId, long sourceType, long status) {
        return applySchedulers(service.fetchCourseInfo(userId, courseId, sourceType, status))
                .map(new BaseResultFunction<>());
    }

    /**
     * Keyed by childId and served by fetchClassCourseInfo. It delivers the same CourseListResBean
     * type as fetchCourseList.
     */
    public void fetchMyCourseList(u<CourseListResBean> consumer, long childId, long courseId, long sourceType, long status) {
        n<CourseListResBean> resultStream = buildMyCourseListCall(childId, courseId, sourceType, status);
        subscribeWithSchedulers(resultStream, consumer);
    }

    private n buildMyCourseListCall(long childId, long courseId, long sourceType, long status) {
        return applySchedulers(service.fetchClassCourseInfo(childId, courseId, sourceType, status))
                .map(new BaseResultFunction<>());
    }
}
