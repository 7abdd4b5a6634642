/*
 * Defines a message type with two be_2 fields, first and second, plus the usual default instance,
 * Builder and selector method a.
 */
package com.google.android.libraries.navigation.internal.proto;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ax;
import com.google.android.libraries.navigation.internal.proto2.be_2;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class PairMessage extends av<PairMessage, PairMessage.Builder> implements ck_2 {
    public static final PairMessage DEFAULT_INSTANCE = new PairMessage();
    private static volatile cr<PairMessage> PARSER;

    public static final class Builder extends av.a_2<PairMessage, PairMessage.Builder> implements ck_2 {
        Builder() { super(PairMessage.DEFAULT_INSTANCE); }
    }

    private PairMessage() {}

    /**
     * Each new PairMessage, including DEFAULT_INSTANCE, points both fields at the same ax.b object
     * until they are reassigned.
     */
    public be_2 first = ax.b;
    public be_2 second = ax.b;

    // Generated message operations, selected by index.
    @Override
    protected final Object a(int methodToInvoke, Object arg) {
        // Selector 5 reaches case 4 and returns a fresh Builder; selector 6 returns the shared
        // DEFAULT_INSTANCE rather than a copy; anything outside 1 to 7 throws
        // UnsupportedOperationException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Rebuilt on every call of case 2 and passed with DEFAULT_INSTANCE to av.a, whose
                // result is returned unchanged.
                Object[] objects = {
                        "", ""
                };
                return av.a(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new PairMessage();
            case 4:
                return new PairMessage.Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Lazily creates one parser per class: the volatile PARSER field is checked, then
                // checked again under the lock before assignment.
                cr<PairMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (PairMessage.class) {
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
        // Static initializers run top to bottom, so DEFAULT_INSTANCE is already set when it is
        // passed here.
        av.a(PairMessage.class, DEFAULT_INSTANCE);
    }
}
