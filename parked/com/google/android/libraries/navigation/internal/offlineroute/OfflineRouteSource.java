/*
 * Supplies an offline route: a listener for route events, a count of indexed tile callbacks, a
 * version number and the routing request.
 */
package com.google.android.libraries.navigation.internal.offlineroute;

import com.google.android.apps.gmm.offline.routing.RoutingRequest;
import com.google.android.libraries.navigation.internal.routeevents.RouteEventSource;

public interface OfflineRouteSource {
    void setListener(RouteEventSource.Listener listener);

    int getCount();

    TileCallback getTile(int index);

    long getVersion();

    RoutingRequest getRequest();
}
