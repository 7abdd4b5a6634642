/*
 * Packages a directions request into RequestParams for sending, and adapts the raw RPC reply for a
 * ResponseCallback. buildRequest bundles the request, the cache flag, the start time, a stats
 * record built from the request and an RpcCallbackImpl that wraps the caller's callback. fetch is
 * the uncached, zero-start-time, secondary-mode shortcut. When a reply arrives, RpcCallbackImpl
 * checks the status presence bit and forwards x_2.g if it is clear; otherwise it wraps the reply
 * in o_2, runs it through the optional responseTransformer and delivers it. RequestParams also
 * carries the retry count that canRetry reads and nextAttempt bumps.
 */
package com.google.android.libraries.navigation.internal.directions;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.aej.cx;
import com.google.android.libraries.navigation.internal.aek.dq;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.age.fh_2;
import com.google.android.libraries.navigation.internal.co.f_2;
import com.google.android.libraries.navigation.internal.directions3.o_2;
import com.google.android.libraries.navigation.internal.util.i_2;
import com.google.android.libraries.navigation.internal.util.q_2;
import com.google.android.libraries.navigation.internal.util.x_2;

public class DirectionsDataExchange {
    public static final com.google.android.libraries.navigation.internal.aax.b_2 LOG = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/cx/g");
    // Optional hook applied to every successful response before it is delivered.
    public final ap<f_2> responseTransformer;
    private final com.google.android.libraries.navigation.internal.qh.d_2 config;

    public DirectionsDataExchange(com.google.android.libraries.navigation.internal.qh.d_2 config) {
        this.config = config;
        // No transformer is supplied here, so the field starts as the shared aat.b_2.a value, cast
        // to ap<f_2>.
        this.responseTransformer = (ap<f_2>) (ap) com.google.android.libraries.navigation.internal.aat.b_2.a;
    }

    DirectionsDataExchange(com.google.android.libraries.navigation.internal.qh.d_2 config,
            ap<com.google.android.libraries.navigation.internal.ahm.a_2<f_2>> transformerProvider) {
        this.config = config;
        // Resolves the transformer once, at construction: if transformerProvider.a() is true, its
        // b() provider is asked for an f_2; otherwise null is passed to ap.c.
        this.responseTransformer = ap.c(transformerProvider.a() ? (f_2) transformerProvider.b().a() : null);
    }

    /**
     * Two or more entities in the request's list count as multiple legs, so a size of 2 gives true
     * and a single entity gives false. A null b is read as the default instance fh_2.c_2.x.
     */
    public static boolean hasMultipleLegs(fh_2.j_2 request) {
        return (request.b == null ? fh_2.c_2.x : request.b).d.size() >= 2;
    }

