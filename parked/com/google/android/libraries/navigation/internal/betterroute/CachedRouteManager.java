package com.google.android.libraries.navigation.internal.betterroute;

import com.google.android.libraries.navigation.internal.aat.au;
import com.google.android.libraries.navigation.internal.aav.bc_2;
import com.google.android.libraries.navigation.internal.aav.ey;
import com.google.android.libraries.navigation.internal.aav.fo_2;
import com.google.android.libraries.navigation.internal.aav.ka_2;
import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.clock.Clock;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.expiry.ExpiryListener;
import com.google.android.libraries.navigation.internal.expiry.ExpiryPolicy;
import com.google.android.libraries.navigation.internal.navmode.NavigationMode;
import com.google.android.libraries.navigation.internal.navmodeevents.NavigationModeEvent;
import com.google.android.libraries.navigation.internal.navsession.NavigationListener;
import com.google.android.libraries.navigation.internal.navsession.NavigationStartEvent;
import com.google.android.libraries.navigation.internal.routestate.CachedRoute;
import com.google.android.libraries.navigation.internal.scheduling.Executor2;
import com.google.android.libraries.navigation.internal.scheduling.ThreadPool;
import com.google.android.libraries.navigation.internal.stateevents.CurrentRouteEvent;
import com.google.android.libraries.navigation.internal.stateevents.RouteActivationEvent;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * Caches routes and selects the one to show.
 */
public class CachedRouteManager implements NavigationListener {
    /** Logger for this class. */
    private static final b_2 logger = b_2.a("com/google/android/libraries/navigation/internal/wb/z");
    private static final au<CachedRoute> ROUTE_ORDER = new RouteOrder();

    private final EventBus bus;
    private final Executor2 scheduler;
    final Clock clock;

    /** Chooses which cached route to show. */
    private final ExpiryPolicy expiryPolicy;

    /** Cached routes, keyed by their class. */
    private final bc_2<CachedRoute> routeCache = ka_2.a(new LinkedHashMap<Class<? extends CachedRoute>, CachedRoute>());

    /** Our handler for route policy events. */
    private final ExpiryListener routeListener = new CachedRouteListener(this);

    /** Route currently shown. */
    private CachedRoute currentRoute;

    /** Times between which a route may be selected. */
    private long validFrom;
    /**
     * Both ends are on the clock's elapsedMillis scale; reset opens the window from 0 to
     * Long.MAX_VALUE.
     */
    private long validUntil;

    /** Delay before a route is selected after entering active mode. */
    private static final long SHOW_DELAY_MS = 3000;

    /** Margin taken off the end of the window. */
    private static final long END_DELAY_MS = 20000;

    public CachedRouteManager(
            EventBus bus, Executor2 scheduler, Clock clock, ExpiryPolicy expiryPolicy) {
        this.bus = bus;
        this.scheduler = scheduler;
        this.clock = clock;
        this.expiryPolicy = expiryPolicy;
    }

    /** Clears the cache and the current route, and resets the window. */
    private final synchronized void reset() {
        routeCache.clear();
        validFrom = 0;
        validUntil = Long.MAX_VALUE;
        // Posts a CurrentRouteEvent with a null route even when none was shown.
        setCurrentRoute(null);
    }

    /** Returns whether the current time lies within the window. */
    private final boolean isWithinWindow() {
        long now = clock.elapsedMillis();
        // Both ends are inclusive. A validFrom of Long.MAX_VALUE, set outside active mode, keeps
        // the window closed.
        return now >= validFrom && now <= validUntil;
    }

    /** Applies {@link NotifyRoutesAction} to each cached route. */
    private final void notifyRoutes() {
        fo_2.a(routeCache.values(), new NotifyRoutesAction(this));
    }

    @Override
    public void onNavigationStart(NavigationStartEvent event) {
        BusRegistration.register(bus, this);
        synchronized (this) {
            expiryPolicy.addListener(routeListener);
        }
        // Reset runs last, so each session starts with an empty cache and an open window.
        reset();
    }

