/*
 * Holds one immutable chat message of ten optional fields (five strings, a 64-bit time and four
 * enums) together with the codec that turns it into protobuf bytes and back. Callers assemble a
 * message with a constructor or with Builder. The nested adapter sizes, writes and reads the
 * message, and decoding fills a Builder before finishing with build(). Tags 1 to 10 fix each
 * field's wire position. Bytes for tags the adapter does not know, and enum numbers it cannot map,
 * are kept in unknownFields, so decoding and then re-encoding reproduces them.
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

public final class BaseMsg extends Message<BaseMsg, BaseMsg.Builder> {

  /**
   * One codec instance shared by every message. Each constructor hands it to the base class, and
   * all sizing, encoding and decoding of BaseMsg goes through it.
   */
  public static final ProtoAdapter<BaseMsg> ADAPTER = new ProtoAdapter_BaseMsg();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructors nor Builder substitute these DEFAULT_ values. A field that is never
   * set, or never appears on the wire, stays null in the built message.
   */
  public static final ConversationType DEFAULT_CONVERSATIONTYPE = ConversationType.COVS_DEFAULT;

  public static final MsgType DEFAULT_MSGTYPE = MsgType.MSG_DEFAULT;

  public static final String DEFAULT_MSGTEXT = "";

  public static final String DEFAULT_FROM = "";

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_AVATAR = "";

  public static final String DEFAULT_TO = "";

  public static final Long DEFAULT_TIME = 0L;

  public static final Role DEFAULT_ROLE = Role.ROLE_DEFAULT;

  public static final ImSdkType DEFAULT_IM = ImSdkType.RONGCLOUD;

  /**
   * If the wire carries a number that ConversationType cannot map, this field stays unset and the
   * raw number is kept among the unknown fields instead.
   */
  @WireField(
      tag = 1,
      adapter = "protobuf.ConversationType#ADAPTER"
  )
  public final ConversationType conversationType;

  @WireField(
      tag = 2,
      adapter = "protobuf.MsgType#ADAPTER"
  )
  public final MsgType msgType;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msgText;

  /**
   * 从哪里出发的
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String from;

  /**
   * 昵称
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickName;

  /**
   * 头像
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar;

  /**
   * 到哪里去的
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String to;

  /**
   * 时间戳
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long time;

  @WireField(
      tag = 9,
      adapter = "protobuf.Role#ADAPTER"
  )
  public final Role role;

  @WireField(
      tag = 10,
      adapter = "protobuf.ImSdkType#ADAPTER"
  )
  public final ImSdkType im;

  /**
   * Convenience constructor that passes ByteString.EMPTY as the unknownFields argument.
   */
  public BaseMsg(ConversationType conversationType, MsgType msgType, String msgText, String from,
      String nickName, String avatar, String to, Long time, Role role, ImSdkType im) {
    this(conversationType, msgType, msgText, from, nickName, avatar, to, time, role, im, ByteString.EMPTY);
  }

  /**
   * Stores every argument exactly as given, nulls included, without validation. unknownFields
   * carries the encoded bytes of fields this class does not model, and encode writes them back
   * out.
   */
  public BaseMsg(ConversationType conversationType, MsgType msgType, String msgText, String from,
      String nickName, String avatar, String to, Long time, Role role, ImSdkType im,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversationType = conversationType;
    this.msgType = msgType;
    this.msgText = msgText;
    this.from = from;
    this.nickName = nickName;
    this.avatar = avatar;
    this.to = to;
    this.time = time;
    this.role = role;
    this.im = im;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field plus the unknown-field bytes. Calling build() on the untouched builder
    // therefore yields a message equal to this one.
    Builder builder = new Builder();
    builder.conversationType = conversationType;
    builder.msgType = msgType;
    builder.msgText = msgText;
    builder.from = from;
    builder.nickName = nickName;
    builder.avatar = avatar;
    builder.to = to;
    builder.time = time;
    builder.role = role;
    builder.im = im;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BaseMsg)) return false;
    BaseMsg o = (BaseMsg) other;
    // Two messages are equal only if their retained unknown bytes also match. Internal.equals lets
    // two nulls compare as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(conversationType, o.conversationType)
        && Internal.equals(msgType, o.msgType)
        && Internal.equals(msgText, o.msgText)
        && Internal.equals(from, o.from)
        && Internal.equals(nickName, o.nickName)
        && Internal.equals(avatar, o.avatar)
        && Internal.equals(to, o.to)
        && Internal.equals(time, o.time)
        && Internal.equals(role, o.role)
        && Internal.equals(im, o.im);
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field in the base Message class, and 0 there means not yet computed. A
    // message whose real hash works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with 0 for
      // null. For example, a running value r followed by a null msgType becomes r*37.
      result = result * 37 + (conversationType != null ? conversationType.hashCode() : 0);
      result = result * 37 + (msgType != null ? msgType.hashCode() : 0);
      result = result * 37 + (msgText != null ? msgText.hashCode() : 0);
      result = result * 37 + (from != null ? from.hashCode() : 0);
      result = result * 37 + (nickName != null ? nickName.hashCode() : 0);
      result = result * 37 + (avatar != null ? avatar.hashCode() : 0);
      result = result * 37 + (to != null ? to.hashCode() : 0);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      result = result * 37 + (role != null ? role.hashCode() : 0);
      result = result * 37 + (im != null ? im.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each non-null field adds a leading ", name=value" pair, and null fields are omitted.
    if (conversationType != null) builder.append(", conversationType=").append(conversationType);
    if (msgType != null) builder.append(", msgType=").append(msgType);
    if (msgText != null) builder.append(", msgText=").append(msgText);
    if (from != null) builder.append(", from=").append(from);
    if (nickName != null) builder.append(", nickName=").append(nickName);
    if (avatar != null) builder.append(", avatar=").append(avatar);
    if (to != null) builder.append(", to=").append(to);
    if (time != null) builder.append(", time=").append(time);
    if (role != null) builder.append(", role=").append(role);
    if (im != null) builder.append(", im=").append(im);
    // Swaps the first ", " for the class prefix. With every field null the builder is empty, and
    // replace clamps its end index to the length 0, which gives "BaseMsg{}".
    return builder.replace(0, 2, "BaseMsg{").append('}').toString();
  }

  /**
   * Mutable, unsynchronized collector whose setters return this so calls can be chained. The
   * adapter's decode also fills one field by field.
   */
  public static final class Builder extends Message.Builder<BaseMsg, Builder> {
    public ConversationType conversationType;

    public MsgType msgType;

    public String msgText;

    public String from;

    public String nickName;

    public String avatar;

    public String to;

    public Long time;

    public Role role;

    public ImSdkType im;

    public Builder() {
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

    public Builder im(ImSdkType im) {
      this.im = im;
      return this;
    }

    @Override
    public BaseMsg build() {
      // No field is required, so build never rejects a builder. buildUnknownFields packages
      // whatever addUnknownField calls collected.
      return new BaseMsg(conversationType, msgType, msgText, from, nickName, avatar, to, time, role, im, super.buildUnknownFields());
    }
  }

  /**
   * Reads and writes the message as one length-delimited protobuf value.
   */
  private static final class ProtoAdapter_BaseMsg extends ProtoAdapter<BaseMsg> {
    public ProtoAdapter_BaseMsg() {
      super(FieldEncoding.LENGTH_DELIMITED, BaseMsg.class);
    }

    @Override
    public int encodedSize(BaseMsg value) {
      // Must add up exactly what encode writes, or an enclosing length prefix would be wrong. Null
      // fields contribute 0. For example, msgText "hi" costs 4 bytes: one tag byte (3<<3|2 = 26),
      // one length byte and two data bytes. A time of 1000 costs 3 bytes: one tag byte (64) and a
      // two-byte varint.
      return ConversationType.ADAPTER.encodedSizeWithTag(1, value.conversationType)
          + MsgType.ADAPTER.encodedSizeWithTag(2, value.msgType)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.msgText)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.from)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.nickName)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.avatar)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.to)
          + ProtoAdapter.INT64.encodedSizeWithTag(8, value.time)
          + Role.ADAPTER.encodedSizeWithTag(9, value.role)
          + ImSdkType.ADAPTER.encodedSizeWithTag(10, value.im)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BaseMsg value) throws IOException {
      // Writes known fields in ascending tag order and skips any that are null.
      ConversationType.ADAPTER.encodeWithTag(writer, 1, value.conversationType);
      MsgType.ADAPTER.encodeWithTag(writer, 2, value.msgType);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.msgText);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.from);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.nickName);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.avatar);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.to);
      ProtoAdapter.INT64.encodeWithTag(writer, 8, value.time);
      Role.ADAPTER.encodeWithTag(writer, 9, value.role);
      ImSdkType.ADAPTER.encodeWithTag(writer, 10, value.im);
      // Unknown fields are appended after all known ones, in their raw encoded form.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BaseMsg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs with endMessage below so the reader knows where this message's bytes stop
      // inside an enclosing stream.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are exhausted.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // The enum adapter throws when fromValue returns null for an unmapped number.
              builder.conversationType(ConversationType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Keeps the unmapped number as a VARINT unknown field rather than dropping it, so
              // re-encoding emits it under the same tag.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            try {
              builder.msgType(MsgType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A tag that repeats simply calls the setter again, so the last occurrence wins.
          case 3: builder.msgText(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.from(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.nickName(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.avatar(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.to(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.time(ProtoAdapter.INT64.decode(reader)); break;
          case 9: {
            try {
              builder.role(Role.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 10: {
            try {
              builder.im(ImSdkType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is read in its raw wire form and retained untouched.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // The result always comes from build(), so a decoded message has the same nulls-for-absent
      // behaviour as one built by hand.
      return builder.build();
    }

    @Override
    public BaseMsg redact(BaseMsg value) {
      // Keeps all ten known fields and drops only the unknown-field bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
