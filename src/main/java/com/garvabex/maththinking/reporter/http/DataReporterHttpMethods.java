/*
 * Posts a list of report beans to the report service and delivers only the unwrapped Boolean
 * result to the given subscriber.
 */
package com.garvabex.maththinking.reporter.http;

import com.garvabex.maththinking.network.base.BaseHttpResult;
import com.garvabex.maththinking.network.http.HttpMethods;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.reporter.services.DataReportService;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class DataReporterHttpMethods extends HttpMethods<DataReportService> {
    public DataReporterHttpMethods() {
        super(0);
    }

    public void dataReport(Subscriber<Boolean> subscriber, List<DataReportReqBean> dataReportReqBeanList) {
        Observable observable = dataReportObservable(dataReportReqBeanList);
        toSubscribe(observable, subscriber);
    }

    private Observable dataReportObservable(List<DataReportReqBean> dataReportReqBeanList){
        // The raw call first goes through getTokenObservable and is then mapped by HttpResultFunc
        // to its Boolean payload, so the subscriber never sees the BaseHttpResult wrapper.
        Observable<BaseHttpResult<Boolean>> observable = service.reportData(dataReportReqBeanList);
        observable = getTokenObservable(observable);
        return observable.map(new HttpResultFunc<Boolean>());
    }
}
