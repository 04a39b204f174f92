/*
 * Turns a Retrofit response body into the requested type, and falls back to the generic
 * BaseHttpResult envelope when the typed parse yields null.
 */
package com.garvabex.maththinking.network.http;

import com.google.gson.Gson;
import com.garvabex.maththinking.network.base.BaseHttpResult;
import com.garvabex.maththinking.util.JsonUtils2;
import com.garvabex.maththinking.util.LogUtils2;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final String TAG = "GsonResponseBodyConverter";
    private static final String MESSAGE = "t == null";

    private final Type mType;

    GsonResponseBodyConverter(Type type) {
        mType = type;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        T t = null;
        if (responseBody != null) {
            // string() consumes the body, so the text is kept in a local to be logged and, if
            // needed, parsed a second time.
            String respString = responseBody.string();
            LogUtils2.info(TAG, respString);
            t = JsonUtils2.fromJson(respString, mType);
            // A null typed result triggers a second parse with a plain Gson into BaseHttpResult,
            // and that envelope is returned in place of T.
            if (t == null) {
                LogUtils2.log(TAG, MESSAGE);
                BaseHttpResult baseHttpResult = new Gson().fromJson(respString, BaseHttpResult.class);
                if (baseHttpResult != null) {
                    t = (T) baseHttpResult;
                }
            }
        }
        // A null response body gives a null result.
        return t;
    }
}
