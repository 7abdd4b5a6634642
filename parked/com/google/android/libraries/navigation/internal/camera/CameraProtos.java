/*
 * Holds camera parameter message classes: CameraParams carries tilt, bearing, view size, a center
 * PixelOffset and a nested Pivot, and Pivot carries an offset, an offset unit and the PivotType
 * enum. Each message class builds one shared default instance in its static block and hands it,
 * with its class, to av.a. Each answers requests through a(int, Object), which creates instances
 * and builders, returns the default, or lazily builds a parser shared through a volatile field.
 */
package com.google.android.libraries.navigation.internal.camera;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ba_2;
import com.google.android.libraries.navigation.internal.proto2.bc_2;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.geometry.PixelOffset;

public final class CameraProtos {

    /**
     * 摄像机参数
     */
    public static final class CameraParams extends av<CameraParams, CameraParams.Builder> implements ck_2 {
        /**
         * Created on first request in a(int, Object) and reused after that; it is volatile so a
         * thread reading it outside the lock sees a fully built parser.
         */
        private static volatile cr<CameraParams> PARSER;

        /**
         * Set once in the static block; the Builder constructor and cases 2, 5 and 6 of a(int,
         * Object) all depend on it.
         */
        public static final CameraParams DEFAULT_INSTANCE;

        public int bitField0_;

        public float tilt_;

        public float bearing_;

        public int viewWidth_;

        public int viewHeight_;

        public PixelOffset center_;

        public Pivot pivot_;

        /**
         * Private, so instances come only from the static block and case 3 of a(int, Object).
         */
        private CameraParams() {
        }

        public static final class Builder extends av.a_2<CameraParams, Builder> implements ck_2 {
            Builder() {
                super(CameraParams.DEFAULT_INSTANCE);
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object a(int method, Object arg1) {
            // Cases are numbered from method minus one, so method 4 reaches case 3 and returns a
            // fresh CameraParams; any method outside 1 to 7 falls past the switch and throws
            // UnsupportedOperationException.
            switch (method - 1) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    // The static a receives the default instance plus seven placeholders; Pivot's
                    // matching case also puts the PivotType verifier in its array.
                    return a(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
                case 3:
                    return new CameraParams();
                case 4:
                    return new Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6: {
                    // Double-checked creation: the unlocked read skips the lock once the parser
                    // exists, and the second read inside the lock keeps two racing threads from
                    // each building one.
                    cr<CameraParams> ref = PARSER;
                    if (ref == null) {
                        synchronized (CameraParams.class) {
                            ref = PARSER;
                            if (ref == null) {
                                av.c_2<CameraParams> defaultInstanceBasedParser = new av.c_2<>(DEFAULT_INSTANCE);
                                ref = PARSER = defaultInstanceBasedParser;
                            }
                        }
                    }
                    return ref;
                }
            }
            throw new UnsupportedOperationException();
        }

        static {
            // Runs once when the class initializes, before any Builder can exist, since Builder
            // passes DEFAULT_INSTANCE to its super constructor.
            CameraParams defaultInstance = new CameraParams();
            DEFAULT_INSTANCE = defaultInstance;
            av.a(CameraParams.class, defaultInstance);
        }

        /**
         * 枢轴
         */
        public static final class Pivot extends av<Pivot, Pivot.Builder> implements ck_2 {
            private static volatile cr<Pivot> PARSER;

            public static final Pivot DEFAULT_INSTANCE;

            public int bitField0_;

            public float offset_;

            public int offsetUnit_;

            private Pivot() {
            }

            public static final class Builder extends av.a_2<Pivot, Pivot.Builder> implements ck_2 {
                Builder() {
                    super(Pivot.DEFAULT_INSTANCE);
                }
            }

            @Override
            @SuppressWarnings({"unchecked", "fallthrough"})
            protected final Object a(int method, Object arg1) {
                // Same dispatch as CameraParams: method 7 reaches case 6 and returns the shared
                // parser, and values outside 1 to 7 throw.
                switch (method - 1) {
                    case 0:
                        return (byte) 1;
                    case 1:
                        return null;
                    case 2:
                        return a(DEFAULT_INSTANCE, "", new Object[]{"", "", "", PivotType.getVerifier(),});
                    case 3:
                        return new Pivot();
                    case 4:
                        return new Builder();
                    case 5:
                        return DEFAULT_INSTANCE;
                    case 6: {
                        cr<Pivot> ref = PARSER;
                        if (ref == null) {
                            synchronized (Pivot.class) {
                                ref = PARSER;
                                if (ref == null) {
                                    av.c_2<Pivot> defaultInstanceBasedParser = new av.c_2<>(DEFAULT_INSTANCE);
                                    ref = PARSER = defaultInstanceBasedParser;
                                }
                            }
                        }
                        return ref;
                    }
                }
                throw new UnsupportedOperationException();
            }

            static {
                Pivot defaultInstance = new Pivot();
                DEFAULT_INSTANCE = defaultInstance;
                av.a(Pivot.class, defaultInstance);
            }

            /**
             * Each constant carries the int it maps to; forNumber reverses that mapping and
             * getVerifier exposes the check built on it.
             */
            public enum PivotType implements ba_2 {
                /**
                 * <code>UNSPECIFIED = 0;</code>
                 */
                UNSPECIFIED(0),

                /**
                 * <code>WORLD_RELATIVE = 1;</code>
                 */
                WORLD_RELATIVE(1),

                /**
                 * <code>SCREEN_RELATIVE = 2;</code>
                 */
                SCREEN_RELATIVE(2),
                ;

                @Override
                public final int a() {
                    return this.value;
                }

                /**
                 * @param value The number of the enum to look for.
                 * @return The enum associated with the given number.
                 */
                public static PivotType forNumber(int value) {
                    // Only 0, 1 and 2 have constants; any other number, such as 3 or -1, yields
                    // null, which PivotTypeVerifier reports as false.
                    switch (value) {
                        case 0:
                            return UNSPECIFIED;
                        case 1:
                            return WORLD_RELATIVE;
                        case 2:
                            return SCREEN_RELATIVE;
                        default:
                            return null;
                    }
                }

                public static bc_2 getVerifier() {
                    return PivotTypeVerifier.VERIFIER;
                }

                private final int value;

                PivotType(int value) {
                    this.value = value;
                }

                @Override
                public final String toString() {
                    // Builds text from the class name and hex identity hash, followed by number=2
                    // name=SCREEN_RELATIVE for that constant.
                    return "" + PivotType.class.getName() + "" + Integer.toHexString(System.identityHashCode(this)) + " number=" + value + " name=" + name() + "";
                }
            }
        }

    }


}