    /**
     * Scans the entities in order and returns at the first one whose type is
     * ENTITY_TYPE_MY_LOCATION. An entity type code that dq.a_2.a cannot map is treated as
     * ENTITY_TYPE_DEFAULT, so it never matches.
     */
    private static boolean hasMyLocationStop(fh_2.j_2 request) {
        dq.a_2 entityType;
        for (dq entity : (request.b == null ? fh_2.c_2.x : request.b).d) {
            entityType = dq.a_2.a(entity.i);
            if (entityType == null) {
                entityType = dq.a_2.ENTITY_TYPE_DEFAULT;
            }
            if (entityType == dq.a_2.ENTITY_TYPE_MY_LOCATION) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as buildRequest(request, false, 0L, callback, true): not cached, start time 0 and stats
     * mode 2.
     */
    public final RequestParams fetch(fh_2.j_2 request, ResponseCallback responseCallback) {
        return buildRequest(request, false, 0L, responseCallback, true);
    }

    public final RequestParams buildRequest(fh_2.j_2 request, boolean cacheable, long startTime, ResponseCallback responseCallback, boolean secondaryMode) {
        // The retry count comes from RequestParams.builder(), which presets it to 0.
        return RequestParams.builder().setRequest(request).setCacheable(cacheable).setStartTime(startTime).setStats(buildStats(request, secondaryMode)).setCallback(new RpcCallbackImpl(responseCallback)).build();
    }

    /**
     * Builds the stats record from two small messages: a mode message whose field c is 2 for
     * secondaryMode and 1 otherwise, and a location message whose field c says whether any entity
     * is of the my-location type.
     */
    private static com.google.android.libraries.navigation.internal.nb.b_2 buildStats(fh_2.j_2 request, boolean secondaryMode) {
        com.google.android.libraries.navigation.internal.nb.e_2 statsBuilder = new com.google.android.libraries.navigation.internal.nb.e_2((byte) 0);
        av.a_2 modeBuilder = (com.google.android.libraries.navigation.internal.mw.e_2.a_2) com.google.android.libraries.navigation.internal.mw.e_2.f.s();
        int mode = secondaryMode ? 2 : 1;
        // Makes the builder's message writable before its fields are assigned directly; the same
        // step guards locationBuilder below.
        if (modeBuilder.c) {
            modeBuilder.p();
            modeBuilder.c = false;
        }
        com.google.android.libraries.navigation.internal.mw.e_2 modeProto = (com.google.android.libraries.navigation.internal.mw.e_2) modeBuilder.b;
        // Sets presence bit 2 together with the value, so the field counts as set.
        modeProto.a |= 2;
        modeProto.c = mode;
        com.google.android.libraries.navigation.internal.nb.e_2 statsBuilderWithMode = statsBuilder.a((com.google.android.libraries.navigation.internal.mw.e_2) (av) modeBuilder.t());
        av.a_2 locationBuilder = (com.google.android.libraries.navigation.internal.mw.c_2.a_2) com.google.android.libraries.navigation.internal.mw.c_2.h.s();
        boolean hasMyLocation = hasMyLocationStop(request);
        if (locationBuilder.c) {
            locationBuilder.p();
            locationBuilder.c = false;
        }
        com.google.android.libraries.navigation.internal.mw.c_2 locationProto = (com.google.android.libraries.navigation.internal.mw.c_2) locationBuilder.b;
        locationProto.a |= 2;
        locationProto.c = hasMyLocation;
        statsBuilderWithMode.a = (com.google.android.libraries.navigation.internal.mw.c_2) (av) locationBuilder.t();
        return statsBuilderWithMode.a();
    }

    /**
     * Returns null, not UNKNOWN, when bit 1 of the options is clear, so an unset mode can be told
     * apart from an unrecognised one. A set code that cx.b_2.a cannot map gives UNKNOWN.
     */
    public static cx.b_2 getTravelMode(fh_2.j_2 request) {
        fh_2.m_2 options = (request.b == null ? fh_2.c_2.x : request.b).r;
        if (((options == null ? fh_2.m_2.c : options).a & 1) == 0) {
            return null;
        }
        cx.b_2 travelMode = cx.b_2.a((options == null ? fh_2.m_2.c : options).b);
        return travelMode == null ? cx.b_2.UNKNOWN : travelMode;
    }

    /**
     * Only opens a trace section named for this method and closes it at once; the response is not
     * read.
     */
    final void logTactileResponse(fh_2.k response) {
        com.google.android.libraries.navigation.internal.oa.e_2 traceSection = com.google.android.libraries.navigation.internal.oa.d_2.a("DirectionsDataExchange.logTactileResponse()");
        if (traceSection != null) {
            traceSection.close();
        }
    }

    public abstract static class RequestParams {
        /**
         * Refuses when result.r is set; otherwise it allows a retry while the count is below 2.
         * Counts 0 and 1 pass and 2 fails, so with builder()'s start of 0 there are at most three
         * attempts.
         */
        public final boolean canRetry(com.google.android.libraries.navigation.internal.mm.i_2.a_2 result) {
            return !result.r && getRetryCount() < 2;
        }

        public static RequestParamsBuilder builder() {
            return new RequestParamsBuilderImpl().setRetryCount(0);
        }

        public abstract i_2<fh_2.j_2, fh_2.k> getCallback();

        public abstract fh_2.j_2 getRequest();

        public abstract int getRetryCount();

        public abstract long getStartTime();

        public abstract com.google.android.libraries.navigation.internal.nb.b_2 getStatsInfo();

        public abstract boolean shouldCache();

        public abstract RequestParamsBuilder toBuilder();

        /**
         * Copies every field through toBuilder and only bumps the retry count, so a count of 1
         * becomes 2.
         */
        public final RequestParams nextAttempt() {
            return toBuilder().setRetryCount(getRetryCount() + 1).build();
        }
    }

    /**
     * Bridges the raw RPC callback type, which carries fh_2.k replies, to ResponseCallback, which
     * takes o_2.
     */
    private class RpcCallbackImpl implements i_2<fh_2.j_2, fh_2.k> {
        private final ResponseCallback callback;

        RpcCallbackImpl(ResponseCallback responseCallback) {
            this.callback = responseCallback;
        }

        @Override
        public final void a(q_2<fh_2.j_2> request, fh_2.k response) {
            com.google.android.libraries.navigation.internal.oa.e_2 traceSection = com.google.android.libraries.navigation.internal.oa.d_2.a("RpcCallbackImpl.onSuccess()");
            try {
                fh_2.d_2 status = response.b;
                // Bit 1 of the status message marks it as present. When that bit is clear, the
                // reply is reported as error x_2.g instead of a result.
                if (((status == null ? fh_2.d_2.i : status).a & 1) == 0) {
                    this.callback.a(request, x_2.g);
                } else {
                    DirectionsDataExchange.this.logTactileResponse(response);
                    // Logging runs before the transform and the delivery.
                    this.callback.a(request, transformResponse(new o_2(response)));
                }
            } catch (Throwable th) {
                if (traceSection != null) {
                    try {
                        traceSection.close();
                    } catch (Throwable th2) {
                        com.google.android.libraries.navigation.internal.aca.b_2.a(th, th2);
                    }
                }
                throw th;
            }
            if (traceSection != null) {
                traceSection.close();
            }
        }

        private final o_2 transformResponse(o_2 response) {
            // ResponseMapper turns the held transformer into the value of its a(), and a(response)
            // supplies the untouched response as the other result. Because of the cast, either
            // outcome must be an o_2.
            return (o_2) DirectionsDataExchange.this.responseTransformer.a(new ResponseMapper(response)).a(response);
        }

        @Override
        public final void a(q_2<fh_2.j_2> request, x_2 error) {
            this.callback.a(request, error);
        }
    }

    public interface ResponseCallback extends i_2<fh_2.j_2, o_2> {
    }
}
