/*
 * Declares protobuf-lite extension fields that add tile data to other map messages, and the
 * message and enum types they carry. The static block at the end creates every extension. Two
 * int32 fields go on ElementSpec, a TileMetadata message on OverlayProto and on TileCallout, a
 * LabelMode enum on TileQuery, and two bytes fields on RouteQuery. That block reads
 * TileMetadata.DEFAULT_INSTANCE and LabelMode.VALUE_MAP, so those nested types are initialised
 * before the extensions exist. LabelModeResolver lets the runtime turn LabelMode wire numbers back
 * into constants.
 */
package com.google.android.libraries.navigation.internal.indoor;

import com.google.android.libraries.navigation.internal.proto2.ByteString;
import com.google.android.libraries.navigation.internal.proto2.GeneratedMessageLite;
import com.google.android.libraries.navigation.internal.proto2.MessageLiteOrBuilder;
import com.google.android.libraries.navigation.internal.proto2.Parser;
import com.google.android.libraries.navigation.internal.proto2.ba_2;
import com.google.android.libraries.navigation.internal.proto2.bd_2;
import com.google.android.libraries.navigation.internal.proto2.el_2;
import com.google.android.libraries.navigation.internal.mapproto.ElementSpec;
import com.google.android.libraries.navigation.internal.mapproto.OverlayProto;
import com.google.android.libraries.navigation.internal.mapproto.RouteQuery;
import com.google.android.libraries.navigation.internal.mapproto.TileCallout;
import com.google.android.libraries.navigation.internal.mapproto.TileQuery;
import com.google.android.libraries.navigation.internal.place.PlaceType;

public final class TileExtensions {
    /**
     * Each extension is set once in the static block; a message that lacks one yields the default
     * given there: 0, the TileMetadata default instance, LabelMode.DEFAULT or ByteString.EMPTY.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ElementSpec, Integer> elementSpecValue;
    public static final GeneratedMessageLite.GeneratedExtension<ElementSpec, Integer> elementSpecSecondaryValue;
    public static final GeneratedMessageLite.GeneratedExtension<OverlayProto, TileMetadata> overlayMetadata;
    public static final GeneratedMessageLite.GeneratedExtension<TileCallout, TileMetadata> calloutMetadata;
    public static final GeneratedMessageLite.GeneratedExtension<TileQuery, LabelMode> queryLabelMode;
    public static final GeneratedMessageLite.GeneratedExtension<RouteQuery, ByteString> routeQueryBytes;
    public static final GeneratedMessageLite.GeneratedExtension<RouteQuery, ByteString> routeQuerySecondaryBytes;

    /**
     * Message carried by overlayMetadata and calloutMetadata; its fields are public and written
     * directly, with bitField0_ holding the has-bits in the usual lite layout.
     */
    public static final class TileMetadata extends GeneratedMessageLite<TileMetadata, TileMetadata.Builder> implements MessageLiteOrBuilder {
        /**
         * volatile so that the double-checked locking in case 6 publishes a fully built parser to
         * other threads.
         */
        private static volatile Parser<TileMetadata> PARSER;
        /**
         * Shared empty instance, used as the prototype for Builder and the parser and registered
         * with the runtime in the static block below.
         */
        public static final TileMetadata DEFAULT_INSTANCE = new TileMetadata();
        public int bitField0_;
        public int primaryValue;
        public int secondaryValue;
        public int tertiaryValue;
        public int enumValue;
        public int extraValue;

        private TileMetadata() {
        }

