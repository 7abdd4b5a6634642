/*
 * Immutable waypoint built from a Trip's name, point and feature coordinate, with equality based
 * on the values of those three fields. The only way to create one is fromTrip, and it filters out
 * trips whose feature is invalid or unset. Callers must therefore handle a null result.
 */
package com.google.android.libraries.navigation.internal.navmode;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.LatLng2;
import com.google.android.libraries.navigation.internal.base.IdEquals;
import com.google.android.libraries.navigation.internal.trip.Trip;

import java.util.Arrays;

public final class RouteWaypoint implements Waypoint2 {
    private final LatLng2 feature;
    private final String name;
    private final CameraPosition2 point;

    private RouteWaypoint(String name, CameraPosition2 point, LatLng2 feature) {
        this.name = name;
        this.point = point;
        this.feature = feature;
    }

    /**
     * Returns null instead of throwing when the trip's feature fails LatLng2.isValid or equals
     * LatLng2.UNSET. For example, a trip whose feature is LatLng2.UNSET yields null, while a
     * valid, set coordinate yields a waypoint carrying the trip's name and point unchanged.
     */
    public static RouteWaypoint fromTrip(Trip trip) {
        LatLng2 latLng = trip.feature;
        if (LatLng2.isValid(latLng) && !latLng.equals(LatLng2.UNSET)) {
            return new RouteWaypoint(trip.name, trip.point, latLng);
        }
        return null;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares all three fields through IdEquals.equal; the class is final, so the instanceof
        // check only ever admits RouteWaypoint itself.
        return (obj instanceof RouteWaypoint) && IdEquals.equal(this.name, ((RouteWaypoint) obj).name) && IdEquals.equal(this.point, ((RouteWaypoint) obj).point) && IdEquals.equal(this.feature, ((RouteWaypoint) obj).feature);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashes the same three fields that equals compares, keeping the two methods in step;
        // Arrays.hashCode counts a null field as 0.
        return Arrays.hashCode(new Object[]{this.name, this.point, this.feature});
    }

    @Override // com.google.android.libraries.navigation.internal.navmode.Waypoint2
    public final String getName() {
        return this.name;
    }

    @Override // com.google.android.libraries.navigation.internal.navmode.Waypoint2
    public final CameraPosition2 getPoint() {
        return this.point;
    }

    @Override // com.google.android.libraries.navigation.internal.navmode.Waypoint2
    public final LatLng2 getFeature() {
        return this.feature;
    }
}
