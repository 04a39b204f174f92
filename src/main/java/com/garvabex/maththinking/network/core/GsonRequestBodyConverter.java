/*
 * Serializes a request value to a UTF-8 JSON body using the Gson adapter supplied for its type.
 */
package com.garvabex.maththinking.network.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
  private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
  private static  final Charset UTF8 = Charset.forName("UTF-8");

  private final Gson gson;
  private final TypeAdapter<T> adapter;

  public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public RequestBody convert(T value) throws IOException {
    return toRequestBody(value);
  }

  public RequestBody toRequestBody(T value) throws IOException {
    okio.Buffer buffer = new okio.Buffer();
    // Bytes go into an in-memory okio buffer, so the whole body is built before the RequestBody is
    // created.
    Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    adapter.write(jsonWriter, value);
    // Closing the JsonWriter flushes the wrapped writer into the buffer; reading before this could
    // miss buffered characters.
    jsonWriter.close();
    // The content type is fixed to JSON with UTF-8, matching the writer's encoding.
    return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
  }
}
