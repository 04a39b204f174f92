/*
 * Immutable Wire protobuf message holding one int64 version under tag 1, with a Builder for
 * construction and an adapter for bytes. Decode reads tags until the message ends, putting tag 1
 * into the Builder and every other tag into unknown fields. Encode writes version and then those
 * unknown bytes, so a decode followed by an encode keeps them.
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

public final class GetVersionResp extends Message<GetVersionResp, GetVersionResp.Builder> {
  public static final ProtoAdapter<GetVersionResp> ADAPTER = new ProtoAdapter_GetVersionResp();

  private static final long serialVersionUID = 0L;

  /**
   * A declared default only: when version is unset the constructors keep null rather than 0.
   */
  public static final Long DEFAULT_VERSION = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long version;

  public GetVersionResp(Long version) {
    this(version, ByteString.EMPTY);
  }

  public GetVersionResp(Long version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.version = version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.version = version;
    // Carrying the unknown fields over means a rebuilt response keeps the tags that decode did not
    // recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetVersionResp)) return false;
    GetVersionResp o = (GetVersionResp) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(version, o.version);
  }

  @Override
  public int hashCode() {
    // Uses the inherited cache in which 0 means "not computed", so a hash equal to 0 is computed
    // again on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (version != null ? version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (version != null) builder.append(", version=").append(version);
    // With version null the buffer is empty, replace clamps its end to 0, and the result is
    // "GetVersionResp{}".
    return builder.replace(0, 2, "GetVersionResp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetVersionResp, Builder> {
    public Long version;

    public Builder version(Long version) {
      this.version = version;
      return this;
    }

    @Override
    public GetVersionResp build() {
      return new GetVersionResp(version, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetVersionResp extends ProtoAdapter<GetVersionResp> {
    public ProtoAdapter_GetVersionResp() {
      super(FieldEncoding.LENGTH_DELIMITED, GetVersionResp.class);
    }

    @Override
    public int encodedSize(GetVersionResp value) {
      // Must add up exactly what encode writes: the tagged int64 plus the raw unknown bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.version)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetVersionResp value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.version);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetVersionResp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop stops when nextTag returns -1 at the end of this message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.version(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Unrecognised tags are decoded raw according to their wire encoding and kept, so they
            // are not lost.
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
    public GetVersionResp redact(GetVersionResp value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
