/*
 * Sends course, unit, section and video ids through CourseUnitCountRequest.fetchUnitCount and
 * gives the Boolean result to the listener's OnVideoDone. Errors go to onError and are logged with
 * their code and message. A ProgressObserver bound to the view's context wraps the callback. The
 * request object is created once, and each load detaches the prior observer.
 */
package com.garvabex.maththinking.course.presenter;

import com.garvabex.maththinking.course.b.VideoDoneContract;
import com.garvabex.maththinking.course.request.CourseUnitCountRequest;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.maththinking.util.LogUtils2;

public class VideoDonePresenter extends ViewAttacher<VideoDoneContract.VideoDoneListener> {

    private CourseUnitCountRequest model;

    private ProgressObserver contextRequest;

    /**
     * Requires an attached view, because its context is read without a null check.
     */
    public void loadVideoDone(long courseId,long unitId,long sectionId,long videoId){
        cancelRequest();
        contextRequest = new ProgressObserver<>(new VideoDoneCallback(), getView().getContext());
        if (model == null) {
            model = new CourseUnitCountRequest();
        }
        model.fetchUnitCount(contextRequest, courseId, unitId, sectionId, videoId);
    }

    public void cancelRequest() {
        if (contextRequest != null) {
            contextRequest.detach();
        }
    }

    public class VideoDoneCallback implements ResultCallback<Boolean>{
        @Override
        public void onSuccess(Boolean result) {
            if (getView()!=null){
                getView().OnVideoDone(result);
            }
        }

        @Override
        public void onFailure(long code, String msg) {
            if (getView()!=null){
                getView().onError(code,msg);
                // Logging sits inside the view check, so a failure that arrives after the view
                // detaches is not logged.
                LogUtils2.log("CallOnVideoDonePresenter","upload video info fail,code="+code+",msg="+msg);
            }
        }

        @Override
        public void onComplete() {

        }
    }
}
