/*
 * Lists the four conversation kinds a message can carry, each tied to a fixed wire number from 0
 * to 3, with an adapter that maps those numbers back to constants.
 */
package protobuf;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ConversationType implements WireEnum {
  /**
   * 无
   */
  COVS_DEFAULT(0),

  /**
   * 单聊
   */
  PRIVATE(1),

  /**
   * 聊天室
   */
  CHATROOM(2),

  /**
   * 回复
   */
  REPLY(3);

  public static final ProtoAdapter<ConversationType> ADAPTER = new ProtoAdapter_ConversationType();

  private final int value;

  ConversationType(int value) {
    this.value = value;
  }

  /**
   * Returns null for any number outside 0 to 3. The adapter turns that null into the decode
   * failure that message classes catch.
   */
  public static ConversationType fromValue(int value) {
    switch (value) {
      case 0: return COVS_DEFAULT;
      case 1: return PRIVATE;
      case 2: return CHATROOM;
      case 3: return REPLY;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_ConversationType extends EnumAdapter<ConversationType> {
    ProtoAdapter_ConversationType() {
      super(ConversationType.class);
    }

    @Override
    protected ConversationType fromValue(int value) {
      return ConversationType.fromValue(value);
    }
  }
}
