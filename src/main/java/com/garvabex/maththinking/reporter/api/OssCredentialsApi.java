package com.garvabex.maththinking.reporter.api;

import com.garvabex.maththinking.network.base.DataResponse;
import com.garvabex.maththinking.reporter.bean.OSSGetToeknBean;

import io.reactivex.n;

import retrofit2.http.GET;

public interface OssCredentialsApi {

    /**
     * An absolute URL here replaces the Retrofit base URL for this call only.
     */
    @GET("https://app.example/learning/v1/uauth/user/api/getOSSCredentials")
    n<DataResponse<OSSGetToeknBean>> fetchOssCredentials();

}
