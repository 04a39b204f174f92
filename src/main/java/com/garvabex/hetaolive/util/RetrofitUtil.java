/*
 * Builds, once and lazily, two Retrofit instances that share one OkHttp client, call adapter and
 * base URL but have different converters. Create JSON services from getRetrofit() and protobuf
 * services from getProtoBufferRetrofit(). The Holder class defers the build until the first
 * getInstance(), and class initialisation runs it only once.
 */
package com.garvabex.hetaolive.util;

import com.garvabex.hetaolive.network.http.ResponseConverterFactory;
import com.garvabex.hetaolive.network.interceptor.ChangeUrlInterceptor;
import com.garvabex.maththinking.util.RetrofitClient;
import com.garvabex.protobuf.Common;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The live module's two Retrofits over the app's client (common headers) plus ChangeUrlInterceptor:
 * JSON through ResponseConverterFactory, and protobuf for the live room's Common.Msg.
 */
public class RetrofitUtil {
    private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");
    private final Retrofit retrofit;
    private final Retrofit protoBufferRetrofit;

    private RetrofitUtil() {
        // ChangeUrlInterceptor is added after the interceptors the shared builder already has, so
        // it runs after them on each request.
        OkHttpClient client = RetrofitClient.createHttpClientBuilder().addInterceptor(new ChangeUrlInterceptor()).build();
        Retrofit base = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ProjectModeUtil.EnvironmentUrlBean.buildReleaseBean().getBaseUrl())
                .build();
        // newBuilder copies the client, call adapter and base URL, so each derived Retrofit adds
        // only its own converter.
        retrofit = base.newBuilder().addConverterFactory(ResponseConverterFactory.create()).build();
        protoBufferRetrofit = base.newBuilder().addConverterFactory(new Converter.Factory() {
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                // Only Common.Msg is handled. Returning null makes Retrofit ask the next factory,
                // and with none left a method returning any other type fails when it is created.
                return type == Common.Msg.class ? (Converter<ResponseBody, Common.Msg>) body -> Common.Msg.parseFrom(body.bytes()) : null;
            }

            @Override
            public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                  Annotation[] methodAnnotations, Retrofit retrofit) {
                // A Common.Msg request body is sent as its protobuf bytes with the
                // application/x-protobuf media type.
                return type == Common.Msg.class ? (Converter<Common.Msg, RequestBody>) msg -> RequestBody.create(PROTOBUF, msg.toByteArray()) : null;
            }
        }).build();
    }

    private static class Holder {
        private static final RetrofitUtil INSTANCE = new RetrofitUtil();
    }

    public static RetrofitUtil getInstance() {
        return Holder.INSTANCE;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public Retrofit getProtoBufferRetrofit() {
        return protoBufferRetrofit;
    }
}
