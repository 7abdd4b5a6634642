/*
 * Abstract check that decides, from a location fix, the route progress and the route
 * configuration, whether the device has left the route.
 */
package navigation.offroute;

import android.location.Location;

import com.ixtatix.maps.navigation.v5.navigation.RouteConfig;

import progress.RouteProgress;

public abstract class OffRouteCheck {

    public abstract boolean isOffRoute(Location location,
                                       RouteProgress routeProgress,
                                       RouteConfig routeConfig);
}
