/*
 * Retrofit converter factory built on one Gson instance that serializes nulls. Responses go
 * through GsonResponseBodyConverter and request bodies through GsonRequestBodyConverter, each
 * using Gson's adapter for the declared type. The public create() is the only way to get an
 * instance, because the constructor and the Gson overload are private.
 */
package com.garvabex.hetaolive.network.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.garvabex.maththinking.network.core.GsonRequestBodyConverter;

public class ResponseConverterFactory extends Converter.Factory {

    private final Gson mGson;

    public static ResponseConverterFactory create() {
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        return create(gson);
    }


    private static ResponseConverterFactory create(Gson gson) {
        return new ResponseConverterFactory(gson);
    }


    /**
     * Rejects a null Gson at construction, so a missing instance fails here rather than on the
     * first request.
     */
    private ResponseConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.mGson = gson;
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Always returns a converter, so Retrofit never asks any factory registered after this one
        // to convert a response body.
        TypeAdapter<?> adapter = mGson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>( adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        TypeAdapter<?> adapter = mGson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(mGson,  adapter);
    }
}
