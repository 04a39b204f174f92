/*
 * Wire enum for the sender's role. getValue writes its protobuf number, and ProtoAdapter_Role
 * reads a number back through fromValue's switch.
 */
package protobuf;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Sender's role: the chat list paints role 1 in the teacher's colour and treats role 2 as a
 * student (the app sends STUDENT).
 */
public enum Role implements WireEnum {
  ROLE_DEFAULT(0),

  TEACHER(1),

  STUDENT(2);

  public static final ProtoAdapter<Role> ADAPTER = new ProtoAdapter_Role();

  private final int value;

  Role(int value) {
    this.value = value;
  }

  /**
   * Any number outside 0 to 2 gives null rather than a constant.
   */
  public static Role fromValue(int value) {
    switch (value) {
      case 0: return ROLE_DEFAULT;
      case 1: return TEACHER;
      case 2: return STUDENT;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_Role extends EnumAdapter<Role> {
    ProtoAdapter_Role() {
      super(Role.class);
    }

    @Override
    protected Role fromValue(int value) {
      return Role.fromValue(value);
    }
  }
}
