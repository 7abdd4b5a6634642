/*
 * Defines Span, with fields origin (an Empty), start and end (both abo.b_2.b_3) and count,
 * answering through the same op table as ConfigList. It extends av.e_2 and its builder extends
 * av.b_2, whereas the other messages here extend av and av.a_2 and implement ck_2. Entry.items
 * holds Span values, and EntryBuilder.addItem appends them.
 */
package com.google.android.libraries.navigation.internal.acf;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class Span extends av.e_2<Span, Span.SpanBuilder> {
    public static final Span DEFAULT_INSTANCE;
    private static volatile cr<Span> parser;
    /**
     * Starts at 2; op 0 returns it, and op 1 overwrites it with 1 for a non-null argument or 0 for
     * null.
     */
    private byte initializedState = 2;
    public Empty origin;
    public com.google.android.libraries.navigation.internal.abo.b_2.b_3 start;
    public com.google.android.libraries.navigation.internal.abo.b_2.b_3 end;
    public int count;

    @Override
    protected final Object a(int methodId, Object obj) {
        int op = methodId - 1;
        if (op == 0) {
            return Byte.valueOf(this.initializedState);
        }
        if (op == 1) {
            this.initializedState = (byte) (obj != null ? 1 : 0);
            return null;
        }
        if (op == 2) {
            return av.a(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
        }
        if (op == 3) {
            return new Span();
        }
        if (op != 4) {
            if (op == 5) {
                return DEFAULT_INSTANCE;
            }
            // Built at most once under the class lock and cached in the volatile parser field.
            if (op == 6) {
                cr parser = Span.parser;
                if (parser == null) {
                    synchronized (Span.class) {
                        parser = Span.parser;
                        if (parser == null) {
                            parser = new av.c_2<>(DEFAULT_INSTANCE);
                            Span.parser = parser;
                        }
                    }
                }
                return parser;
            }
            throw new UnsupportedOperationException();
        }
        return new SpanBuilder();
    }

    public static final class SpanBuilder extends av.b_2<Span, SpanBuilder> {
        SpanBuilder() {
            super(Span.DEFAULT_INSTANCE);
        }
    }

    private Span() {
    }

    static {
        // Set up before any SpanBuilder can run super(Span.DEFAULT_INSTANCE).
        Span span = new Span();
        DEFAULT_INSTANCE = span;
        av.a(Span.class, span);
    }
}
