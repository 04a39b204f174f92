/*
 * Represents a response with no declared fields. Decoding stores every tag it meets as an unknown
 * field, encoding writes exactly those stored bytes, and a freshly constructed instance therefore
 * occupies zero bytes on the wire.
 */
package protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import okio.ByteString;

import java.io.IOException;

/**
 * 空响应
 */
public final class EmptyResp extends Message<EmptyResp, EmptyResp.Builder> {

  /**
   * Single codec instance handed to every constructor through super.
   */
  public static final ProtoAdapter<EmptyResp> ADAPTER = new ProtoAdapter_EmptyResp();

  private static final long serialVersionUID = 0L;

  /**
   * Convenience constructor that passes ByteString.EMPTY as unknownFields.
   */
  public EmptyResp() {
    this(ByteString.EMPTY);
  }

  public EmptyResp(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Copies the retained unknown bytes so that build() on the returned builder gives back the
    // same content.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Equality depends only on the type, so retained unknown bytes play no part in it.
    return other instanceof EmptyResp;
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Nothing is ever appended, so replace on the empty builder clamps its range and yields
    // "EmptyResp{}".
    return builder.replace(0, 2, "EmptyResp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EmptyResp, Builder> {
    public Builder() {
    }

    @Override
    public EmptyResp build() {
      return new EmptyResp(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EmptyResp extends ProtoAdapter<EmptyResp> {
    public ProtoAdapter_EmptyResp() {
      super(FieldEncoding.LENGTH_DELIMITED, EmptyResp.class);
    }

    @Override
    public int encodedSize(EmptyResp value) {
      // Counts only the unknown bytes, which encode emits verbatim.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EmptyResp value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EmptyResp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag reports -1. Each tag met before that is read in its raw wire
      // encoding and kept.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public EmptyResp redact(EmptyResp value) {
      // Removes all retained bytes, so the redacted copy always encodes to nothing.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
