/*
 * Wraps one bytes field, msg at tag 1, as an immutable response message and converts it to and
 * from the protobuf wire format with the Wire library. Its structure and behaviour match
 * MsgBodayReq, including keeping unknown tags and writing them after msg.
 */
package protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

import java.io.IOException;

/**
 * 对话场景消息响应体
 */
public final class MsgBodayResp extends Message<MsgBodayResp, MsgBodayResp.Builder> {
  /**
   * Shared codec for every MsgBodayResp. It handles msg as opaque bytes and never decodes what
   * they hold.
   */
  public static final ProtoAdapter<MsgBodayResp> ADAPTER = new ProtoAdapter_MsgBodayResp();

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_MSG = ByteString.EMPTY;

  /**
   * 消息。对话场景消息体
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString msg;

  /**
   * Uses ByteString.EMPTY as the unknown fields, for responses built in code.
   */
  public MsgBodayResp(ByteString msg) {
    this(msg, ByteString.EMPTY);
  }

  public MsgBodayResp(ByteString msg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msg = msg;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msg = msg;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MsgBodayResp)) return false;
    MsgBodayResp o = (MsgBodayResp) other;
    // Compares unknown bytes before msg, so preserved fields affect equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(msg, o.msg);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The result is the unknown-field hash times 37 plus msg's hash, with null counting as 0. It
      // is cached unless it comes out as 0.
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msg != null) builder.append(", msg=").append(msg);
    // When msg is null, replace clamps to the empty buffer and the output is "MsgBodayResp{}".
    return builder.replace(0, 2, "MsgBodayResp{").append('}').toString();
  }

  private static final class ProtoAdapter_MsgBodayResp extends ProtoAdapter<MsgBodayResp> {
    public ProtoAdapter_MsgBodayResp() {
      super(FieldEncoding.LENGTH_DELIMITED, MsgBodayResp.class);
    }

    @Override
    public int encodedSize(MsgBodayResp value) {
      // Must match encode byte for byte, because it becomes the length prefix when this message is
      // nested.
      return ProtoAdapter.BYTES.encodedSizeWithTag(1, value.msg)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MsgBodayResp value) throws IOException {
      ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MsgBodayResp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop stops when nextTag returns -1. A later tag 1 overwrites an earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.msg(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognised tags are read with the raw adapter for their wire type and carried into
            // the built message.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public MsgBodayResp redact(MsgBodayResp value) {
      // Clears only unknown fields and leaves msg untouched.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<MsgBodayResp, Builder> {
    public ByteString msg;

    public Builder() {
    }

    public Builder msg(ByteString msg) {
      this.msg = msg;
      return this;
    }

    @Override
    public MsgBodayResp build() {
      // Combines msg with the collected unknown bytes. No check requires msg to be set.
      return new MsgBodayResp(msg, super.buildUnknownFields());
    }
  }
}
