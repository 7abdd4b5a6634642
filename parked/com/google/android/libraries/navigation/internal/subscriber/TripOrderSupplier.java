/*
 * Lets the route drawer read the trip order on demand. Each a() call asks
 * RouteRenderer.tripOrderFor with the renderer's current route, so later setTripOrder or route
 * changes are picked up.
 */
package com.google.android.libraries.navigation.internal.subscriber;

import com.google.android.libraries.navigation.internal.aat.cb_2;

final class TripOrderSupplier implements cb_2 {

    private final RouteRenderer routeRenderer;

    TripOrderSupplier(RouteRenderer routeRenderer) {
        this.routeRenderer = routeRenderer;
    }

    private final com.google.android.libraries.navigation.internal.fm.i_2 currentTripOrder() {
        RouteRenderer renderer = this.routeRenderer;
        return renderer.tripOrderFor(renderer.currentRoute);
    }

    @Override
    public final Object a() {
        return currentTripOrder();
    }
}
