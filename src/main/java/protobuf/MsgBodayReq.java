/*
 * Wraps one bytes field, msg at tag 1, as an immutable request message and converts it to and from
 * the protobuf wire format with the Wire library. Its adapter, builder, equals, hashCode and
 * toString follow the same scheme as Msg, keeping unknown tags and writing them after msg.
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
 * 对话场景消息请求体
 */
public final class MsgBodayReq extends Message<MsgBodayReq, MsgBodayReq.Builder> {
  /**
   * Shared codec for every MsgBodayReq. It treats msg as raw bytes and never parses their
   * contents.
   */
  public static final ProtoAdapter<MsgBodayReq> ADAPTER = new ProtoAdapter_MsgBodayReq();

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
   * Uses ByteString.EMPTY as the unknown fields, for messages built in code rather than decoded.
   */
  public MsgBodayReq(ByteString msg) {
    this(msg, ByteString.EMPTY);
  }

  public MsgBodayReq(ByteString msg, ByteString unknownFields) {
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
    if (!(other instanceof MsgBodayReq)) return false;
    MsgBodayReq o = (MsgBodayReq) other;
    // Differing unknown bytes make two requests unequal even when msg matches.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(msg, o.msg);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // With unknown-field hash h and msg hash m the result is h*37+m. A result of 0 is recomputed
      // on each call.
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msg != null) builder.append(", msg=").append(msg);
    // With msg null the buffer is empty and the result is "MsgBodayReq{}"; otherwise ByteString's
    // own toString supplies the text.
    return builder.replace(0, 2, "MsgBodayReq{").append('}').toString();
  }

  private static final class ProtoAdapter_MsgBodayReq extends ProtoAdapter<MsgBodayReq> {
    public ProtoAdapter_MsgBodayReq() {
      super(FieldEncoding.LENGTH_DELIMITED, MsgBodayReq.class);
    }

    @Override
    public int encodedSize(MsgBodayReq value) {
      // Must agree with encode, since Wire uses this size as the length prefix when the message is
      // nested.
      return ProtoAdapter.BYTES.encodedSizeWithTag(1, value.msg)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MsgBodayReq value) throws IOException {
      ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MsgBodayReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 replaces the earlier bytes instead of appending to them.
          case 1: builder.msg(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Other tags are read raw by their wire type and preserved, not discarded.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public MsgBodayReq redact(MsgBodayReq value) {
      // Only the unknown fields are removed, and msg is kept as is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<MsgBodayReq, Builder> {
    public ByteString msg;

    public Builder() {
    }

    public Builder msg(ByteString msg) {
      this.msg = msg;
      return this;
    }

    @Override
    public MsgBodayReq build() {
      // Pairs msg with the unknown bytes collected by addUnknownField. A null msg stays null.
      return new MsgBodayReq(msg, super.buildUnknownFields());
    }
  }
}
