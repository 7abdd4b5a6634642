package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

// Message holding the serialized state of the inertials monitor.
public final class InertialStateProto extends av<InertialStateProto, InertialStateProto.Builder>
  implements ck_2
{
@Override
  protected final Object a(int method, Object arg0) {
    switch (method - 1) {
      case 0:
        return (byte) 1;

      case 1:
        return null;

      case 2: {
        Object[] objects = new Object[0];
        return av.a(DEFAULT_INSTANCE, "\u0001\0", objects);
      }

      case 3:
        return new InertialStateProto();

      case 4:
        return new InertialStateProto.Builder();

      case 5:
        return DEFAULT_INSTANCE;

      case 6: {
        cr<InertialStateProto> parser = InertialStateProto.parser;
        if (parser == null) {
          synchronized (InertialStateProto.class) {
            parser = InertialStateProto.parser;
            if (parser == null) {
              parser = new av.c_2<>(DEFAULT_INSTANCE);
              InertialStateProto.parser = parser;
            }
          }
        }
        return parser;
      }

      default:
        throw new UnsupportedOperationException();
    }
  }

  private static volatile cr<InertialStateProto> parser = null;

  public static final InertialStateProto DEFAULT_INSTANCE;

  private InertialStateProto() {}
  static {
    InertialStateProto defaultInstance = new InertialStateProto();
    DEFAULT_INSTANCE = defaultInstance;
    av.a(InertialStateProto.class, DEFAULT_INSTANCE);
  }

  /**
   * Protocol buffer builder for {@link InertialStateProto}s.
   */
  public static final class Builder
      extends av.a_2<InertialStateProto, InertialStateProto.Builder>
      implements ck_2 {
    // Construct a new Builder.
    Builder() {
      super(InertialStateProto.DEFAULT_INSTANCE);
    }
  }
}
