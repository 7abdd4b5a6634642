/*
 * Defines ConfigList, which holds a list of Entry, and the nested Entry, which holds a list of
 * Span plus an int and an Empty. Each class answers calls through a(int, Object), which maps
 * methodId minus one to an operation, and keeps a DEFAULT_INSTANCE, set up in a static block, that
 * its builder starts from. Builders add to the lists only after ensureEntriesMutable or
 * ensureItemsMutable, which replace the list with av.a(list) when its a() check is false. The
 * static block also registers an extension that links ConfigList to aeb.b_2.a.
 */
package com.google.android.libraries.navigation.internal.acf;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.bi_2;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.proto2.cv;
import com.google.android.libraries.navigation.internal.proto2.el_2;

public final class ConfigList extends av<ConfigList, ConfigList.ConfigListBuilder> implements ck_2 {
    public static final ConfigList DEFAULT_INSTANCE;
    public static final av.f_2<com.google.android.libraries.navigation.internal.aeb.b_2, ConfigList> extension;
    /**
     * Created lazily by operation 6; it is volatile so that the double-checked lock in a()
     * publishes the parser fully to other threads.
     */
    private static volatile cr<ConfigList> parser;
    /**
     * Operation 0 returns it as is and operation 1 overwrites it with 1 or 0; 2 is only its
     * starting value.
     */
    private byte initializedState = 2;
    /**
     * Starts as the static cv.b; ensureEntriesMutable swaps in av.a's result whenever the list's
     * a() returns false, so adds do not go into that starting list.
     */
    public bi_2<Entry> entries = (bi_2<Entry>) (bi_2) cv.b;

    public static final class ConfigListBuilder extends av.a_2<ConfigList, ConfigListBuilder> implements ck_2 {
        ConfigListBuilder() {
            super(ConfigList.DEFAULT_INSTANCE);
        }

        /**
         * When flag c is set, p() runs and c is cleared before the message in b changes;
         * entry.getClass() throws NullPointerException for a null entry before the list is
         * touched.
         */
        public final ConfigListBuilder addEntry(Entry entry) {
            if (this.c) {
                p();
                this.c = false;
            }
            ConfigList configList = (ConfigList) this.b;
            entry.getClass();
            configList.ensureEntriesMutable();
            configList.entries.add(entry);
            return this;
        }

        /**
         * Same c and p() handling as addEntry; the list is made ready first, and then aff.c_2.a
         * receives both the iterable and the list.
         */
        public final ConfigListBuilder addAllEntries(Iterable<? extends Entry> iterable) {
            if (this.c) {
                p();
                this.c = false;
            }
            ConfigList configList = (ConfigList) this.b;
            configList.ensureEntriesMutable();
            com.google.android.libraries.navigation.internal.aff.c_2.a(iterable, configList.entries);
            return this;
        }
    }

    private ConfigList() {
    }

    // Generated-message operations, selected by index.
    @Override
    protected final Object a(int methodId, Object obj) {
        // By op value: 0 reads and 1 sets initializedState, 2 returns av.a's result for
        // DEFAULT_INSTANCE with Entry.class among its arguments, 3 gives a new ConfigList, 4 a new
        // builder, 5 DEFAULT_INSTANCE and 6 the parser; for example methodId 5 gives op 4 and a
        // new ConfigListBuilder, while methodId 8 throws UnsupportedOperationException.
        int op = methodId - 1;
        if (op == 0) {
            return Byte.valueOf(this.initializedState);
        }
        if (op == 1) {
            // Any non-null obj stores 1 and null stores 0; obj itself is not kept.
            this.initializedState = (byte) (obj != null ? 1 : 0);
            return null;
        }
        if (op == 2) {
            return av.a(DEFAULT_INSTANCE, "", new Object[]{"", Entry.class});
        }
        if (op == 3) {
            return new ConfigList();
        }
        // op 4 is handled by falling out of this block to the builder return below.
        if (op != 4) {
            if (op == 5) {
                return DEFAULT_INSTANCE;
            }
            if (op == 6) {
                cr parser = ConfigList.parser;
                if (parser == null) {
                    // The second read inside the lock stops two threads that both saw null from
                    // creating two parsers.
                    synchronized (ConfigList.class) {
                        parser = ConfigList.parser;
                        if (parser == null) {
                            parser = new av.c_2<>(DEFAULT_INSTANCE);
                            ConfigList.parser = parser;
                        }
                    }
                }
                return parser;
            }
            throw new UnsupportedOperationException();
        }
        return new ConfigListBuilder();
    }

    /**
     * Called by both builder add methods before they change entries.
     */
    final void ensureEntriesMutable() {
        bi_2<Entry> entries = this.entries;
        if (!entries.a()) {
            this.entries = av.a(entries);
        }
    }

    static {
        // DEFAULT_INSTANCE must be assigned here, before any builder's super(DEFAULT_INSTANCE)
        // call and before the extension below, which takes it as an argument.
        ConfigList configList = new ConfigList();
        DEFAULT_INSTANCE = configList;
        av.a(ConfigList.class, configList);
        extension = av.a(com.google.android.libraries.navigation.internal.aeb.b_2.a, configList, DEFAULT_INSTANCE, null, 361814206, el_2.MESSAGE, ConfigList.class);
    }

    /**
     * Holds a list of Span in items plus version and versionEmpty, with the same op table as
     * ConfigList but Span.class among the op 2 arguments; it registers no extension.
     */
    public static final class Entry extends av<Entry, Entry.EntryBuilder> implements ck_2 {
        public static final Entry DEFAULT_INSTANCE;
        private static volatile cr<Entry> parser;
        private byte initializedState = 2;
        /**
         * Same starting-list rule as entries; ensureItemsMutable replaces it before addItem writes
         * to it.
         */
        public bi_2<Span> items = (bi_2<Span>) (bi_2) cv.b;
        public int version;
        public Empty versionEmpty;

        private Entry() {
        }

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
                return av.a(DEFAULT_INSTANCE, "", new Object[]{"", "", "", Span.class});
            }
            if (op == 3) {
                return new Entry();
            }
            if (op != 4) {
                if (op == 5) {
                    return DEFAULT_INSTANCE;
                }
                if (op == 6) {
                    cr parser = Entry.parser;
                    if (parser == null) {
                        synchronized (Entry.class) {
                            parser = Entry.parser;
                            if (parser == null) {
                                parser = new av.c_2<>(DEFAULT_INSTANCE);
                                Entry.parser = parser;
                            }
                        }
                    }
                    return parser;
                }
                throw new UnsupportedOperationException();
            }
            return new EntryBuilder();
        }

        final void ensureItemsMutable() {
            bi_2<Span> items = this.items;
            if (!items.a()) {
                this.items = av.a(items);
            }
        }

        public static final class EntryBuilder extends av.a_2<Entry, EntryBuilder> implements ck_2 {
            EntryBuilder() {
                super(Entry.DEFAULT_INSTANCE);
            }

            /**
             * Same flag handling and null rejection as addEntry, applied to items.
             */
            public final EntryBuilder addItem(Span span) {
                if (this.c) {
                    p();
                    this.c = false;
                }
                Entry entry = (Entry) this.b;
                span.getClass();
                entry.ensureItemsMutable();
                entry.items.add(span);
                return this;
            }
        }

        static {
            Entry entry = new Entry();
            DEFAULT_INSTANCE = entry;
            av.a(Entry.class, entry);
        }
    }
}
