// Stand-in for the app's backend, which cannot be had: booking endpoints (get, accept, reject,
// start with the customer's OTP, waypoints, trip status, complete with a computed bill, cancel by
// driver, cancel ack, rating of the customer), the customer's stop changes and their validated
// acks, in-trip offers, and routes (directions).
package backend;

import static backend.AccountRoutes.failure;
import static backend.AccountRoutes.noSession;
import static backend.AccountRoutes.status;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendState.Booking;
import backend.BackendState.Driver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class BookingRoutes {
    private final BackendState s;
    /** Each booking's auth key, which its pushes carry. */
    private final Map<String, String> authKeys = new java.util.HashMap<>();

    BookingRoutes(BackendState s) {
        this.s = s;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("/booking_v3/get", this::get);
        r.put("/api/v2/device/bookingBroadcast/accept", this::accept);
        r.put("/api/v2/device/booking/accept", this::accept);
        r.put("/api/v2/device/bookingBroadcast/ignore", this::reject);
        r.put("/api/v2/device/booking/reject", this::reject);
        r.put("/api/v2/device/allocation/otpVerify", this::startWithOtp);
        r.put("/api/v2/bookings/waypoint/reached", this::waypoints);
        r.put("/status/upload", this::statusUpload);
        r.put("/status/update", this::statusUpload);
        r.put("/booking/complete", this::complete);
        r.put("/booking_v2/complete", this::complete);
        r.put("/booking_v3/complete", this::complete);
        r.put("/booking_v4/complete", this::complete);
        r.put("/driver/request", this::cancelByDriver);
        r.put("/booking/cancelAck", this::cancelAck);
        r.put("/driver/driverFeedbackForCustomer", this::rating);
        r.put("/api/v2/device/getCustomerLocDetail", this::customerLiveLocation);
        r.put("/api/v2/bookings/validatedAck", this::validatedAck);
        r.put("/nemo/v1/api/directions", this::directions);
    }

    /** The stops the customer set on each booking ({version, waypoints}), the last one its drop. */
    private final Map<String, JsonObject> stops = new java.util.HashMap<>();
    /** The stops each trip's bill request carried (actual_waypoints). */
    private final Map<String, JsonObject> billedStops = new java.util.HashMap<>();
    /** The validation acks devices sent for update pushes, oldest first. */
    final java.util.List<JsonObject> updateAcks = new java.util.ArrayList<>();

    /** The caller's own booking by id, or null. */
    private Booking own(Driver d, String bookingId) {
        Booking b = bookingId == null ? null : s.bookings.get(bookingId);
        return b != null && b.driver == d ? b : null;
    }

    private static JsonObject location(double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("latitude", lat);
        o.addProperty("longitude", lng);
        o.addProperty("address", String.format("%.5f, %.5f", lat, lng));
        o.addProperty("displayAddress", String.format("%.5f, %.5f", lat, lng));
        return o;
    }

    /** BookingDetailResponse; its status is the booking's state in lower case. */
    private JsonObject detail(Booking b) {
        JsonObject o = new JsonObject();
        o.addProperty("bookingId", b.id);
        o.addProperty("authKey", authKeys.computeIfAbsent(b.id, k -> s.newToken()));
        // The app's word for an accepted booking the driver has yet to pick up is "scheduled".
        o.addProperty("status", "ACCEPTED".equals(b.status) ? "scheduled" : b.status.toLowerCase());
        o.addProperty("timestamp", b.createdAt / 1000); // seconds, as the app reads it
        o.addProperty("allotmentTimeStamp", b.createdAt / 1000); // seconds: when it was allotted
        o.add("pickUpLoc", location(b.pickupLat, b.pickupLng));
        JsonObject w = stops.get(b.id);
        if (w == null) {
            o.add("dropLoc", location(b.dropLat, b.dropLng));
        } else {
            // The customer's stops: the last one is the drop.
            JsonArray list = w.getAsJsonArray("waypoints");
            JsonObject last = list.get(list.size() - 1).getAsJsonObject();
            o.add("dropLoc", location(last.get("lat").getAsDouble(), last.get("lng").getAsDouble()));
            o.add("waypoints", w.deepCopy());
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("name", b.customerName);
        customer.addProperty("phone", b.customerPhone);
        o.add("customer", customer);
        o.add("pricingInfo", pricing());
        o.add("tax_breakup", taxes());
        o.addProperty("otp", b.otp); // the customer's start-trip OTP: the app asks for it (otpFlag), otpVerify checks it
        o.addProperty("otpFlag", 1);
        o.addProperty("startTripOTPType", 1);
        o.addProperty("serviceType", "p2p");
        o.addProperty("allotmentType", "uc");
        o.addProperty("subAllotmentType", "ar");
        JsonObject service = new JsonObject();
        service.addProperty("car_category", b.driver == null ? null : b.driver.category);
        o.add("service", service);
        o.addProperty("restoreBooking", "ACCEPTED".equals(b.status) || "STARTED".equals(b.status));
        o.addProperty("isBookingCancelled", "CANCELLED".equals(b.status));
        if (b.cancelReason != null) o.addProperty("cancellationReason", b.cancelReason);
        if (s.chat != null && s.chat.enabled(b.id)) o.addProperty("chatEnabled", true);
        if (s.homeExtras != null) s.homeExtras.addToDetail(b.id, o);
        return o;
    }

    private static JsonObject amount(double value) {
        JsonObject a = new JsonObject();
        a.addProperty("value", value);
        return a;
    }

    /** The rate card the device bills a trip by (the same one BackendState.bill uses). */
    private static JsonObject pricing() {
        JsonObject p = new JsonObject();
        p.add("baseFare", amount(BackendState.BASE_FARE));
        p.add("minFare", amount(BackendState.MIN_FARE));
        p.addProperty("ratePerExtraKm", BackendState.PER_KM);
        p.addProperty("ratePerTripMinute", BackendState.PER_MIN);
        p.addProperty("ratePerExtraWaitMinute", BackendState.PER_WAIT_MIN);
        p.addProperty("inclusiveDistance", 0);
        p.addProperty("inclusiveTripTime", 0);
        p.addProperty("inclusiveWaitTime", 0);
        p.addProperty("paymentType", "cash");
        return p;
    }

    /** The tax on a fare (BackendState.TAX_RATE), charged on top of it. */
    private static JsonObject taxes() {
        JsonObject tax = new JsonObject();
        tax.addProperty("id", "gst");
        tax.addProperty("name", "GST");
        tax.addProperty("per", BackendState.TAX_RATE * 100);
        JsonArray list = new JsonArray();
        list.add(tax);
        JsonObject t = new JsonObject();
        t.add("tax_list", list);
        t.addProperty("is_service_tax_inclusive", false);
        t.addProperty("totalPercent", BackendState.TAX_RATE * 100);
        return t;
    }

    private Reply get(Call c) {
        Driver d = s.caller(c);
        if (d == null) return noSession();
        Booking b = own(d, c.str("bookingId"));
        if (b == null) {
            JsonObject o = status("FAILURE", null);
            o.addProperty("reason", "booking not found");
            return new Reply(404, o);
        }
        return Reply.ok(detail(b));
    }

    private Reply accept(Call c) {
        Driver d = s.caller(c);
        if (d == null) return noSession();
        Booking b = own(d, c.str("bookingId"));
        if (b == null || !"ALLOTTED".equals(b.status)) {
            return failure(b == null ? "booking not found" : "booking is " + b.status.toLowerCase(), "accept");
        }
        Booking active = s.activeBooking(d);
        // A booking offered during a trip is accepted from the trip (status 5) and waits for its end.
        boolean inTrip = active != null && "STARTED".equals(active.status) && (int) c.num("status") == 5;
        if (active != null && !inTrip) return failure("driver already has a booking", "accept");
        b.status = "ACCEPTED";
        b.acceptedAt = System.currentTimeMillis();
        JsonObject o = status("SUCCESS", "accept");
        o.addProperty("bookingId", b.id);
        o.add("data", detail(b));
        return Reply.ok(o);
    }

    private Reply reject(Call c) {
        Driver d = s.caller(c);
        if (d == null) return noSession();
        JsonArray ids = c.list("bookingIds");
        if (ids.size() == 0 && c.str("bookingId") != null) ids.add(c.str("bookingId"));
        int rejected = 0;
        for (JsonElement id : ids) {
            Booking b = own(d, id.getAsString());
            if (b != null && "ALLOTTED".equals(b.status)) {
                b.status = "REJECTED";
                rejected++;
            }
        }
        if (rejected == 0) return failure("no booking to reject", "reject");
        return Reply.ok(status("SUCCESS", "reject"));
    }

    /**
     * The customer's OTP starts the trip of the driver's booking that carries it, whether the
     * driver accepted it already or the customer gave the OTP at the kerb.
     */
    private Reply startWithOtp(Call c) {
        Driver d = s.caller(c);
        if (d == null) return noSession();
        String otp = c.str("otp");
        Booking b = null;
        for (Booking x : s.bookings.values()) {
            if (x.driver == d && x.otp.equals(otp) && ("ALLOTTED".equals(x.status) || "ACCEPTED".equals(x.status))) b = x;
        }
        if (b == null) return failure("Invalid OTP", "otp_verify");
        Booking active = s.activeBooking(d);
        if (active != null && active != b) return failure("driver already has a booking", "otp_verify");
        if (b.acceptedAt == 0) b.acceptedAt = System.currentTimeMillis();
        b.status = "STARTED";
        b.startAt = System.currentTimeMillis();
        JsonObject o = status("SUCCESS", "otp_verify");
        o.add("data", detail(b));
        return Reply.ok(o);
    }

    private Reply waypoints(Call c) {
        Driver d = s.caller(c);
        Booking b = own(d != null ? d : ownerOf(c.str("booking_id")), c.str("booking_id"));
        JsonObject o = new JsonObject();
        if (b == null || !"STARTED".equals(b.status)) {
            o.addProperty("status_code", 409);
            return Reply.ok(o);
        }
        for (JsonElement w : c.list("waypoints")) b.waypoints.add(w);
        o.addProperty("status_code", 200);
        JsonObject wp = new JsonObject();
        wp.add("waypoints", b.waypoints.deepCopy());
        o.add("waypoints", wp);
        return Reply.ok(o);
    }

    /** A request without session (waypoints carry none) is matched through its booking. */
    private Driver ownerOf(String bookingId) {
        Booking b = bookingId == null ? null : s.bookings.get(bookingId);
        return b == null ? null : b.driver;
    }

    private Reply statusUpload(Call c) {
        Driver d = s.caller(c);
        if (d == null) return noSession();
        JsonArray statuses = c.list("statuses");
        JsonArray stamps = new JsonArray();
        for (JsonElement e : statuses) {
            if (!e.isJsonObject()) continue;
            JsonObject st = e.getAsJsonObject();
            Booking b = st.has("booking_id") ? own(d, st.get("booking_id").getAsString()) : null;
            if (b != null) b.appStatuses.add(st);
            if (st.has("request_timestamp")) stamps.add(st.get("request_timestamp"));
        }
        JsonObject o = status("SUCCESS", "status_upload");
        o.addProperty("request_timestamp", System.currentTimeMillis());
        o.add("request_timestamps", stamps);
        return Reply.ok(o);
    }

    private Reply complete(Call c) {
        Driver d = s.caller(c);
        if (d == null) return noSession();
        String id = c.str("bookingId") != null ? c.str("bookingId") : c.str("booking_id");
        Booking b = own(d, id);
        if (b == null) return failure("booking not found", "complete");
        if (c.obj("actual_waypoints").has("waypoints")) billedStops.put(b.id, c.obj("actual_waypoints"));
        if ("COMPLETED".equals(b.status)) {
            return Reply.ok(completed(b)); // a retried upload gets the same bill
        }
        if (!"STARTED".equals(b.status) && !"ACCEPTED".equals(b.status)) {
            return failure("booking is " + b.status.toLowerCase(), "complete");
        }
        long now = System.currentTimeMillis();
        b.stopAt = c.num("stopAt") > 0 ? (long) c.num("stopAt") : now;
        if (b.startAt == 0) b.startAt = c.num("startAt") > 0 ? (long) c.num("startAt") : b.acceptedAt;
        double minutes = c.num("duration") > 0 ? c.num("duration") : (b.stopAt - b.startAt) / 60000.0;
        b.bill = s.bill(b, c.num("distance"), minutes, c.num("waitTime"));
        if (s.tolls != null) s.tolls.addToBill(b.bill, c);
        b.status = "COMPLETED";
        return Reply.ok(completed(b));
    }

    private JsonObject completed(Booking b) {
        JsonObject o = status("SUCCESS", "complete");
        o.addProperty("booking_id", b.id);
        o.addProperty("timestamp", String.valueOf(b.stopAt));
        double total = b.bill.get("total_bill").getAsDouble();
        o.addProperty("total_bill", total);
        o.addProperty("totalPayableNow", total);
        o.addProperty("advance", 0);
        o.addProperty("discount", 0);
        o.addProperty("customerToPayMore", 0);
        o.addProperty("payment_type", "cash");
        o.addProperty("surcharge", 0);
        o.add("bill", b.bill.deepCopy());
        // The same bill under the names the app's CompleteBookingResponse_v4 reads.
        double tax = b.bill.get("tax").getAsDouble();
        double toll = b.bill.has("toll_charges") ? b.bill.get("toll_charges").getAsDouble() : 0;
        double fare = BackendState.round(total - tax - toll);
        o.addProperty("toll_charges", toll);
        o.addProperty("baseFare", b.bill.get("base_fare").getAsDouble());
        o.addProperty("distanceFare", b.bill.get("distance_fare").getAsDouble());
        o.addProperty("rideTimeFare", b.bill.get("ride_time_fare").getAsDouble());
        o.addProperty("waitTimeFare", b.bill.get("wait_time_fare").getAsDouble());
        o.addProperty("distance", b.bill.get("distance").getAsDouble());
        o.addProperty("duration", b.bill.get("duration").getAsDouble());
        if (fare == BackendState.MIN_FARE) o.addProperty("minFare", BackendState.MIN_FARE);
        o.addProperty("basicTotalFare", fare);
        o.addProperty("subTotalBill", total);
        JsonObject taxes = taxes();
        taxes.addProperty("totalTax", tax);
        taxes.addProperty("taxableAmount", fare);
        taxes.addProperty("taxableAmountWithTax", BackendState.round(total - toll));
        o.add("tax_breakup", taxes);
        return o;
    }

    private Reply cancelByDriver(Call c) {
        Driver d = s.caller(c);
        if (d == null) return noSession();
        Booking b = own(d, c.str("bookingId"));
        if (b == null) return failure("booking not found", "cancel");
        if ("COMPLETED".equals(b.status) || "CANCELLED".equals(b.status) || "REJECTED".equals(b.status)) {
            return failure("booking is " + b.status.toLowerCase(), "cancel");
        }
        b.status = "CANCELLED";
        b.cancelledBy = "driver";
        // The driver's reason is the key chosen from the cancel reasons (subType).
        b.cancelReason = c.str("subType") != null ? c.str("subType") : c.str("type");
        JsonObject o = status("SUCCESS", "cancel");
        o.addProperty("booking_id", b.id);
        o.addProperty("to_idle", true);
        return Reply.ok(o);
    }

    private Reply cancelAck(Call c) {
        Driver d = s.caller(c);
        if (d == null) return noSession();
        Booking b = own(d, c.str("bookingId"));
        if (b == null || !"CANCELLED".equals(b.status)) return failure("booking not cancelled", "cancel_ack");
        b.cancelAcked = true;
        JsonObject o = status("SUCCESS", "cancel_ack");
        o.addProperty("booking_id", b.id);
        o.addProperty("timestamp", System.currentTimeMillis());
        return Reply.ok(o);
    }

    private Reply rating(Call c) {
        Driver d = s.caller(c);
        if (d == null) return noSession();
        JsonArray stamps = new JsonArray();
        int rated = 0;
        for (JsonElement e : c.list("feedbacks")) {
            if (!e.isJsonObject()) continue;
            JsonObject f = e.getAsJsonObject();
            Booking b = f.has("booking_id") ? own(d, f.get("booking_id").getAsString()) : null;
            if (b == null || !"COMPLETED".equals(b.status)) continue;
            b.rating = f.has("rating") ? f.get("rating").getAsInt() : null;
            d.ratingsGiven.add(f);
            rated++;
            if (f.has("rating_timestamp")) stamps.add(f.get("rating_timestamp"));
        }
        JsonObject o = status(rated > 0 ? "SUCCESS" : "FAILURE", "driver_rating");
        o.addProperty("rating_timestamp", System.currentTimeMillis());
        o.add("timestamps", stamps);
        return Reply.ok(o);
    }

    /**
     * The broker channel on which the customer of the driver's live booking follows the driver:
     * the driver publishes its location to pub_topic and hears the customer on sub_topic.
     */
    private Reply customerLiveLocation(Call c) {
        Driver d = s.caller(c);
        if (d == null) return noSession();
        Booking b = own(d, c.str("bookingId"));
        if (b == null || !("ACCEPTED".equals(b.status) || "STARTED".equals(b.status))) {
            return failure("no live booking", "customer_live_location");
        }
        URI broker = URI.create(s.brokerUrl);
        JsonObject primary = new JsonObject();
        primary.addProperty("host", broker.getHost());
        primary.addProperty("port", broker.getPort());
        primary.addProperty("uid", d.phone);
        primary.addProperty("code", d.accessToken);
        primary.addProperty("client_id", "driver-" + d.phone + "-" + b.id);
        primary.addProperty("pub_topic", "booking/" + b.id + "/driver_location");
        primary.addProperty("sub_topic", "booking/" + b.id + "/customer");
        JsonObject params = new JsonObject();
        params.addProperty("sub_qos", 1);
        params.addProperty("pub_qos", 1);
        params.addProperty("connect_timeout", 30);
        params.addProperty("keep_alive", 60);
        params.addProperty("clean_session", true);
        params.addProperty("auto_reconnect", true);
        params.addProperty("connection_retry_count", 3);
        JsonObject meta = new JsonObject();
        meta.addProperty("event", "customer_live_location");
        JsonObject channel = new JsonObject();
        channel.add("primary_broker", primary);
        channel.addProperty("stream_frequency_in_ms", 5000);
        channel.addProperty("buffer_max_duration_in_sec", 60);
        channel.add("metatdata", meta);
        channel.add("mqtt_params", params);
        JsonObject o = new JsonObject();
        o.addProperty("messageType", "customer_live_location");
        o.addProperty("timestamp", System.currentTimeMillis());
        o.add("respone", channel);
        return Reply.ok(o);
    }

    /** Seconds a driver has to accept an offer. */
    static final int OFFER_SECONDS = 30;

    /** The push that offers a booking to its driver: a "bookingAllotment" JSON message. */
    JsonObject allotmentPush(String bookingId) {
        Booking b = s.bookings.get(bookingId);
        if (b == null) throw new IllegalArgumentException("no booking " + bookingId);
        JsonObject message = detail(b);
        message.addProperty("timeToLive", OFFER_SECONDS);
        Booking active = s.activeBooking(b.driver);
        message.addProperty("inTripBooking", active != null && active != b && "STARTED".equals(active.status));
        // What the offer screen shows of the booking: its pickup and drop addresses.
        JsonObject config = new JsonObject();
        JsonArray fields = new JsonArray();
        fields.add("address");
        config.addProperty("pickUpLocationEnabled", true);
        config.addProperty("dropLocationEnabled", true);
        config.add("showPickUpLoc", fields);
        config.add("showDropLoc", fields.deepCopy());
        message.add("config", config);
        JsonObject o = new JsonObject();
        o.addProperty("messageType", "bookingAllotment");
        o.addProperty("timestamp", System.currentTimeMillis());
        o.add("message", message);
        return o;
    }

    /**
     * The push that tells the driver the customer cancelled: '#'-separated, "cancel" at position 5,
     * then the booking id, its auth key and the reason.
     */
    String customerCancelPush(String bookingId) {
        Booking b = s.bookings.get(bookingId);
        if (b == null || !"CANCELLED".equals(b.status)) throw new IllegalStateException("booking not cancelled");
        return String.join("#", "ct", b.customerName, String.valueOf(System.currentTimeMillis() / 1000), "", "",
                "cancel", "", b.id, authKeys.computeIfAbsent(b.id, k -> s.newToken()),
                b.cancelReason == null ? "" : b.cancelReason);
    }

    /** The validation ack of an update push (request 83): kept, answered with success. */
    private Reply validatedAck(Call c) {
        JsonObject ack = new JsonObject();
        ack.addProperty("status", c.str("status"));
        ack.addProperty("reason", c.str("reason"));
        ack.add("payload", c.obj("payload"));
        updateAcks.add(ack);
        return Reply.ok(status("SUCCESS", "validated_ack"));
    }

    /**
     * The customer changes the stops of a live booking ({lat, lng} pairs; the last is the new
     * drop): kept in the booking, and returned as the "ack_based_update" push that tells the driver.
     */
    String changeStops(String bookingId, double... latLng) {
        Booking b = s.bookings.get(bookingId);
        if (b == null || !("ACCEPTED".equals(b.status) || "STARTED".equals(b.status))) {
            throw new IllegalStateException("booking not live");
        }
        if (latLng.length < 2 || latLng.length % 2 != 0) throw new IllegalArgumentException("lat, lng pairs");
        JsonObject previous = stops.get(b.id);
        JsonArray list = new JsonArray();
        for (int i = 0; i < latLng.length; i += 2) {
            JsonObject p = new JsonObject();
            p.addProperty("serialId", i / 2 + 1);
            p.addProperty("status", "pending");
            p.addProperty("lat", latLng[i]);
            p.addProperty("lng", latLng[i + 1]);
            p.addProperty("address", String.format("%.5f, %.5f", latLng[i], latLng[i + 1]));
            list.add(p);
        }
        JsonObject w = new JsonObject();
        w.addProperty("version", previous == null ? 1 : previous.get("version").getAsInt() + 1);
        w.add("waypoints", list);
        stops.put(b.id, w);
        return updatePush(b, w);
    }

    /**
     * The booking's stops as the '#'-separated "wp" push: wp, booking id, time (seconds), version,
     * the stops' geohashes ('$'-separated), their serials as given, the drop's address.
     */
    String waypointPush(String bookingId, int version, String serials, double... latLng) {
        Booking b = s.bookings.get(bookingId);
        if (b == null) throw new IllegalArgumentException("no booking " + bookingId);
        List<String> hashes = new ArrayList<>();
        for (int i = 0; i < latLng.length; i += 2) hashes.add(OfferRoutes.geoHash(latLng[i], latLng[i + 1], 9));
        String drop = String.format("%.5f, %.5f", latLng[latLng.length - 2], latLng[latLng.length - 1]);
        return String.join("#", "wp", b.id, String.valueOf(System.currentTimeMillis() / 1000), String.valueOf(version),
                String.join("$", hashes), serials, drop);
    }

    /** The driver reached the booking's stop serialId: kept, and returned as the push that tells the driver. */
    String stopReached(String bookingId, int serialId) {
        JsonObject w = stops.get(bookingId);
        for (JsonElement p : w.getAsJsonArray("waypoints")) {
            if (p.getAsJsonObject().get("serialId").getAsInt() == serialId) p.getAsJsonObject().addProperty("status", "reached");
        }
        return updatePush(s.bookings.get(bookingId), w);
    }

    private String updatePush(Booking b, JsonObject w) {
        long now = System.currentTimeMillis();
        JsonObject message = new JsonObject();
        message.addProperty("booking_id", b.id);
        message.addProperty("request_id", s.newToken());
        message.addProperty("request_time", now); // milliseconds
        message.addProperty("expiry_period", 120); // seconds
        message.addProperty("request_type", "customer");
        message.addProperty("update_type", "waypoints");
        message.add("waypoints", w.deepCopy());
        JsonObject o = new JsonObject();
        o.addProperty("messageType", "ack_based_update");
        o.addProperty("timestamp", now);
        o.add("message", message);
        return o.toString();
    }

    /** The booking's stops as the backend keeps them, and those its bill request carried. */
    JsonObject stops(String bookingId) {
        JsonObject o = new JsonObject();
        o.add("current", stops.containsKey(bookingId) ? stops.get(bookingId).deepCopy() : null);
        o.add("billed", billedStops.containsKey(bookingId) ? billedStops.get(bookingId).deepCopy() : null);
        return o;
    }

    /**
     * A route from the origin through the waypoints to the destination ("lat,lng", waypoints
     * '|'-separated), as straight legs: the overview polyline in the encoded polyline format, and
     * its distance and duration (at 25 km/h).
     */
    private Reply directions(Call c) {
        java.util.List<double[]> points = new java.util.ArrayList<>();
        try {
            points.add(latLng(c.str("origin")));
            if (c.str("waypoints") != null && !c.str("waypoints").isEmpty()) {
                for (String w : c.str("waypoints").split("\\|")) points.add(latLng(w));
            }
            points.add(latLng(c.str("destination")));
        } catch (RuntimeException bad) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "INVALID_REQUEST");
            return Reply.ok(o);
        }
        double metres = 0;
        for (int i = 1; i < points.size(); i++) metres += haversine(points.get(i - 1), points.get(i));
        long seconds = Math.round(metres / (25_000 / 3600.0));
        JsonObject leg = new JsonObject();
        leg.add("distance", textValue(String.format("%.1f km", metres / 1000), Math.round(metres)));
        leg.add("duration", textValue((seconds + 59) / 60 + " mins", seconds));
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject polyline = new JsonObject();
        polyline.addProperty("points", encode(points));
        JsonObject route = new JsonObject();
        route.add("overview_polyline", polyline);
        route.add("legs", legs);
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonObject o = new JsonObject();
        o.addProperty("status", "OK");
        o.add("routes", routes);
        return Reply.ok(o);
    }

    static double[] latLng(String s) {
        String[] p = s.split(",");
        return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    private static JsonObject textValue(String text, long value) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        return o;
    }

    static double haversine(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    /** The encoded polyline format: each coordinate's delta at 1e-5 degrees, zigzag, 5-bit chunks. */
    static String encode(java.util.List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long v, StringBuilder out) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
