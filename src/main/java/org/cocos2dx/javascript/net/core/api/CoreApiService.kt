/*
 * Declares one Retrofit GET endpoint that streams the response body from a caller-given URL.
 */
package org.cocos2dx.javascript.net.core.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface CoreApiService {

    @GET
    @Streaming
    fun downloadFile(@Url url: String): Observable<ResponseBody>
}