    /** Removes the cached routes matched by {@link #ROUTE_ORDER} and reposts an active current route. */
    public synchronized void evictExpired() {
        if (!routeCache.isEmpty()) {
            Collection expired = ey.a(fo_2.b(routeCache.values(), ROUTE_ORDER));
            if (!expired.isEmpty()) {
                expired.size();
                routeCache.values().removeAll(expired);
            }
        }

        // Repost the current route
        if (currentRoute != null && currentRoute.isActive()) {
            // Reposted even when nothing was evicted.
            bus.post(new RouteActivationEvent(currentRoute, true));
        }
    }

    /** Selects the best route in the cache, and sets it as the current route. */
    final synchronized void selectBestRoute() {
        // A route is already shown.
        if (currentRoute != null) {
            return;
        }

        // Outside the window nothing is chosen; a later addRoute, extendWindow or the delayed call
        // after entering active mode tries again.
        if (!isWithinWindow()) {
            return;
        }

        final CachedRoute route = expiryPolicy.selectBest(routeCache.values());
        if (route != null) {
            // The chosen route leaves the cache and is held only as the current route, so adding
            // an equal route later is ignored.
            routeCache.remove(route.getClass());
            setCurrentRoute(route);
        }
    }

    @Override
    public void onNavigationStop(boolean retained) {
        synchronized (this) {
            expiryPolicy.removeListener(routeListener);
        }
        bus.unregister(this);
        reset();
    }

    /** Sets the current route and posts it. */
    private void setCurrentRoute(CachedRoute route) {
        // Posts even when the route is unchanged; callers that must avoid redundant posts check
        // first.
        currentRoute = route;
        bus.post(new CurrentRouteEvent(currentRoute));
    }

    /** Clears the current and cached routes. */
    public synchronized void clearRoutes() {
        // Posts a null route only if one was shown, unlike reset.
        if (!routeCache.isEmpty()) {
            routeCache.clear();
        }

        if (currentRoute != null) {
            setCurrentRoute(null);
        }
    }

    /** Removes the cached route of the specified type. */
    public final synchronized void removeRouteOfType(Class<? extends CachedRoute> routeClazz) {
        // The cache holds one route per class, so this removes at most one, and adding a route of
        // a cached class replaces the older one.
        routeCache.remove(routeClazz);
    }

    /** Adds a route to the cache, and selects the best one in the cache. */
    public synchronized <T extends CachedRoute> void addRoute(T route) {
        // Ignore the route already shown
        if (route.equals(currentRoute)) {
            return;
        }

        // Routes created before the clock's current time are dropped. This check uses currentTime,
        // while the window uses elapsedMillis.
        if (route.getCreatedAt() < clock.currentTime()) {
            return;
        }

        // Set the current route
        if (route.isCurrent()) {
            // A current route replaces the shown one directly, bypassing the cache and the window.
            setCurrentRoute(route);
            return;
        }

        // Cache the route
        routeCache.a(route.getClass(), route);

        // Select the best of all cached routes
        selectBestRoute();
    }

    /**
     * Ends the window END_DELAY_MS before the given time and selects a route.
     */
    final synchronized void extendWindow(long validUntil) {
        // Routes are notified before the new end is set and a route is selected.
        notifyRoutes();
        // Example: a time of 100000 ms closes the window at 80000 ms.
        this.validUntil = validUntil - END_DELAY_MS;
        selectBestRoute();
    }

    /** Clears the current route when the event refers to it. */
    public synchronized void onRouteRemoved(RouteActivationEvent event) {
        // Compared by reference, unlike the equals check in addRoute.
        if (currentRoute == event.route) {
            setCurrentRoute(null);
        }
    }

    /** Opens the window after a delay in active mode, and closes it otherwise. */
    public final synchronized void onLoadingState(NavigationModeEvent event) {
        if (event.mode == NavigationMode.ACTIVE) {
            // Example: entering active mode at elapsed 10000 ms opens the window at 13000 ms, when
            // the scheduled selection on the UI thread is due.
            validFrom = clock.elapsedMillis() + SHOW_DELAY_MS;
            scheduler.schedule(this::selectBestRoute, ThreadPool.UI_THREAD, SHOW_DELAY_MS);
            return;
        }
        // Any other mode closes the window until active mode is entered again; the current route
        // is kept.
        validFrom = Long.MAX_VALUE;
    }
}
