package com.garvabex.maththinking.reporter.service;

import com.garvabex.maththinking.network.core.ApiService2;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.reporter.bean.DataReportResBean;
import com.garvabex.maththinking.reporter.api.DataReportApi;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class DataReportService extends ApiService2<DataReportApi> {

    public DataReportService() {
        super(0);
    }

    /**
     * Sends the whole list in a single upload and passes the mapped DataReportResBean to u.
     */
    public void reportData(Observer<DataReportResBean> u, List<DataReportReqBean> reqBeanList){
        subscribeWithSchedulers(createReportObservable(reqBeanList),u);
    }

    /**
     * Returns a raw n, so nothing here checks that the mapped element type matches u's
     * DataReportResBean.
     */
    private Observable createReportObservable(List<DataReportReqBean> reqBeanList) {
        return applySchedulers(service.uploadDataReports(reqBeanList)).map(new BaseResultFunction<>());
    }
}
