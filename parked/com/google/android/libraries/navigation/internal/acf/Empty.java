/*
 * Defines Empty, a message type with no fields, answering through the same op table as ConfigList.
 * Unlike the others it keeps no initializedState: op 0 always returns 1 and op 1 ignores its
 * argument. The static block creates and registers the DEFAULT_INSTANCE that EmptyBuilder starts
 * from, and Entry and Span each hold an Empty field.
 */
package com.google.android.libraries.navigation.internal.acf;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class Empty extends av<Empty, Empty.EmptyBuilder> implements ck_2 {
    public static final Empty DEFAULT_INSTANCE;
    private static volatile cr<Empty> parser;

    @Override
    protected final Object a(int methodId, Object obj) {
        int op = methodId - 1;
        if (op == 0) {
            // A constant, because no state is stored; for example methodId 1 gives op 0 and
            // returns 1, whatever was passed to op 1 before.
            return (byte) 1;
        }
        if (op == 1) {
            return null;
        }
        if (op == 2) {
            // Unlike ConfigList and Entry, no classes appear in the argument array.
            return av.a(DEFAULT_INSTANCE, "", new Object[0]);
        }
        if (op == 3) {
            return new Empty();
        }
        if (op != 4) {
            if (op == 5) {
                return DEFAULT_INSTANCE;
            }
            if (op == 6) {
                cr parser = Empty.parser;
                if (parser == null) {
                    synchronized (Empty.class) {
                        parser = Empty.parser;
                        if (parser == null) {
                            parser = new av.c_2<>(DEFAULT_INSTANCE);
                            Empty.parser = parser;
                        }
                    }
                }
                return parser;
            }
            throw new UnsupportedOperationException();
        }
        return new EmptyBuilder();
    }

    private Empty() {
    }

    public static final class EmptyBuilder extends av.a_2<Empty, EmptyBuilder> implements ck_2 {
        EmptyBuilder() {
            super(Empty.DEFAULT_INSTANCE);
        }
    }

    static {
        // Must be set before any EmptyBuilder calls super(Empty.DEFAULT_INSTANCE).
        Empty empty = new Empty();
        DEFAULT_INSTANCE = empty;
        av.a(Empty.class, empty);
    }
}
