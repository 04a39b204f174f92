/*
 * Holds one immutable chat message with twelve optional fields and converts it to and from the
 * protobuf wire format through the Wire library. The nested ProtoAdapter_Msg writes the fields in
 * tag order 1 to 12, followed by any preserved unknown bytes. When reading, it accepts tags in any
 * order and fills a Builder, whose build() produces the Msg. newBuilder() copies every field and
 * the unknown bytes back into a Builder, so a decode, edit and build cycle keeps data this class
 * does not recognise. Unset fields stay null throughout, and equals, hashCode and toString all
 * handle null per field.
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
 * 消息体
 */
public final class Msg extends Message<Msg, Msg.Builder> {
  /**
   * Shared, stateless codec for every Msg. The constructor passes it to the base Message, and
   * static initialisation sets it before any instance can be built.
   */
  public static final ProtoAdapter<Msg> ADAPTER = new ProtoAdapter_Msg();

  private static final long serialVersionUID = 0L;

  /**
   * The constructors, the builder and the decoder here never apply any of the DEFAULT_ constants.
   * A field that was never set, or never appeared on the wire, stays null.
   */
  public static final String DEFAULT_VERSION = "";

  public static final ConversationType DEFAULT_CONVERSATIONTYPE = ConversationType.COVS_DEFAULT;

  public static final MsgType DEFAULT_MSGTYPE = MsgType.MSG_DEFAULT;

  public static final String DEFAULT_MSGTEXT = "";

  public static final String DEFAULT_FROM = "";

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_AVATAR = "";

  public static final String DEFAULT_TO = "";

  public static final Long DEFAULT_TIME = 0L;

  public static final Role DEFAULT_ROLE = Role.ROLE_DEFAULT;

  public static final ByteString DEFAULT_EXPAND = ByteString.EMPTY;

  public static final ImSdkType DEFAULT_IM = ImSdkType.RONGCLOUD;

  /**
   * 版本号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Version;

  /**
   * 会话类型
   */
  @WireField(
      tag = 2,
      adapter = "protobuf.ConversationType#ADAPTER"
  )
  public final ConversationType conversationType;

  /**
   * 消息类型
   */
  @WireField(
      tag = 3,
      adapter = "protobuf.MsgType#ADAPTER"
  )
  public final MsgType msgType;

  /**
   * 消息内容
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msgText;

  /**
   * 发言人ID
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String from;

  /**
   * 发言人昵称
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickName;

  /**
   * 发言人头像
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar;

  /**
   * 接受消息人id
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String to;

  /**
   * 消息发送时间
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long time;

  /**
   * 角色
   */
  @WireField(
      tag = 10,
      adapter = "protobuf.Role#ADAPTER"
  )
  public final Role role;

  /**
   * 扩展字段
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString expand;

  /**
   * IM SDK
   */
  @WireField(
      tag = 12,
      adapter = "protobuf.ImSdkType#ADAPTER"
  )
  public final ImSdkType im;

  public Msg(String Version, ConversationType conversationType, MsgType msgType, String msgText,
      String from, String nickName, String avatar, String to, Long time, Role role, ByteString expand,
      ImSdkType im) {
    // Delegates with ByteString.EMPTY as the unknown fields.
    this(Version, conversationType, msgType, msgText, from, nickName, avatar, to, time, role, expand, im, ByteString.EMPTY);
  }

  public Msg(String Version, ConversationType conversationType, MsgType msgType, String msgText,
      String from, String nickName, String avatar, String to, Long time, Role role, ByteString expand,
      ImSdkType im, ByteString unknownFields) {
    // The base Message keeps the adapter and the unknown-field bytes. unknownFields() later
    // returns those bytes to equals, hashCode, encode and newBuilder.
    super(ADAPTER, unknownFields);
    this.Version = Version;
    this.conversationType = conversationType;
    this.msgType = msgType;
    this.msgText = msgText;
    this.from = from;
    this.nickName = nickName;
    this.avatar = avatar;
    this.to = to;
    this.time = time;
    this.role = role;
    this.expand = expand;
    this.im = im;
  }

