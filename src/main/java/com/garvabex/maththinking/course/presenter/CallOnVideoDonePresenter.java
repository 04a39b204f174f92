/*
 * Reports to the backend that a video has finished, and passes the Boolean result to the attached
 * view. Each call cancels the previous subscriber first, so only the most recent request can
 * report back. The HTTP helper is created lazily and reused across calls.
 */
package com.garvabex.maththinking.course.presenter;

import com.garvabex.maththinking.course.contract.CallOnVideoDoneContract;
import com.garvabex.maththinking.course.http.CallOnVideoDoneHttpMethods;
import com.garvabex.maththinking.network.base.BasePresenter;
import com.garvabex.maththinking.network.subscribers.HttpSubscriber;
import com.garvabex.maththinking.network.subscribers.SubscriberOnNextListener;
import com.garvabex.maththinking.util.LogUtils2;

import java.util.List;

public class CallOnVideoDonePresenter extends BasePresenter<CallOnVideoDoneContract.View> implements CallOnVideoDoneContract.Presenter {
    private static final String TAG = CallOnVideoDonePresenter.class.getSimpleName();
    private CallOnVideoDoneHttpMethods mCallOnVideoDoneHttpMethods;
    private HttpSubscriber mCallOnVideoDoneSubscriber;

    @Override
    public void callOnVideoDone(long studentId, long classId,long classCourseId, List<Integer> videoData) {
        // Cancelling first stops an earlier, still-pending upload from calling OnVideoDone after
        // this newer one has started.
        cancel();
        mCallOnVideoDoneSubscriber = new HttpSubscriber<Boolean>(new CallOnVideoDoneListener());
        // The helper is created only on first use and then kept for every later call on this
        // presenter.
        if (null == mCallOnVideoDoneHttpMethods)
            mCallOnVideoDoneHttpMethods = new CallOnVideoDoneHttpMethods();
        mCallOnVideoDoneHttpMethods.callOnVideoDone(mCallOnVideoDoneSubscriber, studentId,classId, classCourseId, videoData);
    }

    @Override
    public void cancel() {
        if (null != mCallOnVideoDoneSubscriber) mCallOnVideoDoneSubscriber.cancel();
    }

    public class CallOnVideoDoneListener implements SubscriberOnNextListener<Boolean> {
        @Override
        public void onNext(Boolean res) {
            // The view can be detached by the time the response arrives, so each callback checks
            // it before use.
            if (null != getBaseView()) {
                getBaseView().OnVideoDone(res);
            }
        }

        @Override
        public void onError(long code, String e) {
            // A failure is only logged, and only while a view is attached; the view gets no error
            // callback.
            if (null != getBaseView()) {
                LogUtils2.info(TAG,"upload video info fail,code="+code+",msg="+e);
            }
        }

        @Override
        public void onCompleted() {
        }
    }



}
