/*
 * Defines a message type with no fields, built on the shared pattern: a default instance made at
 * class load, a Builder that starts from it, and a selector method a that hands out new instances,
 * builders, the default instance or one lazily created parser.
 */
package com.google.android.libraries.navigation.internal.proto;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class Marker2 extends av<Marker2, Marker2.Builder> implements ck_2 {
    public static final Marker2 DEFAULT_INSTANCE = new Marker2();
    private static volatile cr<Marker2> PARSER;

    public static final class Builder extends av.a_2<Marker2, Marker2.Builder> implements ck_2 {
        Builder() { super(Marker2.DEFAULT_INSTANCE); }
    }

    private Marker2() {}

    // Generated message operations, selected by index.
    @Override
    protected final Object a(int methodToInvoke, Object arg) {
        // Subtracting 1 makes selector 1 hit case 0 and selector 7 hit case 6; case 2 passes an
        // empty array because there are no fields, and 0 or any value above 7 throws.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {};
                return av.a(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new Marker2();
            case 4:
                return new Marker2.Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Under contention, only the first thread to take the Marker2 class lock creates
                // the parser; later threads see it on the second read and return it.
                cr<Marker2> parser = PARSER;
                if (parser == null) {
                    synchronized (Marker2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new av.c_2(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // The static block depends on DEFAULT_INSTANCE being assigned above it.
        av.a(Marker2.class, DEFAULT_INSTANCE);
    }
}
