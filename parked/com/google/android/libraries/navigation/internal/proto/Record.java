/*
 * Defines a message type with an int, a be_2 payload and a reference to a nested Detail message,
 * which has no fields of its own. Both classes use the default-instance, Builder and
 * selector-method pattern shared by the other message types here. ItemIndex uses
 * Record.DEFAULT_INSTANCE as its map value default, so Record may first be initialized from there.
 */
package com.google.android.libraries.navigation.internal.proto;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ax;
import com.google.android.libraries.navigation.internal.proto2.be_2;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class Record extends av<Record, Record.Builder> implements ck_2 {
    public static final Record DEFAULT_INSTANCE = new Record();
    private static volatile cr<Record> PARSER;

    public static final class Builder extends av.a_2<Record, Record.Builder> implements ck_2 {
        Builder() { super(Record.DEFAULT_INSTANCE); }
    }

    private Record() {}

    public int kindValue;
    /**
     * Starts as the shared ax.b reference, so every new Record, DEFAULT_INSTANCE included, holds
     * that same object until data is replaced.
     */
    public be_2 data = ax.b;
    /**
     * Null until set; the nested Detail type is initialized separately, on its own first use, not
     * when Record loads.
     */
    public Record.Detail detail;

    // Generated message operations, selected by index.
    @Override
    protected final Object a(int methodToInvoke, Object arg) {
        // Case 2 passes three strings to av.a with DEFAULT_INSTANCE; cases 3 and 4 return a new
        // Record and a new Builder, and selectors outside 1 to 7 throw
        // UnsupportedOperationException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {
                        "", "", ""
                };
                return av.a(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new Record();
            case 4:
                return new Record.Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The local copy avoids a second volatile read on the common path where the parser
                // already exists.
                cr<Record> parser = PARSER;
                if (parser == null) {
                    synchronized (Record.class) {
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

    /**
     * Nested message type with no fields, its own default instance and its own lazily created
     * parser, kept apart from Record's.
     */
    public static final class Detail extends av<Detail, Detail.Builder> implements ck_2 {
        public static final Detail DEFAULT_INSTANCE = new Detail();
        private static volatile cr<Detail> PARSER;

        public static final class Builder extends av.a_2<Detail, Detail.Builder> implements ck_2 {
            Builder() { super(Detail.DEFAULT_INSTANCE); }
        }

        private Detail() {}

        // Generated message operations, selected by index.
        @Override
        protected final Object a(int methodToInvoke, Object arg) {
            // Case 2 passes an empty array because Detail declares no fields; the other cases
            // match Record's.
            switch (methodToInvoke - 1) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    Object[] objects = {};
                    return av.a(DEFAULT_INSTANCE, "", objects);
                case 3:
                    return new Detail();
                case 4:
                    return new Detail.Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    cr<Detail> parser = PARSER;
                    if (parser == null) {
                        // Locks Detail.class, not Record.class, so creating the two parsers does
                        // not contend on one lock.
                        synchronized (Detail.class) {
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
            // Runs when Detail is initialized, after its DEFAULT_INSTANCE is assigned.
            av.a(Detail.class, DEFAULT_INSTANCE);
        }
    }

    static {
        // Passes Record and its default instance to av.a once, during Record's class
        // initialization.
        av.a(Record.class, DEFAULT_INSTANCE);
    }
}
