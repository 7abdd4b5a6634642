// Stand-in for the app's backend, which cannot be had: the offers beside the unicast booking:
// broadcast offers (p2p) and kpauto bidding offers with the driver's bid (confirmBiddingAccept),
// soft locks (push, unicast accept/reject, soft unlock), the booking SMS, and the QR payment of a
// bill (the QR in the bill, the customer's payment push and getQrCodePaymentStatus).
package backend;

import static backend.AccountRoutes.failure;
import static backend.AccountRoutes.noSession;
import static backend.AccountRoutes.status;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendServer.Route;
import backend.BackendState.Booking;
import backend.BackendState.Driver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OfferRoutes {
    private final BackendState s;
    private final BookingRoutes bookings;
    /** Broadcast offers by booking id: the service offered ("p2p" or "kpauto"). */
    private final Map<String, String> broadcast = new HashMap<>();
    /** The bid options of a bidding offer by booking id: bid id to amount. */
    private final Map<String, Map<Integer, Integer>> bidOptions = new HashMap<>();
    /** The bid the driver placed on an offer, by booking id. */
    private final Map<String, JsonObject> bids = new LinkedHashMap<>();
    /** Soft locks by id. */
    private final Map<String, SoftLock> softLocks = new LinkedHashMap<>();
    /** The QR payment of a billed booking, by booking id. */
    private final Map<String, JsonObject> qrPayments = new HashMap<>();
    private int nextSoftLock = 1;

    static final class SoftLock {
        final String id;
        final Driver driver;
        final long timestamp = System.currentTimeMillis() / 1000;
        /** OFFERED, ACCEPTED, REJECTED or UNLOCKED. */
        String status = "OFFERED";
        String unlockedBy;

        SoftLock(String id, Driver driver) {
            this.id = id;
            this.driver = driver;
        }
    }

    OfferRoutes(BackendState s, BookingRoutes bookings) {
        this.s = s;
        this.bookings = bookings;
    }

    /** Registered after the booking routes: the broadcast accept and the bill build on theirs. */
    void register(Map<String, Route> r) {
        Route accept = r.get("/api/v2/device/bookingBroadcast/accept");
        r.put("/api/v2/device/bookingBroadcast/accept", c -> broadcastAccept(accept.handle(c), c));
        r.put("/api/v2/device/confirmBiddingAccept", c -> confirmBid(c, accept));
        r.put("/api/v2/device/softLockUnicast/accept", c -> softLockAnswer(c, "ACCEPTED"));
        r.put("/api/v2/device/softLockUnicast/reject", c -> softLockAnswer(c, "REJECTED"));
        r.put("/api/v2/device/softUnlock", this::softUnlock);
        r.put("/api/v2/bookings/getQrCodePaymentStatus", this::qrPaymentStatus);
        for (String path : new String[]{"/booking/complete", "/booking_v2/complete", "/booking_v3/complete", "/booking_v4/complete"}) {
            Route complete = r.get(path);
            if (complete != null) r.put(path, c -> withQrCode(complete.handle(c), c));
        }
    }

    private Booking own(Driver d, String bookingId) {
        Booking b = bookingId == null ? null : s.bookings.get(bookingId);
        return b != null && b.driver == d ? b : null;
    }

    // ---- broadcast and bidding offers ----

    /**
     * The push that offers an allotted booking to its driver as a broadcast ("bc") offer of the
     * service, with bid options (the amounts given, the first one suggested) when there are any.
     */
    String broadcastPush(String bookingId, String service, int... bidAmounts) {
        Booking b = s.bookings.get(bookingId);
        if (b == null || !"ALLOTTED".equals(b.status)) throw new IllegalStateException("booking " + bookingId + " is not on offer");
        JsonObject push = bookings.allotmentPush(bookingId);
        JsonObject m = push.getAsJsonObject("message");
        m.addProperty("serviceType", service);
        m.addProperty("allotmentType", "bc");
        m.addProperty("subAllotmentType", "bc");
        m.addProperty("allotmentTimeStamp", System.currentTimeMillis() / 1000);
        JsonObject info = new JsonObject();
        info.addProperty("timeToDisplay", BookingRoutes.OFFER_SECONDS);
        info.addProperty("thresholdTimeOut", BookingRoutes.OFFER_SECONDS);
        m.add("broadcastBookingInfo", info);
        if (!m.has("config")) m.add("config", new JsonObject());
        if (!m.getAsJsonObject("config").has("showMotivators")) m.getAsJsonObject("config").add("showMotivators", new JsonArray());
        if (!m.has("motivators")) m.add("motivators", new JsonObject());
        broadcast.put(bookingId, service);
        if (bidAmounts.length > 0) {
            Map<Integer, Integer> options = new LinkedHashMap<>();
            JsonObject values = new JsonObject();
            for (int i = 0; i < bidAmounts.length; i++) {
                int bidId = 101 + i;
                options.put(bidId, bidAmounts[i]);
                JsonObject v = new JsonObject();
                v.addProperty("bidIndex", i);
                v.addProperty("bidAmount", String.valueOf(bidAmounts[i]));
                v.addProperty("peakSurcharge", 0);
                v.addProperty("peakMultiplier", 0.0);
                values.add(String.valueOf(bidId), v);
            }
            bidOptions.put(bookingId, options);
            m.addProperty("isBiddingEnabled", true);
            m.addProperty("suggestedBidId", 101);
            m.add("biddingValues", values);
        }
        return push.toString();
    }

    /**
     * The accept of a broadcast offer as the app reads it: the booking as booking_info, or the
     * reason with the id of the offer that is gone as data.
     */
    private Reply broadcastAccept(Reply accepted, Call c) {
        if (!(accepted.body instanceof JsonObject) || accepted.code != 200) return accepted;
        JsonObject o = ((JsonObject) accepted.body).deepCopy();
        JsonElement booking = o.remove("data");
        if (o.has("status") && "SUCCESS".equals(o.get("status").getAsString()) && booking != null && booking.isJsonObject()) {
            JsonObject info = booking.getAsJsonObject();
            String service = broadcast.get(c.str("bookingId"));
            if (service != null) info.addProperty("serviceType", service);
            o.add("booking_info", info);
        } else {
            o.addProperty("data", c.str("bookingId"));
        }
        return new Reply(accepted.code, o);
    }

    /** The driver's bid on a bidding offer: recorded, and the offer is the driver's at that amount. */
    private Reply confirmBid(Call c, Route accept) {
        Driver d = s.caller(c);
        if (d == null) return noSession();
        String bookingId = c.str("bookingId");
        Booking b = own(d, bookingId);
        Map<Integer, Integer> options = bidOptions.get(bookingId);
        Integer amount = null;
        try {
            amount = options == null || c.str("biddingId") == null ? null : options.get(Integer.parseInt(c.str("biddingId")));
        } catch (NumberFormatException notABid) {
            amount = null;
        }
        if (b == null || amount == null) {
            JsonObject o = status("FAILURE", "confirm_bidding");
            o.addProperty("reason", b == null ? "booking not found" : "no such bid");
            o.addProperty("data", bookingId);
            return Reply.ok(o);
        }
        JsonObject bid = new JsonObject();
        bid.addProperty("biddingId", c.str("biddingId"));
        bid.addProperty("amount", amount);
        bid.addProperty("autoAccept", Boolean.parseBoolean(c.str("isAutoAccept")));
        bid.addProperty("at", System.currentTimeMillis());
        bids.put(bookingId, bid);
        return broadcastAccept(accept.handle(c), c);
    }

    /** The bid the driver placed on the booking's offer, or null. */
    JsonObject bid(String bookingId) {
        JsonObject bid = bids.get(bookingId);
        return bid == null ? null : bid.deepCopy();
    }

    // ---- soft locks ----

    /** Holds the on-duty driver for a customer at the point (unicast: for this driver alone); returns the soft lock push. */
    String softLockPush(String phone, double lat, double lng, boolean unicast) {
        Driver d = s.drivers.get(phone);
        if (d == null || d.sessionId == null || !"on_duty".equals(d.duty)) throw new IllegalStateException("driver " + phone + " is not on duty");
        SoftLock lock = new SoftLock("SL" + (nextSoftLock++), d);
        softLocks.put(lock.id, lock);
        JsonObject m = new JsonObject();
        m.addProperty("softLockId", lock.id);
        m.addProperty("serviceType", "p2p");
        m.addProperty("allotmentType", "uc");
        m.addProperty("subAllotmentType", "sa");
        m.addProperty("isUnicast", unicast);
        m.addProperty("geoHash", geoHash(lat, lng, 9));
        m.addProperty("timestamp", lock.timestamp);
        m.addProperty("allotmentTimeStamp", lock.timestamp);
        m.addProperty("timeToLive", BookingRoutes.OFFER_SECONDS);
        JsonObject service = new JsonObject();
        service.addProperty("car_category", d.category);
        m.add("service", service);
        // What the unicast screen shows of the lock: the pickup point's address.
        JsonObject config = new JsonObject();
        config.addProperty("pickUpLocationEnabled", true);
        m.add("config", config);
        JsonObject parking = new JsonObject();
        parking.addProperty("address", String.format("%.5f, %.5f", lat, lng));
        m.add("parking", parking);
        JsonObject o = new JsonObject();
        o.addProperty("messageType", "softLock");
        o.addProperty("timestamp", System.currentTimeMillis());
        o.add("message", m);
        return o.toString();
    }

    /** The driver's live soft lock, or null. */
    private SoftLock liveLock(Driver d) {
        SoftLock live = null;
        for (SoftLock l : softLocks.values()) {
            if (l.driver == d && ("OFFERED".equals(l.status) || "ACCEPTED".equals(l.status))) live = l;
        }
        return live;
    }

    /** The backend releases the driver's soft lock: the unlock push, '#'-separated (ct, su, timestamp, off-duty flag). */
    String softUnlockPush(String phone) {
        Driver d = s.drivers.get(phone);
        SoftLock lock = d == null ? null : liveLock(d);
        if (lock == null) throw new IllegalStateException("driver " + phone + " holds no soft lock");
        lock.status = "UNLOCKED";
        lock.unlockedBy = "server";
        return String.join("#", "ct", "su", String.valueOf(System.currentTimeMillis() / 1000), "0");
    }

    private Reply softLockAnswer(Call c, String answer) {
        Driver d = s.caller(c);
        if (d == null) return noSession();
        SoftLock lock = softLocks.get(c.str("softLockId"));
        if (lock == null || lock.driver != d || !"OFFERED".equals(lock.status)) {
            JsonObject o = status("FAILURE", "soft_lock");
            o.addProperty("reason", lock == null || lock.driver != d ? "soft lock not found" : "soft lock is " + lock.status.toLowerCase());
            o.addProperty("data", c.str("softLockId"));
            return Reply.ok(o);
        }
        lock.status = answer;
        JsonObject o = status("SUCCESS", "soft_lock");
        o.addProperty("data", lock.id);
        return Reply.ok(o);
    }

    /** The driver gives up the soft lock it holds. */
    private Reply softUnlock(Call c) {
        Driver d = s.caller(c);
        if (d == null) return noSession();
        SoftLock lock = liveLock(d);
        String refused = lock == null ? "NO_SOFT_LOCK" : s.activeBooking(d) != null ? "ALREADY_IN_BOOKING" : null;
        if (refused != null) {
            JsonObject o = status("FAILURE", "soft_unlock");
            o.addProperty("reason", refused);
            return Reply.ok(o);
        }
        lock.status = "UNLOCKED";
        lock.unlockedBy = "driver";
        return Reply.ok(status("SUCCESS", "soft_unlock"));
    }

    /** The driver's last soft lock: id, status and who unlocked it; null when there is none. */
    JsonObject softLock(String phone) {
        SoftLock last = null;
        for (SoftLock l : softLocks.values()) if (l.driver.phone.equals(phone)) last = l;
        if (last == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("softLockId", last.id);
        o.addProperty("status", last.status);
        o.addProperty("unlockedBy", last.unlockedBy);
        return o;
    }

    // ---- the booking SMS ----

    /**
     * The SMS that offers an allotted booking: '#'-separated ct, bk, the allotment (uc$ar), its
     * time, the booking's fields ('$'-separated: id, auth key, pickup geohash, crn, category,
     * sanitized, address, scheduled time, locality, sub-locality, customer, drop geohash, drop
     * address), the pricing (rate card, city config, compliance, base fare, min fare) and the
     * offer's time to live and time to enable.
     */
    String bookingSms(String bookingId) {
        Booking b = s.bookings.get(bookingId);
        if (b == null || !"ALLOTTED".equals(b.status)) throw new IllegalStateException("booking " + bookingId + " is not on offer");
        JsonObject m = bookings.allotmentPush(bookingId).getAsJsonObject("message");
        List<String> f = new ArrayList<>();
        f.add(b.id);
        f.add(m.get("authKey").getAsString());
        f.add(geoHash(b.pickupLat, b.pickupLng, 9));
        f.add(b.id);
        f.add(b.driver.category);
        f.add("0");
        f.add(m.getAsJsonObject("pickUpLoc").get("address").getAsString());
        f.add("0");
        f.add("");
        f.add("");
        f.add(b.customerName);
        f.add(geoHash(b.dropLat, b.dropLng, 9));
        f.add(m.getAsJsonObject("dropLoc").get("address").getAsString());
        String pricing = String.join("$", "1", "1", "0", fmt(BackendState.BASE_FARE), fmt(BackendState.MIN_FARE));
        return String.join("#", "ct", "bk", "uc$ar", String.valueOf(b.createdAt / 1000), String.join("$", f),
                pricing, BookingRoutes.OFFER_SECONDS + "$0");
    }

    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** The standard geohash of a point. */
    static String geoHash(double lat, double lng, int length) {
        final String digits = "0123456789bcdefghjkmnpqrstuvwxyz";
        double[] la = {-90, 90}, lo = {-180, 180};
        StringBuilder sb = new StringBuilder();
        boolean even = true;
        int bit = 0, ch = 0;
        while (sb.length() < length) {
            double[] range = even ? lo : la;
            double v = even ? lng : lat;
            double mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            if (v >= mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            even = !even;
            if (++bit == 5) {
                sb.append(digits.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        return sb.toString();
    }

    // ---- QR payment of a bill ----

    /** A bill the app asked for with QR payment allowed carries the QR the customer pays by. */
    private Reply withQrCode(Reply billed, Call c) {
        if (!Boolean.parseBoolean(c.str("isQrPaymentAllowed")) || !(billed.body instanceof JsonObject)) return billed;
        JsonObject o = ((JsonObject) billed.body).deepCopy();
        if (!o.has("status") || !"SUCCESS".equals(o.get("status").getAsString()) || !o.has("booking_id")) return billed;
        String bookingId = o.get("booking_id").getAsString();
        JsonObject qr = qrPayments.computeIfAbsent(bookingId, k -> {
            JsonObject q = new JsonObject();
            q.addProperty("id", "QR" + k);
            q.addProperty("clientRequestId", s.newToken());
            q.addProperty("status", "PAYMENT_INPROGRESS");
            q.addProperty("amount", o.get("total_bill").getAsDouble());
            return q;
        });
        JsonObject details = new JsonObject();
        details.addProperty("clientRequestId", qr.get("clientRequestId").getAsString());
        details.addProperty("id", qr.get("id").getAsString());
        details.addProperty("imageUrl", "/qr/" + qr.get("id").getAsString());
        details.addProperty("imageContent", "upi://pay?pa=driver@upi&tr=" + bookingId + "&am=" + qr.get("amount").getAsDouble());
        details.addProperty("disableCashCollectedTtl", 0);
        o.add("qrCodeDetails", details);
        return new Reply(billed.code, o);
    }

    /** The customer pays the booking's QR: returns the payment push the backend sends the driver. */
    String customerPays(String bookingId) {
        JsonObject qr = qrPayments.get(bookingId);
        if (qr == null) throw new IllegalStateException("booking " + bookingId + " has no QR bill");
        qr.addProperty("status", "PAYMENT_SUCCESSFUL");
        JsonObject m = new JsonObject();
        m.addProperty("bookingId", bookingId);
        m.addProperty("qrCodeId", qr.get("id").getAsString());
        m.addProperty("paymentStatus", "PAYMENT_SUCCESSFUL");
        JsonObject o = new JsonObject();
        o.addProperty("messageType", "qrPaymentStatus");
        o.addProperty("timestamp", System.currentTimeMillis());
        o.add("message", m);
        return o.toString();
    }

    /** The QR payment's state, or null when the booking has no QR bill. */
    String qrPayment(String bookingId) {
        JsonObject qr = qrPayments.get(bookingId);
        return qr == null ? null : qr.get("status").getAsString();
    }

    private Reply qrPaymentStatus(Call c) {
        Driver d = s.caller(c);
        if (d == null) return noSession();
        String bookingId = c.str("bookingId");
        JsonObject qr = own(d, bookingId) == null ? null : qrPayments.get(bookingId);
        if (qr == null) return failure("no QR bill for the booking", "qr_payment_status");
        JsonObject o = status("SUCCESS", "qr_payment_status");
        o.addProperty("bookingId", bookingId);
        o.addProperty("paymentStatus", qr.get("status").getAsString());
        o.addProperty("qrCodeId", qr.get("id").getAsString());
        o.addProperty("amount", (int) Math.round(qr.get("amount").getAsDouble()));
        return Reply.ok(o);
    }
}
