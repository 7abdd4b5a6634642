/*
 * Declares a message type with three int fields (a to c) and nine float fields (d to l), all
 * public, on the aff.av base class. A single DEFAULT_INSTANCE is registered when the class loads,
 * and method a serves the base class's numbered requests.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class SensorStateProto extends com.google.android.libraries.navigation.internal.aff.av<SensorStateProto, SensorStateProto.Builder> implements ck_2 {
    private static volatile cr<SensorStateProto> PARSER;
    public static final SensorStateProto DEFAULT_INSTANCE = new SensorStateProto();
    public int a;
    public int b;
    public int c;
    public float d;
    public float e;
    public float f;
    public float g;
    public float h;
    public float i;
    public float j;
    public float k;
    public float l;

    static {
        com.google.android.libraries.navigation.internal.aff.av.a(SensorStateProto.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends com.google.android.libraries.navigation.internal.aff.av.a_2<SensorStateProto, SensorStateProto.Builder> implements ck_2 {
        Builder() {
            super(SensorStateProto.DEFAULT_INSTANCE);
        }
    }

    private SensorStateProto() {}

    @Override
    protected final Object a(int i, Object obj) {
        // Subtracting one maps request 1 to case 0 and request 7 to case 6; other values throw
        // UnsupportedOperationException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The object array has twelve entries, matching the twelve public fields declared
                // above.
                return com.google.android.libraries.navigation.internal.aff.av.a(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", "", "", ""});
            case 3:
                return new SensorStateProto();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                cr parser2 = PARSER;
                // PARSER is checked once without the lock and again inside it, so it is created at
                // most once, and the volatile field makes it visible to later callers.
                if (parser2 == null) {
                    synchronized (SensorStateProto.class) {
                        parser2 = PARSER;
                        if (parser2 == null) {
                            parser2 = new com.google.android.libraries.navigation.internal.aff.av.c_2<>(DEFAULT_INSTANCE);
                            PARSER = parser2;
                        }
                    }
                }
                return parser2;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
