/*
 * Builds one shared OkHttp client and Retrofit instance on first use, and hands out the
 * CoreApiService created from them. Each request passes through the application interceptors in
 * order: the URL rebuild, the common headers and optional token, the offline cache switch, then
 * the status-code handling. The cache interceptor also runs as a network interceptor. Retrofit
 * returns results as RxJava 2 observables, parsed by the custom Gson converter.
 */
package org.cocos2dx.javascript.net.core

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import java.io.File
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import com.garvabex.maththinking.util.NetworkUtil
import org.cocos2dx.javascript.base.AppParamsImpl
import org.cocos2dx.javascript.base.constant.Constants
import org.cocos2dx.javascript.base.user.LoginManager
import org.cocos2dx.javascript.net.MockNetworkInterceptor
import org.cocos2dx.javascript.net.core.api.CoreApiService
import org.cocos2dx.javascript.net.core.request.FileDownloadRequest
import org.cocos2dx.javascript.net.exception.ApiException
import org.cocos2dx.javascript.net.gson.MyGsonConverterFactory
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * 全局统一的Http管理类，也就是Retrofit辅助类, 这里直接封装的Retrofit，没有进行二次封装
 */
object HtHttp {
    /**
     * Both stay null until the first getRetrofit call, and every later call reuses them.
     */
    private var client: OkHttpClient? = null
    private var retrofit: Retrofit? = null

    /**
     * Read once when the object is first initialized; the header interceptor uses it to look up
     * the device id.
     */
    private var context: Context = AppParamsImpl.get().p.context()

    /**
     * Created on first access, which triggers getRetrofit; every later access returns the same
     * service proxy.
     */
    val coreService: CoreApiService by lazy {
        getRetrofit()!!.run {
            create(CoreApiService::class.java)
        }
    }


    /**
     * The unlocked null check skips the lock once the instance is built. The second check inside
     * the lock stops two racing threads from each building a client.
     */
    internal fun getRetrofit(): Retrofit? {
        if (retrofit == null) {
            synchronized(HtHttp::class.java) {
                if (retrofit == null) {
                    val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
                    val cacheFile = File(AppParamsImpl.get().p.context().cacheDir, "cache")
                    // Disk cache limit: 1024 * 1024 * 50 = 52,428,800 bytes, kept in a "cache"
                    // folder inside the app's cache directory.
                    val cache = Cache(cacheFile, (1024 * 1024 * 50).toLong()) //50Mb 缓存的大小
                    // Debug builds add body-level logging and MockNetworkInterceptor to the
                    // release chain; the timeouts and cache are the same in both.
                    if (AppParamsImpl.get().p.isDebug()) {
                        // Interceptors run in the order added, so logging and the mock see the
                        // request after headers and cache control are set, and their responses
                        // pass back through the response and cache interceptors. The cache
                        // interceptor also runs on the network response, so the cache stores the
                        // headers it sets.
                        client = OkHttpClient.Builder().addInterceptor(addQueryParameterInterceptor())
                                .addInterceptor(addHeaderInterceptor())
                                .addInterceptor(addCacheInterceptor())
                                .addNetworkInterceptor(addCacheInterceptor())
                                .addInterceptor(addResponseInterceptor())
                                .addInterceptor(logging)
                                .addInterceptor(MockNetworkInterceptor())
                                .cache(cache)
                                .connectTimeout(60, TimeUnit.SECONDS)
                                .readTimeout(60, TimeUnit.SECONDS)
                                .writeTimeout(60, TimeUnit.SECONDS)
                                .build()
                    } else {
                        client = OkHttpClient.Builder().addInterceptor(addQueryParameterInterceptor())
                                .addInterceptor(addHeaderInterceptor())
                                .addInterceptor(addCacheInterceptor())
                                .addNetworkInterceptor(addCacheInterceptor())
                                .addInterceptor(addResponseInterceptor())
                                .cache(cache)
                                .connectTimeout(60, TimeUnit.SECONDS)
                                .readTimeout(60, TimeUnit.SECONDS)
                                .writeTimeout(60, TimeUnit.SECONDS).build()
                    }

                    retrofit = Retrofit.Builder().baseUrl(Constants.ConfigConstant.API_HOST)
                            .client(client!!)//自定义OkHttp
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //配置回调库
                            .addConverterFactory(MyGsonConverterFactory.create()) //gson解析
                            .build()
                }
            }
        }

        return retrofit
    }

