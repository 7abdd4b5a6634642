/*
 * Defines a message type with no fields. Like the other message types here, it has a default
 * instance created at load, a package-private Builder seeded with it, and a selector method a that
 * returns instances, builders or a lazily created parser.
 */
package com.google.android.libraries.navigation.internal.proto;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class Config2 extends av<Config2, Config2.Builder> implements ck_2 {
    public static final Config2 DEFAULT_INSTANCE = new Config2();
    private static volatile cr<Config2> PARSER;

    public static final class Builder extends av.a_2<Config2, Config2.Builder> implements ck_2 {
        Builder() { super(Config2.DEFAULT_INSTANCE); }
    }

    private Config2() {}

    // Generated message operations, selected by index.
    @Override
    protected final Object a(int methodToInvoke, Object arg) {
        // Selector values 1 to 7 map to cases 0 to 6. With no fields, the array in case 2 is
        // empty, and any other selector value throws UnsupportedOperationException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {};
                return av.a(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new Config2();
            case 4:
                return new Config2.Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is created at most once, under the Config2 class lock, and reused
                // afterwards.
                cr<Config2> parser = PARSER;
                if (parser == null) {
                    synchronized (Config2.class) {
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
        // Must come after the DEFAULT_INSTANCE declaration so that av.a receives the built
        // instance rather than null.
        av.a(Config2.class, DEFAULT_INSTANCE);
    }
}
