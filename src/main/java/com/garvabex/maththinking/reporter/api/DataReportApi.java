/*
 * Declares the Retrofit endpoint that posts a list of report beans as the request body and emits
 * the wrapped server result as an RxJava Observable.
 */
package com.garvabex.maththinking.reporter.api;

import com.garvabex.maththinking.network.base.DataResponse;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;
import com.garvabex.maththinking.reporter.bean.DataReportResBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * remark：日志上报请求接口
 */
public interface DataReportApi {

    /**
     * The whole list travels in one POST, so a batch succeeds or fails as a single request.
     */
    @POST("learning/v1/uauth/event/api/commitEventV3")
    Observable<DataResponse<DataReportResBean>> uploadDataReports(@Body List<DataReportReqBean> bean);
}
