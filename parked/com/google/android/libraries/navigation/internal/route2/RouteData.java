/*
 * Holds the directions (af_2) built from a request p_2, together with the trips (ba_2) they yield,
 * and exposes them as route segments and points. fromRequest picks a route index, asks the request
 * for directions, and checks that there is at least one trip and that the trip count equals the
 * length of directions.c.b. Segment accessors pair trip i with sub-polyline i, while point
 * accessors read parallel arrays and delay levels from the directions. EMPTY has no trips, request
 * or directions; its hasSegments and hasMultipleRoutes return false.
 */
package com.google.android.libraries.navigation.internal.route2;

import android.content.Context;

import com.google.android.apps.gmm.map.api.model.ar;
import com.google.android.apps.gmm.map.api.model.s_2;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aek.ch_2;
import com.google.android.libraries.navigation.internal.directions3.af_2;
import com.google.android.libraries.navigation.internal.directions3.ba_2;
import com.google.android.libraries.navigation.internal.directions3.o_2;
import com.google.android.libraries.navigation.internal.directions3.p_2;

import java.util.ArrayList;
import java.util.List;

public final class RouteData {
    public static final RouteData EMPTY = new RouteData(ea_2.g(), null, null);

    public final af_2 directions;

    private final ea_2<ba_2> routes;

    public final p_2 request;

    private RouteData(ea_2<ba_2> routes, p_2 request, af_2 guidance) {
        this.routes = routes;
        this.request = request;
        this.directions = guidance;
    }

    public static RouteData fromRequest(p_2 request, Context context) {
        // The index from getPreferredIndex decides which route the request turns into directions.
        af_2 directions = request.a(getPreferredIndex(request), context);
        as.a(directions);
        ea_2 routes = ea_2.a(directions.y());
        as.a(!routes.isEmpty());
        as.a(routes.size() == directions.c.b.length, 
            "Number of Waypoints given is not equal to the number of trips in directionsStorage");
        return new RouteData(routes, request, directions);
    }

    public final RouteSegment2 getFirstSegment() {
        as.a(directions);
        // Pairs sub-polyline 0 with trip 0. Unlike getSegments, it does not compare the two
        // counts.
        List<ar> subPolylines = directions.p();
        return new RouteSegment2(routes.get(0), toPoints(subPolylines.get(0)));
    }

    public final List<RouteSegment2> getSegments() {
        as.a(directions);
        List<ar> subPolylines = directions.p();
        int destinationCount = routes.size();
        int subPolylineCount = subPolylines.size();
        // Once the counts match, segment i pairs trip i with sub-polyline i. For example, 3 trips
        // and 3 sub-polylines give 3 segments, in order.
        as.b(subPolylineCount == destinationCount, "The number of subPolylines does not match the number of destinations.");
        List<RouteSegment2> segments = new ArrayList<RouteSegment2>(destinationCount);
        for (int i = 0; i < destinationCount; ++i) {
            segments.add(new RouteSegment2(routes.get(i), toPoints(subPolylines.get(i))));
        }
        return segments;
    }

    public final FragmentFactory getFirstPoint() {
        as.a(directions);
        // Reads only index 0 of b(0.0D) and d(0.0D). The delay level comes from w(), not from
        // directions.z as it does in getPoints.
        int[] latitudes = directions.b(0.0D);
        ch_2.a_2 delayLevel = directions.w();
        int[] longitudes = directions.d(0.0D);
        return new FragmentFactory(latitudes[0], longitudes[0], delayLevel.e);        
    }

    public final List<FragmentFactory> getPoints() {
        as.a(directions);
        int[] latitudes = directions.b(0.0D);
        int[] longitudes = directions.d(0.0D);
        List delayLevels = directions.z;
        List<FragmentFactory> points = new ArrayList<FragmentFactory>(latitudes.length);
        // The loop runs over the length of the b(0.0D) array, and the d(0.0D) array and
        // directions.z are read with the same i. Both therefore need at least that many entries.
        for (int i = 0; i < latitudes.length; ++i) {
            points.add(new FragmentFactory(latitudes[i], longitudes[i], ((ch_2.a_2)delayLevels.get(i)).e));
        }
        return points;
    }

    // Uses the explicitly chosen route when set, otherwise the fallback index.
    private static int getPreferredIndex(p_2 binding) {
        o_2 info = binding.a;
        // A negative m() means no explicit choice. For example, m() = -1 with k() = 2 returns 2,
        // while m() = 0 returns 0.
        int preferredIndex = info.m();
        if (preferredIndex >= 0) {
            return preferredIndex;
        }
        return info.k();
    }

    public final RouteData withContext(Context context) {
        as.a(request);
        // A single trip gives EMPTY. With more trips, the request is passed through dr.b_2.a and
        // rebuilt with the new context through fromRequest, which re-runs its checks.
        if (routes.size() == 1) {
            return EMPTY;
        }
        return fromRequest(com.google.android.libraries.navigation.internal.dr.b_2.a(request), context);
    }

    public final boolean hasSegments() {
        return !routes.isEmpty();
    }

    private static List<s_2> toPoints(ar subPolyline) {
        // Converts each point with i(), keeping the sub-polyline's order.
        int pointCount = subPolyline.a();
        List<s_2> locations = new ArrayList<s_2>(pointCount);
        for (int i = 0; i < pointCount; ++i) {
            locations.add(subPolyline.a(i).i());
        }
        return locations;
    }

    public final boolean hasMultipleRoutes() {
        return routes.size() > 1;
    }

    public final ba_2 getFirstRoute() {
        return routes.get(0);
    }
}
