/*
 * Defines a message carrying one long timestampMillis and bitField0, with a shared default
 * instance and a builder seeded from it. Its dispatch method maps an operation index to a fresh
 * instance, a builder, the default, a lazily created parser, or whatever av.a returns for a
 * two-entry array.
 */
package com.google.android.libraries.navigation.internal.timing2;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class TimingProto
        extends av<TimingProto, TimingProto.Builder>
        implements ck_2 {
    private static volatile cr<TimingProto> PARSER;

    public static final TimingProto DEFAULT_INSTANCE = new TimingProto();

    static {
        av.a(TimingProto.class, DEFAULT_INSTANCE);
    }

    public int bitField0;
    public long timestampMillis;

    private TimingProto() {
    }

    public static final class Builder
            extends av.a_2<TimingProto, Builder>
            implements ck_2 {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    // Message runtime operations, selected by operation index.
    @Override
    protected final Object a(int methodToInvoke, Object arg) {
        // Operation indexes run from 1 to 7: methodToInvoke 1 returns the byte 1, 7 returns the
        // parser, and 0 or 8 throws UnsupportedOperationException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects =
                        new Object[] {"", ""};
                return av.a(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new TimingProto();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                {
                    // The second read inside the synchronized block stops two racing first calls
                    // from each installing a parser, and volatile makes the published parser
                    // visible to later unlocked reads.
                    cr<TimingProto> parser = PARSER;
                    if (parser == null) {
                        synchronized (TimingProto.class) {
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
