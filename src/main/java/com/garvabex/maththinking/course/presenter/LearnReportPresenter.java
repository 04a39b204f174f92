/*
 * Loads a learning report while showing progress, then passes the result or the error message to
 * the attached view. A new call cancels the previous subscriber before starting, and the HTTP
 * helper is created once and reused. Errors are shown to the view and also as a toast.
 */
package com.garvabex.maththinking.course.presenter;

import com.garvabex.maththinking.course.bean.LearnReportResBean;
import com.garvabex.maththinking.course.contract.LearnReportContract;
import com.garvabex.maththinking.course.http.LearnReportHttpMehods;
import com.garvabex.maththinking.network.base.BasePresenter;
import com.garvabex.maththinking.network.subscribers.ProgressSubscriber;
import com.garvabex.maththinking.network.subscribers.SubscriberOnNextListener;
import com.garvabex.videoplayer.util.ToastUtils;

public class LearnReportPresenter extends BasePresenter<LearnReportContract.View> implements LearnReportContract.Presenter {
    private LearnReportHttpMehods mLearnReportHttpMethods;
    private ProgressSubscriber mLearnReportSubscriber;

    @Override
    public void getLearnReport(long studentId,long classId,long courseId) {
        cancel();
        // getBaseView() is called here without a null check because the progress subscriber needs
        // the view's context. A view must therefore be attached when getLearnReport is called.
        mLearnReportSubscriber = new ProgressSubscriber<LearnReportResBean>(new LearnReportListener(),getBaseView().getContext());
        if(null==mLearnReportHttpMethods) mLearnReportHttpMethods = new LearnReportHttpMehods();
        mLearnReportHttpMethods.getLearnReport(mLearnReportSubscriber,studentId,classId,courseId);
    }

    @Override
    public void cancel() {
        // Only the latest subscriber is tracked, since each call overwrites the previous one after
        // cancelling it.
        if (null != mLearnReportSubscriber) mLearnReportSubscriber.cancel();
    }

    public class LearnReportListener implements SubscriberOnNextListener<LearnReportResBean> {
        @Override
        public void onNext(LearnReportResBean res) {
            if (null != getBaseView()) {
                getBaseView().onGetLearnReportFinish(res);
            }
        }

        @Override
        public void onError(long code, String e) {
            // Both the view callback and the toast are skipped once the view has detached, so an
            // error after detach is silently dropped.
            if(null!=getBaseView()){
                getBaseView().onGetLearnReportError(e);
                ToastUtils.show(e);
            }
        }

        @Override
        public void onCompleted() {
        }
    }
}
