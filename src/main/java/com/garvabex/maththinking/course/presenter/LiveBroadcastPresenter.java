/*
 * Fetches live broadcast data for a progress id and a course id through LiveBroadcastRequest. It
 * routes the result to onProgress, or the error message to onProgressError, on a
 * CourseProgressListener. A plain CallbackObserver is used, so loading never reads the view's
 * context. A new request object is built for every load, after the previous observer is detached.
 */
package com.garvabex.maththinking.course.presenter;

import com.garvabex.maththinking.course.b.CourseProgressContract;
import com.garvabex.maththinking.course.bean.LiveBroadcastResBean;
import com.garvabex.maththinking.course.request.LiveBroadcastRequest;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.CallbackObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;

public class LiveBroadcastPresenter extends ViewAttacher<CourseProgressContract.CourseProgressListener>{
    private LiveBroadcastRequest model;

    private CallbackObserver request;


    public void cancelRequest() {
        if (request != null) {
            request.detach();
        }
    }

    public void loadLiveBroadcast(long progressId,long courseId){
        cancelRequest();
        request = new CallbackObserver<>(new LiveBroadcastCallback());
        model = new LiveBroadcastRequest();
        model.fetchLiveBroadcast(request,progressId,courseId);
    }

    public class LiveBroadcastCallback implements ResultCallback<LiveBroadcastResBean>{
        @Override
        public void onSuccess(LiveBroadcastResBean result) {
            if (getView() != null) {
                getView().onProgress(result);
            }
        }

        @Override
        public void onFailure(long code, String msg) {
            // Only the message is forwarded here; the numeric error code is dropped.
            if (getView() != null) {
                getView().onProgressError(msg);
            }
        }

        @Override
        public void onComplete() {
        }
    }
}
