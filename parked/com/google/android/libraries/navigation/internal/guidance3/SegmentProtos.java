/*
 * Serves only as an outer holder for the nested Range message. Range keeps three int fields plus
 * bitField0, all starting at zero. It follows the usual pattern of a shared default instance, a
 * builder seeded from it, and an operation-dispatch method with a lazily created parser.
 */
package com.google.android.libraries.navigation.internal.guidance3;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class SegmentProtos {

    public static final class Range
            extends av<Range, Range.Builder>
            implements ck_2 {
        private static volatile cr<Range> PARSER;

        public static final Range DEFAULT_INSTANCE = new Range();

        static {
            av.a(Range.class, DEFAULT_INSTANCE);
        }

        /**
         * Empty because Range has no list or string fields to seed, so DEFAULT_INSTANCE and case 3
         * both yield objects whose ints are all zero.
         */
        private Range() {
        }

        public static final class Builder
                extends av.a_2<Range, Builder>
                implements ck_2 {
            Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        // Message runtime operations, selected by operation index.
        @Override
        protected final Object a(int methodToInvoke, Object arg) {
            // For example, methodToInvoke 6 reaches case 5 and returns DEFAULT_INSTANCE, while an
            // index of 8 matches no case and throws.
            switch (methodToInvoke - 1) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    // SegmentKeys.internalGetVerifier() is called afresh each time this case runs,
                    // alongside the empty strings.
                    Object[] objects =
                            new Object[] {
                                    "",
                                    "",
                                    SegmentKeys.internalGetVerifier(),
                                    "",
                                    "",
                                                    };
                    return av.a(DEFAULT_INSTANCE, "", objects);
                case 3:
                    return new Range();
                case 4:
                    return new Range.Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    {
                        // The unlocked read avoids the lock once PARSER is set, and the re-read
                        // inside the lock keeps two threads from each installing their own parser.
                        cr<Range> parser = PARSER;
                        if (parser == null) {
                            synchronized (Range.class) {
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

        public int startIndex;
        public int endIndex;

        public int count;

        public int bitField0;
    }
}
