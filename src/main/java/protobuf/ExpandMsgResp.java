/*
 * Wraps a single opaque byte payload, field expand with tag 1, in a protobuf message. The nested
 * adapter writes the payload as one length-delimited field followed by any retained unknown bytes,
 * and decoding fills a Builder that build() turns back into an immutable instance. Bytes under any
 * other tag are stored as unknown fields and written back out on the next encode.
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

public final class ExpandMsgResp extends Message<ExpandMsgResp, ExpandMsgResp.Builder> {

  /**
   * Shared codec used by every constructor through super.
   */
  public static final ProtoAdapter<ExpandMsgResp> ADAPTER = new ProtoAdapter_ExpandMsgResp();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructors nor the Builder apply this default, so an unset or absent expand
   * stays null.
   */
  public static final ByteString DEFAULT_EXPAND = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString expand;

  /**
   * Convenience constructor that passes ByteString.EMPTY as unknownFields.
   */
  public ExpandMsgResp(ByteString expand) {
    this(expand, ByteString.EMPTY);
  }

  /**
   * Stores expand as given, null included. unknownFields carries the bytes of tags this class does
   * not model.
   */
  public ExpandMsgResp(ByteString expand, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.expand = expand;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.expand = expand;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ExpandMsgResp)) return false;
    ExpandMsgResp o = (ExpandMsgResp) other;
    // Equality requires both matching unknown bytes and a matching payload. Internal.equals treats
    // two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(expand, o.expand);
  }

  @Override
  public int hashCode() {
    // The base class caches the hash in a field, and 0 means not yet computed. The result is the
    // unknown-field hash times 37, plus the payload hash or 0 when the payload is null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (expand != null ? expand.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (expand != null) builder.append(", expand=").append(expand);
    // A null payload leaves the builder empty, and replace then clamps its range, giving
    // "ExpandMsgResp{}".
    return builder.replace(0, 2, "ExpandMsgResp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ExpandMsgResp, Builder> {
    public ByteString expand;

    public Builder() {
    }

    public Builder expand(ByteString expand) {
      this.expand = expand;
      return this;
    }

    @Override
    public ExpandMsgResp build() {
      // There is no required field, so build never fails.
      return new ExpandMsgResp(expand, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ExpandMsgResp extends ProtoAdapter<ExpandMsgResp> {
    public ProtoAdapter_ExpandMsgResp() {
      super(FieldEncoding.LENGTH_DELIMITED, ExpandMsgResp.class);
    }

    @Override
    public int encodedSize(ExpandMsgResp value) {
      // A null payload adds 0. For example, a 3-byte payload adds 5 bytes: one tag byte (1<<3|2 =
      // 10), one length byte and the 3 data bytes.
      return ProtoAdapter.BYTES.encodedSizeWithTag(1, value.expand)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ExpandMsgResp value) throws IOException {
      // Skips the field when expand is null, then appends the unknown bytes after it.
      ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.expand);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ExpandMsgResp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 repeats, the setter runs again and the last payload wins.
          case 1: builder.expand(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Any other tag is read in its raw form and kept, so re-encoding preserves it.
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
    public ExpandMsgResp redact(ExpandMsgResp value) {
      // Keeps the payload and drops only the unknown-field bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
