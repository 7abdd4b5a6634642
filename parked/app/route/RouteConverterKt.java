/*
 * Converts parsed directions data (Route, Leg, Step and RouteInfoData) into route, leg and step
 * objects made through builder chains. toRouteFromInfo takes the first route and passes it to
 * toRoute, which reads the totals from the first leg and calls toLegs. toLegs decodes the overview
 * polyline at precision 5 for each leg, turns the travel advisory string into congestion labels
 * and calls toSteps. toSteps fills each step and calls encodeSlice when a step has no geometry of
 * its own. All methods are static and keep no state between calls.
 */
package app.route;

import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;
import com.ixtatix.maps.navigation.v5.model.route.RouteInfoData;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import app.directions.Leg;
import app.directions.Route;
import app.directions.Step;

import uk.g_2;

import z3.g1_2;
import z3.k1_2;
import z3.l1_2;
import z3.p1_2;
import z3.r1_2;
import z3.s1_2;
import z3.u1_2;

import z4.e_2;

public final class RouteConverterKt {
    public static final String encodeSlice(LineString polyline, Point origin, Point destination) {
        Intrinsics.checkNotNullParameter(polyline, "polyline");
        Intrinsics.checkNotNullParameter(origin, "origin");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // When Intrinsics.areEqual holds for the two points, the route is not sliced and the two points are
        // encoded as they are.
        if (Intrinsics.areEqual(origin, destination)) {
            // Precision 5 is the same precision toLegs uses to decode the overview polyline, so
            // step geometry and overview share one coordinate scale.
            String routePolyline = PolylineUtils.encode(CollectionsKt.arrayListOf(origin, destination), 5);
            Intrinsics.checkNotNullExpressionValue(routePolyline, "encode(arrayListOf(origin, destination), 5)");
            return routePolyline;
        }
        // The LineString returned by e_2.b for the two points and the polyline is null-checked,
        // then encoded at precision 5.
        LineString slice = e_2.b(origin, destination, polyline);
        Intrinsics.checkNotNullExpressionValue(slice, "lineSlice(origin, destination, polyline)");
        String routePolyline2 = slice.toPolyline(5);
        Intrinsics.checkNotNullExpressionValue(routePolyline2, "slice.toPolyline(5)");
        return routePolyline2;
    }

    public static final List<l1_2> toSteps(List<Step> list, LineString polyline) {
        String geometry;
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(polyline, "polyline");
        ArrayList<l1_2> arrayList = new ArrayList<>();
        // The same voice instruction and intersection are shared by every step
        u1_2 voiceInstruction = u1_2.h().d("Drive south").a("announce").c(Double.valueOf(22.911d)).b();
        r1_2 intersection = r1_2.k("{\n                  \"bearings\": [\n                    182\n                  ],\n                  \"entry\": [\n                    true\n                  ],\n                  \"mapbox_streets_v8\": {\n                    \"class\": \"street\"\n                  },\n                  \"is_urban\": true,\n                  \"admin_index\": 0,\n                  \"out\": 0,\n                  \"geometry_index\": 0,\n                  \"location\": [\n                    77.609868,\n                    12.920005\n                  ]\n                }");
        for (Step step : list) {
            // Coordinates go in longitude, latitude order, the same order Point.fromLngLat takes
            // below; the two fixed numbers are set alike on every step.
            s1_2 maneuver = s1_2.i().d(step.getInstructions()).a(Double.valueOf(45.0d)).b(Double.valueOf(90.0d)).f(step.getManeuver()).e(new double[]{step.getStartLocation().getLng().doubleValue(), step.getStartLocation().getLat().doubleValue()}).c();
            Point startCoords = Point.fromLngLat(step.getStartLocation().getLng().doubleValue(), step.getStartLocation().getLat().doubleValue());
            Point endCoords = Point.fromLngLat(step.getEndLocation().getLng().doubleValue(), step.getEndLocation().getLat().doubleValue());
            // A step's own geometry string is used when present; only when it is null is
            // encodeSlice called with the step's start and end points on the route polyline.
            String stepGeometry = step.getGeometry();
            if (stepGeometry != null) {
                geometry = stepGeometry;
            } else {
                Intrinsics.checkNotNullExpressionValue(startCoords, "pointStart");
                Intrinsics.checkNotNullExpressionValue(endCoords, "pointEnd");
                geometry = encodeSlice(polyline, startCoords, endCoords);
            }
            // Distance and duration are cut to whole numbers by intValue before turning back into
            // Double, so 12.7 becomes 12.0; the same truncated duration goes to both d and e.
            l1_2 next = l1_2.h().b(Double.valueOf(step.getDistance().intValue())).d(Double.valueOf(step.getDuration().intValue())).c("left").e(Double.valueOf(step.getDuration().intValue())).h(maneuver).j(step.getReadableManeuver()).k(CollectionsKt.listOf(voiceInstruction)).g(CollectionsKt.listOf(intersection)).l(Double.valueOf(20.0d)).f(geometry).i("driving").a();
            arrayList.add(next);
        }
        return arrayList;
    }

