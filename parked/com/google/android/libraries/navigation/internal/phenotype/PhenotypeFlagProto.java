/*
 * Holds FlagConfigProto, a proto2 message whose fields are public and written directly. Each field
 * mirrors a flag registration option: package name, auto-subpackage, flag type, direct boot and
 * sticky account. All framework operations go through dispatch, which returns the default
 * instance, new messages, builders or a parser depending on the method code.
 */
package com.google.android.libraries.navigation.internal.phenotype;

import com.google.android.libraries.navigation.internal.proto2.MessageOrBuilder2;
import com.google.android.libraries.navigation.internal.proto2.Parser2;
import com.google.android.libraries.navigation.internal.proto2.ProtoMessage;
import com.google.android.libraries.navigation.internal.protos.FlagTypeProto;

public final class PhenotypeFlagProto {

    public static final class FlagConfigProto extends ProtoMessage<FlagConfigProto, FlagConfigProto.Builder>
            implements MessageOrBuilder2 {
        public static final FlagConfigProto DEFAULT_INSTANCE;
        private static volatile Parser2<FlagConfigProto> PARSER;
        /**
         * Field-presence bits for the optional fields.
         */
        public int bitField0;
        public boolean autoSubpackage;
        public int flagType;
        public boolean directBootAware;
        public boolean enableStickyAccount;
        public String packageName = "";
        public boolean stickyAccount;

        private FlagConfigProto() {
        }

        static {
            // The default instance is created and registered with ProtoMessage at class load, so
            // dispatch, Builder and the parser can rely on DEFAULT_INSTANCE being non-null.
            FlagConfigProto defaultInstance = new FlagConfigProto();
            DEFAULT_INSTANCE = defaultInstance;
            registerDefaultInstance(FlagConfigProto.class, defaultInstance);
        }

        @Override
        protected final Object dispatch(int method, Object arg) {
            // Cases are offset by one from the incoming method code, so code 1 reaches case 0.
            switch (method - 1) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", FlagTypeProto.FlagType.verifier(), "", "", ""});
                case 3:
                    return new FlagConfigProto();
                case 4:
                    return new Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    // Lazy parser creation with double-checked locking on the class; reading
                    // PARSER into a local keeps the fast path to one volatile read.
                    Parser2<FlagConfigProto> parser = PARSER;
                    if (parser == null) {
                        synchronized (FlagConfigProto.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new ProtoMessage.DefaultParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    // Any method code outside the handled cases fails.
                    throw new UnsupportedOperationException();
            }
        }

        public static final class Builder extends ProtoMessage.Builder<FlagConfigProto, Builder> implements MessageOrBuilder2 {
            /**
             * Every builder starts from the shared default instance.
             */
            Builder() {
                super(FlagConfigProto.DEFAULT_INSTANCE);
            }
        }
    }
}
