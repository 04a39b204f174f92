/*
 * Posts an OnlineStatusRequest through TeacherStatusRequest.syncTeacherStatus and hands the
 * returned Status to the listener's onCourseStatus. The request object is created on first use and
 * then reused. One CallbackObserver is held and is detached before each new load.
 */
package com.garvabex.maththinking.course.presenter;

import com.garvabex.maththinking.course.b.CourseStatusContract;
import org.cocos2dx.javascript.net.bean.response.Status;
import org.cocos2dx.javascript.net.bean.request.OnlineStatusRequest;
import com.garvabex.maththinking.course.request.TeacherStatusRequest;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.CallbackObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;

public class IMTeacherStatusPresenter extends ViewAttacher<CourseStatusContract.CourseStatusListener> {

    private TeacherStatusRequest model;

    private CallbackObserver request;

    public void cancelRequest() {
        if (request != null) {
            request.detach();
        }
    }

    /**
     * The bean is passed through unchanged. No view context is read, so loading does not need an
     * attached view.
     */
    public void loadIMTeacherStatus(OnlineStatusRequest bean){
        cancelRequest();
        request = new CallbackObserver<>(new IMTeacherStatusCallback());
        if (model == null) {
            model = new TeacherStatusRequest();
        }
        model.syncTeacherStatus(request,bean);
    }

    public class IMTeacherStatusCallback implements ResultCallback<Status>{
        @Override
        public void onSuccess(Status data) {
            if (getView() != null) {
                getView().onCourseStatus(data);
            }
        }

        /**
         * Errors are swallowed, so only a successful sync produces a callback to the view.
         */
        @Override
        public void onFailure(long code, String msg) {
        }

        @Override
        public void onComplete() {
        }
    }
}
