/*
 * Immutable Wire protobuf message with a room name under tag 1 and a MsgType under tag 2. Build it
 * directly or through Builder, and newBuilder copies an instance back into a Builder so it can be
 * changed. The nested adapter encodes the two tagged fields and then the preserved unknown bytes.
 * Decode fills a Builder and keeps any tag or enum number it cannot map as an unknown field, so a
 * decode followed by an encode writes them back out.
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

public final class GetVersionReq extends Message<GetVersionReq, GetVersionReq.Builder> {
  public static final ProtoAdapter<GetVersionReq> ADAPTER = new ProtoAdapter_GetVersionReq();

  private static final long serialVersionUID = 0L;

  /**
   * These declared defaults are never applied by the constructors, which store whatever is passed,
   * including null.
   */
  public static final String DEFAULT_ROOMNAME = "";

  public static final MsgType DEFAULT_MSGTYPE = MsgType.MSG_DEFAULT;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String roomName;

  @WireField(
      tag = 2,
      adapter = "protobuf.MsgType#ADAPTER"
  )
  public final MsgType msgType;

  public GetVersionReq(String roomName, MsgType msgType) {
    this(roomName, msgType, ByteString.EMPTY);
  }

  public GetVersionReq(String roomName, MsgType msgType, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.roomName = roomName;
    this.msgType = msgType;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.roomName = roomName;
    builder.msgType = msgType;
    // Copying the unknown fields means a rebuilt instance still carries the bytes that decode
    // could not map to a field.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetVersionReq)) return false;
    GetVersionReq o = (GetVersionReq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(roomName, o.roomName)
        && Internal.equals(msgType, o.msgType);
  }

  @Override
  public int hashCode() {
    // The computed hash is cached in an inherited field where 0 means "not computed yet", so a
    // hash that really works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (roomName != null ? roomName.hashCode() : 0);
      result = result * 37 + (msgType != null ? msgType.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (roomName != null) builder.append(", roomName=").append(roomName);
    if (msgType != null) builder.append(", msgType=").append(msgType);
    // Each present field adds a ", name=value" piece, and replace swaps the first ", " for the
    // class prefix; with both fields null the buffer is empty, replace clamps its end to 0, and
    // the result is "GetVersionReq{}".
    return builder.replace(0, 2, "GetVersionReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetVersionReq, Builder> {
    public String roomName;

    public MsgType msgType;

    public Builder roomName(String roomName) {
      this.roomName = roomName;
      return this;
    }

    public Builder msgType(MsgType msgType) {
      this.msgType = msgType;
      return this;
    }

    @Override
    public GetVersionReq build() {
      return new GetVersionReq(roomName, msgType, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetVersionReq extends ProtoAdapter<GetVersionReq> {
    public ProtoAdapter_GetVersionReq() {
      super(FieldEncoding.LENGTH_DELIMITED, GetVersionReq.class);
    }

    @Override
    public int encodedSize(GetVersionReq value) {
      // Sums the same parts that encode writes, so the two methods must change together.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.roomName)
          + MsgType.ADAPTER.encodedSizeWithTag(2, value.msgType)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetVersionReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.roomName);
      MsgType.ADAPTER.encodeWithTag(writer, 2, value.msgType);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetVersionReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, which ends the loop;
      // beginMessage and endMessage bracket the read.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.roomName(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.msgType(MsgType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is read with the raw adapter for its wire encoding and stored as an
            // unknown field.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public GetVersionReq redact(GetVersionReq value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
