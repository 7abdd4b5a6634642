/*
 * Defines a message type with no fields, following the same default-instance, Builder and
 * selector-method pattern as the other message types here.
 */
package com.google.android.libraries.navigation.internal.proto;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class Placeholder extends av<Placeholder, Placeholder.Builder> implements ck_2 {
    public static final Placeholder DEFAULT_INSTANCE = new Placeholder();
    private static volatile cr<Placeholder> PARSER;

    public static final class Builder extends av.a_2<Placeholder, Placeholder.Builder> implements ck_2 {
        Builder() { super(Placeholder.DEFAULT_INSTANCE); }
    }

    private Placeholder() {}

    // Generated message operations, selected by index.
    @Override
    protected final Object a(int methodToInvoke, Object arg) {
        // Maps selectors 1 through 7 onto cases 0 through 6; for example, selector 4 reaches case
        // 3 and returns a new Placeholder. Other values throw UnsupportedOperationException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Empty because the type declares no fields.
                Object[] objects = {};
                return av.a(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new Placeholder();
            case 4:
                return new Placeholder.Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on Placeholder.class keeps the parser to one instance
                // even when several threads ask for it at once.
                cr<Placeholder> parser = PARSER;
                if (parser == null) {
                    synchronized (Placeholder.class) {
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
        // Depends on the field initializer above having already built DEFAULT_INSTANCE.
        av.a(Placeholder.class, DEFAULT_INSTANCE);
    }
}
