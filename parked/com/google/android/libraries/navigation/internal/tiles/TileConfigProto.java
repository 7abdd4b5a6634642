/*
 * Wraps TileConfig, a message with no fields of its own, together with the nested ZoomLevel enum.
 * Each ZoomLevel constant carries a fixed int, which a() returns and a custom toString shows.
 * TileConfig follows the shared pattern of default instance, builder, and dispatch method, with an
 * empty array in case 2.
 */
package com.google.android.libraries.navigation.internal.tiles;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ba_2;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class TileConfigProto {

    public static final class TileConfig
            extends av<TileConfig, TileConfig.Builder>
            implements ck_2 {
        private static volatile cr<TileConfig> PARSER;

        public static final TileConfig DEFAULT_INSTANCE = new TileConfig();

        static {
            av.a(TileConfig.class, DEFAULT_INSTANCE);
        }

        private TileConfig() {
        }

        /**
         * Each constant stores its number: MAX_ZOOM_LEVEL 15, MAX_NUM_TILE_COORDS 32768,
         * FILE_ZOOM_LEVEL 9, CURRENT_FORMAT_VERSION 11. ordinal() differs from value; for example,
         * FILE_ZOOM_LEVEL has ordinal 2 but value 9.
         */
        public enum ZoomLevel implements ba_2 {
            MAX_ZOOM_LEVEL(15),
            MAX_NUM_TILE_COORDS(32768),
            FILE_ZOOM_LEVEL(9),
            CURRENT_FORMAT_VERSION(11);

            public final int value;

            ZoomLevel(int value) {
                this.value = value;
            }

            @Override
            public final int a() {
                return value;
            }

            @Override
            public final String toString() {
                // Replaces Enum's default, which would return just name(). For MAX_ZOOM_LEVEL the
                // result looks like
                // <com.google.android.libraries.navigation.internal.tiles.TileConfigProto$TileConfig$ZoomLevel@hash
                // number=15 name=MAX_ZOOM_LEVEL>, where hash is the hex identity hash and varies
                // between runs, so code needing the plain name must call name().
                return "<"
                        + ZoomLevel.class.getName()
                        + '@'
                        + Integer.toHexString(System.identityHashCode(this))
                        + " number="
                        + value
                        + " name="
                        + name()
                        + '>';
            }
        }

        public static final class Builder
                extends av.a_2<TileConfig, Builder>
                implements ck_2 {
            Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        // Message runtime operations, selected by operation index.
        @Override
        protected final Object a(int methodToInvoke, Object arg) {
            switch (methodToInvoke - 1) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    // An empty array, matching a message type that declares no fields.
                    Object[] objects = new Object[] {};
                    return av.a(DEFAULT_INSTANCE, "", objects);
                case 3:
                    return new TileConfig();
                case 4:
                    return new Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    {
                        // Volatile PARSER and a re-read under the TileConfig class lock leave
                        // exactly one parser installed.
                        cr<TileConfig> parser = PARSER;
                        if (parser == null) {
                            synchronized (TileConfig.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new av.c_2<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
            }
            throw new UnsupportedOperationException();
        }
    }
}
