/*
 * Defines a message holding startMillis and endMillis, startProgress and endProgress, a complete
 * flag and a be_2 list named values. It comes with a shared default instance, a builder seeded
 * from it, and an operation-dispatch method.
 */
package com.google.android.libraries.navigation.internal.guidance3;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ax;
import com.google.android.libraries.navigation.internal.proto2.be_2;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class Timing
        extends av<Timing, Timing.Builder>
        implements ck_2 {
    private static volatile cr<Timing> PARSER;

    public static final Timing DEFAULT_INSTANCE = new Timing();

    static {
        av.a(Timing.class, DEFAULT_INSTANCE);
    }

    public int bitField0;
    public long startMillis;

    public long endMillis;
    public float startProgress;
    public float endProgress;
    public boolean complete;
    /**
     * Every new instance starts with values pointing at the single shared ax.b object, the same
     * one GuidanceState uses for its be_2 fields.
     */
    public be_2 values = ax.b;

    private Timing() {
    }

    public static final class Builder extends av.a_2<Timing, Builder> implements ck_2 {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    // Message runtime operations, selected by operation index.
    @Override
    protected final Object a(int methodToInvoke, Object arg) {
        // Trace: methodToInvoke 3 lands on case 2 and returns what av.a gives for a fresh
        // seven-entry array. Nothing is cached, so repeat calls rebuild the array.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[] {"", "", "", "", "", "", ""};
                return av.a(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new Timing();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                {
                    // The unlocked volatile read is the fast path, and re-reading inside
                    // synchronized keeps a single parser when threads race on the first call.
                    cr<Timing> parser = PARSER;
                    if (parser == null) {
                        synchronized (Timing.class) {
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
