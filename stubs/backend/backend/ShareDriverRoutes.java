// Stand-in for the app's backend, which cannot be had: the share-driver app's calls as the tablet's
// OS API service sends them (/v1/driver/<api name>): booking steps by krn, the booking completed,
// feedback, acks, cancellations, the latest invoice, navigation logs, the message dashboard, the
// config (the share trip's state, the cancellation reasons, the partner care page), the trip
// summary and the trip completed; the session's end of duty. The operator's share bookings (their
// riders) are pushed to the driver as the server's pushes reach the app through the driver app, and
// each rider's bill is made when the app reports the rider's trip started.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendState.Driver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ShareDriverRoutes {
    private final BackendState s;

    ShareDriverRoutes(BackendState s) {
        this.s = s;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("/v1/driver/booking_ack", c -> step(c.str("krn"), "accepted"));
        r.put("/v1/driver/client_located", c -> step(c.str("krn"), "driver_reached"));
        r.put("/v1/driver/start_trip", this::startTrip);
        r.put("/v1/driver/complete_invoice", c -> step(c.str("krn"), "invoice"));
        r.put("/v1/driver/payment_update", c -> step(c.str("krn"), "payment"));
        r.put("/v1/driver/booking/completed/*", this::completed);
        r.put("/v1/driver/feedback", this::feedback);
        r.put("/v1/driver/ack", this::ack);
        r.put("/v1/driver/ack_cancel", this::ack);
        r.put("/v1/driver/config", this::config);
        r.put("/v1/driver/trip_summary", this::tripSummary);
        r.put("/v1/driver/trip_complete", this::tripComplete);
        r.put("/v1/driver/cancel_booking", this::cancel);
        r.put("/v1/driver/latest_invoice", this::latestInvoice);
        r.put("/v1/driver/navigation_log", this::navigationLog);
        r.put("/v1/driver/msg_dashboard", this::msgDashboard);
        r.put("/share/partner_care", this::partnerCare);
        r.put("/api/v3/session/end_duty", this::endDuty);
    }

    /** Base fare and fare per km of a rider's trip, per seat. */
    private static final double BASE_FARE = 25, PER_KM = 9;

    /** Minutes from the booking to the rider's pickup: the driver's time to reach it. */
    private static final int PICKUP_MINUTES = 10;

    /** The operator's share booking of one rider for the driver: kept accepted, and pushed to the driver. */
    String createBooking(String driverPhone, String shareId, String rider, double pickupLat, double pickupLng,
                         double dropLat, double dropLng, int seats) {
        s.driverForPhone(driverPhone);
        String krn = "SB" + (10000000 + s.shareBookings.size() + 1) + (int) (Math.random() * 90 + 10);
        JsonObject b = new JsonObject();
        b.addProperty("krn", krn);
        b.addProperty("status", "accepted");
        b.addProperty("share_id", shareId);
        b.addProperty("seat_count", seats);
        b.addProperty("sent_at", String.valueOf(System.currentTimeMillis()));
        b.addProperty("pickup_time", String.valueOf(System.currentTimeMillis() + PICKUP_MINUTES * 60000L));
        JsonArray features = new JsonArray();
        features.add("OSN_AUTH_CHECK");
        b.add("features", features);
        JsonObject customer = new JsonObject();
        customer.addProperty("name", rider);
        customer.addProperty("phone_no", "90000" + krn.substring(krn.length() - 5));
        customer.addProperty("user_id", "u-" + krn.substring(2));
        b.add("customer_info", customer);
        b.add("pick_up_info", place(pickupLat, pickupLng));
        b.add("drop_info", place(dropLat, dropLng));
        b.addProperty("driver", driverPhone);
        b.addProperty("accepted_at", System.currentTimeMillis());
        s.shareBookings.put(krn, b);
        push(b, null);
        return krn;
    }

    /** The pushes made for the driver's share-driver app, oldest first, each given out once. */
    List<String> takePushes(String driverPhone) {
        List<String> out = pushes.getOrDefault(driverPhone, new ArrayList<>());
        pushes.remove(driverPhone);
        return out;
    }

    private final Map<String, List<String>> pushes = new java.util.HashMap<>();

    /** The server's push of a booking to the share-driver app, as the driver app forwards it (app#int#bk#package#message). */
    private void push(JsonObject b, String action) {
        JsonObject booking = b.deepCopy();
        booking.remove("driver");
        JsonObject message = new JsonObject();
        if (action != null) message.addProperty("action", action);
        JsonArray bookings = new JsonArray();
        bookings.add(booking);
        message.add("bookings", bookings);
        pushes.computeIfAbsent(b.get("driver").getAsString(), k -> new ArrayList<>())
                .add("app#int#bk#com.lorvinor.sharedriver#" + message);
    }

    private static JsonObject place(double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("address", String.format(Locale.ENGLISH, "%.4f, %.4f", lat, lng));
        o.addProperty("lat", String.valueOf(lat));
        o.addProperty("lng", String.valueOf(lng));
        return o;
    }

    /** The rider's trip started: the bill of the trip from pickup to drop is made and pushed. */
    private Reply startTrip(Call c) {
        String krn = c.str("krn");
        Reply reply = step(krn, "trip_started");
        JsonObject b = s.shareBookings.get(krn);
        if (b != null && b.has("pick_up_info") && b.has("driver")) {
            double km = km(b.getAsJsonObject("pick_up_info"), b.getAsJsonObject("drop_info"));
            double bill = Math.round((BASE_FARE + PER_KM * km) * Math.max(1, b.get("seat_count").getAsInt()));
            JsonObject invoice = new JsonObject();
            invoice.addProperty("total_bill", bill);
            invoice.addProperty("cash_payable", bill);
            b.add("invoice", invoice);
            b.addProperty("status", "invoice");
            b.addProperty("invoice_at", System.currentTimeMillis());
            push(b, "existing_bookings");
        }
        return reply;
    }

    /** Straight-line km between two places of a booking. */
    private static double km(JsonObject from, JsonObject to) {
        double lat1 = Math.toRadians(from.get("lat").getAsDouble()), lat2 = Math.toRadians(to.get("lat").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(to.get("lng").getAsDouble() - from.get("lng").getAsDouble());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The driver cancels bookings with a reason. */
    private Reply cancel(Call c) {
        JsonArray infos = c.list("booking_info");
        if (infos.isEmpty()) return new Reply(400, result("FAILURE", "no booking"));
        for (int i = 0; i < infos.size(); i++) {
            String krn = infos.get(i).getAsJsonObject().get("booking_id").getAsString();
            step(krn, "cancelled");
            booking(krn).addProperty("cancel_reason", c.str("cancel_reason"));
        }
        return Reply.ok(result("SUCCESS", null));
    }

    private Reply latestInvoice(Call c) {
        JsonObject b = s.shareBookings.get(c.str("krn"));
        if (b == null || !b.has("invoice")) return new Reply(404, result("FAILURE", "no invoice"));
        JsonObject o = result("SUCCESS", null);
        o.add("invoice", b.get("invoice").deepCopy());
        return Reply.ok(o);
    }

    private final JsonArray navigationLogs = new JsonArray();

    private Reply navigationLog(Call c) {
        navigationLogs.addAll(c.list("_list"));
        return Reply.ok(result("SUCCESS", null));
    }

    /** No message is held for share drivers: an empty dashboard. */
    private Reply msgDashboard(Call c) {
        JsonObject o = result("SUCCESS", null);
        o.add("messages", new JsonArray());
        o.addProperty("latest_message_time", 0);
        return Reply.ok(o);
    }

    /** The partner care page the app opens in its web view. */
    private Reply partnerCare(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("page", "partner care");
        o.addProperty("phone", "080-4000-4000");
        return Reply.ok(o);
    }

    /** The driver of the session the app sends (its session_id header). */
    private Driver sessionDriver(Call c) {
        String session = c.header("session_id");
        return session == null ? null : s.bySession.get(session);
    }

    private Reply endDuty(Call c) {
        Driver d = sessionDriver(c);
        if (d == null) return new Reply(401, result("FAILURE", "no session"));
        d.duty = "off_duty";
        JsonObject o = result("SUCCESS", null);
        o.addProperty("request_type", "end_duty");
        return Reply.ok(o);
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
        // Metres the share trip covered up to this drop: the run to the first pickup and the trip since.
        b.addProperty("trip_distance", c.num("dry_run_distance") + c.num("master_dapp_trip_distance"));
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
        if (c.header("session_id") != null && sessionDriver(c) == null) {
            return new Reply(401, result("FAILURE", "session ended"));
        }
        String status = "idle";
        for (JsonObject b : s.shareBookings.values()) {
            if (b.has("trip") || "cancelled".equals(b.get("status").getAsString())) continue;
            if (!"completed".equals(b.get("status").getAsString())) {
                status = "on_trip";
                break;
            }
            status = "trip_engaged";
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("updated_timestamp", System.currentTimeMillis() / 1000);
        JsonObject reasons = new JsonObject();
        JsonObject english = new JsonObject();
        english.addProperty("1", "Customer did not come");
        english.addProperty("2", "Start trip code did not match");
        english.addProperty("3", "Customer asked to cancel");
        JsonObject screen = new JsonObject();
        screen.add("English", english);
        reasons.add("booking_screen", screen);
        o.add("os_driver_cancellation_reason", reasons);
        o.addProperty("booking_webview_id", "help");
        JsonArray apps = new JsonArray();
        JsonObject help = new JsonObject();
        help.addProperty("id", "help");
        help.addProperty("webUrl", "http://" + c.header("host") + "/share/partner_care");
        apps.add(help);
        o.add("apps", apps);
        return Reply.ok(o);
    }

    /** The open trip's earnings rows: customers dropped and the distance the trip covered to its last drop. */
    private Reply tripSummary(Call c) {
        int dropped = 0;
        double distance = 0, last = 0;
        for (JsonObject b : s.shareBookings.values()) {
            if (!b.has("trip") && "completed".equals(b.get("status").getAsString())) {
                dropped++;
                if (b.get("completed_at").getAsLong() >= last) {
                    last = b.get("completed_at").getAsLong();
                    distance = b.get("trip_distance").getAsDouble();
                }
            }
        }
        JsonArray rows = new JsonArray();
        rows.add(row("Customers dropped", String.valueOf(dropped)));
        rows.add(row("Trip distance", String.format(java.util.Locale.ENGLISH, "%.1f km", distance / 1000)));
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
