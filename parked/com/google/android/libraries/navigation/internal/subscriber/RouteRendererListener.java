/*
 * Forwards each route-state update to RouteRenderer.onRouteStateChanged. RouteRenderer subscribes
 * it with its executor in start and removes it in stop.
 */
package com.google.android.libraries.navigation.internal.subscriber;

import com.google.android.libraries.navigation.internal.va.a_2;
import com.google.android.libraries.navigation.internal.xm.g_2;
import com.google.android.libraries.navigation.internal.xm.h_2;

final class RouteRendererListener implements h_2<a_2> {

    private final RouteRenderer routeRenderer;

    RouteRendererListener(RouteRenderer routeRenderer) {
        this.routeRenderer = routeRenderer;
    }

    @Override
    public final void a(g_2<a_2> event) {
        this.routeRenderer.onRouteStateChanged(event);
    }
}
