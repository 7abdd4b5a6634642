/*
 * Declares eight message classes linked by field types and table entries. Envelope holds a Detail,
 * a Summary and an ag_2, Detail points at AppInfoContainer.VersionedName, Request2 embeds a
 * Record, and Payload refers to AppInfoContainer.PackageInfo2. Payload's operation-3 table also
 * lists Envelope, Choice and Request2, and Choice's table lists Variant. Every class has the same
 * shape: a private constructor, a shared default instance registered with av.a in a static block,
 * a Builder built around that instance, and a method a that dispatches on codes 1 to 7. Parsers
 * are created lazily under a class lock and cached in a volatile field.
 */
package com.google.android.libraries.navigation.internal.appinfo;

import com.google.android.libraries.navigation.internal.proto2.ag_2;
import com.google.android.libraries.navigation.internal.proto2.am_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.proto2.dv;
import com.google.android.libraries.navigation.internal.proto2.o_2;

public final class Messages {

    /**
     * Pairs a boolean that is false by default with an ag_2 reference that stays null until
     * assigned.
     */
    public static final class Record extends av<Record, Record.Builder> implements ck_2 {
        public static final Record defaultInstance = new Record();
        public boolean enabled;
        public ag_2 value;

        public static final class Builder extends av.a_2<Record, Builder> implements ck_2 {
            Builder() {
                super(Record.defaultInstance);
            }
        }

        /**
         * Because the constructor is private, the only instances are defaultInstance and the
         * objects returned by operation 4 of a.
         */
        private Record() {
        }

