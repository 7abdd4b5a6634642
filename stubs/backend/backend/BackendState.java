// Stand-in for the app's backend, which cannot be had: the state it keeps in memory (drivers, OTPs,
// sessions, duty, bookings and bills, work orders, uploads). Routes change it under its lock.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BackendState {
    static final long OTP_TTL_MS = 5 * 60_000L;
    static final int OTP_MAX_SENDS = 5;
    static final int OTP_MAX_TRIES = 5;

    /** Rate card used to bill every trip: base + per km + per ride minute + per wait minute. */
    static final double BASE_FARE = 50, PER_KM = 12, PER_MIN = 1.5, PER_WAIT_MIN = 1, MIN_FARE = 80, TAX_RATE = 0.05;

    final String brokerUrl;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private int nextBooking = 1001, nextWorkOrder = 501;

    final Map<String, Driver> drivers = new LinkedHashMap<>();
    final Map<String, Driver> byAccessToken = new HashMap<>();
    final Map<String, Driver> byRefreshToken = new HashMap<>();
    final Map<String, Driver> bySession = new HashMap<>();
    final Map<String, Booking> bookings = new LinkedHashMap<>();
    final Map<String, WorkOrder> workOrders = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    final List<JsonObject> analytics = new ArrayList<>();
    final List<JsonObject> acks = new ArrayList<>();
    final Map<String, String> deviceIds = new HashMap<>();
    final Set<String> blacklistedDevices = new HashSet<>();

    BackendState(String brokerUrl) {
        this.brokerUrl = brokerUrl;
    }

    static final class Driver {
        final String phone;
        String name, carNumber, city = "Bengaluru", category = "auto";
        String otp, gcmToken, accessToken, refreshToken, sessionId, imei;
        long otpIssuedAt, carOtpIssuedAt;
        int otpSends, otpTries, carOtpSends, carOtpTries;
        String carOtp;
        boolean carVerified;
        double lat, lng;
        long positionAt;
        String duty = "off_duty";
        final List<JsonObject> ratingsGiven = new ArrayList<>();

        Driver(String phone, String name, String carNumber) {
            this.phone = phone;
            this.name = name;
            this.carNumber = carNumber;
        }
    }

    static final class Booking {
        final String id;
        final String customerName, customerPhone, otp;
        final double pickupLat, pickupLng, dropLat, dropLng;
        final long createdAt = System.currentTimeMillis();
        Driver driver;
        /** ALLOTTED, ACCEPTED, STARTED, COMPLETED, CANCELLED or REJECTED. */
        String status = "ALLOTTED";
        String cancelledBy, cancelReason;
        long acceptedAt, startAt, stopAt;
        boolean cancelAcked;
        JsonObject bill;
        final JsonArray waypoints = new JsonArray();
        final List<JsonObject> appStatuses = new ArrayList<>();
        Integer rating;

        Booking(String id, Driver driver, String customerName, String customerPhone, String otp,
                double pickupLat, double pickupLng, double dropLat, double dropLng) {
            this.id = id;
            this.driver = driver;
            this.customerName = customerName;
            this.customerPhone = customerPhone;
            this.otp = otp;
            this.pickupLat = pickupLat;
            this.pickupLng = pickupLng;
            this.dropLat = dropLat;
            this.dropLng = dropLng;
        }
    }

    static final class WorkOrder {
        final String id;
        final Driver driver;
        String status = "NEW";
        int version = 1;
        final long startTime = System.currentTimeMillis();
        long endTime;
        final List<JsonObject> tasks = new ArrayList<>();

        WorkOrder(String id, Driver driver) {
            this.id = id;
            this.driver = driver;
        }
    }

    static final class Upload {
        final String transactionId;
        final String fileName;
        final int totalParts;
        final Map<Integer, Integer> parts = new HashMap<>();

        Upload(String transactionId, String fileName, int totalParts) {
            this.transactionId = transactionId;
            this.fileName = fileName;
            this.totalParts = totalParts;
        }
    }

    // ---- drivers, OTPs, tokens ----

    synchronized Driver addDriver(String phone, String name, String carNumber, String city) {
        Driver d = addDriver(phone, name, carNumber);
        d.city = city;
        return d;
    }

    synchronized Driver addDriver(String phone, String name, String carNumber) {
        Driver d = drivers.get(phone);
        if (d == null) {
            d = new Driver(phone, name, carNumber);
            drivers.put(phone, d);
        } else {
            d.name = name;
            d.carNumber = carNumber;
        }
        // A driver's category follows the car the backend lists for them (the operator may set another).
        if (carNumber != null) d.category = AccountRoutes.CAR_CATEGORY;
        return d;
    }

    /** The driver the operator added with this phone; the backend knows no other. */
    Driver driverForPhone(String phone) {
        Driver d = drivers.get(phone);
        if (d == null) throw new IllegalArgumentException("no driver " + phone + ": the operator adds drivers first");
        return d;
    }

    String newOtp(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    synchronized String otpFor(String phone) {
        Driver d = drivers.get(phone);
        return d == null ? null : d.otp;
    }

    /** The caller's driver: by session (attendance_id), else by access token header. */
    Driver caller(BackendServer.Call call) {
        String session = call.str("attendance_id");
        if (session != null && bySession.containsKey(session)) return bySession.get(session);
        String token = call.header("X-ACCESS-TOKEN");
        if (token == null && call.header("Authorization") != null) token = call.header("Authorization").replace("Bearer ", "");
        return token == null ? null : byAccessToken.get(token);
    }

    /** The driver whose OTP check came from this device (the imei it sent), or null. */
    Driver byDevice(String imei) {
        if (imei == null || imei.isEmpty()) return null;
        for (Driver d : drivers.values()) if (imei.equals(d.imei) && d.accessToken != null) return d;
        return null;
    }

    synchronized double[] position(String phone) {
        Driver d = drivers.get(phone);
        return d == null || d.positionAt == 0 ? null : new double[]{d.lat, d.lng};
    }

    void startSession(Driver d) {
        if (d.sessionId != null) bySession.remove(d.sessionId);
        d.sessionId = newToken();
        bySession.put(d.sessionId, d);
    }

    void endSession(Driver d) {
        if (d.sessionId != null) bySession.remove(d.sessionId);
        d.sessionId = null;
        d.duty = "off_duty";
        d.carVerified = false;
    }

    synchronized String operatorOtpFor(String phone) {
        Driver d = drivers.get(phone);
        return d == null ? null : d.carOtp;
    }

    synchronized String dutyStatus(String phone) {
        Driver d = drivers.get(phone);
        return d == null ? null : d.duty;
    }

    synchronized boolean loggedIn(String phone) {
        Driver d = drivers.get(phone);
        return d != null && d.sessionId != null;
    }

    // ---- bookings ----

    synchronized String createBooking(String driverPhone, String customerName, double pickupLat, double pickupLng,
                                      double dropLat, double dropLng) {
        Driver d = drivers.get(driverPhone);
        if (d == null) throw new IllegalArgumentException("no driver " + driverPhone);
        // Bookings go only to a driver who is logged in and on duty.
        if (d.sessionId == null || !"on_duty".equals(d.duty)) {
            throw new IllegalStateException("driver " + driverPhone + " is not on duty");
        }
        String id = "CRN" + (nextBooking++);
        bookings.put(id, new Booking(id, d, customerName, "9" + newOtp(9), newOtp(4),
                pickupLat, pickupLng, dropLat, dropLng));
        return id;
    }

    synchronized String customerOtp(String bookingId) {
        Booking b = bookings.get(bookingId);
        return b == null ? null : b.otp;
    }

    synchronized void cancelByCustomer(String bookingId, String reason) {
        Booking b = bookings.get(bookingId);
        if (b == null) throw new IllegalArgumentException("no booking " + bookingId);
        if ("COMPLETED".equals(b.status) || "CANCELLED".equals(b.status)) return;
        b.status = "CANCELLED";
        b.cancelledBy = "customer";
        b.cancelReason = reason;
    }

    /** The driver's booking that is neither finished nor given up, or null. */
    Booking activeBooking(Driver d) {
        for (Booking b : bookings.values()) {
            if (b.driver == d && ("ACCEPTED".equals(b.status) || "STARTED".equals(b.status))) return b;
        }
        return null;
    }

    /** Bills a trip from its distance (km), ride time and wait time (minutes) by the rate card. */
    JsonObject bill(Booking b, double distanceKm, double durationMin, double waitMin) {
        double distanceFare = round(PER_KM * distanceKm);
        double rideTimeFare = round(PER_MIN * durationMin);
        double waitTimeFare = round(PER_WAIT_MIN * waitMin);
        double fare = Math.max(MIN_FARE, BASE_FARE + distanceFare + rideTimeFare + waitTimeFare);
        double tax = round(fare * TAX_RATE);
        double total = round(fare + tax);
        JsonObject bill = new JsonObject();
        bill.addProperty("booking_id", b.id);
        bill.addProperty("base_fare", BASE_FARE);
        bill.addProperty("distance", distanceKm);
        bill.addProperty("duration", durationMin);
        bill.addProperty("wait_time", waitMin);
        bill.addProperty("distance_fare", distanceFare);
        bill.addProperty("ride_time_fare", rideTimeFare);
        bill.addProperty("wait_time_fare", waitTimeFare);
        bill.addProperty("min_fare", MIN_FARE);
        bill.addProperty("tax", tax);
        bill.addProperty("total_bill", total);
        return bill;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    synchronized JsonObject bookingSnapshot(String bookingId) {
        Booking b = bookings.get(bookingId);
        if (b == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("bookingId", b.id);
        o.addProperty("driver", b.driver == null ? null : b.driver.phone);
        o.addProperty("status", b.status);
        o.addProperty("cancelledBy", b.cancelledBy);
        o.addProperty("cancelReason", b.cancelReason);
        o.addProperty("startAt", b.startAt);
        o.addProperty("stopAt", b.stopAt);
        o.add("bill", b.bill);
        o.add("waypoints", b.waypoints.deepCopy());
        o.addProperty("rating", b.rating);
        o.add("appStatuses", gson.toJsonTree(b.appStatuses));
        return o;
    }

    // ---- work orders ----

    synchronized String createWorkOrder(String driverPhone, String... taskTypes) {
        Driver d = drivers.get(driverPhone);
        if (d == null) throw new IllegalArgumentException("no driver " + driverPhone);
        WorkOrder w = new WorkOrder("WO" + (nextWorkOrder++), d);
        String jobId = w.id + "-J1";
        for (int i = 0; i < taskTypes.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("taskId", w.id + "-T" + (i + 1));
            t.addProperty("taskVersion", 1);
            t.addProperty("jobId", jobId);
            t.addProperty("workOrderId", w.id);
            t.addProperty("workOrderVersion", w.version);
            t.addProperty("status", "NEW");
            t.addProperty("taskType", taskTypes[i]);
            if (i + 1 < taskTypes.length) t.addProperty("nextTaskId", w.id + "-T" + (i + 2));
            w.tasks.add(t);
        }
        workOrders.put(w.id, w);
        return w.id;
    }

    synchronized void cancelWorkOrder(String id) {
        WorkOrder w = workOrders.get(id);
        if (w == null) throw new IllegalArgumentException("no work order " + id);
        w.status = "CANCELLED";
        w.version++;
        w.endTime = System.currentTimeMillis();
    }

    synchronized JsonObject workOrderSnapshot(String id) {
        WorkOrder w = workOrders.get(id);
        return w == null ? null : workOrderJson(w);
    }

    JsonObject workOrderJson(WorkOrder w) {
        JsonObject o = new JsonObject();
        o.addProperty("workOrderId", w.id);
        o.addProperty("status", w.status);
        o.addProperty("version", w.version);
        o.addProperty("workOrderStartTime", w.startTime);
        o.addProperty("workOrderEndTime", w.endTime);
        JsonObject jobs = new JsonObject();
        for (JsonObject t : w.tasks) {
            String jobId = t.get("jobId").getAsString();
            if (!jobs.has(jobId)) {
                JsonObject job = new JsonObject();
                job.addProperty("jobId", jobId);
                job.addProperty("status", w.status);
                job.addProperty("tenant", "FOOD_PANDA");
                JsonObject detail = new JsonObject();
                detail.addProperty("riderId", w.driver.phone);
                detail.addProperty("orderId", w.id);
                job.add("fpJobDetail", detail);
                jobs.add(jobId, job);
            }
        }
        o.add("jobMap", jobs);
        JsonArray tasks = new JsonArray();
        w.tasks.forEach(t -> tasks.add(t.deepCopy()));
        o.add("tasks", tasks);
        return o;
    }

    /** The quality routes' own state (selfie, feedback), kept with the rest. */
    QualityRoutes quality;

    /** The share-driver app's bookings by krn (status and times, rating, distance, trip), and its closed share trips by share_id. */
    final Map<String, JsonObject> shareBookings = new LinkedHashMap<>();
    final Map<String, JsonObject> shareTrips = new LinkedHashMap<>();

    // ---- companion login: a QR token the logged-in device shows, for a few minutes, used once ----

    static final long QR_TTL_MS = 5 * 60_000L;
    final Map<String, Driver> qrTokens = new HashMap<>();
    final Map<String, Long> qrIssuedAt = new HashMap<>();

    String issueQr(Driver d) {
        String token = newToken();
        qrTokens.put(token, d);
        qrIssuedAt.put(token, System.currentTimeMillis());
        return token;
    }

    /** The driver's booking still in hand: offered (allotted), accepted or started; or null. */
    Booking liveBooking(Driver d) {
        for (Booking b : bookings.values()) {
            if (b.driver == d && "ALLOTTED".equals(b.status)) return b;
        }
        return activeBooking(d);
    }

    /** The home part's routes (inbox, feed, daily summary), which the config asks about the feed. */
    HomeRoutes home;

    /** The chat part's routes (channels per booking, push receipts), which the booking detail asks about chat. */
    ChatRoutes chat;

    /** The apps config and companion association routes' state. */
    AppsConfigRoutes appsConfig;

    /** The surveys the operator asks drivers, which the duty change and the config consult. */
    SurveyRoutes survey;

    /** The More menu's routes (SOS numbers by city, car release). */
    MoreRoutes more;
    /** The home part's extras (speed thresholds, toll points), which the booking detail and billing info carry. */
    HomeExtrasRoutes homeExtras;
    /** The operator's toll points, and the toll a trip's bill request carries onto its bill. */
    TollRoutes tolls;
    /** The app diagnostics devices reported and the operator's diagnostics config. */
    DiagnosticsRoutes diagnostics;
}
