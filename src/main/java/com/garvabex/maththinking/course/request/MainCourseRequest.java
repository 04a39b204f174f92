/*
 * Loads the child's course list from MineCourseListService and delivers a list of
 * MainCourseResBean to the Observer. fetchMainCourses turns the numeric course type and status
 * into the strings the service takes, builds the call and subscribes it.
 */
package com.garvabex.maththinking.course.request;

import com.garvabex.maththinking.course.api.MineCourseListService;
import com.garvabex.maththinking.course.bean.MainCourseResBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

/**
 * Network requests for courses
 */
public class MainCourseRequest extends ApiService2<MineCourseListService> {

    public MainCourseRequest() {
        super(0);
    }

    public void fetchMainCourses(Observer<List<MainCourseResBean>> consumer, long childId, int courseType, int status, int hasExpand) {
        // Only courseType 2 selects EXPAND; every other value, such as 1 or 0, selects MAIN.
        String courseCategory = courseType != 2 ? "MAIN" : "EXPAND";
        String courseStatus;
        // Status 1, 2 and 3 map to YET_BEGIN, GOING and DONE; any other value, such as 0 or 4,
        // falls to ALL.
        switch (status) {
            case 1:
                courseStatus = "YET_BEGIN";
                break;
            case 2:
                courseStatus = "GOING";
                break;
            case 3:
                courseStatus = "DONE";
                break;
            default:
                courseStatus = "ALL";
                break;
        }
        // hasExpand is passed on unchanged as the last argument.
        Observable<List<MainCourseResBean>> mainCourses = buildMainCoursesCall(childId, courseCategory, courseStatus, hasExpand);
        subscribeWithSchedulers(mainCourses, consumer);
    }

    private Observable buildMainCoursesCall(long childId, String courseCategory, String status, int hasExpired) {
        return applySchedulers(service.fetchMineCourses(childId, courseCategory, status, hasExpired))
                .map(new BaseResultFunction<>());
    }
}
