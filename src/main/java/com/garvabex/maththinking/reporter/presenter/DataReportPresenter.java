/*
 * Sends report beans to the server through DataReportService, either as a list or as a single
 * bean, and handles the reply. Each send first detaches the previous request's observer, lazily
 * creates the service, and refills the shared pendingReports list that the service receives. On a
 * successful reply with a non-empty batch, a pool thread deletes a copy of that batch from the
 * database and passes the server's tick seconds to OnlineClassHeartbeat.setInterval. The attached
 * view is then told. Failures are only logged and forwarded to the view.
 */
package com.garvabex.maththinking.reporter.presenter;

import android.util.Log;

import com.garvabex.maththinking.greendao.DBManager;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.CallbackObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.maththinking.reporter.callback.ReportCallbacks;
import com.garvabex.maththinking.reporter.service.DataReportService;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.reporter.bean.DataReportResBean;
import com.garvabex.maththinking.reporter.heartbeat.OnlineClassHeartbeat;
import com.garvabex.hetaolive.util.LiveThreadPoolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * remark：日志上报请求处理类
 */

public class DataReportPresenter extends ViewAttacher<ReportCallbacks.ReportResultCallback> {

    /**
     * Observer for the latest send; each call detaches it and then replaces it.
     */
    private CallbackObserver request;

    private DataReportService model;

    /**
     * The batch currently being sent. Each report call clears and refills this same list. The
     * success callback copies it and deletes exactly those beans from the database on the pool
     * thread, so a batch started meanwhile is not touched.
     */
    private final List<DataReportReqBean> pendingReports = new ArrayList<>();

    /**
     * Synchronized together with reportBean, so that two callers cannot interleave the clear and
     * refill of pendingReports.
     */
    public synchronized void reportList(List<DataReportReqBean> dataReportReqBeans) {

        cancel();

        request = new CallbackObserver<>(new ReportCallback());

        if (model == null)
            model = new DataReportService();

        // The same list object goes to the service on every call, so the previous batch's contents
        // are discarded here.
        pendingReports.clear();
        pendingReports.addAll(dataReportReqBeans);

        model.reportData(request, pendingReports);
    }

    public synchronized void reportBean(DataReportReqBean dataReportReqBean) {

        cancel();

        request = new CallbackObserver<>(new ReportCallback());

        if (model == null)
            model = new DataReportService();

        pendingReports.clear();
        // A single bean becomes a one-element batch and takes the same success path as a list.
        pendingReports.add(dataReportReqBean);

        model.reportData(request, pendingReports);
    }

    public void cancel() {
        if (request != null)
            request.detach();
    }

    public class ReportCallback implements ResultCallback<DataReportResBean> {

        @Override
        public synchronized void onSuccess(DataReportResBean result) {

            // A null or unsuccessful result is dropped silently, so the beans stay in the database
            // and the view is not told.
            if (result != null && result.isSucc()) {
                Log.v("onlineClass", "data report succ,interval=" + result.getTickSecond());
                // An empty batch skips both the database delete and the interval update that rides
                // along with it.
                if (pendingReports.size() > 0) {
                    final List<DataReportReqBean> sent = new ArrayList<>(pendingReports);
                    LiveThreadPoolUtil.getInstance().execute(new Runnable() {
                        public void run() {
                            DBManager.getInstance().deleteDataReportReqBean(sent);
                            // The server's tick feeds the heartbeat; a tick of 60 makes later
                            // heartbeats wait 60 000 ms, while a null or zero tick leaves the
                            // interval unchanged.
                            OnlineClassHeartbeat.getInstance().setInterval(result.getTickSecond());
                        }
                    });
                }

                // The view is told on the callback's thread, possibly before the pool thread has
                // deleted the beans.
                if (getView() != null) {
                    getView().onSuccess(result);
                }

            }
        }


        @Override
        public void onComplete() {

        }

        @Override
        public void onFailure(long code, String msg) {
            Log.v("onlineClass", "data report fail");
            if (getView() != null) {
                getView().onError(code, msg);
            }
        }
    }
}
