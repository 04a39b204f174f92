/*
 * Retrofit converter factory that builds request and response converters from one Gson instance,
 * looking up a TypeAdapter for each declared type. createDefault configures Gson to write null
 * fields instead of leaving them out. The constructor is private, so instances come only through
 * the static creators.
 */
package com.garvabex.maththinking.network.core;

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

public class GsonConverterFactory2 extends Converter.Factory {
  public static GsonConverterFactory2 createDefault() {
    // With serializeNulls, a request object whose field is null sends that key with a JSON null
    // value.
    return create(new GsonBuilder().serializeNulls().create());
  }

  private static GsonConverterFactory2 create(Gson gson) {
    return new GsonConverterFactory2(gson);
  }

  private final Gson gson;

  private GsonConverterFactory2(Gson gson) {
    if (gson == null) {
      throw new NullPointerException("gson == null");
    }
    this.gson = gson;
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type,
      Annotation[] annotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    // The response converter gets only the adapter; it parses the error envelope with its own
    // Gson.
    return new GsonResponseBodyConverter<>(adapter);
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }
}
