/*
 * Tracks better-route state for one navigation session and publishes it. Each change runs under
 * the object's lock, mutates a BetterRouteState, then posts a snapshot wrapped in a
 * ServiceStateEvent onto the EventBus through the executor. onNavigationStart replaces the state
 * wholesale. startGuidance, showRoute or onRouteLoaded set the first route status; until one of
 * them runs, the update, failure, dismiss and better-route handlers return without changing or
 * posting anything.
 */
package com.google.android.libraries.navigation.internal.betterroute;

import android.text.TextUtils;

import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.navsession.NavigationListener;
import com.google.android.libraries.navigation.internal.navsession.NavigationStartEvent;
import com.google.android.libraries.navigation.internal.navsettings.NavigationSettings;
import com.google.android.libraries.navigation.internal.routeevents.FailureEvent;
import com.google.android.libraries.navigation.internal.routestate.BetterRouteSnapshot;
import com.google.android.libraries.navigation.internal.routestate.BetterRouteState;
import com.google.android.libraries.navigation.internal.routestate.RouteStatus;
import com.google.android.libraries.navigation.internal.stateevents.ServiceStateEvent;
import com.google.android.libraries.navigation.internal.support.SdkLogger;

import java.util.concurrent.Executor;

/**
 * Keeps the better route state and posts {@link BetterRouteSnapshot} instances of it on the event
 * bus.
 */
public final class BetterRouteController implements NavigationListener {
    /** Current state. */
    private BetterRouteState state;

    /** Bus the state snapshots are posted on. */
    private final EventBus listener;

    /** Executor on which the snapshots are posted. */
    private final Executor executor;

    /**
     * Creates a new {@link BetterRouteController}.
     */
    public BetterRouteController(EventBus listener, Executor executor) {
        this.state = new BetterRouteState();
        this.listener = listener;
        this.executor = executor;
    }

    /** Posts a snapshot of the current state on the executor. */
    private final void publishState() {
        // The snapshot is taken now, under the calling method's lock; only the bus post is handed
        // to the executor.
        final BetterRouteSnapshot snapshot = state.snapshot();
        executor.execute(() -> listener.post(ServiceStateEvent.of(snapshot)));
    }

    @Override
    public final synchronized void onNavigationStart(NavigationStartEvent event) {
        // Start from a fresh state
        this.state = new BetterRouteState();

        // A start event without settings keeps the fresh default state, so no location or avoid
        // flags are copied.
        NavigationSettings settings = event.settings;
        if (settings == null) {
            return;
        }

        state.setLocation(settings.location);

        // Cache settings
        state.avoidTolls = settings.avoidTolls;
        state.avoidHighways = settings.avoidHighways;
    }

    final synchronized void onBetterRoute(RouteStatus route) {
        // Ignored until some route status has been set; nothing is stored or posted.
        if (!hasRoute()) {
            return;
        }

        // A status without better-nav guidance state is logged and dropped, and the previous
        // status stays.
        if (route.getBetterNavGuidanceState() == null) {
            SdkLogger.logMessage("Received a BetterRoutePromptNavigationEvent with no betterNavGuidanceState.");
            return;
        }

        state.status = route;
        publishState();
    }

    final synchronized void onRouteUpdate(RouteStatus route) {
        if (!hasRoute()) { return; }

        state.status = route;
        publishState();
    }

    /** Returns whether the prompt has been dismissed. */
    public final synchronized boolean isPromptDismissed() {
        return state.promptDismissed;
    }

    final synchronized boolean hasRoute() {
        return state.status != null;
    }

    final synchronized GmmLocation getLastLocation() {
        return state.lastLocation;
    }

    /**
     * The enabled flag is stored even without a route, but it is only published once a route
     * exists.
     */
    final synchronized void setEnabled(boolean enabled) {
        state.setEnabled(enabled);
        if (!hasRoute()) {
            return;
        }

        publishState();
    }

    @Override
    public final synchronized void onNavigationStop(boolean isActive) {}

    /**
     * Unlike the update handlers, this needs no existing route: it installs the status and clears
     * the reroute, recalculation and prompt-dismissed flags.
     */
    final synchronized void startGuidance(RouteStatus route, GmmLocation location, boolean sessionStarted) {
        state.status = route;
        // A null location keeps the previously recorded one.
        if (location != null) {
            state.setLocation(location);
        }
        state.reroutePending = false;
        state.recalculating = false;
        state.promptDismissed = false;

        // Only ONLINE guidance marks the network available; other connectivity leaves the earlier
        // flag, while offlineFailure is cleared in every case.
        if (route.getGuidance().directions.connectivity == Guidance.Connectivity.ONLINE) {
            state.setNetworkAvailable(true);
        }
        state.offlineFailure = false;

        state.sessionStarted = sessionStarted;
        publishState();
    }

    final synchronized RouteStatus getBetterRoute() {
        return state.status;
    }

    final synchronized void showRoute(RouteStatus route) {
        state.status = route;
        state.reroutePending = false;
        state.recalculating = false;
        // Showing a route counts as dismissing the prompt, which isPromptDismissed then reports as
        // true.
        state.promptDismissed = true;
        publishState();
    }

    final synchronized void updateRoute(RouteStatus route, boolean recalculating) {
        if (!hasRoute()) {
            return;
        }

        state.status = route;
        // Marks a reroute as pending; a later startGuidance or showRoute clears it again.
        state.reroutePending = true;
        state.recalculating = recalculating;
        publishState();
    }

    final synchronized void onRouteLoaded(RouteStatus alternate, GmmLocation location) {
        // Status and location are set even when no route existed before.
        state.status = alternate;
        state.setLocation(location);

        final String routeName;
        if (alternate.getGuidance() == null) {
            routeName = null;
        } else {
            routeName = alternate.getGuidance().getRouteName();
        }

        // A non-empty route name becomes the route token; a null guidance or an empty name such as
        // "" stores the location as fallback instead.
        if (routeName != null && !TextUtils.isEmpty(routeName)) {
            state.setRouteToken(routeName);
        } else {
            state.setFallbackLocation(location);
        }

        publishState();
    }

    final synchronized void onDismiss() {
        if (!hasRoute()) {
            return;
        }
        // Dismissal sets recalculating rather than promptDismissed, and leaves the status
        // unchanged.
        state.recalculating = true;
        publishState();
    }

    final synchronized void onFailure(FailureEvent.FailureType failureType, RouteStatus route) {
        if (!hasRoute()) {
            return;
        }

        state.status = route;
        // NETWORK_FAILURE marks the network unavailable and OFFLINE_FAILURE sets offlineFailure;
        // any other type only replaces the status.
        if (failureType == FailureEvent.FailureType.NETWORK_FAILURE) {
            state.setNetworkAvailable(false);
        } else if (failureType == FailureEvent.FailureType.OFFLINE_FAILURE) {
            state.offlineFailure = true;
        }
        publishState();
    }
}
