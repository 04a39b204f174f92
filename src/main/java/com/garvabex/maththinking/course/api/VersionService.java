/*
 * Fetches a version string as a Retrofit Call, which is sent only when executed or enqueued.
 */
package com.garvabex.maththinking.course.api;

import retrofit2.Call;
import retrofit2.http.GET;

public interface VersionService {


    /**
     * 获取版本
     */
    @GET("version")
    Call<String> fetchVersion();

}