        // Generated-message operations, selected by ordinal.
        @Override
        protected final Object a(int operation, Object arg1) {
            // After the shift by one, code 1 returns the byte 1, code 2 returns null and changes
            // nothing, code 3 builds the table, code 4 returns a new instance, code 5 a new
            // Builder, code 6 the shared default and code 7 the cached parser.
            switch (operation - 1) {
                case 0:
                    return Byte.valueOf((byte) 1);
                case 1:
                    return null;
                case 2:
                    // The array holds two strings, the same count as Record's declared fields.
                    Object[] objArr = {"", ""};
                    return av.a(defaultInstance, "", objArr);
                case 3:
                    return new Record();
                case 4:
                    return new Builder();
                case 5:
                    return defaultInstance;
                case 6:
                    // Copying the volatile field into a local limits the path where the parser
                    // already exists to a single volatile read.
                    cr<Record> parser2 = parser;
                    if (parser2 == null) {
                        synchronized (Record.class) {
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

        private static volatile cr<Record> parser = null;

        static {
            av.a(Record.class, defaultInstance);
        }
    }

    /**
     * payload is typed Object, so nothing here restricts what it holds and readers must cast it.
     * tag starts at 0.
     */
    public static final class Variant extends av<Variant, Variant.Builder> implements ck_2 {
        public static final Variant defaultInstance = new Variant();
        public Object payload;
        public int tag;

        public static final class Builder extends av.a_2<Variant, Builder> implements ck_2 {
            Builder() {
                super(Variant.defaultInstance);
            }
        }

        private Variant() {
        }

        // Generated-message operations, selected by ordinal.
        @Override
        protected final Object a(int operation, Object arg1) {
            switch (operation - 1) {
                case 0:
                    return Byte.valueOf((byte) 1);
                case 1:
                    return null;
                case 2:
                    // Besides two strings, this table passes the class objects of o_2 and ag_2, so
                    // this file compiles only while those types exist.
                    Object[] objArr = {"", "", o_2.class, ag_2.class};
                    return av.a(defaultInstance, "", objArr);
                case 3:
                    return new Variant();
                case 4:
                    return new Builder();
                case 5:
                    return defaultInstance;
                case 6:
                    cr<Variant> parser2 = parser;
                    if (parser2 == null) {
                        // Each class locks its own Class object, so creating Variant's parser
                        // never waits on another message class's lock.
                        synchronized (Variant.class) {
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

        private static volatile cr<Variant> parser = null;

        static {
            av.a(Variant.class, defaultInstance);
        }
    }

    /**
     * Has the same Object payload and int tag as Variant. Its table references Variant.class,
     * which ties the two classes together.
     */
    public static final class Choice extends av<Choice, Choice.Builder> implements ck_2 {
        public static final Choice defaultInstance = new Choice();
        public Object payload;
        public int tag;

        public static final class Builder extends av.a_2<Choice, Builder> implements ck_2 {
            Builder() {
                super(Choice.defaultInstance);
            }
        }

        private Choice() {
        }

        // Generated-message operations, selected by ordinal.
        @Override
        protected final Object a(int operation, Object arg1) {
            switch (operation - 1) {
                case 0:
                    return Byte.valueOf((byte) 1);
                case 1:
                    return null;
                case 2:
                    Object[] objArr = {"", "", Variant.class};
                    return av.a(defaultInstance, "", objArr);
                case 3:
                    return new Choice();
                case 4:
                    return new Builder();
                case 5:
                    return defaultInstance;
                case 6:
                    cr<Choice> parser2 = parser;
                    if (parser2 == null) {
                        synchronized (Choice.class) {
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

        private static volatile cr<Choice> parser = null;

        static {
            av.a(Choice.class, defaultInstance);
        }
    }

    /**
     * Holds an ag_2 body and a Record header, both null by default, plus code and retries at 0 and
     * urgent at false.
     */
    public static final class Request2 extends av<Request2, Request2.Builder> implements ck_2 {
        public static final Request2 defaultInstance = new Request2();
        public ag_2 body;
        public int code;
        public Record header;
        public int retries;
        public boolean urgent;

        public static final class Builder extends av.a_2<Request2, Builder> implements ck_2 {
            Builder() {
                super(Request2.defaultInstance);
            }
        }

        private Request2() {
        }

        // Generated-message operations, selected by ordinal.
        @Override
        protected final Object a(int operation, Object arg1) {
            switch (operation - 1) {
                case 0:
                    return Byte.valueOf((byte) 1);
                case 1:
                    return null;
                case 2:
                    // Five strings, matching the count of Request2's declared fields.
                    Object[] objArr = {"", "", "", "", ""};
                    return av.a(defaultInstance, "", objArr);
                case 3:
                    return new Request2();
                case 4:
                    return new Builder();
                case 5:
                    return defaultInstance;
                case 6:
                    cr<Request2> parser2 = parser;
                    if (parser2 == null) {
                        synchronized (Request2.class) {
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
         * Starts null. The first operation-7 request fills it, and the code here never reassigns
         * it after that.
         */
        private static volatile cr<Request2> parser = null;

        static {
            av.a(Request2.class, defaultInstance);
        }
    }

    /**
     * Groups a Detail, a Summary and an ag_2 extra. All three start null, so a fresh instance
     * returns null for them, not the other classes' default instances.
     */
    public static final class Envelope extends av<Envelope, Envelope.Builder> implements ck_2 {
        public static final Envelope defaultInstance = new Envelope();
        public Detail detail;
        public ag_2 extra;
        public Summary summary;

        public static final class Builder extends av.a_2<Envelope, Builder> implements ck_2 {
            Builder() {
                super(Envelope.defaultInstance);
            }
        }

        private Envelope() {
        }

        // Generated-message operations, selected by ordinal.
        @Override
        protected final Object a(int operation, Object arg1) {
            switch (operation - 1) {
                case 0:
                    return Byte.valueOf((byte) 1);
                case 1:
                    return null;
                case 2:
                    Object[] objArr = {"", "", ""};
                    return av.a(defaultInstance, "", objArr);
                case 3:
                    // Returns a new instance whose three references are null. Unlike case 5, the
                    // object is not shared between callers.
                    return new Envelope();
                case 4:
                    return new Builder();
                case 5:
                    return defaultInstance;
                case 6:
                    cr<Envelope> parser2 = parser;
                    if (parser2 == null) {
                        synchronized (Envelope.class) {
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

        private static volatile cr<Envelope> parser = null;

        static {
            av.a(Envelope.class, defaultInstance);
        }
    }

    /**
     * Combines a PackageInfo2 reference, a label that starts empty, an untyped payload, and two
     * ints, flags and tag, that start at 0.
     */
    public static final class Payload extends av<Payload, Payload.Builder> implements ck_2 {
        public static final Payload defaultInstance = new Payload();
        public AppInfoContainer.PackageInfo2 info;
        public String label = "";
        public Object payload;
        public int flags;
        public int tag;

        public static final class Builder extends av.a_2<Payload, Builder> implements ck_2 {
            Builder() {
                super(Payload.defaultInstance);
            }
        }

        private Payload() {
        }

        // Generated-message operations, selected by ordinal.
        @Override
        protected final Object a(int operation, Object arg1) {
            switch (operation - 1) {
                case 0:
                    return Byte.valueOf((byte) 1);
                case 1:
                    return null;
                case 2:
                    // At eight entries this is the longest table in the file: four strings, then
                    // the class objects of Envelope, Choice and Request2, then one more string, so
                    // those three classes have to stay alongside Payload.
                    Object[] objArr = {"", "", "", "", Envelope.class, Choice.class, Request2.class, ""};
                    return av.a(defaultInstance, "", objArr);
                case 3:
                    return new Payload();
                case 4:
                    return new Builder();
                case 5:
                    // Every call returns the same object, and its fields are public and not final,
                    // so assigning to them would change the default seen by every caller.
                    return defaultInstance;
                case 6:
                    cr<Payload> parser2 = parser;
                    if (parser2 == null) {
                        synchronized (Payload.class) {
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

        private static volatile cr<Payload> parser = null;

        static {
            av.a(Payload.class, defaultInstance);
        }
    }

    /**
     * Holds a title that starts empty, plus an am_2 target and a dv source that are both null
     * until set.
     */
    public static final class Summary extends av<Summary, Summary.Builder> implements ck_2 {
        public static final Summary defaultInstance = new Summary();
        public am_2 target;
        public String title = "";
        public dv source;

        public static final class Builder extends av.a_2<Summary, Builder> implements ck_2 {
            Builder() {
                super(Summary.defaultInstance);
            }
        }

        private Summary() {
        }

        // Generated-message operations, selected by ordinal.
        @Override
        protected final Object a(int operation, Object arg1) {
            switch (operation - 1) {
                case 0:
                    return Byte.valueOf((byte) 1);
                case 1:
                    return null;
                case 2:
                    Object[] objArr = {"", "", ""};
                    return av.a(defaultInstance, "", objArr);
                case 3:
                    return new Summary();
                case 4:
                    return new Builder();
                case 5:
                    return defaultInstance;
                case 6:
                    cr<Summary> parser2 = parser;
                    if (parser2 == null) {
                        synchronized (Summary.class) {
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

        private static volatile cr<Summary> parser = null;

        static {
            av.a(Summary.class, defaultInstance);
        }
    }

    /**
     * Refers to AppInfoContainer.VersionedName through origin, and carries two dv references and a
     * label that starts empty.
     */
    public static final class Detail extends av<Detail, Detail.Builder> implements ck_2 {
        public static final Detail defaultInstance = new Detail();
        public AppInfoContainer.VersionedName origin;
        public dv primaryAddress;
        public dv secondaryAddress;
        public String label = "";

        public static final class Builder extends av.a_2<Detail, Builder> implements ck_2 {
            Builder() {
                super(Detail.defaultInstance);
            }
        }

        private Detail() {
        }

        // Generated-message operations, selected by ordinal.
        @Override
        protected final Object a(int operation, Object arg1) {
            switch (operation - 1) {
                case 0:
                    return Byte.valueOf((byte) 1);
                case 1:
                    return null;
                case 2:
                    // Four strings. No class object appears here even though origin's type is
                    // declared in AppInfoContainer.
                    Object[] objArr = {"", "", "", ""};
                    return av.a(defaultInstance, "", objArr);
                case 3:
                    return new Detail();
                case 4:
                    return new Builder();
                case 5:
                    return defaultInstance;
                case 6:
                    cr<Detail> parser2 = parser;
                    if (parser2 == null) {
                        synchronized (Detail.class) {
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

        private static volatile cr<Detail> parser = null;

        static {
            av.a(Detail.class, defaultInstance);
        }
    }
}
