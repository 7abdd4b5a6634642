/*
 * Defines a message type with two nested message types, IntMap and Flags, and all three are built
 * the same way. Each has a static DEFAULT_INSTANCE created when the class loads, a Builder seeded
 * with that instance, and an index-driven method a that hands out new instances, builders, the
 * default instance or a lazily built parser. Composite holds one Flags reference, one IntMap
 * reference, a boolean and two ints. Each class's static block passes the class and its
 * DEFAULT_INSTANCE to av.a, and it relies on that field being assigned first.
 */
package com.google.android.libraries.navigation.internal.proto;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ca_2;
import com.google.android.libraries.navigation.internal.proto2.cc_2;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.proto2.el_2;

public final class Composite extends av<Composite, Composite.Builder> implements ck_2 {
    /**
     * Assigned during class initialization, before the static block at the end of the class runs,
     * so that block sees a non-null instance; the Builder constructor and cases 2, 5 and 6 of a
     * all read it.
     */
    public static final Composite DEFAULT_INSTANCE = new Composite();
    /**
     * Null until case 6 of a first runs; volatile so that a parser published by one thread is seen
     * fully built by threads that read it outside the lock.
     */
    private static volatile cr<Composite> PARSER;

    public static final class Builder extends av.a_2<Composite, Composite.Builder> implements ck_2 {
        /**
         * Package-private, so code outside the package gets builders through case 4 of a; the
         * default instance is handed to the superclass as the starting state.
         */
        Builder() { super(Composite.DEFAULT_INSTANCE); }
    }

    /**
     * Private, so within this class new Composite objects come only from the DEFAULT_INSTANCE
     * initializer and case 3 of a.
     */
    private Composite() {}

    /**
     * Both message references start null; a Composite with no options or mapping set holds null
     * here, not the nested DEFAULT_INSTANCE objects.
     */
    public Composite.Flags options;
    public Composite.IntMap mapping;
    public boolean enabled;
    public int leftValue;
    public int rightValue;

    // Generated message operations, selected by index.
    @Override
    protected final Object a(int methodToInvoke, Object arg) {
        // Shifts the 1-based selector to 0-based cases. For example, methodToInvoke 7 gives case 6
        // and returns the parser, while 0, negative values or anything above 7 fall to default and
        // throw UnsupportedOperationException; no case reads arg.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {
                        "", "", "", "", ""
                };
                return av.a(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new Composite();
            case 4:
                return new Composite.Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the first read into a local skips the lock once the
                // parser exists, and the second read under the class lock stops two racing threads
                // from each building and publishing a parser.
                cr<Composite> parser = PARSER;
                if (parser == null) {
                    synchronized (Composite.class) {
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
     * Nested message type with its own default instance, parser and static block; Composite's
     * static initialization does not touch it, so IntMap is initialized on its own first use.
     */
    public static final class IntMap extends av<IntMap, IntMap.Builder> implements ck_2 {
        public static final IntMap DEFAULT_INSTANCE = new IntMap();
        private static volatile cr<IntMap> PARSER;

        public static final class Builder extends av.a_2<IntMap, IntMap.Builder> implements ck_2 {
            Builder() { super(IntMap.DEFAULT_INSTANCE); }
        }

        private IntMap() {}

        /**
         * Starts as the shared cc_2.b reference rather than a new map, so every fresh IntMap
         * points at that same object until the field is replaced.
         */
        public cc_2<Integer, Integer> values = cc_2.b;
        public int count;

        // Generated message operations, selected by index.
        @Override
        protected final Object a(int methodToInvoke, Object arg) {
            switch (methodToInvoke - 1) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    // Defaults.DEFAULTS is read only here, so the holder class and its map
                    // defaults are initialized on the first run of case 2, not when IntMap loads.
                    Object[] objects = {
                            "", "", Defaults.DEFAULTS
                    };
                    return av.a(DEFAULT_INSTANCE, "", objects);
                case 3:
                    return new IntMap();
                case 4:
                    return new IntMap.Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    cr<IntMap> parser = PARSER;
                    if (parser == null) {
                        synchronized (IntMap.class) {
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
             * Key and value both use el_2.INT32 with 0 as the default, matching the
             * Integer-to-Integer type of values.
             */
            public static final ca_2<Integer, Integer> DEFAULTS =
                    ca_2.a(
                            el_2.INT32,
                            0,
                            el_2.INT32,
                            0
                    );
        }

        static {
            // Runs after DEFAULT_INSTANCE is assigned because static initializers execute in the
            // order written; moving this block above that field would pass null.
            av.a(IntMap.class, DEFAULT_INSTANCE);
        }
    }

    /**
     * Second nested message type, holding one boolean and one int; Composite.options refers to it.
     */
    public static final class Flags extends av<Flags, Flags.Builder> implements ck_2 {
        public static final Flags DEFAULT_INSTANCE = new Flags();
        private static volatile cr<Flags> PARSER;

        public static final class Builder extends av.a_2<Flags, Flags.Builder> implements ck_2 {
            Builder() { super(Flags.DEFAULT_INSTANCE); }
        }

        private Flags() {}

        public boolean active;
        public int size;

        // Generated message operations, selected by index.
        @Override
        protected final Object a(int methodToInvoke, Object arg) {
            switch (methodToInvoke - 1) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    Object[] objects = {
                            "", ""
                    };
                    return av.a(DEFAULT_INSTANCE, "", objects);
                case 3:
                    return new Flags();
                case 4:
                    return new Flags.Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    cr<Flags> parser = PARSER;
                    if (parser == null) {
                        synchronized (Flags.class) {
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
            // The same ordering rule as in IntMap applies: DEFAULT_INSTANCE must already be set
            // when this block runs.
            av.a(Flags.class, DEFAULT_INSTANCE);
        }
    }

    static {
        // Runs once, when Composite is initialized; IntMap and Flags run their own blocks
        // independently.
        av.a(Composite.class, DEFAULT_INSTANCE);
    }
}
