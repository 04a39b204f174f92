/*
 * Builds one ApiService for the IM panel, using RxJava2 call adapters and Gson conversion.
 */
package org.cocos2dx.javascript.net

import com.garvabex.maththinking.util.RetrofitClient
import org.cocos2dx.javascript.base.constant.Constants
import org.cocos2dx.javascript.net.api.ApiService
import org.cocos2dx.javascript.net.gson.MyGsonConverterFactory
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The IM panel's ApiService, on Constants.ConfigConstant.API_HOST, sent with the app's session
 * headers (RetrofitClient).
 */
object RetrofitManager {
    /**
     * The service is built on first access and reused. Kotlin's lazy is synchronized by default,
     * so concurrent first callers share one instance.
     */
    val service: ApiService by lazy {
        Retrofit.Builder().baseUrl(Constants.ConfigConstant.API_HOST)
            .client(RetrofitClient.createHttpClientBuilder().build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MyGsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