    /**
     * Only the first route is converted. An empty routes list fails on get(0), and a null list
     * passes null to Intrinsics.checkNotNull.
     */
    public static final g1_2 toRouteFromInfo(RouteInfoData routeInfoData) {
        Intrinsics.checkNotNullParameter(routeInfoData, "routeInfoData");
        List<Route> routes = routeInfoData.getRoutes();
        Route firstRoute = routes != null ? routes.get(0) : null;
        Intrinsics.checkNotNull(firstRoute);
        g1_2 route = toRoute(firstRoute).o().i(routeInfoData.getLanguage_code()).a();
        Intrinsics.checkNotNullExpressionValue(route, "transform(routes).toBuil…ta.language_code).build()");
        return route;
    }

    public static final g1_2 toRoute(Route routes) {
        Intrinsics.checkNotNullParameter(routes, "routes");
        ArrayList<Leg> legs = routes.getLegs();
        List<p1_2> routeLegs;
        // Overview polyline and travel advisory go to Intrinsics.checkNotNull only when legs are present.
        if (legs != null) {
            String overviewPolyline = routes.getOverviewPolyline();
            Intrinsics.checkNotNull(overviewPolyline);
            String travelAdvisory = routes.getTravelAdvisory();
            Intrinsics.checkNotNull(travelAdvisory);
            routeLegs = toLegs(legs, overviewPolyline, travelAdvisory);
        } else {
            routeLegs = null;
        }
        // With null legs, routeLegs and distance stay null and the checkNotNull below throws, so
        // no route without legs gets past this point; an empty legs list fails at legs.get(0), and
        // a null first leg also leaves distance null.
        Double distance = null;
        if (legs != null) {
            Leg firstLeg = legs.get(0);
            if (firstLeg != null) {
                distance = firstLeg.getDistance();
            }
        }
        Intrinsics.checkNotNull(distance);
        // Totals come from the first leg only, not summed over legs; its duration fills both the
        // duration and the typical duration.
        Double duration = legs.get(0).getDuration();
        Intrinsics.checkNotNull(duration);
        Double durationTypical = legs.get(0).getDuration();
        Intrinsics.checkNotNull(durationTypical);
        // The overview polyline string is passed unchanged to e().
        g1_2 route = g1_2.g().f(routeLegs).b(distance).c(duration).d(durationTypical).j("auto").e(routes.getOverviewPolyline()).a();
        Intrinsics.checkNotNullExpressionValue(route, "builder()\n        .legs(\u2026olyline)\n        .build()");
        return route;
    }

