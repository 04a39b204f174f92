/*
 * Turns a response body into T only when its JSON envelope reports success, and otherwise throws
 * ApiException2 with the server's code and message. The body is read once as a string and parsed
 * into ApiResult to check errCode and errMsg. The same text is then parsed again in full by the
 * adapter, so T describes the whole envelope, not just a data field. The finally block closes the
 * body on both paths.
 */
package com.garvabex.maththinking.network.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.garvabex.maththinking.network.base.ApiResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private Gson gson;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(TypeAdapter<T> adapter) {
        gson = new Gson();
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return fromResponseBody(value);
    }

    public T fromResponseBody(ResponseBody responseBody) throws IOException {
        try {
            // string() consumes the body, so the text is kept and re-read from memory for the
            // second parse.
            String responseStr = responseBody.string();
            ApiResult result = gson.fromJson(responseStr, ApiResult.class);
            // Same success rule as BaseResultFunction: code 0 and an empty or "success" message.
            if (result.getErrCode() == 0 && (TextUtils.isEmpty(result.getErrMsg()) || "success".equals(result.getErrMsg()))) {
                // 拿到业务数据，解析业务类
                MediaType contentType = responseBody.contentType();
                // The text is re-encoded with the response charset, defaulting to UTF-8, and
                // decoded with that same charset.
                Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
                ByteArrayInputStream is = new ByteArrayInputStream(responseStr.getBytes(charset));
                InputStreamReader reader = new InputStreamReader(is, charset);
                JsonReader jsonReader = gson.newJsonReader(reader);
                return adapter.read(jsonReader);
            } else {
                // 自定义的API异常
                responseBody.close();
                throw new ApiException2(result.getErrCode(), result.getErrMsg());
            }
        } finally {
            responseBody.close();
        }
    }
}
