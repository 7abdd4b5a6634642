/*
 * Route request for a vehicle. On top of PathRequest, it adds a RouteSource to the route that
 * holds the travel mode and, when a VisualElement was given, what RouteSourceConverter makes of
 * it. After the route is written, it adds a VehicleInfo carrying an experiment id. The timestamp
 * is clock.now() at construction.
 */
package com.google.android.libraries.navigation.internal.requests;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.directions.RouteRequest;
import com.google.android.libraries.navigation.internal.directions.RouteSource;
import com.google.android.libraries.navigation.internal.directions.RouteToken;
import com.google.android.libraries.navigation.internal.requestproto.RequestProto;
import com.google.android.libraries.navigation.internal.routing.RouteSourceConverter;
import com.google.android.libraries.navigation.internal.time.Clock;
import com.google.android.libraries.navigation.internal.tokens.ExperimentIds;
import com.google.android.libraries.navigation.internal.tokens.VisualElement;
import com.google.android.libraries.navigation.internal.vehicleproto.VehicleInfo;

public final class VehiclePathRequest extends PathRequest {
    private final VisualElement routeSource;
    private final int travelMode;

    public VehiclePathRequest(int travelMode, Clock clock, VisualElement routeSource, ap<RouteToken> token) {
        super(clock.now(), token);
        this.routeSource = routeSource;
        this.travelMode = travelMode;
    }

    @Override
    final synchronized void fillRouteRequest(RouteRequest.Builder builder) {
        // The base fill runs first, so indices, token and params are in place before source_ is
        // added; PathRequest.buildRouteRequest calls this override.
        super.fillRouteRequest(builder);
        RouteSource.Builder newBuilder = (RouteSource.Builder) RouteSource.DEFAULT_INSTANCE.s();
        int travelMode = this.travelMode;
        if (newBuilder.c) {
            newBuilder.p();
            newBuilder.c = false;
        }
        RouteSource routeSource = (RouteSource) newBuilder.b;
        routeSource.bitField0_ |= 1;
        routeSource.travelMode_ = travelMode;
        VisualElement visualElement = this.routeSource;
        // A null routeSource skips the conversion, leaving a source with only travelMode_ and bit
        // 1.
        if (visualElement != null) {
            newBuilder.a(RouteSourceConverter.convert(visualElement));
        }
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        RouteRequest routeRequest = (RouteRequest) builder.b;
        RouteSource routeSource3 = (RouteSource) newBuilder.t();
        routeSource3.getClass();
        routeRequest.source_ = routeSource3;
        // Each fill builds a new RouteSource and replaces source_.
        routeRequest.bitField0_ |= 65536;
    }

    @Override
    final synchronized void applyTo(RequestProto.Builder builder) {
        // Runs PathRequest.applyTo, which writes route_ through the fillRouteRequest above, before
        // vehicle_ is set.
        super.applyTo(builder);
        av.a_2 vehicleBuilder = newVehicleInfoBuilder();
        // The experiment id is read from ExperimentIds.capitalEFlag on each call and stored with
        // bit 64.
        int experimentId = ExperimentIds.capitalEFlag.id;
        if (vehicleBuilder.c) {
            vehicleBuilder.p();
            vehicleBuilder.c = false;
        }
        VehicleInfo vehicleInfo = (VehicleInfo) vehicleBuilder.b;
        vehicleInfo.bitField0_ |= 64;
        vehicleInfo.experimentId_ = experimentId;
        VehicleInfo build = (VehicleInfo) vehicleBuilder.t();
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        RequestProto request = (RequestProto) builder.b;
        build.getClass();
        request.vehicle_ = build;
        // vehicle_ is replaced on every applyTo, with bit 4 set beside it.
        request.bitField0_ |= 4;
    }
}
