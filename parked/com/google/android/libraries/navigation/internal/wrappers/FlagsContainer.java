/*
 * Wraps Flags, a message with no fields. Its method a stores a byte for each instance through
 * operation 2 and reports it through operation 1, and otherwise returns an empty table, new
 * instances, a Builder, the shared default or a cached parser.
 */
package com.google.android.libraries.navigation.internal.wrappers;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class FlagsContainer {

    public static final class Flags extends av<Flags, Flags.Builder> implements ck_2 {
        public static final Flags defaultInstance = new Flags();

        public static final class Builder extends av.a_2<Flags, Builder> implements ck_2 {
            /**
             * Because this constructor is package-private, code outside this package cannot create
             * a Flags.Builder with new. It passes the shared default instance to the superclass
             * constructor.
             */
            Builder() {
                super(Flags.defaultInstance);
            }
        }

        private Flags() {
        }

        // Generated-message operations, selected by ordinal.
        @Override
        protected final Object a(int operation, Object arg1) {
            // i2 is read only by case 1, where it becomes 0 for a null argument.
            int i2 = 1;
            switch (operation - 1) {
                case 0:
                    return Byte.valueOf(this.memoizedIsInitialized);
                case 1:
                    if (arg1 == null) {
                        i2 = 0;
                    }
                    this.memoizedIsInitialized = (byte) i2;
                    return null;
                case 2:
                    // A zero-length array, as in the other messages here that declare no fields.
                    Object[] objArr = new Object[0];
                    return av.a(defaultInstance, "", objArr);
                case 3:
                    return new Flags();
                case 4:
                    return new Builder();
                case 5:
                    return defaultInstance;
                case 6:
                    cr<Flags> parser2 = parser;
                    if (parser2 == null) {
                        synchronized (Flags.class) {
                            parser2 = parser;
                            if (parser2 == null) {
                                parser2 = new av.c_2<>(defaultInstance);
                                parser = parser2;
                            }
                        }
                    }
                    return parser2;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * volatile, so a parser stored under the lock is visible to threads that read this field
         * without locking.
         */
        private static volatile cr<Flags> parser = null;

        /**
         * 2 means "unset", and case 1 replaces it with 0 or 1.
         */
        private byte memoizedIsInitialized = 2;

        static {
            av.a(Flags.class, defaultInstance);
        }
    }

}
