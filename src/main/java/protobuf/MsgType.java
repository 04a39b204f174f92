/*
 * Wire enum of live room message kinds that maps each constant to its protobuf number in both
 * directions. getValue is used for encoding, and fromValue, through ProtoAdapter_MsgType, is used
 * for decoding.
 */
package protobuf;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Live room message kinds. The numbers 8 to 22 are also the keys under which the heartbeat reply
 * carries each kind's versioned state ("19" chats, "15" ban, ...); 17 is the red envelope's number
 * in the sample message. HEARTBEAT, LASERPOINTER and REMOVEPEOPLE appear under no number in the
 * code and take free ones.
 */
public enum MsgType implements WireEnum {
  MSG_DEFAULT(0),

  HEARTBEAT(1),

  LASERPOINTER(2),

  REMOVEPEOPLE(3),

  MEMBERS(8),

  ROOMSTATUS(13),

  WHITEBOARD(14),

  SLIENCE(15),

  TIMEANSWER(16),

  REDENVELOPE(17),

  CHAT(19),

  TURNVIDEO(22);

  /**
   * This is the adapter Wire uses for fields of this type; it resolves numbers through fromValue.
   */
  public static final ProtoAdapter<MsgType> ADAPTER = new ProtoAdapter_MsgType();

  private final int value;

  MsgType(int value) {
    this.value = value;
  }

  /**
   * Does a linear scan over values(). A number with no constant, such as 4 or 23, gives null.
   */
  public static MsgType fromValue(int value) {
    for (MsgType type : values()) {
      if (type.value == value) return type;
    }
    return null;
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_MsgType extends EnumAdapter<MsgType> {
    ProtoAdapter_MsgType() {
      super(MsgType.class);
    }

    @Override
    protected MsgType fromValue(int value) {
      return MsgType.fromValue(value);
    }
  }
}
