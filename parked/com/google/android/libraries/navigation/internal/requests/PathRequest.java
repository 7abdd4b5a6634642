/*
 * Gathers the parts of a route request and writes them into a RequestProto as route_. setLocation,
 * setMode and fillSteps write straight into a RouteRequest builder kept by the instance, while
 * indices, route options, the token and the hint source are held in fields and are only applied
 * when applyTo runs. applyTo takes a snapshot of the kept builder, seeds a second builder from it,
 * lets fillRouteRequest add the field-held parts, and stores the built result. Subclasses hook in
 * by overriding fillRouteRequest and applyTo, and state is read and written under the instance
 * lock.
 */
package com.google.android.libraries.navigation.internal.requests;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.directions.HintSourceProto;
import com.google.android.libraries.navigation.internal.directions.Location;
import com.google.android.libraries.navigation.internal.directions.RouteParams;
import com.google.android.libraries.navigation.internal.directions.RouteRequest;
import com.google.android.libraries.navigation.internal.directions.RouteToken;
import com.google.android.libraries.navigation.internal.directions.Steps;
import com.google.android.libraries.navigation.internal.geoproto.PlaceProtos;
import com.google.android.libraries.navigation.internal.geoproto.TravelModeProtos;
import com.google.android.libraries.navigation.internal.places.Place;
import com.google.android.libraries.navigation.internal.places.PlaceConverter;
import com.google.android.libraries.navigation.internal.requestproto.RequestProto;
import com.google.android.libraries.navigation.internal.routing.HintProvider;
import com.google.android.libraries.navigation.internal.routing.TravelModeConverter;
import com.google.android.libraries.navigation.internal.routing.Waypoint;
import com.google.android.libraries.navigation.internal.tokens.RouteOptions;

import java.util.List;

public class PathRequest extends BaseRequest {
    /**
     * Shared zero-length default, so indices is non-null until setIndices is given null; a null
     * array would make the loop in fillRouteRequest throw NullPointerException.
     */
    private static final int[] EMPTY_INDICES = new int[0];
    private int[] indices = EMPTY_INDICES;
    private final ap<RouteToken> token;
    /**
     * While this stays null, fillRouteRequest leaves routeOptions_ in the params as it found them.
     */
    private RouteOptions.Options routeOptions = null;
    private final HintProvider hintSource;
    /**
     * Lives as long as the request, and the setters and fillSteps write into it.
     */
    private final RouteRequest.Builder builder = (RouteRequest.Builder) RouteRequest.DEFAULT_INSTANCE.s();

    public PathRequest(long timestamp, ap<RouteToken> token) {
        this(timestamp, token, HintProvider.DEFAULT);
    }

    public PathRequest(long timestamp, ap<RouteToken> token, HintProvider hintProvider) {
        super(timestamp);
        this.token = token;
        this.hintSource = hintProvider;
    }

    public final synchronized PathRequest setLocation(Location location) {
        RouteRequest.Builder builder = this.builder;
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        RouteRequest routeRequest = (RouteRequest) builder.b;
        // A null location throws NullPointerException here, before location_ or bit 1024 is
        // stored.
        location.getClass();
        routeRequest.location_ = location;
        routeRequest.bitField0_ |= 1024;
        return this;
    }

    public final synchronized PathRequest setIndices(int[] indices) {
        // Stores the caller's array reference, so later changes to that array show up in the next
        // applyTo, and getIndices hands back that same array.
        this.indices = indices;
        return this;
    }

    public final synchronized int[] getIndices() {
        return this.indices;
    }

    public final synchronized PathRequest setMode(int mode) {
        RouteRequest.Builder builder = this.builder;
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        RouteRequest routeRequest = (RouteRequest) builder.b;
        routeRequest.bitField0_ |= 4;
        routeRequest.mode_ = mode;
        return this;
    }

    /**
     * Returns mode_ whether or not a mode was set; hasMode checks bit 4, which setMode sets, to
     * tell the two cases apart.
     */
    public final synchronized int getMode() {
        RouteRequest routeRequest;
        routeRequest = (RouteRequest) this.builder.b;
        return routeRequest.mode_;
    }

    public final synchronized boolean hasMode() {
        RouteRequest routeRequest;
        routeRequest = (RouteRequest) this.builder.b;
        return (routeRequest.bitField0_ & 4) != 0;
    }

    public final synchronized PathRequest setRouteOptions(RouteOptions.Options options) {
        this.routeOptions = options;
        return this;
    }

