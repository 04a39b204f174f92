/*
 * Loads course details for a product through CourseDetailRequest and forwards either the result or
 * the error code and message to the attached ErrorListener. The two entry points differ only in
 * the observer: one wraps the callback in a ProgressObserver bound to the view's context, the
 * other in a plain CallbackObserver. Both share one cancelRequest that detaches whichever
 * observers are held. A new CourseDetailRequest is built on every load.
 */
package com.garvabex.maththinking.course.presenter;

import com.garvabex.maththinking.course.b.ErrorContract;
import com.garvabex.maththinking.course.bean.CourseDetailResBean;
import com.garvabex.maththinking.course.request.CourseDetailRequest;
import com.garvabex.maththinking.course.ui.CourseDetailActivity;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.CallbackObserver;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;

public class CourseDetailPresenter extends ViewAttacher<ErrorContract.ErrorListener>{

    private CourseDetailRequest model;

    private ProgressObserver contextRequest;
    private CallbackObserver request;

    public void loadCourseDetail(long productId,long scoolTime,int cycle,long useTime){
        cancelRequest();
        // Requires an attached view, since its context is read without a null check.
        contextRequest = new ProgressObserver<>(new CourseDetailCallback(), getView().getContext());
        model= new CourseDetailRequest();
        model.fetchCourseDetail(contextRequest,productId,scoolTime,cycle,useTime);
    }

    /**
     * The view parameter is not read and no context is used, so this load can start while no view
     * is attached.
     */
    public void loadCourseDetailForActivity(CourseDetailActivity view, long productId, long scoolTime, int cycle, long useTime){
        cancelRequest();
        request = new CallbackObserver<>(new CourseDetailCallback());
        model= new CourseDetailRequest();
        model.fetchCourseDetail(request,productId,scoolTime,cycle,useTime);
    }

    /**
     * Detaches both observer kinds because either load method may have created the last one. The
     * fields are not cleared, so an observer that is already detached may be detached again on the
     * next call.
     */
    public void cancelRequest() {
        if (contextRequest != null) {
            contextRequest.detach();
        }
        if (request != null) {
            request.detach();
        }
    }

    public class CourseDetailCallback implements ResultCallback<CourseDetailResBean>{
        @Override
        public void onSuccess(CourseDetailResBean result) {
            if (getView()!=null){
                getView().onCourseDetailLoaded(result);
            }
        }

        @Override
        public void onFailure(long code, String msg) {
            if (getView()!=null){
                getView().onCourseDetailError(code,msg);
            }
        }

        @Override
        public void onComplete() {

        }
    }
}
