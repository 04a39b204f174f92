/*
 * Enum of three SDK kinds with fixed wire numbers 0, 1 and 2, plus an EnumAdapter that maps wire
 * integers back to constants through fromValue.
 */
package protobuf;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ImSdkType implements WireEnum {
  RONGCLOUD(0),

  EASEMOB(1),

  LEANCLOUD(2);

  public static final ProtoAdapter<ImSdkType> ADAPTER = new ProtoAdapter_ImSdkType();

  private final int value;

  ImSdkType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null for any number outside 0 to 2 rather than throwing, and leaves the unknown case
   * to the adapter.
   */
  public static ImSdkType fromValue(int value) {
    switch (value) {
      case 0: return RONGCLOUD;
      case 1: return EASEMOB;
      case 2: return LEANCLOUD;
      default: return null;
    }
  }

  private static final class ProtoAdapter_ImSdkType extends EnumAdapter<ImSdkType> {
    ProtoAdapter_ImSdkType() {
      super(ImSdkType.class);
    }

    @Override
    protected ImSdkType fromValue(int value) {
      return ImSdkType.fromValue(value);
    }
  }
}
