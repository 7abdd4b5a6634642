/*
 * Defines a message made only of primitive fields, from timestampMicros through satellites and
 * speed. It has a shared default instance, a builder that starts from it, and a dispatch method
 * that returns instances, the default, a lazily built parser, or whatever av.a returns for an
 * object array.
 */
package com.google.android.libraries.navigation.internal.guidance3;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class SpeedSample
        extends av<SpeedSample, SpeedSample.Builder>
        implements ck_2 {
    private static volatile cr<SpeedSample> PARSER;

    public static final SpeedSample DEFAULT_INSTANCE = new SpeedSample();

    static {
        av.a(SpeedSample.class, DEFAULT_INSTANCE);
    }

    /**
     * No field is given an initial value, so every new instance, DEFAULT_INSTANCE included, starts
     * with all numbers at zero.
     */
    public int bitField0;
    public long timestampMicros;
    public int source;
    public float heading;
    public float accuracy;
    public float x;
    public float y;
    public float bearing;
    public long durationMillis;
    public int mode;
    public int status;
    public float altitude;
    public int satellites;

    public float speed;

    /**
     * Nothing to set here, because the class has no list, map or string fields.
     */
    private SpeedSample() {
    }

    public static final class Builder
            extends av.a_2<SpeedSample, Builder>
            implements ck_2 {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    // Message runtime operations, selected by operation index.
    @Override
    protected final Object a(int methodToInvoke, Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects =
                        new Object[] {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                return av.a(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SpeedSample();
            case 4:
                return new SpeedSample.Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                {
                    // PARSER is read once without the lock and again with it, so concurrent first
                    // calls still end up creating a single parser.
                    cr<SpeedSample> parser = PARSER;
                    if (parser == null) {
                        synchronized (SpeedSample.class) {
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
