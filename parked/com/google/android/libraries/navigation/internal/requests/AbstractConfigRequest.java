/*
 * Builds configuration requests. applyTo first runs the BaseRequest step, then stores in the
 * RequestProto's config_ a ConfigProto made from the latLngs field, and last passes the subclass's
 * createConfig() result to addConfig. isDone returns true, so such a request counts as finished as
 * soon as it exists.
 */
package com.google.android.libraries.navigation.internal.requests;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.geo.GeoCommon;
import com.google.android.libraries.navigation.internal.requestproto.ConfigProto;
import com.google.android.libraries.navigation.internal.requestproto.RequestProto;
import com.google.android.libraries.navigation.internal.time.Clock;

public abstract class AbstractConfigRequest extends BaseRequest {
    private final ea_2<GeoCommon.LatLng2> latLngs = ea_2.g();

    public AbstractConfigRequest(Clock clock) {
        super(clock.now());
    }

    public abstract ConfigProto createConfig();

    @Override
    public final boolean isDone() {
        return true;
    }

    @Override
    final synchronized void applyTo(RequestProto.Builder builder) {
        super.applyTo(builder);
        ConfigProto.Builder newBuilder = (ConfigProto.Builder) ConfigProto.DEFAULT_INSTANCE.s();
        ConfigProto build = (ConfigProto) newBuilder.addAllLatLngs(this.latLngs).t();
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        RequestProto request = (RequestProto) builder.b;
        build.getClass();
        request.config_ = build;
        request.bitField0_ |= 8192;
        // createConfig is called afresh on every applyTo, after config_ has been set, and while
        // this object's lock is held because applyTo is synchronized.
        builder.addConfig(createConfig());
    }
}
