/*
 * Retrofit converter factory. GsonResponseBodyConverter parses response bodies, while
 * GsonRequestBodyConverter serializes request bodies with a Gson instance that writes null fields.
 */
package com.garvabex.maththinking.network.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.garvabex.maththinking.network.core.GsonRequestBodyConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ResponseConverterFactory extends Converter.Factory {
    private final Gson mGson;

    /**
     * HttpMethods uses this package-private entry point. With serializeNulls, request JSON keeps
     * keys whose values are null instead of leaving them out.
     */
    static ResponseConverterFactory create() {
        //设置gson解析器支持null
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        return create(gson);
    }
    private static ResponseConverterFactory create(Gson gson) {
        return new ResponseConverterFactory(gson);
    }
    private ResponseConverterFactory(Gson gson) {
        // A null Gson is rejected at construction so that requestBodyConverter can rely on mGson.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        mGson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Every response type, whatever its annotations, goes to GsonResponseBodyConverter. mGson
        // is not passed to it, so parsing there goes through JsonUtils2 and a fresh Gson instead.
        return new GsonResponseBodyConverter<>(type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // An adapter is looked up for each request type and handed to the request converter
        // together with mGson.
        TypeAdapter<?> adapter = mGson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(mGson, adapter);
    }
}
