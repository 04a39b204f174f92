/*
 * Sends course, product, provider, teacher and room ids to ImStatusSyncRequest.syncImStatus and
 * passes the EnterRoomResponse to the attached listener's onCourseData. It uses a plain
 * CallbackObserver, so no view context is needed to start a load. The request object is created
 * once and reused, and each load detaches the previous observer first.
 */
package com.garvabex.maththinking.course.presenter;

import com.garvabex.maththinking.course.b.CourseDataContract;
import org.cocos2dx.javascript.net.bean.response.EnterRoomResponse;
import com.garvabex.maththinking.course.request.ImStatusSyncRequest;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.CallbackObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;

public class IMRoomIdPresenter extends ViewAttacher<CourseDataContract.CourseDataListener> {

    private ImStatusSyncRequest model;

    private CallbackObserver request;


    public void cancelRequest() {
        if (request != null) {
            request.detach();
        }
    }

    public void loadIMRoomId(long courseId, long productId, long providerId, long teacherId, String roomId){
        cancelRequest();
        request = new CallbackObserver<>(new IMRoomIdCallback());
        if (model == null) {
            model = new ImStatusSyncRequest();
        }
        model.syncImStatus(request, courseId, productId, providerId, teacherId, roomId);
    }

    public class IMRoomIdCallback implements ResultCallback<EnterRoomResponse>{
        @Override
        public void onSuccess(EnterRoomResponse data) {
            // Only success reaches the view. Failure and completion do nothing, so the listener
            // hears nothing when the sync fails.
            if (getView() != null) {
                getView().onCourseData(data);
            }
        }

        @Override
        public void onFailure(long code, String msg) {
        }

        @Override
        public void onComplete() {
        }
    }
}