    public static final List<p1_2> toLegs(ArrayList<Leg> legs, String overviewPolyline, String travelAdvisory) {
        Intrinsics.checkNotNullParameter(legs, "legs");
        Intrinsics.checkNotNullParameter(overviewPolyline, "overviewPolyline");
        Intrinsics.checkNotNullParameter(travelAdvisory, "travelAdvisory");
        ArrayList<p1_2> arrayList = new ArrayList<>();
        // congestion is created once, before the loop, and handed to the annotation builder of
        // every leg.
        ArrayList<String> congestion = new ArrayList<>();
        for (Leg leg : legs) {
            // The overview is decoded again for each leg. Its point count sets how many congestion
            // labels a leg needs, and toSteps uses the same line for steps without geometry.
            LineString fromPolyline = LineString.fromPolyline(overviewPolyline, 5);
            p1_2 routeLeg = p1_2.i().a(k1_2.g().b(congestion).a()).c(leg.getDistance()).d(leg.getDuration()).e(leg.getDuration()).g("summary").f(leg.getSteps() != null ? toSteps(leg.getSteps(), fromPolyline) : null).b();
            // Labels are appended to the list read back through routeLeg.h() and annotation.h();
            // if either is null, the leg gets no labels.
            k1_2 annotation = routeLeg.h();
            if (annotation != null) {
                List<String> congestionLevels = annotation.h();
                if (congestionLevels != null) {
                    if (!(travelAdvisory.length() == 0)) {
                        // Advisory is a '|'-separated list of "start,end,level" segments
                        List segments = g_2.r0(travelAdvisory, new String[]{"|"}, false, 0, 6, null);
                        // A one-segment advisory whose g_2.L0 result is the character '0' gives a
                        // single "low" label instead of one label per polyline segment.
                        if (segments.size() == 1 && g_2.L0((CharSequence) segments.get(0)) == '0') {
                            congestionLevels.add("low");
                        } else {
                            // A line of n coordinates has n - 1 segments; 6 coordinates give 5,
                            // the highest end index any advisory range can reach.
                            int segmentCount = fromPolyline.coordinates().size() - 1;
                            for (String segment : (List<String>) segments) {
                                List fields = g_2.r0(segment, new String[]{","}, false, 0, 6, null);
                                // Segments with fewer than three comma-separated fields are
                                // skipped. Integer.parseInt throws NumberFormatException on a
                                // non-numeric start or end, which ends the whole conversion.
                                if (fields.size() < 3) {
                                    continue;
                                }
                                String start = (String) fields.get(0);
                                String end = (String) fields.get(1);
                                String level = (String) fields.get(2);
                                // start is raised to at least 0 and end lowered to at most
                                // segmentCount, so labels are added only for start <= i < end. For
                                // "0,3,5" with 5 segments, indices 0, 1 and 2 each get "moderate";
                                // a range with start >= end adds nothing.
                                int startIndex = Math.max(0, Integer.parseInt(start));
                                int endIndex = Math.min(Integer.parseInt(end), segmentCount);
                                for (int i = startIndex; i < endIndex; i++) {
                                    // Only "0", "5" and "10" map to low, moderate and heavy; any
                                    // other level text, such as "7", becomes "jam".
                                    switch (level) {
                                        case "0":
                                            congestionLevels.add("low");
                                            break;
                                        case "5":
                                            congestionLevels.add("moderate");
                                            break;
                                        case "10":
                                            congestionLevels.add("heavy");
                                            break;
                                        default:
                                            congestionLevels.add("jam");
                                            break;
                                    }
                                }
                            }
                            k1_2 updatedAnnotation = routeLeg.h();
                            List<String> updatedLevels;
                            int size;
                            // size counts the labels in the list read back again through h(), and
                            // is 0 when the annotation or its list is null.
                            if (updatedAnnotation != null && (updatedLevels = updatedAnnotation.h()) != null) {
                                size = updatedLevels.size();
                            } else {
                                size = 0;
                            }
                            // Pad so that every polyline segment has a congestion value
                            if (segmentCount > size) {
                                // Padding starts at the current label count. With 5 segments and
                                // "0,3,5|3,4,10", labels exist for indices 0 to 3, so one "low" is
                                // added at index 4. When the ranges already give as many labels as
                                // segments or more, nothing is added or removed.
                                for (int index = congestionLevels.size(); index < segmentCount; index++) {
                                    congestionLevels.add("low");
                                }
                            }
                        }
                    } else {
                        // An empty advisory string yields one "low" label whatever the polyline
                        // length.
                        congestionLevels.add("low");
                    }
                }
            }
            arrayList.add(routeLeg);
        }
        return arrayList;
    }
}
