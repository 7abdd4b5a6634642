/*
 * Attaches a NamedConfig to the outgoing RequestProto. The constructor passes the config type and
 * the label to as.a before storing them. Each applyTo then builds a new NamedConfig from those two
 * values and sets it as namedConfig_ along with bit 256. isDone returns true, so the request is
 * finished once it is made.
 */
package com.google.android.libraries.navigation.internal.requests;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.requestproto.NamedConfig;
import com.google.android.libraries.navigation.internal.requestproto.RequestProto;
import com.google.android.libraries.navigation.internal.time.Clock;

public final class NamedConfigRequest extends BaseRequest {
    private final NamedConfig.ConfigType config;
    private final String label;

    public NamedConfigRequest(NamedConfig.ConfigType configType, String label, Clock clock) {
        super(clock.now());
        as.a(configType);
        as.a(label);
        this.config = configType;
        this.label = label;
    }

    @Override
    final synchronized void applyTo(RequestProto.Builder builder) {
        super.applyTo(builder);
        NamedConfig.Builder newBuilder = (NamedConfig.Builder) NamedConfig.DEFAULT_INSTANCE.s();
        NamedConfig.ConfigType configType = this.config;
        if (newBuilder.c) {
            newBuilder.p();
            newBuilder.c = false;
        }
        NamedConfig namedConfig = (NamedConfig) newBuilder.b;
        // Only the type's number goes into the proto, with bit 1 set beside it.
        namedConfig.number_ = configType.number;
        namedConfig.bitField0_ |= 1;
        String label = this.label;
        if (newBuilder.c) {
            newBuilder.p();
            newBuilder.c = false;
        }
        NamedConfig namedConfig3 = (NamedConfig) newBuilder.b;
        // A null label throws NullPointerException here, before bit 2 is set.
        label.getClass();
        namedConfig3.bitField0_ |= 2;
        namedConfig3.label_ = label;
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        RequestProto request = (RequestProto) builder.b;
        // Built only after both fields are in place; the builder is local, so every call produces
        // its own NamedConfig.
        NamedConfig namedConfig4 = (NamedConfig) newBuilder.t();
        namedConfig4.getClass();
        request.namedConfig_ = namedConfig4;
        request.bitField0_ |= 256;
    }

    @Override
    public final boolean isDone() {
        return true;
    }
}
