/*
 * Represents a request that carries no fields of its own. Its adapter reads every incoming tag
 * into unknownFields and writes only those bytes back out, so a default instance encodes to zero
 * bytes.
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
 * 空请求
 */
public final class EmptyReq extends Message<EmptyReq, EmptyReq.Builder> {

  /**
   * Shared codec that is passed to every instance through the base-class constructor.
   */
  public static final ProtoAdapter<EmptyReq> ADAPTER = new ProtoAdapter_EmptyReq();

  private static final long serialVersionUID = 0L;

  /**
   * Convenience constructor that passes ByteString.EMPTY as unknownFields.
   */
  public EmptyReq() {
    this(ByteString.EMPTY);
  }

  public EmptyReq(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Carries the retained bytes over, so building again reproduces them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Any two EmptyReq instances compare equal, whatever their unknown bytes.
    return other instanceof EmptyReq;
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The StringBuilder is always empty, so replace clamps to length 0 and the result is just
    // "EmptyReq{}".
    return builder.replace(0, 2, "EmptyReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EmptyReq, Builder> {
    public Builder() {
    }

    @Override
    public EmptyReq build() {
      return new EmptyReq(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EmptyReq extends ProtoAdapter<EmptyReq> {
    public ProtoAdapter_EmptyReq() {
      super(FieldEncoding.LENGTH_DELIMITED, EmptyReq.class);
    }

    @Override
    public int encodedSize(EmptyReq value) {
      // The size is just the retained unknown bytes, which is 0 for an instance built with no
      // arguments.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EmptyReq value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EmptyReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag is unknown here, so each one is read in its raw encoding and stored under its
      // own tag number.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public EmptyReq redact(EmptyReq value) {
      // Dropping the unknown bytes leaves an instance with nothing in it.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
