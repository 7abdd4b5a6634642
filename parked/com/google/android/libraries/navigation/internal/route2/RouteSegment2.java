/*
 * Pairs one trip with the ordered points of its polyline and checks with as.a that the list is not
 * empty, so getMidpoint gets input. The list is stored as passed, so later changes by the caller
 * show through.
 */
package com.google.android.libraries.navigation.internal.route2;

import com.google.android.apps.gmm.map.api.model.s_2;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aav.fo_2;
import com.google.android.libraries.navigation.internal.directions3.ba_2;

import java.util.List;

public final class RouteSegment2 {

    public final List<s_2> points;

    public final ba_2 trip;

    public RouteSegment2(ba_2 trip, List<s_2> points) {
        this.trip = trip;
        this.points = points;
        as.a(!points.isEmpty(), "A RouteSegment must contain at least one LatLng");
    }

    public final s_2 getMidpoint() {
        return fo_2.d(points);
    }
}
