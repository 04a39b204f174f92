/*
 * Fetches teacher information for a course id through CourseIdRequest.fetchCourseStatus and
 * delivers the TeacherInfoResponse to the listener's onCourseInfo. A single CallbackObserver is
 * held. Loading detaches the previous observer, creates the request object on first use and reuses
 * it afterwards.
 */
package com.garvabex.maththinking.course.presenter;

import com.garvabex.maththinking.course.b.CourseInfoContract;
import org.cocos2dx.javascript.net.bean.response.TeacherInfoResponse;
import com.garvabex.maththinking.course.request.CourseIdRequest;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.CallbackObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;

public class IMTeacherInfoPresenter extends ViewAttacher<CourseInfoContract.CourseInfoListener> {
    private CourseIdRequest model;

    private CallbackObserver request;

    public void cancelRequest() {
        if (request != null) {
            request.detach();
        }
    }

    /**
     * No view context is read here, so the call can start without an attached view. The result is
     * dropped if no view is attached when it arrives.
     */
    public void loadIMTeacherInfo(long courseId){
        cancelRequest();
        request = new CallbackObserver<>(new IMTeacherInfoCallback());
        if (model == null) {
            model = new CourseIdRequest();
        }
        model.fetchCourseStatus(request,courseId);
    }

    public class IMTeacherInfoCallback implements ResultCallback<TeacherInfoResponse>{
        @Override
        public void onSuccess(TeacherInfoResponse data) {
            if (getView() != null) {
                getView().onCourseInfo(data);
            }
        }

        /**
         * Failures are not reported, so the view gets no call at all when the fetch fails.
         */
        @Override
        public void onFailure(long code, String msg) {
        }

        @Override
        public void onComplete() {
        }
    }
}
