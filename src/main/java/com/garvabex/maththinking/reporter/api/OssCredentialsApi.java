/*
 * Declares a Retrofit GET that fetches object-storage credentials, wrapped in the common response
 * type.
 */
package com.garvabex.maththinking.reporter.api;

import com.garvabex.maththinking.network.base.DataResponse;
import org.cocos2dx.javascript.impanel.messagelist.bean.ImOssGetToeknBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface OssCredentialsApi {

    /**
     * An absolute URL here overrides whatever base URL the Retrofit instance is built with.
     */
    @GET("https://app.example/learning/v1/uauth/user/api/getOSSCredentials")
    Observable<DataResponse<ImOssGetToeknBean>> fetchOssCredentials();

}
