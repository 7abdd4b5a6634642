/*
 * Immutable value that groups a route, a device Location and route progress. create builds the
 * generated implementation, which gives field-based equals, hashCode and toString.
 */
package route;

import android.location.Location;

import com.google.auto.value.AutoValue;

import y9.m_2;

import z3.g1_2;

@AutoValue
public abstract class RouteInformation {
    public RouteInformation() {
    }

    public abstract g1_2 getRoute();

    public abstract Location getLocation();

    public abstract m_2 getRouteProgress();

    public static RouteInformation create(g1_2 route, Location location, m_2 routeProgress) {
        return new AutoValue_RouteInformation(route, location, routeProgress);
    }
}
