// Stand-in for the app's backend, which cannot be had: the share-driver app's calls as the tablet's
// OS API service sends them (/v1/driver/<api name>): booking steps by krn, the booking completed,
// feedback, acks, the config (the share trip's state), the trip summary and the trip completed.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public final class ShareDriverRoutes {
    private final BackendState s;

    ShareDriverRoutes(BackendState s) {
        this.s = s;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("/v1/driver/booking_ack", c -> step(c.str("krn"), "accepted"));
        r.put("/v1/driver/client_located", c -> step(c.str("krn"), "driver_reached"));
        r.put("/v1/driver/start_trip", c -> step(c.str("krn"), "trip_started"));
        r.put("/v1/driver/complete_invoice", c -> step(c.str("krn"), "invoice"));
        r.put("/v1/driver/payment_update", c -> step(c.str("krn"), "payment"));
        r.put("/v1/driver/booking/completed/*", this::completed);
        r.put("/v1/driver/feedback", this::feedback);
        r.put("/v1/driver/ack", this::ack);
        r.put("/v1/driver/ack_cancel", this::ack);
        r.put("/v1/driver/config", this::config);
        r.put("/v1/driver/trip_summary", this::tripSummary);
        r.put("/v1/driver/trip_complete", this::tripComplete);
    }

    /** A closed share trip: its share_id, the krns it carried and when it closed; null if none. */
    public static JsonObject trip(BackendServer backend, String shareId) {
        synchronized (backend.state()) {
            JsonObject trip = backend.state().shareTrips.get(shareId);
            return trip == null ? null : trip.deepCopy();
        }
    }

    private JsonObject booking(String krn) {
        return s.shareBookings.computeIfAbsent(krn, k -> {
            JsonObject b = new JsonObject();
            b.addProperty("krn", k);
            return b;
        });
    }

    private Reply step(String krn, String status) {
        if (krn == null) return new Reply(400, result("FAILURE", "krn missing"));
        JsonObject b = booking(krn);
        b.addProperty("status", status);
        b.addProperty(status + "_at", System.currentTimeMillis());
        JsonObject o = result("SUCCESS", null);
        o.addProperty("krn", krn);
        o.addProperty("booking_status", status);
        return Reply.ok(o);
    }

    private Reply completed(Call c) {
        String krn = c.path.substring(c.path.lastIndexOf('/') + 1);
        Reply reply = step(krn, "completed");
        JsonObject b = booking(krn);
        b.addProperty("user_id", c.str("user_id"));
        b.addProperty("distance", c.num("total_trip_distance"));
        return reply;
    }

    private Reply feedback(Call c) {
        if (c.str("booking_id") == null || !s.shareBookings.containsKey(c.str("booking_id"))) {
            return new Reply(404, result("FAILURE", "no such booking"));
        }
        booking(c.str("booking_id")).addProperty("rating", c.str("rating"));
        return Reply.ok(result("SUCCESS", null));
    }

    private Reply ack(Call c) {
        JsonObject o = result("SUCCESS", null);
        o.addProperty("api", c.str("api"));
        return Reply.ok(o);
    }

    /** The trip's state: on_trip while a booking not yet closed is not completed, trip_engaged once all are, else idle. */
    private Reply config(Call c) {
        String status = "idle";
        for (JsonObject b : s.shareBookings.values()) {
            if (b.has("trip")) continue;
            if (!"completed".equals(b.get("status").getAsString())) {
                status = "on_trip";
                break;
            }
            status = "trip_engaged";
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("updated_timestamp", System.currentTimeMillis() / 1000);
        return Reply.ok(o);
    }

    /** The open trip's earnings rows: customers dropped and the distance they reported. */
    private Reply tripSummary(Call c) {
        int dropped = 0;
        double distance = 0;
        for (JsonObject b : s.shareBookings.values()) {
            if (!b.has("trip") && "completed".equals(b.get("status").getAsString())) {
                dropped++;
                distance += b.get("distance").getAsDouble();
            }
        }
        JsonArray rows = new JsonArray();
        rows.add(row("Customers dropped", String.valueOf(dropped)));
        rows.add(row("Trip distance", String.format(java.util.Locale.ENGLISH, "%.1f", distance)));
        JsonObject o = new JsonObject();
        o.add("trip_details", rows);
        return Reply.ok(o);
    }

    /** Closes the share trip: the completed bookings not yet in a trip are its bookings. */
    private Reply tripComplete(Call c) {
        String shareId = c.str("share_id");
        JsonArray krns = new JsonArray();
        for (JsonObject b : s.shareBookings.values()) {
            if (!b.has("trip") && "completed".equals(b.get("status").getAsString())) {
                b.addProperty("trip", shareId);
                krns.add(b.get("krn").getAsString());
            }
        }
        if (shareId == null || krns.isEmpty()) return new Reply(409, result("FAILURE", "no completed booking to close"));
        JsonObject trip = new JsonObject();
        trip.addProperty("share_id", shareId);
        trip.add("krns", krns);
        trip.addProperty("completed_at", System.currentTimeMillis());
        s.shareTrips.put(shareId, trip);
        return Reply.ok(trip.deepCopy());
    }

    private static JsonObject row(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject result(String status, String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (reason != null) o.addProperty("reason", reason);
        return o;
    }
}
