/*
 * Loads a course list for a product and package through CourseListRequest and passes it to a
 * StringResultListener. The result goes to onSuccess; an error message goes to onStringResult and
 * is also shown as a toast. Four load methods combine two fetches, fetchCourseList and
 * fetchMyCourseList, with two observer kinds, a context-bound ProgressObserver or a plain
 * CallbackObserver. Each load first detaches any held observers through cancelRequest and then
 * builds a new CourseListRequest.
 */
package com.garvabex.maththinking.course.presenter;

import com.garvabex.maththinking.course.b.StringResultContract;
import com.garvabex.maththinking.course.bean.CourseListResBean;
import com.garvabex.maththinking.course.request.CourseListRequest;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.CallbackObserver;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.videoplayer.util.ToastUtils;

public class CourseListPresenter extends ViewAttacher<StringResultContract.StringResultListener>{

    private CourseListRequest model;
    private ProgressObserver contextRequest;
    private CallbackObserver request;

    /**
     * Like the other ProgressObserver variant, this requires an attached view because its context
     * is read without a null check.
     */
    public void loadCourseList(long productId,long packageId,long scoolTime,long useTime){
        cancelRequest();
        contextRequest = new ProgressObserver<>(new CourseListCallback(), getView().getContext());
        model= new CourseListRequest();
        model.fetchCourseList(contextRequest,productId,packageId,scoolTime,useTime);
    }

    /**
     * The direct variants never read the view, so they can start while no view is attached.
     */
    public void loadCourseListDirect(long productId,long packageId,long scoolTime,long useTime){
        cancelRequest();
        request = new CallbackObserver<>(new CourseListCallback());
        model= new CourseListRequest();
        model.fetchCourseList(request,productId,packageId,scoolTime,useTime);
    }

    /**
     * The range variants call fetchMyCourseList instead of fetchCourseList, with the same
     * arguments.
     */
    public void loadCourseListRange(long productId,long packageId,long scoolTime,long useTime){
        cancelRequest();
        contextRequest = new ProgressObserver<>(new CourseListCallback(), getView().getContext());
        model= new CourseListRequest();
        model.fetchMyCourseList(contextRequest,productId,packageId,scoolTime,useTime);
    }

    public void loadCourseListRangeDirect(long productId,long packageId,long scoolTime,long useTime){
        cancelRequest();
        request = new CallbackObserver<>(new CourseListCallback());
        model= new CourseListRequest();
        model.fetchMyCourseList(request,productId,packageId,scoolTime,useTime);
    }


    /**
     * Both fields are checked because switching between a progress load and a direct load leaves
     * the other observer stored. Neither field is cleared after detaching.
     */
    public void cancelRequest() {
        if (contextRequest != null) {
            contextRequest.detach();
        }
        if (request != null) {
            request.detach();
        }
    }

    public class CourseListCallback implements ResultCallback<CourseListResBean>{

        @Override
        public void onSuccess(CourseListResBean result) {
            if (getView()!=null){
                getView().onSuccess(result);
            }
        }

        @Override
        public void onFailure(long code, String msg) {
            // The toast is shown only when a view is still attached, so a failure that arrives
            // after the view detaches is silent.
            if (getView()!=null){
                getView().onStringResult(msg);
                ToastUtils.show(msg);
            }
        }

        @Override
        public void onComplete() {

        }
    }
}
