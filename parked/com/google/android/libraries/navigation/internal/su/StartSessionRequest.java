/*
 * Message class for a StartSession request carrying a session name, an enabled flag, a request
 * config and a bit field. Generic message operations arrive as numbers at one method, which
 * reports or records initialization state, makes new instances or builders, returns the shared
 * DEFAULT_INSTANCE, or returns a parser made once on demand. The static block creates
 * DEFAULT_INSTANCE and passes it to av.a.
 */
package com.google.android.libraries.navigation.internal.su;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.sv.SessionProtos;

public final class StartSessionRequest extends av<StartSessionRequest, StartSessionRequest.StartSessionRequestBuilder> implements ck_2 {
  public static final StartSessionRequest DEFAULT_INSTANCE;
  private static volatile cr<StartSessionRequest> PARSER;
  public int bitField0;
  public SessionProtos.RequestConfig config;
  public boolean enabled;
  /**
   * Starts at 2, a value case 1 never stores, so the first state differs from both 0 and 1.
   */
  private byte memoizedIsInitialized = 2;
  public String sessionName = "";

  private StartSessionRequest() {
  }

  // Generated-message operations selected by index.
  @Override
  protected final Object a(int method, Object obj) {
    // Operations are numbered from 1: for example 7 becomes case 6, the parser, and any number
    // outside 1 to 7 throws UnsupportedOperationException.
    switch (method - 1) {
      case 0:
        return Byte.valueOf(this.memoizedIsInitialized);
      case 1:
        // From here on case 0 reports 0 or 1, no longer the initial 2.
        this.memoizedIsInitialized = obj == null ? (byte) 0 : (byte) 1;
        return null;
      case 2:
        return a(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
      case 3:
        return new StartSessionRequest();
      case 4:
        return new StartSessionRequestBuilder();
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        cr<StartSessionRequest> parser = PARSER;
        // Checked again under the class lock so that two threads racing here keep one shared
        // parser.
        if (parser == null) {
          synchronized (StartSessionRequest.class) {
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

  public static final class StartSessionRequestBuilder extends av.a_2<StartSessionRequest, StartSessionRequestBuilder> implements ck_2 {
    StartSessionRequestBuilder() {
      super(StartSessionRequest.DEFAULT_INSTANCE);
    }
  }

  static {
    StartSessionRequest startSessionRequest = new StartSessionRequest();
    DEFAULT_INSTANCE = startSessionRequest;
    av.a(StartSessionRequest.class, startSessionRequest);
  }
}
