/*
 * Posts one learning-center bean through LearningCenterService and passes the string result, or
 * the error code and message, to the attached view, logging both outcomes. Each report detaches
 * the previous request first and creates the service on first use.
 */
package com.garvabex.maththinking.reporter.presenter;

import android.util.Log;

import com.garvabex.maththinking.course.bean.LearningCenterBean;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.CallbackObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.maththinking.reporter.callback.ReportCallbacks;
import com.garvabex.maththinking.reporter.service.LearningCenterService;

public class LearningCenterReportPresenter extends ViewAttacher<ReportCallbacks.ReportResultCallback> {
    private CallbackObserver request;

    private LearningCenterService model;

    public synchronized void reportCenter(LearningCenterBean cmd) {

        // Detach comes first because request is overwritten next, and the old observer would then
        // be out of cancel's reach.
        cancel();

        request = new CallbackObserver<>(new LearningCenterCallback());

        if (model == null)
            model = new LearningCenterService();

        model.reportLearningCenter(request, cmd);
    }

    public void cancel() {
        if (request != null)
            request.detach();
    }

    public class LearningCenterCallback implements ResultCallback<String> {

        @Override
        public synchronized void onSuccess(String result) {

            // The result goes on to the view without any null or success check, unlike the data
            // report path.
            Log.v("alex LearningCenter", "LearningCenterDataReportPresenter success");
            if (getView() != null) {
                getView().onSuccess(result);
            }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onFailure(long code, String msg) {
            // Only logs and forwards the error; nothing is retried here.
            Log.v("alex LearningCenter", "LearningCenterDataReportPresenter false msg :" + msg);
            if (getView() != null) {
                getView().onError(code, msg);
            }
        }
    }
}
