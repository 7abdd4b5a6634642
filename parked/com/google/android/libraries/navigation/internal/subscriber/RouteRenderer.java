/*
 * Keeps the route drawer in step with two inputs: route-state updates delivered through
 * RouteRendererListener, and state events from the event bus handled by onStateChanged.
 * Route-state updates redraw at once unless a trip is active. While a trip is active, the route
 * comes from state events, and the drawing is refreshed when the trip ends. Trip order reaches the
 * drawer through TripOrderSupplier, which prefers an explicitly set order over the route's own.
 * start and stop pair the subscriptions.
 */
package com.google.android.libraries.navigation.internal.subscriber;

import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.age.fh_2;
import com.google.android.libraries.navigation.internal.directions3.af_2;
import com.google.android.libraries.navigation.internal.directions3.ah_2;
import com.google.android.libraries.navigation.internal.lz.e_2;

import java.util.concurrent.Executor;

public class RouteRenderer {
    private static final com.google.android.libraries.navigation.internal.aax.b_2 logger = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/vh/k");
    public af_2 currentRoute;
    private final com.google.android.libraries.navigation.internal.co.g_2 currentRouteDrawer;
    private final com.google.android.libraries.navigation.internal.xm.h_2<com.google.android.libraries.navigation.internal.va.a_2> currentRouteListener = new RouteRendererListener(this);
    private final com.google.android.libraries.navigation.internal.xm.g_2<com.google.android.libraries.navigation.internal.va.a_2> routeState;
    private final e_2 eventBus;
    private final Executor executor;
    private final cb_2<com.google.android.libraries.navigation.internal.fm.i_2> tripOrderSupplier;
    private com.google.android.libraries.navigation.internal.fm.i_2 tripOrder;
    /**
     * Activity flag from the last state event. It blocks redraws in onRouteStateChanged and lets
     * onStateChanged detect the active-to-inactive change.
     */
    private boolean tripStarted;
    private com.google.android.libraries.navigation.internal.xd.b_2 destinationSettings;

    public RouteRenderer(com.google.android.libraries.navigation.internal.co.g_2 routeDrawer, e_2 eventBus,
            com.google.android.libraries.navigation.internal.xm.g_2<com.google.android.libraries.navigation.internal.va.a_2> routeState,
            Executor executor) {
        this.tripOrderSupplier = new TripOrderSupplier(this);
        this.currentRouteDrawer = routeDrawer;
        this.eventBus = eventBus;
        this.routeState = routeState;
        this.executor = executor;
    }

    // Clears the drawn route while there is none, otherwise draws the current one.
    private void drawOrClearCurrentRoute() {
        af_2 route = this.currentRoute;
        if (route == null) {
            this.currentRouteDrawer.d();
            return;
        }
        // The trace section is closed on both the normal and the throwing path. If closing fails
        // after a draw error, both throwables go to the helper and the draw error is rethrown.
        com.google.android.libraries.navigation.internal.oa.e_2 traceSection = com.google.android.libraries.navigation.internal.oa.d_2.a("RouteRenderer.drawOrClearCurrentRoute");
        try {
            // The drawer gets the supplier rather than a fixed order, so the order is worked out
            // from tripOrder and currentRoute whenever the supplier is read.
            com.google.android.libraries.navigation.internal.de.c_2.a_2 builder = com.google.android.libraries.navigation.internal.de.c_2.L()
                    .a(ah_2.a(route)).a(com.google.android.libraries.navigation.internal.fj.d_2.a).b(route.z())
                    .a(com.google.android.libraries.navigation.internal.fm.j_2.SHOW_ALL).b(this.tripOrderSupplier);
            com.google.android.libraries.navigation.internal.xd.b_2 settings = this.destinationSettings;
            // Without destination settings, no destination option is set. settings.a() true
            // selects NONE, and false selects FIRST_DESTINATION.
            if (settings != null) {
                builder.a(settings.a() ? com.google.android.libraries.navigation.internal.de.c_2.b_2.NONE
                        : com.google.android.libraries.navigation.internal.de.c_2.b_2.FIRST_DESTINATION);
            }
            this.currentRouteDrawer.a(builder.k());
        } catch (Throwable error) {
            if (traceSection != null) {
                try {
                    traceSection.close();
                } catch (Throwable closeError) {
                    com.google.android.libraries.navigation.internal.aca.b_2.a(error, closeError);
                }
            }
            throw error;
        }
        if (traceSection != null) {
            traceSection.close();
        }
    }

    public final void start() {
        this.routeState.b(this.currentRouteListener, this.executor);
        EventSubscriber.register(this.eventBus, this);
    }

    public final void stop() {
        this.routeState.a(this.currentRouteListener);
        this.eventBus.a(this);
    }

    /**
     * For the sequence active, active, inactive: both active events replace currentRoute and draw
     * nothing. The inactive one sees tripStarted true and draws the last route taken from the
     * events. An inactive event while no trip was started draws nothing.
     */
    public void onStateChanged(com.google.android.libraries.navigation.internal.vv.o_2 stateEvent) {
        boolean active = stateEvent.d();
        if (active) {
            this.currentRoute = stateEvent.e().l.c().a;
        }
        if (this.tripStarted && !active) {
            drawOrClearCurrentRoute();
        }
        this.tripStarted = active;
    }

    /**
     * A value is pushed only on a change. setTripOrder(null) after DISTANCE sends the
     * route-derived order, because the supplier then falls back to the route.
     */
    public final void setTripOrder(com.google.android.libraries.navigation.internal.fm.i_2 order) {
        if (this.tripOrder != order) {
            this.tripOrder = order;
            this.currentRouteDrawer.a(this.tripOrderSupplier.a());
        }
    }

    /**
     * Precedence runs from the explicit order to the route's order field. DISTANCE_TRIP_ORDER maps
     * to DISTANCE. A null lookup result is replaced by DEFAULT_TRIP_ORDER, and that, any other
     * value, or a null route all give TIME.
     */
    final com.google.android.libraries.navigation.internal.fm.i_2 tripOrderFor(af_2 route) {
        com.google.android.libraries.navigation.internal.fm.i_2 order = this.tripOrder;
        if (order != null) {
            return order;
        }
        if (route != null) {
            fh_2.g_2.a_2 routeOrder = fh_2.g_2.a_2.a(route.G.m);
            if (routeOrder == null) {
                routeOrder = fh_2.g_2.a_2.DEFAULT_TRIP_ORDER;
            }
            if (routeOrder == fh_2.g_2.a_2.DISTANCE_TRIP_ORDER) {
                return com.google.android.libraries.navigation.internal.fm.i_2.DISTANCE;
            }
        }
        return com.google.android.libraries.navigation.internal.fm.i_2.TIME;
    }

    /**
     * A null or inactive state clears currentRoute but leaves destinationSettings unchanged.
     * During a trip the new route is stored but not drawn here.
     */
    final void onRouteStateChanged(com.google.android.libraries.navigation.internal.xm.g_2<com.google.android.libraries.navigation.internal.va.a_2> event) {
        com.google.android.libraries.navigation.internal.va.a_2 state = event.d();
        if (state == null || !state.a()) {
            this.currentRoute = null;
        } else {
            this.currentRoute = state.b();
            this.destinationSettings = state.a;
        }
        if (this.tripStarted) {
            return;
        }
        drawOrClearCurrentRoute();
    }
}
