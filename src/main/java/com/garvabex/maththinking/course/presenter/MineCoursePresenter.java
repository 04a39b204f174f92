/*
 * Loads a list of NewMineCourseBean items for a package, with limit, charge and hidden arguments,
 * through MainCourseRequest. It passes the list, or the error code and message, to a
 * CourseResultListener. A ProgressObserver bound to the view's context wraps the callback. The
 * request object is created on the first load and reused, and each load detaches the previous
 * observer.
 */
package com.garvabex.maththinking.course.presenter;

import com.garvabex.maththinking.course.b.CourseResultContract;
import com.garvabex.maththinking.course.bean.NewMineCourseBean;
import com.garvabex.maththinking.course.request.MainCourseRequest;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;

import java.util.List;

public class MineCoursePresenter extends ViewAttacher<CourseResultContract.CourseResultListener> {

    private MainCourseRequest model;

    private ProgressObserver contextRequest;

    /**
     * Requires an attached view, because getView().getContext() is called without a null check.
     * The four arguments are passed to fetchMainCourses in the same order.
     */
    public void loadMineCourses(long packageId,int limit,int charge,int hidden){
        cancelRequest();
        contextRequest = new ProgressObserver<>(new MineCourseCallback(), getView().getContext());
        if (model == null) {
            model = new MainCourseRequest();
        }
        model.fetchMainCourses(contextRequest, packageId,limit, charge,hidden);
    }

    public void cancelRequest() {
        if (contextRequest != null) {
            contextRequest.detach();
        }
    }

    public class MineCourseCallback implements ResultCallback<List<NewMineCourseBean>>{
        @Override
        public void onSuccess(List<NewMineCourseBean> result) {
            // The view is checked again since it may detach while the request is in flight.
            if (getView()!= null) {
                getView().onSuccess(result);
            }
        }

        @Override
        public void onFailure(long code, String msg) {
            if (getView()!= null) {
                getView().onError(code,msg);
            }
        }

        @Override
        public void onComplete() {

        }
    }
}
