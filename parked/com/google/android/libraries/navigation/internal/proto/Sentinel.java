/*
 * Defines a message type with no fields, using the same default-instance, Builder and
 * selector-method pattern as the other message types here.
 */
package com.google.android.libraries.navigation.internal.proto;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class Sentinel extends av<Sentinel, Sentinel.Builder> implements ck_2 {
    public static final Sentinel DEFAULT_INSTANCE = new Sentinel();
    private static volatile cr<Sentinel> PARSER;

    public static final class Builder extends av.a_2<Sentinel, Sentinel.Builder> implements ck_2 {
        Builder() { super(Sentinel.DEFAULT_INSTANCE); }
    }

    private Sentinel() {}

    // Generated message operations, selected by index.
    @Override
    protected final Object a(int methodToInvoke, Object arg) {
        // Only selectors 1 to 7 are handled; case 0 returns the byte 1, case 1 returns null, and
        // any other value throws UnsupportedOperationException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // No entries, since Sentinel declares no fields.
                Object[] objects = {};
                return av.a(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new Sentinel();
            case 4:
                return new Sentinel.Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is built on first request and cached in the volatile PARSER field,
                // with a second check under the class lock so that only one is ever published.
                cr<Sentinel> parser = PARSER;
                if (parser == null) {
                    synchronized (Sentinel.class) {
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
        // Must follow the DEFAULT_INSTANCE field so that av.a gets the constructed instance.
        av.a(Sentinel.class, DEFAULT_INSTANCE);
    }
}
