/*
 * Retrofit service with one POST that sends the whole list of report beans as the request body and
 * returns a wrapped Boolean.
 */
package com.garvabex.maththinking.reporter.services;

import com.garvabex.maththinking.network.base.BaseHttpResult;
import com.garvabex.maththinking.reporter.bean.DataReportReqBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface DataReportService {
    /***
     * Summary: 上报事件
     **/
    @POST("event/api/commitEvent")
    Observable<BaseHttpResult<Boolean>> reportData(@Body List<DataReportReqBean> reqBean);
}
