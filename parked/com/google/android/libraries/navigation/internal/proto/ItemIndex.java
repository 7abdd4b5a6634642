/*
 * Defines a message type holding a cc_2 map from Integer keys to Record messages and a bi_2 list
 * of IndexEntry values. It has the same default-instance, Builder and selector-method layout as
 * the other message types here. The map's key and value defaults sit in a holder class that is
 * first loaded when case 2 of a runs, and loading it in turn initializes Record.
 */
package com.google.android.libraries.navigation.internal.proto;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.bi_2;
import com.google.android.libraries.navigation.internal.proto2.ca_2;
import com.google.android.libraries.navigation.internal.proto2.cc_2;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.proto2.cv;
import com.google.android.libraries.navigation.internal.proto2.el_2;

public final class ItemIndex extends av<ItemIndex, ItemIndex.Builder> implements ck_2 {
    public static final ItemIndex DEFAULT_INSTANCE = new ItemIndex();
    private static volatile cr<ItemIndex> PARSER;

    public static final class Builder extends av.a_2<ItemIndex, ItemIndex.Builder> implements ck_2 {
        Builder() { super(ItemIndex.DEFAULT_INSTANCE); }
    }

    private ItemIndex() {}

    /**
     * Both collections start as shared static references, cc_2.b and cv.b, not as per-instance
     * objects.
     */
    public cc_2<Integer, Record> itemsById = cc_2.b;
    /**
     * The cast goes through raw bi_2 so the assignment compiles as an unchecked conversion;
     * generics are erased, so no element type is checked at runtime.
     */
    public bi_2<IndexEntry> entries = (bi_2<IndexEntry>) (bi_2) cv.b;

    // Generated message operations, selected by index.
    @Override
    protected final Object a(int methodToInvoke, Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The IndexEntry class literal is passed alongside the strings and the map
                // defaults; taking a class literal does not initialize IndexEntry.
                Object[] objects = {
                        "", IndexEntry.class, "", Defaults.DEFAULTS
                };
                return av.a(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ItemIndex();
            case 4:
                return new ItemIndex.Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                cr<ItemIndex> parser = PARSER;
                if (parser == null) {
                    synchronized (ItemIndex.class) {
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

    private static final class Defaults {
        /**
         * Keys default to INT32 0 and values to Record.DEFAULT_INSTANCE, so first reading DEFAULTS
         * forces Record's class initialization if it has not already run.
         */
        public static final ca_2<Integer, Record> DEFAULTS =
                ca_2.a(
                        el_2.INT32,
                        0,
                        el_2.MESSAGE,
                        Record.DEFAULT_INSTANCE
                );
    }

    static {
        // Static initializers run in the order written, so DEFAULT_INSTANCE is already built when
        // this passes it to av.a.
        av.a(ItemIndex.class, DEFAULT_INSTANCE);
    }
}
