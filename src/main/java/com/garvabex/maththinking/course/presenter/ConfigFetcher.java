/*
 * Fetches a remote version string through a Retrofit VersionService, built with a lenient Gson
 * converter, and reports it to a StartListener. A failed call triggers a fresh fetchConfig until
 * the shared retry counter reaches three, and then the listener is told that loading failed. A
 * non-2xx response is routed into the same failure handler.
 */
package com.garvabex.maththinking.course.presenter;

import com.google.gson.GsonBuilder;
import com.garvabex.maththinking.course.api.VersionService;
import com.garvabex.maththinking.course.b.StartContract;
import com.garvabex.maththinking.util.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description:   ConfigFetcher:远程配置获取
 **/
public class ConfigFetcher {
    /**
     * Counts failures across every fetchConfig call on this instance and is not reset on success.
     * On a fresh instance, failures one and two retry and the third gives up, so there are at most
     * three attempts.
     */
    private int retryCount = 0;
    public void fetchConfig(StartContract.StartListener listener) {

        // A new Retrofit client is built on each call, including each retry.
        VersionService mVersionService = new Retrofit.Builder()
                .baseUrl("https://assets.example/cocos-spring/release/")
                .client(RetrofitClient.createHttpClientBuilder().build())
               .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setLenient()
                        .create()))
               .build().create(VersionService.class);

        if (mVersionService != null) {
            mVersionService.fetchVersion().enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!response.isSuccessful()) {
                        // Reusing onFailure makes an HTTP error such as 500 count toward the retry
                        // limit in the same way as a network error.
                        onFailure(call, new Exception("HTTP " + response.code()));
                        return;
                    }
                    if (listener != null) {
                        // Only successful HTTP responses count as loaded; error statuses take the
                        // failure path.
                        listener.onCommonVersionLoaded(response.body());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // With no listener, nothing is counted or retried, so the fetch simply ends.
                    if (listener != null) {
                        retryCount++;
                        // give up after three failed attempts
                        if (retryCount >= 3) {
                            listener.onCommonVersionFailed();
                        } else {
                            fetchConfig(listener);
                        }
                    }
                }
            });
        }
    }
}
