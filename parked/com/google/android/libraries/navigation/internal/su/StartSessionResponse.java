/*
 * Message class for a StartSession response carrying a response config and a bit field. One method
 * answers generic message operations by number: initialization state, new instances and builders,
 * the shared DEFAULT_INSTANCE, and a parser built once and cached in a volatile field. The static
 * block sets up DEFAULT_INSTANCE and hands it to av.a.
 */
package com.google.android.libraries.navigation.internal.su;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.sv.SessionProtos;

public final class StartSessionResponse extends av<StartSessionResponse, StartSessionResponse.StartSessionResponseBuilder> implements ck_2 {
  public static final StartSessionResponse DEFAULT_INSTANCE;
  private static volatile cr<StartSessionResponse> PARSER;
  public int bitField0;
  public SessionProtos.ResponseConfig config;
  /**
   * Begins at 2, which case 1 never writes; case 1 stores 0 for a null argument and 1 for any
   * other.
   */
  private byte memoizedIsInitialized = 2;

  private StartSessionResponse() {
  }

  // Generated-message operations selected by index.
  @Override
  protected final Object a(int method, Object obj) {
    // Shifted down by one, so operation 1 is case 0 and operation 7 is case 6; other numbers
    // throw.
    switch (method - 1) {
      case 0:
        return Byte.valueOf(this.memoizedIsInitialized);
      case 1:
        this.memoizedIsInitialized = obj == null ? (byte) 0 : (byte) 1;
        return null;
      case 2:
        return a(DEFAULT_INSTANCE, "", new Object[]{"", ""});
      case 3:
        return new StartSessionResponse();
      case 4:
        return new StartSessionResponseBuilder();
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        cr<StartSessionResponse> parser = PARSER;
        // Unlocked check first; the recheck under the class lock stops a second parser from
        // replacing the first.
        if (parser == null) {
          synchronized (StartSessionResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new av.c_2<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public static final class StartSessionResponseBuilder extends av.a_2<StartSessionResponse, StartSessionResponseBuilder> implements ck_2 {
    StartSessionResponseBuilder() {
      super(StartSessionResponse.DEFAULT_INSTANCE);
    }
  }

  static {
    StartSessionResponse startSessionResponse = new StartSessionResponse();
    DEFAULT_INSTANCE = startSessionResponse;
    av.a(StartSessionResponse.class, startSessionResponse);
  }
}
