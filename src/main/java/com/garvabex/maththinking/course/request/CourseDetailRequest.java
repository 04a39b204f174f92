/*
 * Fetches one course's unit details from UnitInfoService and hands the parsed CourseDetailResBean
 * to the caller's Observer. fetchCourseDetail first builds the stream and then gives it to
 * subscribeWithSchedulers from ApiService2. The built stream wraps the raw service call with
 * applySchedulers and then unwraps the response with BaseResultFunction.
 */
package com.garvabex.maththinking.course.request;

import com.garvabex.maththinking.course.api.UnitInfoService;
import com.garvabex.maththinking.course.bean.CourseDetailResBean;
import com.garvabex.maththinking.network.core.ApiService2;
import com.garvabex.maththinking.util.LogUtils2;

import io.reactivex.Observable;
import io.reactivex.Observer;

/***
 *
 * Network requests for single course details
 */
public class CourseDetailRequest extends ApiService2<UnitInfoService> {

    public CourseDetailRequest() {
        super(0);
    }

    /**
     * classId is an int here while the other ids are long, so callers holding a long class id must
     * narrow it first.
     */
    public void fetchCourseDetail(Observer<CourseDetailResBean> consumer, long userId, long childId, int classId, long sourceType) {
        Observable<CourseDetailResBean> resultStream = buildCourseDetailCall(userId, childId, classId, sourceType);
        subscribeWithSchedulers(resultStream, consumer);
    }

    private Observable buildCourseDetailCall(long userId, long childId, int classId, long sourceType) {
        // Logs the user, child and class ids under the tag LM before the call is built; sourceType
        // is not logged.
        LogUtils2.log("LM", "---- " + userId + "  " + childId + "  " + classId);
        return applySchedulers(service.fetchUnitInfo(userId, childId, classId, sourceType))
                .map(new BaseResultFunction<>());
    }
}
