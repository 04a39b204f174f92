/*
 * Builds the app's single Retrofit instance and the OkHttpClient behind it, choosing one of three
 * base hosts from AppConfig.environment. Every request passes through interceptRequest, which adds
 * device and session headers via buildRequest and records the URL. It then sends requests marked
 * with a userCenter or imCenter header to a different host. HTTP body logging is added only when
 * the environment is 0. createHttpClientBuilder is public, so other clients can build on the same
 * interceptors.
 */
package com.garvabex.maththinking.util;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.garvabex.maththinking.config.AppConfig;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.network.core.GsonConverterFactory2;
import com.garvabex.maththinking.network.core.HttpDnsResolver;

public class RetrofitClient {
    private static Retrofit retrofit;
    private static OkHttpClient httpClient;
    /**
     * This is written by interceptRequest on every request and holds the most recent URL.
     */
    private static String lastRequestUrl;

    private RetrofitClient() {
        String baseUrl;
        // default shares its branch with case 0, so any value other than 1 or 2 uses the same host
        // as 0.
        switch (AppConfig.environment) {
            case 1:
                baseUrl = "https://mathstaging.learning-platform.example/";
                break;
            case 0:
            default:
                baseUrl = "https://math.testing.learning-platform.example/";
                break;
            case 2:
                baseUrl = "https://math.learning-platform.example/";
                break;
        }
        // The fields are static and are only built if unset; because Holder creates a single
        // instance, this block runs once.
        if (httpClient == null || retrofit == null) {
            httpClient = createHttpClientBuilder()
                    .dns(HttpDnsResolver.getInstance(null))
                    .build();

            retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory2.createDefault())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(baseUrl)
                    .build();
        }
        LogUtils2.log("LM", "build RetrofitUtil");
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    private static class Holder {
        private static final RetrofitClient INSTANCE = new RetrofitClient();
    }

    public static RetrofitClient getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns null, never an empty string, until a request has gone through the interceptor.
     */
    public String getLastRequestUrl() {
        if (!TextUtils.isEmpty(lastRequestUrl)) {
            return lastRequestUrl;
        }

        return null;
    }

    public static OkHttpClient.Builder createHttpClientBuilder() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        // This interceptor is added before the logging one, so the logger sees the request after
        // headers are added and the host is rewritten.
        builder.addInterceptor((Interceptor) chain -> {
            return interceptRequest(chain);
        });
        if (AppConfig.environment == 0) {
            builder.addInterceptor(loggingInterceptor);
        }
        builder.build();
        // The builder is returned rather than a client, so callers such as the constructor can
        // still add settings like dns.
        return builder;
    }

    // 根据请求头 userCenter / imCenter 将请求转发到对应的服务地址
    private static Response interceptRequest(Interceptor.Chain chain) throws IOException {
        Request request = buildRequest(chain);

        Request.Builder builder = request.newBuilder();
        // The URL is recorded after the headers are added but before any host rewrite, so
        // redirected requests show their original host.
        lastRequestUrl = request.url().toString();
        List<String> userCenterList = request.headers("userCenter");
        List<String> imCenterList = request.headers("imCenter");
        // If both marker headers are present, userCenter wins; the marker is removed so the server
        // never receives it.
        if (userCenterList != null && userCenterList.size() > 0) {
            builder.removeHeader("userCenter");
            String host = "https://api.learning-platform.example/";
            HttpUrl httpUrl = HttpUrl.parse(host);
            HttpUrl requestUrl = request.url();
            assert httpUrl != null;
            // Only the scheme, host and port are swapped; the path and query of the original
            // request are kept as they are.
            return chain.proceed(builder.url(requestUrl.newBuilder().scheme(httpUrl.scheme()).host(httpUrl.host()).port(httpUrl.port()).build()).build());
        } else if (imCenterList != null && imCenterList.size() > 0) {
            builder.removeHeader("imCenter");
            String host = "https://im.learning-platform.example/";
            HttpUrl httpUrl = HttpUrl.parse(host);
            HttpUrl requestUrl = request.url();
            assert httpUrl != null;
            return chain.proceed(builder.url(requestUrl.newBuilder().scheme(httpUrl.scheme()).host(httpUrl.host()).port(httpUrl.port()).build()).build());
        } else {
            // Requests without a marker keep the base host but still carry every header from
            // buildRequest.
            return chain.proceed(request);
        }
    }

    private static Request buildRequest(Interceptor.Chain chain) {
        Request originRequest = chain.request();
        // addHeader appends rather than replaces, so any header of the same name already on the
        // request is kept alongside. The token goes out twice, as token and Authorization, and the
        // user id twice, as Operator-UserId and Uid.
        return originRequest.newBuilder()
                .addHeader("HT_PLATFORM", "mathApp")
                .addHeader("HT_SYSTEM", "android")
                .addHeader("HT_VERSION", "1.22.0")
                .addHeader("HT_DEVICENO", DeviceUtils.getDeviceId())
                .addHeader("HT_DEVICES_TYPE", DeviceUtils.getModel())
                .addHeader("token", UserSessionManager.getInstance().getToken())
                .addHeader("phone_type", DeviceUtils.getModel())
                .addHeader("os_version", DeviceUtils.getOsVersion())
                .addHeader("Operator-UserId", String.valueOf(UserSessionManager.getInstance().getUserId()))
                .addHeader("Authorization", UserSessionManager.getInstance().getToken())
                .addHeader("Uid", String.valueOf(UserSessionManager.getInstance().getUserId()))
                .build();
    }
}