    //重新构建请求链接
    private fun addQueryParameterInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            val url = request.url().newBuilder().build()

            val request1 = request.newBuilder().url(url).build()
            chain.proceed(request1)
        }
    }

    //创建header打头
    private fun addHeaderInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            // header() replaces any value of the same name already on the request, so these always
            // override values set by the caller.
            val builder = request.newBuilder().header("HT_PLATFORM", "parentApp")
                    .header("HT_SYSTEM", "android")
                    .header("HT_VERSION", AppParamsImpl.get().p.versionName())
                    .header("HT_DEVICENO", Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
                    .header("HT_DEVICETYPE", Build.BOARD)
            // Authorization is sent only when a non-empty login token exists. The token is read
            // again on each request, so a new login takes effect without rebuilding the client.
            if (!TextUtils.isEmpty(LoginManager.getInstance().getLoginToken())) {
                builder.header("Authorization", LoginManager.getInstance().getLoginToken())
            }
            builder.method(request.method(), request.body())
            chain.proceed(builder.build())
        }
    }

    //返回数据预处理
    private fun addResponseInterceptor(): Interceptor {
        return Interceptor { chain ->
            val response = chain.proceed(chain.request())
            var message: String? = ""
            when (response.code()) {
                // On 401, tokenInvalid(true, true) runs if iAppActions is non-null, and the 401
                // response is still returned to the caller.
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    val iAppActions = AppParamsImpl.get().a
                    iAppActions?.tokenInvalid(true, true)
                }
                HttpURLConnection.HTTP_BAD_REQUEST -> {
                    val responseBodyJson: String?
                    responseBodyJson = response.peekBody(Long.MAX_VALUE).string()
                    val jsonObject = JSONObject(responseBodyJson)
                    // Field names are tried in a fixed order: errMsg, then err_msg, then errmsg;
                    // the code likewise tries err_code, errCode, then errcode.
                    message = if (jsonObject.has("errMsg")) {
                        jsonObject.getString("errMsg")
                    } else if (jsonObject.has("err_msg")) {
                        jsonObject.getString("err_msg")
                    } else if (jsonObject.has("errmsg")) {
                        jsonObject.getString("errmsg")
                    } else {
                        ""
                    }
                    val err_code = if (jsonObject.has("err_code")) {
                        jsonObject.getInt("err_code")
                    } else if (jsonObject.has("errCode")) {
                        jsonObject.getInt("errCode")
                    } else if (jsonObject.has("errcode")) {
                        jsonObject.getInt("errcode")
                    } else {
                        0
                    }

                    // A 400 with code 0 or no code field is returned like a normal response. For
                    // example, {"errcode":1001,"errmsg":"x"} closes the response and throws
                    // ApiException("x", 1001).
                    if (err_code != 0) {
                        response.close()
                        throw ApiException(message ?: "请求出错了", err_code)
                    }
                }
            }
            response
        }
    }

    //没有网络设置缓存超时时间，否则请求网络
    private fun addCacheInterceptor(): Interceptor {
        return Interceptor { chain ->
            var request = chain.request()
            // With no network the request must be answered from the cache; if nothing is cached,
            // OkHttp returns a 504 instead of going online.
            if (!NetworkUtil.isNetworkAvailable()) {
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
            }

            var response = chain.proceed(request)
            if (NetworkUtil.isNetworkAvailable()) {
                // Online, max-age=0 makes a stored copy stale at once, so the next online request
                // goes to the server.
                val cacheTime = 0
                response = response.newBuilder().header("Cache-Control", "public, max-age=$cacheTime").removeHeader("Retrofit").build()
            } else {
                // Offline, a max-stale of 2419200 seconds (28 days) lets cached responses up to
                // that age be served.
                val cacheTime = 2419200
                response = response.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=$cacheTime").removeHeader("nyn").build()
            }
            response
        }
    }

    /**
     * Each call returns a new FileDownloadRequest for the given url.
     */
    fun download(url:String) = FileDownloadRequest(url)
}
