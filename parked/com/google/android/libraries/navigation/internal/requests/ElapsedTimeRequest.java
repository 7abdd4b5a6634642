/*
 * Rebuilds a stored RequestProto with timing data added. applyTo runs the base step, swaps the
 * builder's message for the result of an av.h_2.d call, and merges the stored message in. When
 * that message has bit 128 set, which is the bit PathRequest sets with route_, applyTo writes this
 * request's timestamp into timestamp_ and replaces route_ with a RouteRequest built from it whose
 * startTime_ holds the constructor's startTime. getElapsed subtracts that start time from the
 * timestamp.
 */
package com.google.android.libraries.navigation.internal.requests;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.directions.RouteRequest;
import com.google.android.libraries.navigation.internal.requestproto.RequestProto;
import com.google.android.libraries.navigation.internal.time.Clock;

public final class ElapsedTimeRequest extends BaseRequest {
    private final RequestProto message;
    private final long startTime;

    public ElapsedTimeRequest(Clock clock, RequestProto request, long startTime) {
        super(clock.now());
        this.message = request;
        this.startTime = startTime;
    }

    @Override
    final synchronized void applyTo(RequestProto.Builder builder) {
        super.applyTo(builder);
        // Clear the builder before merging in the stored message.
        builder.b = (RequestProto) builder.b.a(av.h_2.d, null);
        builder.a(this.message);
        RequestProto request = this.message;
        boolean hasRoute = false;
        if ((request.bitField0_ & 128) != 0) {
            hasRoute = true;
        }
        // Without a route, the timestamp_ field is not touched here.
        if (hasRoute) {
            long timestamp = getTimestamp();
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            RequestProto request2 = (RequestProto) builder.b;
            request2.bitField0_ |= 1;
            request2.timestamp_ = timestamp;
        }
        RequestProto request4 = this.message;
        if ((request4.bitField0_ & 128) != 0) {
            RouteRequest routeRequest = request4.route_;
            if (routeRequest == null) {
                // A null route_ falls back to RouteRequest.DEFAULT_INSTANCE, so the route builder
                // always starts from a message.
                routeRequest = RouteRequest.DEFAULT_INSTANCE;
            }
            RouteRequest.Builder builder2 = (RouteRequest.Builder) RouteRequest.DEFAULT_INSTANCE.a(routeRequest);
            long startTime = this.startTime;
            if (builder2.c) {
                builder2.p();
                builder2.c = false;
            }
            RouteRequest routeRequest2 = (RouteRequest) builder2.b;
            routeRequest2.bitField0_ |= 256;
            routeRequest2.startTime_ = startTime;
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            RequestProto request5 = (RequestProto) builder.b;
            RouteRequest build = (RouteRequest) builder2.t();
            build.getClass();
            // Overwrites route_ with the rebuilt route that carries startTime_ and its bit 256.
            request5.route_ = build;
            request5.bitField0_ |= 128;
        }
    }

    @Override
    public final synchronized long getElapsed() {
        return getTimestamp() - this.startTime;
    }
}
