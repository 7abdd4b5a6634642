/*
 * Holds the SessionConfig message, with two booleans, two strings, a list of strings, two be_2
 * fields and a bit field. Its operation method answers generic requests by number, but unlike
 * messages that track initialization it reports 1 for case 0 every time and ignores the argument
 * of case 1. The parser is created once on demand and shared, and the static block builds
 * DEFAULT_INSTANCE and hands it to av.a.
 */
package com.google.android.libraries.navigation.internal.sv;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ax;
import com.google.android.libraries.navigation.internal.proto2.be_2;
import com.google.android.libraries.navigation.internal.proto2.bi_2;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.proto2.cv;

public final class AppIntegrationDataProtos {

  public static final class SessionConfig extends
      av<SessionConfig, SessionConfig.SessionConfigBuilder> implements
      ck_2 {
    public static final SessionConfig DEFAULT_INSTANCE;
    private static volatile cr<SessionConfig> PARSER;
    public int bitField0;
    public boolean enabled;
    public boolean autoStart;
    /**
     * Starts as the shared ax.b value, so new messages all begin with the same object here, as
     * does flags.
     */
    public be_2 tags = ax.b;
    /**
     * The double cast through the raw bi_2 type lets the shared cv.b serve as a list of String.
     */
    public bi_2<String> names = (bi_2<String>) (bi_2) cv.b;
    public String locale = "";
    public String clientId = "";
    public be_2 flags = ax.b;

    private SessionConfig() {
    }

    // Generated-message operations selected by index.
    @Override
    protected final Object a(int methodToInvoke, Object arg0) {
      switch (methodToInvoke - 1) {
        case 0:
          // No initialization state is stored, so this answer never changes.
          return (byte) 1;
        case 1:
          // Nothing to record here, so the argument is not read.
          return null;
        case 2:
          return a(DEFAULT_INSTANCE, "", new Object[] {
              "", "", "", "", "", "",
              "", ""});
        case 3:
          return new SessionConfig();
        case 4:
          return new SessionConfigBuilder();
        case 5:
          return DEFAULT_INSTANCE;
        case 6:
          // Read without the lock first, then rechecked under the class lock so only one parser is
          // ever kept.
          cr<SessionConfig> parser = PARSER;
          if (parser == null) {
            synchronized (SessionConfig.class) {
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

    public static final class SessionConfigBuilder extends
        av.a_2<SessionConfig, SessionConfigBuilder> implements ck_2 {
      SessionConfigBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }

    static {
      SessionConfig defaultInstance = new SessionConfig();
      DEFAULT_INSTANCE = defaultInstance;
      av.a(SessionConfig.class, defaultInstance);
    }
  }
}
