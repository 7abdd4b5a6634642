/*
 * Defines two message classes, VersionedName and PackageInfo2, that share one pattern: public
 * fields with fixed defaults, a single default instance created at class initialization and passed
 * to av.a, a Builder constructed around that instance, and a method a that returns an object
 * chosen by an operation code. The parser each class returns is built the first time operation 7
 * is requested and then reused.
 */
package com.google.android.libraries.navigation.internal.appinfo;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class AppInfoContainer {

    /**
     * Fields start as an empty name and version 0, and only code inside this class can construct
     * instances: defaultInstance and the objects returned by operation 4.
     */
    public static final class VersionedName extends av<VersionedName, VersionedName.Builder> implements ck_2 {
        public static final VersionedName defaultInstance = new VersionedName();
        public String name = "";
        public int version;

        public static final class Builder extends av.a_2<VersionedName, Builder> implements ck_2 {
            Builder() {
                super(VersionedName.defaultInstance);
            }
        }

        private VersionedName() {
        }

        // Generated-message operations, selected by ordinal.
        @Override
        protected final Object a(int operation, Object arg1) {
            // Subtracting 1 maps codes 1 through 7 onto cases 0 through 6. For example, a(4, null)
            // reaches case 3 and returns a new VersionedName, while 0 or 8 falls to default and
            // throws UnsupportedOperationException.
            switch (operation - 1) {
                case 0:
                    // Operation 1 answers the constant 1 because this class keeps no byte for it.
                    return Byte.valueOf((byte) 1);
                case 1:
                    return null;
                case 2:
                    Object[] objArr = {"", ""};
                    return av.a(defaultInstance, "", objArr);
                case 3:
                    return new VersionedName();
                case 4:
                    return new Builder();
                case 5:
                    return defaultInstance;
                case 6:
                    // Double-checked locking: the volatile field is read once without a lock, and
                    // only while it is still null does a thread lock the class and check again, so
                    // concurrent first callers end up with one parser and later callers skip the
                    // lock.
                    cr<VersionedName> parser2 = parser;
                    if (parser2 == null) {
                        synchronized (VersionedName.class) {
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
         * volatile makes sure that a thread which sees a non-null parser also sees the object
         * fully constructed.
         */
        private static volatile cr<VersionedName> parser = null;

        static {
            av.a(VersionedName.class, defaultInstance);
        }
    }

    /**
     * Holds a key and a value string, both starting empty rather than null. Its method a matches
     * VersionedName's case by case.
     */
    public static final class PackageInfo2 extends av<PackageInfo2, PackageInfo2.Builder> implements ck_2 {
        public static final PackageInfo2 defaultInstance = new PackageInfo2();
        public String key = "";
        public String value = "";

        public static final class Builder extends av.a_2<PackageInfo2, Builder> implements ck_2 {
            Builder() {
                super(PackageInfo2.defaultInstance);
            }
        }

        private PackageInfo2() {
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
                    Object[] objArr = {"", ""};
                    return av.a(defaultInstance, "", objArr);
                case 3:
                    return new PackageInfo2();
                case 4:
                    return new Builder();
                case 5:
                    return defaultInstance;
                case 6:
                    cr<PackageInfo2> parser2 = parser;
                    if (parser2 == null) {
                        synchronized (PackageInfo2.class) {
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

        private static volatile cr<PackageInfo2> parser = null;

        static {
            // Static initializers run in textual order, so defaultInstance is already constructed
            // when this block hands it to av.a.
            av.a(PackageInfo2.class, defaultInstance);
        }
    }

}
