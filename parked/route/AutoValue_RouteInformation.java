/*
 * Value class behind RouteInformation.create that holds a route, a location and route progress
 * given once at construction. It derives toString, equals and hashCode from those three values, so
 * two instances with equal fields compare equal and hash alike.
 */
package route;

import android.location.Location;

import y9.m_2;

import z3.g1_2;

final class AutoValue_RouteInformation extends RouteInformation {
    private final g1_2 route;
    private final Location location;
    private final m_2 routeProgress;

    AutoValue_RouteInformation(g1_2 route, Location location, m_2 routeProgress) {
        this.route = route;
        this.location = location;
        this.routeProgress = routeProgress;
    }

    @Override
    public g1_2 getRoute() {
        return this.route;
    }

    @Override
    public Location getLocation() {
        return this.location;
    }

    @Override
    public m_2 getRouteProgress() {
        return this.routeProgress;
    }

    @Override
    public String toString() {
        return "RouteInformation{route=" + this.route + ", location=" + this.location + ", routeProgress=" + this.routeProgress + "}";
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(o instanceof RouteInformation) {
            RouteInformation that = (RouteInformation)o;
            return (this.route == null?that.getRoute() == null:this.route.equals(that.getRoute()))
                    && (this.location == null?that.getLocation() == null:this.location.equals(that.getLocation()))
                    && (this.routeProgress == null?that.getRouteProgress() == null:this.routeProgress.equals(that.getRouteProgress()));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and then XORs in one field's hash, with null counting as
        // 0, so field order matters and int overflow simply wraps.
        int h = 1;
        h *= 1000003;
        h ^= this.route == null?0:this.route.hashCode();
        h *= 1000003;
        h ^= this.location == null?0:this.location.hashCode();
        h *= 1000003;
        h ^= this.routeProgress == null?0:this.routeProgress.hashCode();
        return h;
    }
}
