/*
 * Builds GUNS registration messages and sends them. The static a(...) fills a dk_2.c_2 with the
 * elapsed time, the registration time, the version and, when present, the namespace.
 * a(registration) runs its work as a task on service c and returns that task's Boolean result. The
 * task reads a route token from b; if the token is null or the default instance, it logs error
 * code 1 through e and yields false. Otherwise it wraps the registration in a payload, attaches
 * the token, passes the request to requester d with a callback that ignores every outcome, and
 * yields true.
 */
package com.google.android.libraries.navigation.internal.ww;

import com.google.android.libraries.navigation.internal.aat.aq;
import com.google.android.libraries.navigation.internal.abw.bb_2;
import com.google.android.libraries.navigation.internal.abw.bc_2;
import com.google.android.libraries.navigation.internal.ade.dk_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.directions3.af_2;
import com.google.android.libraries.navigation.internal.util.h_2;
import com.google.android.libraries.navigation.internal.util.i_2;
import com.google.android.libraries.navigation.internal.util.q_2;
import com.google.android.libraries.navigation.internal.util.x_2;
import com.google.android.libraries.navigation.internal.nn.an_2;
import com.google.android.libraries.navigation.internal.clearcut.ao_2;
import com.google.android.libraries.navigation.internal.pz.d_2;
import com.google.android.libraries.navigation.internal.metrics.y_2;

import java.util.Objects;

/** Sends GUNS registration requests. */
public class b_2 {

    private static final com.google.android.libraries.navigation.internal.aax.b_2 a = com.google.android.libraries.navigation.internal.aax.b_2.a(
            "com/google/android/libraries/navigation/internal/ww/b");

    // Error codes reported when a registration cannot be sent.
    enum a_2 {
        /**
         * Each code is stored in b rather than taken from the ordinal, so reordering the constants
         * does not change the reported numbers.
         */
        INVALID_GUNS_REGISTRATION(/* errorCode= */ 1),
        CLIENT_PARAMETER_NOT_ENABLED(/* errorCode= */ 2),
        NO_INITIAL_ROUTE(/* errorCode= */ 3);

        // The integer that is reported for the error.
        public final int b;

        a_2(int errorCode) {
            this.b = errorCode;
        }
    }

    /**
     * Source of the route token that is checked and attached to each request.
     */
    private final com.google.android.libraries.navigation.internal.cg.b_2 b;
    /**
     * Runs the send task and is also passed to the requester as its third argument.
     */
    private final bc_2 c;
    private final an_2 d;
    private final d_2 e;

    public b_2(com.google.android.libraries.navigation.internal.cg.b_2 cgClient, bc_2 bcService,
                        d_2 clearcut, an_2 requester) {
        this.b = cgClient;
        this.c = bcService;
        this.d = requester;
        this.e = clearcut;
    }

    /** Creates a registration message from the given values and the namespace of {@link af_2}. */
    public static dk_2.c_2 a(
            long gmmVersion, af_2 af, long regTimeInSutcMs, long routeStartTimeInSutcMs) {
        String namespace = af.c();
        dk_2.c_2.b_2 registration = (dk_2.c_2.b_2) dk_2.c_2.i.s();
        // Elapsed time since the route start, with no clamping: a registration time of 10500 and a
        // route start of 10000 give 500, and a route start after the registration time gives a
        // negative value.
        long elapsed = regTimeInSutcMs - routeStartTimeInSutcMs;
        // The builder's message is copied before each write once the builder has been built.
        if (registration.c) {
            registration.p();
            registration.c = false;
        }
        dk_2.c_2 message = (dk_2.c_2) registration.b;
        // Bits 2, 4 and 1 mark fields c, d and b as set; the namespace uses bit 0x40.
        message.a |= 2;
        message.c = elapsed;
        if (registration.c) {
            registration.p();
            registration.c = false;
        }
        message = (dk_2.c_2) registration.b;
        message.a |= 4;
        message.d = regTimeInSutcMs;
        if (registration.c) {
            registration.p();
            registration.c = false;
        }
        message = (dk_2.c_2) registration.b;
        message.a |= 1;
        message.b = gmmVersion;
        // The namespace field and its bit are written only when aq.a(namespace) is false;
        // otherwise both stay unset.
        if (!aq.a(namespace)) {
            if (registration.c) {
                registration.p();
                registration.c = false;
            }
            message = (dk_2.c_2) registration.b;
            message.a |= 0x40;
            message.e = namespace;
        }
        return (dk_2.c_2) registration.t();
    }

    /** Sends the registration request to the GUNS service. */
    public final bb_2<Boolean> a(dk_2.c_2 registration) {
        // Everything below runs inside the task given to c. The result is true once the request
        // has been handed to the requester, not when a response arrives, because the callback
        // discards responses.
        return c.a(() -> {
            com.google.android.libraries.navigation.internal.age.bb_2.b_2 routeToken = b.a();
            // An invalid token is counted under y_2.v with code 1, and the task ends without
            // building or sending a request.
            if (!a(routeToken)) {
                ((ao_2) e.a(y_2.v)).a(
                        a_2.INVALID_GUNS_REGISTRATION.b);
                return false;
            }

            h_2 requester = d;
            dk_2.b_2 request = (dk_2.b_2) dk_2.e.s();
            dk_2.a_2.a_3 payload = (dk_2.a_2.a_3) dk_2.a_2.d.s();
            if (payload.c) {
                payload.p();
                payload.c = false;
            }
            dk_2.a_2 payloadMessage = (dk_2.a_2) payload.b;
            // This null check runs inside the task, not when a(registration) is called.
            payloadMessage.c = Objects.requireNonNull(registration);
            payloadMessage.b = 3;
            av.a_2 requestWithPayload = request.a(payload);
            if (requestWithPayload.c) {
                requestWithPayload.p();
                requestWithPayload.c = false;
            }
            dk_2 requestMessage = (dk_2) requestWithPayload.b;
            // The token goes on the outer request, with presence bit 2.
            requestMessage.d = routeToken;
            requestMessage.a |= 2;
            // The b_3 callback does nothing with either a response or an error, so this class
            // never observes the outcome of the request.
            requester.a(
                    (dk_2) requestWithPayload.t(),
                    new b_3(),
                    c);

            return true;
        });
    }

    /**
     * A token counts as valid unless it is null or equal to the shared default instance
     * bb_2.b_2.a.
     */
    private static boolean a(com.google.android.libraries.navigation.internal.age.bb_2.b_2 routeToken) {
        return routeToken != null
                && !routeToken.equals(com.google.android.libraries.navigation.internal.age.bb_2.b_2.a);
    }

    /** Callback that ignores the response and any error. */
    private static final class b_3
            implements
            i_2 {
        @Override
        public void a(q_2 request, Object response) {
            // No-op.
        }

        @Override
        public void a(q_2 request, x_2 gunsError) {
            // No-op.
        }
    }
}