  /**
   * Copies all twelve fields and the unknown bytes, so building the result unchanged yields a Msg
   * equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.Version = Version;
    builder.conversationType = conversationType;
    builder.msgType = msgType;
    builder.msgText = msgText;
    builder.from = from;
    builder.nickName = nickName;
    builder.avatar = avatar;
    builder.to = to;
    builder.time = time;
    builder.role = role;
    builder.expand = expand;
    builder.im = im;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Msg)) return false;
    Msg o = (Msg) other;
    // Unknown fields are compared first. Two messages with identical known fields but different
    // preserved bytes are therefore not equal. A null field equals only another null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Version, o.Version)
        && Internal.equals(conversationType, o.conversationType)
        && Internal.equals(msgType, o.msgType)
        && Internal.equals(msgText, o.msgText)
        && Internal.equals(from, o.from)
        && Internal.equals(nickName, o.nickName)
        && Internal.equals(avatar, o.avatar)
        && Internal.equals(to, o.to)
        && Internal.equals(time, o.time)
        && Internal.equals(role, o.role)
        && Internal.equals(expand, o.expand)
        && Internal.equals(im, o.im);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, and 0 means not yet computed. A message
    // whose real hash is 0 is recomputed on every call, giving the same answer because all fields
    // are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step is result*37 plus the field's hash, with null counting as 0. For example, an
      // unknown-field hash of 1 and a Version hash of 5 give 1*37+5 = 42 before conversationType
      // is folded in.
      result = result * 37 + (Version != null ? Version.hashCode() : 0);
      result = result * 37 + (conversationType != null ? conversationType.hashCode() : 0);
      result = result * 37 + (msgType != null ? msgType.hashCode() : 0);
      result = result * 37 + (msgText != null ? msgText.hashCode() : 0);
      result = result * 37 + (from != null ? from.hashCode() : 0);
      result = result * 37 + (nickName != null ? nickName.hashCode() : 0);
      result = result * 37 + (avatar != null ? avatar.hashCode() : 0);
      result = result * 37 + (to != null ? to.hashCode() : 0);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      result = result * 37 + (role != null ? role.hashCode() : 0);
      result = result * 37 + (expand != null ? expand.hashCode() : 0);
      result = result * 37 + (im != null ? im.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only non-null fields are appended, each prefixed with ", ". The first prefix is overwritten
    // at the end.
    if (Version != null) builder.append(", Version=").append(Version);
    if (conversationType != null) builder.append(", conversationType=").append(conversationType);
    if (msgType != null) builder.append(", msgType=").append(msgType);
    if (msgText != null) builder.append(", msgText=").append(msgText);
    if (from != null) builder.append(", from=").append(from);
    if (nickName != null) builder.append(", nickName=").append(nickName);
    if (avatar != null) builder.append(", avatar=").append(avatar);
    if (to != null) builder.append(", to=").append(to);
    if (time != null) builder.append(", time=").append(time);
    if (role != null) builder.append(", role=").append(role);
    if (expand != null) builder.append(", expand=").append(expand);
    if (im != null) builder.append(", im=").append(im);
    // replace(0, 2, ...) swaps the leading ", " for "Msg{". If every field is null the buffer is
    // empty, replace clamps the end to length 0, and the result is "Msg{}".
    return builder.replace(0, 2, "Msg{").append('}').toString();
  }

  /**
   * encodedSize, encode and decode must list the same tags with the same adapters, or the computed
   * size and the written bytes stop agreeing.
   */
  private static final class ProtoAdapter_Msg extends ProtoAdapter<Msg> {
    public ProtoAdapter_Msg() {
      // LENGTH_DELIMITED is how a Msg is framed when it is written as a field of another message.
      super(FieldEncoding.LENGTH_DELIMITED, Msg.class);
    }

