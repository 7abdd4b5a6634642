/*
 * Holds one interaction record made of int action and source codes, a sessionId string and a long
 * timestampMicros, in the same av-based shape as InteractionBatch. The static block registers a
 * single DEFAULT_INSTANCE with av.a. The numbered dispatch method a hands out that instance, fresh
 * instances, builders or a lazily built parser. The nested Action enum lists the action codes and
 * supplies ActionVerifier, which a passes into av.a.
 */
package com.google.android.libraries.navigation.internal.js;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ba_2;
import com.google.android.libraries.navigation.internal.proto2.bc_2;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class Interaction extends av<Interaction, Interaction.Builder> implements ck_2 {
    /**
     * Shared default instance: the static block registers it, case 6 of a returns it, and Builder
     * starts from it.
     */
    public static final Interaction DEFAULT_INSTANCE = new Interaction();
    private static volatile cr<Interaction> PARSER;
    public int action;
    public int source;
    public String sessionId = "";
    public long timestampMicros;

    static {
        av.a(Interaction.class, DEFAULT_INSTANCE);
    }

    private Interaction() {
    }

    /**
     * Picks its result by i - 1. For example, i = 1 gives Byte 1, 2 gives null, 3 the av.a result
     * built with the Action verifier, 4 a new Interaction, 5 a new Builder, 6 DEFAULT_INSTANCE and
     * 7 the parser; any other i throws UnsupportedOperationException.
     */
    @Override
    protected final Object a(int i, Object obj) {
        byte b = 1;
        switch (i - 1) {
            case 0:
                return Byte.valueOf(b);
            case 1:
                return null;
            case 2:
                return av.a(DEFAULT_INSTANCE, "", new Object[]{"", "", Action.internalGetVerifier(), "", ""});
            case 3:
                return new Interaction();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                cr parser2 = PARSER;
                if (parser2 == null) {
                    synchronized (Interaction.class) {
                        parser2 = PARSER;
                        if (parser2 == null) {
                            parser2 = new av.c_2<>(DEFAULT_INSTANCE);
                            PARSER = parser2;
                        }
                    }
                }
                return parser2;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public enum Action implements ba_2 {
        UNKNOWN(0),
        CLICKED(1),
        DISMISSED(2),
        CONVERTED(3),
        SHOWN(4);
        
        public final int number;

        Action(int i) {
            this.number = i;
        }

        @Override
        public final int a() {
            return this.number;
        }

        public final String toString() {
            return "<" + getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this)) + " number=" + this.number + " name=" + name() + ">";
        }

        /**
         * Maps a number back to its constant; an unknown number such as 7 yields null rather than
         * UNKNOWN, and ActionVerifier relies on that null to reject it.
         */
        public static Action forNumber(int i) {
            switch (i) {
                case 0:
                    return UNKNOWN;
                case 1:
                    return CLICKED;
                case 2:
                    return DISMISSED;
                case 3:
                    return CONVERTED;
                case 4:
                    return SHOWN;
                default:
                    return null;
            }
        }

        public static bc_2 internalGetVerifier() {
            return ActionVerifier.VERIFIER;
        }
    }

    public static final class Builder extends av.a_2<Interaction, Builder> implements ck_2 {
        Builder() {
            super(Interaction.DEFAULT_INSTANCE);
        }
    }
}
