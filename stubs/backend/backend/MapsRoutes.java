// Stand-in for the app's backend, which cannot be had: the maps calls of turn-by-turn navigation
// (MapsApiService): the route from the driver's position to the destination, and its ETA refresh.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class MapsRoutes {
    /** The speed the routes are timed at, as the booking directions (25 km/h). */
    private static final double METRES_PER_SECOND = 25_000 / 3600.0;

    void register(Map<String, BackendServer.Route> r) {
        r.put("/v1/locations/directions", this::directions);
        r.put("/api/v1/etarefresh", this::etaRefresh);
    }

    /**
     * RouteInfoData: one route straight from the origin to the destination ("lat,lng"), one leg with
     * its distance (m), duration (s) and their readable forms, one step, and the encoded polyline.
     */
    private Reply directions(Call c) {
        double[] from = BookingRoutes.latLng(c.str("origin")), to = BookingRoutes.latLng(c.str("destination"));
        double metres = BookingRoutes.haversine(from, to);
        long seconds = Math.round(metres / METRES_PER_SECOND);
        JsonObject step = new JsonObject();
        step.addProperty("distance", Math.round(metres));
        step.addProperty("duration", seconds);
        step.add("start_location", point(from));
        step.add("end_location", point(to));
        step.addProperty("instructions", String.format("Drive to %.5f, %.5f", to[0], to[1]));
        JsonArray steps = new JsonArray();
        steps.add(step);
        JsonObject leg = new JsonObject();
        leg.addProperty("distance", Math.round(metres));
        leg.addProperty("duration", seconds);
        leg.addProperty("readable_distance", String.format("%.1f km", metres / 1000));
        leg.addProperty("readable_duration", minutes(seconds));
        leg.add("start_location", point(from));
        leg.add("end_location", point(to));
        leg.add("steps", steps);
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject route = new JsonObject();
        route.addProperty("summary", "");
        route.add("legs", legs);
        route.addProperty("overview_polyline", BookingRoutes.encode(java.util.List.of(from, to)));
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonObject o = new JsonObject();
        o.addProperty("status", "OK");
        o.add("routes", routes);
        return Reply.ok(o);
    }

    /** DurationResponse: the time left from the origin to the destination, in seconds ("c") and in words. */
    private Reply etaRefresh(Call c) {
        double metres = BookingRoutes.haversine(BookingRoutes.latLng(c.str("origin")), BookingRoutes.latLng(c.str("destination")));
        long seconds = Math.round(metres / METRES_PER_SECOND);
        JsonObject o = new JsonObject();
        o.addProperty("c", seconds);
        o.addProperty("readable_duration", minutes(seconds));
        return Reply.ok(o);
    }

    /**
     * The message the operator pushes to the driver in a driver state (e.g. "1", on duty): a blocker
     * whose button launches navigation (action 6) to the point, given as its geohash and a header.
     */
    static String navigationPush(BackendState s, String phone, double lat, double lng, String driverState) {
        if (!s.drivers.containsKey(phone)) throw new IllegalArgumentException("no driver " + phone);
        JsonObject m = new JsonObject();
        m.addProperty("communicationType", "blocker");
        m.addProperty("pushFamily", "navigation");
        m.addProperty("propertyId", "nav-" + phone + "-" + OfferRoutes.geoHash(lat, lng, 12));
        m.addProperty("title", "Pickup zone");
        m.addProperty("body", "Navigate to the busy zone");
        m.addProperty("primaryActionText", "Navigate");
        m.addProperty("primaryActionId", 6);
        m.addProperty("primaryActionExtra", OfferRoutes.geoHash(lat, lng, 12) + "#Zone");
        m.addProperty("mState", driverState);
        JsonObject o = new JsonObject();
        o.addProperty("messageType", "commProperty");
        o.add("message", m);
        return o.toString();
    }

    private static JsonObject point(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    private static String minutes(long seconds) {
        return (seconds + 59) / 60 + " mins";
    }
}
