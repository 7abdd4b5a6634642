/*
 * Defines EmptyMessage, a message with no fields, an empty operation-3 table and a parser that is
 * built once and cached. Operation 1 answers the constant 1 and operation 2 changes nothing.
 */
package com.google.android.libraries.navigation.internal.markers;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class EmptyMessage extends av<EmptyMessage, EmptyMessage.Builder> implements ck_2 {
    public static final EmptyMessage defaultInstance = new EmptyMessage();

    public static final class Builder extends av.a_2<EmptyMessage, Builder> implements ck_2 {
        Builder() {
            super(EmptyMessage.defaultInstance);
        }
    }

    // Generated-message operations, selected by ordinal.
    @Override
    protected final Object a(int operation, Object arg1) {
        // Codes outside 1 to 7, such as 0 or 8, reach default and throw
        // UnsupportedOperationException.
        switch (operation - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                Object[] objArr = new Object[0];
                return av.a(defaultInstance, "", objArr);
            case 3:
                return new EmptyMessage();
            case 4:
                return new Builder();
            case 5:
                return defaultInstance;
            case 6:
                cr<EmptyMessage> parser2 = parser;
                if (parser2 == null) {
                    synchronized (EmptyMessage.class) {
                        parser2 = parser;
                        if (parser2 == null) {
                            parser2 = new av.c_2<>(defaultInstance);
                            parser = parser2;
                        }
                    }
                }
                return parser2;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Because the constructor is private, the only instances are defaultInstance and the new
     * objects returned by operation 4.
     */
    private EmptyMessage() {
    }

    static {
        // Static members initialize in textual order, so defaultInstance exists before this block
        // passes it to av.a, and the parser field's null initializer runs after this block.
        av.a(EmptyMessage.class, defaultInstance);
    }

    private static volatile cr<EmptyMessage> parser = null;
}
