/*
 * Fetches a user's main course list and passes it to the attached view. getMainCourse cancels any
 * earlier subscriber, makes a fresh ProgressSubscriber around a MainCourseListener, creates the
 * HTTP helper on first use and starts the request. The listener sends results or errors to the
 * view only while one is still attached.
 */
package com.garvabex.maththinking.course.presenter;

import com.garvabex.maththinking.course.bean.MainCourseResBean;
import com.garvabex.maththinking.course.contract.MainCourseContract;
import com.garvabex.maththinking.course.http.MainCourseHttpMethods;
import com.garvabex.maththinking.network.base.BasePresenter;
import com.garvabex.maththinking.network.subscribers.ProgressSubscriber;
import com.garvabex.maththinking.network.subscribers.SubscriberOnNextListener;
import com.garvabex.videoplayer.util.ToastUtils;

import java.util.List;

public class MainCoursePresenter extends BasePresenter<MainCourseContract.View> implements MainCourseContract.Presenter  {

    private ProgressSubscriber mMainCourseSubscriber;
    private MainCourseHttpMethods mMainCourseHttpMethods;


    @Override
    public void getMainCourse(long userId) {
        // Cancelling first means only the newest request can still report to the view.
        cancel();
        // A view must be attached before this call, because its context is read here.
        mMainCourseSubscriber = new ProgressSubscriber(new MainCourseListener(), getBaseView().getContext());
        // The helper is built once and then reused by later calls.
        if (mMainCourseHttpMethods == null){
            mMainCourseHttpMethods = new MainCourseHttpMethods();
        }

        mMainCourseHttpMethods.getMainCourse(mMainCourseSubscriber,userId);
    }

    @Override
    public void cancel() {
        if (mMainCourseSubscriber != null){
            mMainCourseSubscriber.cancel();
        }
    }

    public class MainCourseListener implements SubscriberOnNextListener<List<MainCourseResBean>> {

        @Override
        public void onNext(List<MainCourseResBean> mainCourseResBeans) {
            // The view may have detached before the response arrives, so the result is dropped in
            // that case.
            if (getBaseView() != null){
                getBaseView().onGetMainCourseFinish(mainCourseResBeans);
            }
        }

        @Override
        public void onError(long resultCode, String message) {
            if (getBaseView() != null){
                getBaseView().onError(resultCode,message);
                // The message is also shown as a toast after the view has handled the error.
                ToastUtils.show(message);
            }
        }

        @Override
        public void onCompleted() {

        }
    }
}
