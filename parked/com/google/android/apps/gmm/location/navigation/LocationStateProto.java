/*
 * Declares a message type with no fields, built on the aff.av base class. A single
 * DEFAULT_INSTANCE is registered with the base class when the class loads, and method a answers
 * numbered requests from the base class by returning a flag, new instances, a builder, the default
 * or a shared parser.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class LocationStateProto extends com.google.android.libraries.navigation.internal.aff.av<LocationStateProto, LocationStateProto.Builder> implements ck_2 {
    /**
     * volatile lets the double-checked creation in case 6 publish a fully built parser to other
     * threads.
     */
    private static volatile cr<LocationStateProto> parser;
    public static final LocationStateProto DEFAULT_INSTANCE = new LocationStateProto();

    static {
        com.google.android.libraries.navigation.internal.aff.av.a(LocationStateProto.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends com.google.android.libraries.navigation.internal.aff.av.a_2<LocationStateProto, LocationStateProto.Builder> implements ck_2 {
        Builder() {
            super(LocationStateProto.DEFAULT_INSTANCE);
        }
    }

    private LocationStateProto() {}

    @Override
    protected final Object a(int i, Object obj) {
        // The switch is offset by one, so request 1 lands on case 0 and request 7 on case 6; any
        // value outside 1 to 7 throws.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return com.google.android.libraries.navigation.internal.aff.av.a(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new LocationStateProto();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                cr parser2 = parser;
                if (parser2 == null) {
                    // The second read inside the lock keeps two threads from each installing their
                    // own parser.
                    synchronized (LocationStateProto.class) {
                        parser2 = parser;
                        if (parser2 == null) {
                            parser2 = new com.google.android.libraries.navigation.internal.aff.av.c_2<>(DEFAULT_INSTANCE);
                            parser = parser2;
                        }
                    }
                }
                return parser2;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