    @Override
    public int encodedSize(Msg value) {
      // Sums the tagged size of each field plus the raw unknown bytes. Wire uses this figure as
      // the length prefix when a Msg is nested, so it must match what encode writes exactly.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.Version)
          + ConversationType.ADAPTER.encodedSizeWithTag(2, value.conversationType)
          + MsgType.ADAPTER.encodedSizeWithTag(3, value.msgType)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.msgText)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.from)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.nickName)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.avatar)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.to)
          + ProtoAdapter.INT64.encodedSizeWithTag(9, value.time)
          + Role.ADAPTER.encodedSizeWithTag(10, value.role)
          + ProtoAdapter.BYTES.encodedSizeWithTag(11, value.expand)
          + ImSdkType.ADAPTER.encodedSizeWithTag(12, value.im)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Msg value) throws IOException {
      // Fields are written in tag order 1 to 12, though decode does not depend on that order.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.Version);
      ConversationType.ADAPTER.encodeWithTag(writer, 2, value.conversationType);
      MsgType.ADAPTER.encodeWithTag(writer, 3, value.msgType);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.msgText);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.from);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.nickName);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.avatar);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.to);
      // time uses INT64, a plain varint. Values 0 to 127 take one byte, while any negative value
      // takes ten.
      ProtoAdapter.INT64.encodeWithTag(writer, 9, value.time);
      Role.ADAPTER.encodeWithTag(writer, 10, value.role);
      ProtoAdapter.BYTES.encodeWithTag(writer, 11, value.expand);
      ImSdkType.ADAPTER.encodeWithTag(writer, 12, value.im);
      // Unknown fields go last, byte for byte as they were read, so decoding and re-encoding
      // passes on fields this class does not know.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Msg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessage after the loop. Together they
      // bound reading to this message's bytes.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. Tags may arrive in any order, and a repeated
      // tag overwrites the earlier value in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.Version(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              // An enum number with no ConversationType constant throws instead of returning. The
              // catch keeps that number so it survives re-encoding.
              builder.conversationType(ConversationType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The int is widened to long so the stored value is a Long, the same type the
              // default branch stores for a VARINT field read raw.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: {
            try {
              // Same unknown-number handling as tag 2, applied to MsgType.
              builder.msgType(MsgType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.msgText(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.from(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.nickName(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.avatar(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.to(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.time(ProtoAdapter.INT64.decode(reader)); break;
          case 10: {
            try {
              // Same unknown-number handling as tag 2, applied to Role.
              builder.role(Role.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 11: builder.expand(ProtoAdapter.BYTES.decode(reader)); break;
          case 12: {
            try {
              // Same unknown-number handling as tag 2, applied to ImSdkType.
              builder.im(ImSdkType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any tag not listed above is kept. peekFieldEncoding reports its wire type, and that
            // type's raw adapter reads the value, so no field is dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Redaction here only clears unknown fields. All twelve declared fields are copied unchanged
     * because none is annotated as redacted.
     */
    @Override
    public Msg redact(Msg value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging area used by decode and by newBuilder. Each setter assigns, accepts null and
   * returns this for chaining.
   */
  public static final class Builder extends Message.Builder<Msg, Builder> {
    public String Version;

    public ConversationType conversationType;

    public MsgType msgType;

    public String msgText;

    public String from;

    public String nickName;

    public String avatar;

    public String to;

    public Long time;

    public Role role;

    public ByteString expand;

    public ImSdkType im;

    public Builder() {
    }

    public Builder Version(String Version) {
      this.Version = Version;
      return this;
    }

    public Builder conversationType(ConversationType conversationType) {
      this.conversationType = conversationType;
      return this;
    }

    public Builder msgType(MsgType msgType) {
      this.msgType = msgType;
      return this;
    }

    public Builder msgText(String msgText) {
      this.msgText = msgText;
      return this;
    }

    public Builder from(String from) {
      this.from = from;
      return this;
    }

    public Builder nickName(String nickName) {
      this.nickName = nickName;
      return this;
    }

    public Builder avatar(String avatar) {
      this.avatar = avatar;
      return this;
    }

    public Builder to(String to) {
      this.to = to;
      return this;
    }

    public Builder time(Long time) {
      this.time = time;
      return this;
    }

    public Builder role(Role role) {
      this.role = role;
      return this;
    }

    public Builder expand(ByteString expand) {
      this.expand = expand;
      return this;
    }

    public Builder im(ImSdkType im) {
      this.im = im;
      return this;
    }

    @Override
    public Msg build() {
      // buildUnknownFields returns the bytes gathered through addUnknownField and
      // addUnknownFields. Nothing is validated, so an empty Builder yields a Msg with every field
      // null.
      return new Msg(Version, conversationType, msgType, msgText, from, nickName, avatar, to, time, role, expand, im, super.buildUnknownFields());
    }
  }
}
