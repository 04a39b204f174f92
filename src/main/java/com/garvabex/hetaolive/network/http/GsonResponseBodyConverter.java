/*
 * Turns a Retrofit response body into T. The body is read once as a string and parsed into a
 * BaseHttpHead for its errcode. The same text is then read again through the type adapter, using
 * the charset from the content type or UTF-8 if none is given. The body is closed whether or not
 * parsing succeeds.
 */
package com.garvabex.hetaolive.network.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.garvabex.hetaolive.network.base.BaseHttpHead;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final String TAG = GsonResponseBodyConverter.class.getSimpleName();
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final TypeAdapter<T> adapter;
    private Gson mGson = new Gson();
    private final static String MESSAGE = "t == null";

    GsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // string() consumes the body, so the text is kept here and wrapped in a new stream
            // below instead of reading the body a second time.
            String response = value.string();
            BaseHttpHead head = mGson.fromJson(response, BaseHttpHead.class);
            MediaType contentType = value.contentType();
            Charset charset =
                    contentType != null ? contentType.charset(UTF_8) : UTF_8;
            InputStream inputStream = new ByteArrayInputStream(response.getBytes());
            Reader reader = new InputStreamReader(inputStream, charset);
            JsonReader jsonReader = mGson.newJsonReader(reader);
            T t = adapter.read(jsonReader);
            return t;

        } finally {
            // Closing in finally releases the response even when the adapter or Gson throws.
            value.close();
        }
    }
}
