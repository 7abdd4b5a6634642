/*
 * Wraps a single nested message, SessionInfo, which carries three strings, two LatLng2 positions,
 * an r_2 payload and an enabled flag. It also has a shared default instance, a builder seeded from
 * it, and an operation-dispatch method that lazily creates one parser.
 */
package com.google.android.libraries.navigation.internal.session;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.proto2.r_2;
import com.google.android.libraries.navigation.internal.geo.GeoProtos.LatLng2;

public final class SessionProto {

    public static final class SessionInfo
            extends av<SessionInfo, SessionInfo.Builder>
            implements ck_2 {
        private static volatile cr<SessionInfo> PARSER;

        public static final SessionInfo DEFAULT_INSTANCE = new SessionInfo();

        static {
            av.a(SessionInfo.class, DEFAULT_INSTANCE);
        }

        public int bitField0;
        /**
         * These initializers run inside every constructor call. DEFAULT_INSTANCE and each object
         * from case 3 therefore start with empty strings, payload set to r_2.a, origin and
         * destination null, and enabled false.
         */
        public String title = "";
        public String subtitle = "";
        public LatLng2 origin;
        public LatLng2 destination;
        public r_2 payload = r_2.a;
        public String tag = "";
        public boolean enabled;

        /**
         * Private, so only code inside SessionProto, such as DEFAULT_INSTANCE's initializer and
         * case 3 of the dispatch method, can construct one.
         */
        private SessionInfo() {
        }

        public static final class Builder
                extends av.a_2<SessionInfo, Builder>
                implements ck_2 {
            Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        // Message runtime operations, selected by operation index.
        @Override
        protected final Object a(int methodToInvoke, Object arg) {
            // For example, methodToInvoke 5 reaches case 4 and returns a new Builder, while any
            // index below 1 or above 7 throws UnsupportedOperationException.
            switch (methodToInvoke - 1) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    Object[] objects =
                            new Object[] {"", "", "", "", "", "", "", ""};
                    return av.a(DEFAULT_INSTANCE, "", objects);
                case 3:
                    return new SessionInfo();
                case 4:
                    return new Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    {
                        // PARSER is read once unlocked and again under the class lock, so two
                        // first callers cannot both create a parser.
                        cr<SessionInfo> parser = PARSER;
                        if (parser == null) {
                            synchronized (SessionInfo.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new av.c_2<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
            }
            throw new UnsupportedOperationException();
        }
    }
}
