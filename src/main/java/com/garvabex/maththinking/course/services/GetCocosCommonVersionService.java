/*
 * Version check that uses a plain Retrofit Call with a String body, not an Observable.
 */
package com.garvabex.maththinking.course.services;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetCocosCommonVersionService {
    @GET("version")
    Call<String> getCocosCommonVersion();
}