        // Dispatch used by the protobuf runtime; the argument is the operation number plus one.
        @Override
        protected final Object a(int method, Object arg) {
            // Case 0 returns byte 1, case 1 returns null, case 2 builds the message info, cases 3
            // to 5 return a fresh instance, a new Builder and the default instance, and case 6 the
            // shared parser; any other value throws.
            switch (method - 1) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    Object[] objects = {"", "", "", "", "", PlaceType.internalGetVerifier(), ""};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objects);
                case 3:
                    return new TileMetadata();
                case 4:
                    return new Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<TileMetadata> parser = PARSER;
                    if (parser == null) {
                        // The second null check inside the lock stops two threads that both saw
                        // null from each creating a parser.
                        synchronized (TileMetadata.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
         * Starts from DEFAULT_INSTANCE; callers obtain it through case 4 of the dispatch above.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<TileMetadata, Builder> implements MessageLiteOrBuilder {
            Builder() {
                super(TileMetadata.DEFAULT_INSTANCE);
            }
        }

        static {
            // Registration lets the runtime find the default instance by class, which the
            // extensions and the parser rely on.
            GeneratedMessageLite.registerDefaultInstance(TileMetadata.class, DEFAULT_INSTANCE);
        }
    }

    /**
     * Wire values for the queryLabelMode extension on TileQuery; the numbers 0 to 2 are what is
     * serialised, so they must not change.
     */
    public enum LabelMode implements ba_2 {
        DEFAULT(0),
        DRAW_OVER_LABELS(1),
        DRAW_OVER_LABELS_AND_CALLOUTS(2);
        
        /**
         * Given to queryLabelMode so that parsed numbers are resolved through LabelModeResolver
         * and forNumber.
         */
        public static final bd_2<LabelMode> VALUE_MAP = new LabelModeResolver();
        private final int number;

        LabelMode(int number) {
            this.number = number;
        }

        @Override
        public final int a() {
            return this.number;
        }

        /**
         * For example, 1 gives DRAW_OVER_LABELS, while 3 or -1 gives null.
         */
        public static LabelMode forNumber(int i) {
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        return null;
                    }
                    return DRAW_OVER_LABELS_AND_CALLOUTS;
                }
                return DRAW_OVER_LABELS;
            }
            return DEFAULT;
        }

        /**
         * Produces text such as "<...LabelMode@<hex identity hash> number=1
         * name=DRAW_OVER_LABELS>"; name.length() + 25 is only the initial buffer capacity.
         */
        public final String toString() {
            String name = getClass().getName();
            int identityHashCode = System.identityHashCode(this);
            StringBuilder sb = new StringBuilder(name.length() + 25);
            sb.append('<');
            sb.append(name);
            sb.append('@');
            sb.append(Integer.toHexString(identityHashCode));
            sb.append(" number=");
            sb.append(this.number);
            sb.append(" name=");
            sb.append(name());
            sb.append('>');
            return sb.toString();
        }
    }

    static {
        // Each call passes the containing type's default instance, the default value, the message
        // prototype (message types only), the enum map (enum types only), the field number, the
        // field type and the Java class. Field numbers must stay as given, since they are what
        // appears on the wire.
        ElementSpec elementSpec = ElementSpec.DEFAULT_INSTANCE;
        // One boxed zero serves as the default for both int32 extensions.
        Integer num = 0;
        el_2 int32Type = el_2.INT32;
        elementSpecValue = GeneratedMessageLite.newSingularGeneratedExtension(elementSpec, num, null, null, 152385273, int32Type, Integer.class);
        elementSpecSecondaryValue = GeneratedMessageLite.newSingularGeneratedExtension(elementSpec, num, null, null, 224179655, int32Type, Integer.class);
        OverlayProto overlayProto = OverlayProto.DEFAULT_INSTANCE;
        TileMetadata tileMetadata = TileMetadata.DEFAULT_INSTANCE;
        el_2 messageType = el_2.MESSAGE;
        overlayMetadata = GeneratedMessageLite.newSingularGeneratedExtension(overlayProto, tileMetadata, tileMetadata, null, 152181097, messageType, TileMetadata.class);
        calloutMetadata = GeneratedMessageLite.newSingularGeneratedExtension(TileCallout.DEFAULT_INSTANCE, tileMetadata, tileMetadata, null, 270338015, messageType, TileMetadata.class);
        // Default is LabelMode.DEFAULT, and VALUE_MAP maps raw numbers to constants when a
        // TileQuery is parsed.
        queryLabelMode = GeneratedMessageLite.newSingularGeneratedExtension(TileQuery.DEFAULT_INSTANCE, LabelMode.DEFAULT, null, LabelMode.VALUE_MAP, 190163504, el_2.ENUM, LabelMode.class);
        RouteQuery routeQuery = RouteQuery.DEFAULT_INSTANCE;
        // Both bytes extensions default to the empty ByteString, so an absent field reads as
        // zero-length data.
        ByteString byteString = ByteString.EMPTY;
        el_2 bytesType = el_2.BYTES;
        routeQueryBytes = GeneratedMessageLite.newSingularGeneratedExtension(routeQuery, byteString, null, null, 276118930, bytesType, ByteString.class);
        routeQuerySecondaryBytes = GeneratedMessageLite.newSingularGeneratedExtension(routeQuery, byteString, null, null, 276601244, bytesType, ByteString.class);
    }
}