    protected final synchronized void fillSteps(List<Waypoint> list) {
        RouteRequest.Builder builder = this.builder;
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        ((RouteRequest) builder.b).steps_ = av.w();
        // Every waypoint adds one Step, even if none of its place, destination or travel mode
        // converts, and such a step has no fields set. Example: a waypoint that has only a
        // destination, for which toRef returns non-null, gives a step with just destination_ and
        // bit 2.
        for (Waypoint waypoint : list) {
            Steps.Step.Builder newBuilder = (Steps.Step.Builder) Steps.Step.DEFAULT_INSTANCE.s();
            Place place = waypoint.getPlace();
            // The origin comes from the place's id and is skipped when there is no place or when
            // toRef returns null.
            if (place != null) {
                PlaceProtos.PlaceRef ref = PlaceConverter.toRef(place.id);
                if (ref != null) {
                    if (newBuilder.c) {
                        newBuilder.p();
                        newBuilder.c = false;
                    }
                    Steps.Step step = (Steps.Step) newBuilder.b;
                    step.origin_ = ref;
                    step.bitField0_ |= 1;
                }
            }
            if (waypoint.getDestination() != null) {
                PlaceProtos.PlaceRef ref2 = PlaceConverter.toRef(waypoint.getDestination());
                if (ref2 != null) {
                    if (newBuilder.c) {
                        newBuilder.p();
                        newBuilder.c = false;
                    }
                    Steps.Step step3 = (Steps.Step) newBuilder.b;
                    step3.destination_ = ref2;
                    step3.bitField0_ |= 2;
                }
            }
            if (waypoint.getTravelMode() != null) {
                TravelModeProtos.TravelModeRef convert = TravelModeConverter.convert(waypoint.getTravelMode());
                if (convert != null) {
                    if (newBuilder.c) {
                        newBuilder.p();
                        newBuilder.c = false;
                    }
                    Steps.Step step5 = (Steps.Step) newBuilder.b;
                    step5.travelMode_ = convert;
                    step5.bitField0_ |= 4;
                }
            }
            this.builder.addSteps(newBuilder);
        }
    }

    @Override
    synchronized void applyTo(RequestProto.Builder builder) {
        super.applyTo(builder);
        RouteRequest routeRequest = buildRouteRequest();
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        RequestProto request = (RequestProto) builder.b;
        routeRequest.getClass();
        request.route_ = routeRequest;
        request.bitField0_ |= 128;
    }

    private final synchronized RouteRequest buildRouteRequest() {
        // fillRouteRequest gets a separate builder seeded from this snapshot rather than
        // this.builder, and what it writes goes into the returned message.
        RouteRequest partialRequest = (RouteRequest) this.builder.t();
        RouteRequest.Builder routeBuilder = (RouteRequest.Builder) RouteRequest.DEFAULT_INSTANCE.a(partialRequest);
        // Dynamic dispatch means a subclass override, such as the one in VehiclePathRequest, runs
        // here.
        fillRouteRequest(routeBuilder);
        return (RouteRequest) routeBuilder.t();
    }

    synchronized void fillRouteRequest(RouteRequest.Builder builder) {
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        ((RouteRequest) builder.b).indices_ = av.u();
        int[] indices = this.indices;
        for (int index : indices) {
            builder.addIndices(index);
        }
        // token_ and bit 512 are written only when token.a() is true.
        if (this.token.a()) {
            RouteToken routeToken = this.token.b();
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            RouteRequest routeRequest = (RouteRequest) builder.b;
            routeToken.getClass();
            routeRequest.token_ = routeToken;
            routeRequest.bitField0_ |= 512;
        }
        RouteParams routeParams = ((RouteRequest) builder.b).params_;
        // A missing params_ falls back to RouteParams.DEFAULT_INSTANCE, so the options and the
        // hint always land on some params.
        if (routeParams == null) {
            routeParams = RouteParams.DEFAULT_INSTANCE;
        }
        // Start a params builder from a copy of the current params.
        av.a_2 copyBuilder = (av.a_2) routeParams.a(av.h_2.e, null);
        copyBuilder.a(routeParams);
        RouteParams.Builder paramsBuilder = (RouteParams.Builder) copyBuilder;
        RouteOptions.Options options = this.routeOptions;
        if (options != null) {
            // The value returned by as.a, not the field itself, is what gets stored.
            RouteOptions.Options checkedOptions = as.a(options);
            if (paramsBuilder.c) {
                paramsBuilder.p();
                paramsBuilder.c = false;
            }
            RouteParams routeParams2 = (RouteParams) paramsBuilder.b;
            checkedOptions.getClass();
            routeParams2.routeOptions_ = checkedOptions;
            routeParams2.bitField0_ |= 2048;
        }
        // The provider is asked on every fill; a null from get() throws NullPointerException at
        // the getClass call below.
        HintSourceProto hintSourceProto = this.hintSource.get();
        if (paramsBuilder.c) {
            paramsBuilder.p();
            paramsBuilder.c = false;
        }
        RouteParams routeParams4 = (RouteParams) paramsBuilder.b;
        hintSourceProto.getClass();
        routeParams4.hint_ = hintSourceProto;
        routeParams4.bitField0_ |= 128;
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        RouteRequest routeRequest5 = (RouteRequest) builder.b;
        RouteParams routeParams6 = (RouteParams) paramsBuilder.t();
        routeParams6.getClass();
        // The rebuilt params replace params_. Bit 128 here belongs to RouteRequest and is separate
        // from bit 128 in RequestProto.
        routeRequest5.params_ = routeParams6;
        routeRequest5.bitField0_ |= 128;
    }

    /**
     * Not synchronized itself; the lock is taken inside fillSteps.
     */
    public void setSteps(List<Waypoint> list) {
        fillSteps(list);
    }
}
