// Stand-in for the app's backend, which cannot be had: device and account endpoints (bootstrap
// config with the broker's URL, device compatibility, device id, country info, OTP auth and tokens,
// session login with the operator's car OTP, logout, push token, duty change, position, app config)
// and uploads (selfie/media parts, analytics bulk, acks).
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendState.Driver;
import backend.BackendState.Upload;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

final class AccountRoutes {
    /** The model the car listing gives a driver's car, and the service category a driver with that car has. */
    static final String CAR_MODEL = "Sedan", CAR_CATEGORY = "economy_sedan";
    private final BackendState s;

    AccountRoutes(BackendState s) {
        this.s = s;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("/deviceplatform/core/api/v2/device/bootstrap/config", this::bootstrapConfig);
        r.put("/deviceplatform/core/api/v3/device/ack", this::ack);
        r.put("/deviceplatform/core/api/v2/device/checkadvancedcompatibility", this::compatibility);
        r.put("/api/v2/device/getUniqueID", this::uniqueId);
        r.put("/api/v2/device/getCountryInfo", this::countryInfo);
        r.put("/oauth/api/v2/auth/preauth", this::preAuth);
        r.put("/oauth/api/v2/auth/authenticate", this::authenticate);
        r.put("/oauth/api/v2/tokens/refresh", this::refresh);
        r.put("/oauth/api/v2/tokens/logout", this::tokenLogout);
        r.put("/api/v3/session/login", this::login);
        r.put("/api/v2/device/otp/generate", this::carOtpGenerate);
        r.put("/api/v2/device/otp/verify", this::carOtpVerify);
        r.put("/session/logout", this::logout);
        r.put("/device/updateRegistration", this::gcmRegister);
        r.put("/api/v2/device/dutyChange", this::dutyChange);
        r.put("/api/v2/device/getConfig", this::config);
        r.put("/device/updatePosition", this::updatePosition);
        r.put("/deviceplatform/api/v1/initialiseUpload", this::initialiseUpload);
        r.put("/deviceplatform/api/v2/uploadPart", this::uploadPart);
        r.put("/api/v2/eventTracking/postInstrumentationDetails", this::analyticsBulk);
        r.put("/oauth/api/v2/sd/tk/generate", this::qrGenerate);
        r.put("/oauth/api/v2/sd/tk/authenticate", this::qrAuthenticate);
        r.put("/api/v2/companion/createAssociation", this::createAssociation);
    }

    static JsonObject status(String status, String requestType) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (requestType != null) o.addProperty("request_type", requestType);
        return o;
    }

    static Reply failure(String reason, String requestType) {
        JsonObject o = status("FAILURE", requestType);
        o.addProperty("reason", reason);
        return Reply.ok(o);
    }

    static Reply noSession() {
        JsonObject o = status("FAILURE", null);
        o.addProperty("reason", "session not found");
        return new Reply(401, o);
    }

    private Reply bootstrapConfig(Call c) {
        JsonObject mqtt = new JsonObject();
        mqtt.addProperty("url", s.brokerUrl);
        mqtt.addProperty("locationTopic", "location");
        mqtt.addProperty("qos", "1");
        mqtt.addProperty("cleanSession", "true");
        mqtt.addProperty("shouldAllowWithoutAuth", "true");
        mqtt.addProperty("locationInterval", "10");
        mqtt.addProperty("deviceSyncInterval", "60");
        mqtt.addProperty("offDutyInterval", "300");
        mqtt.addProperty("connectionTimeout", "30");
        mqtt.addProperty("keepAliveInterval", "60");
        mqtt.addProperty("messageCacheThreshold", "100");
        JsonArray features = new JsonArray();
        features.add(feature("connectionStack", true, mqtt));
        // Auth applies to the driver app; the calls made before login need no token.
        JsonObject auth = new JsonObject();
        auth.addProperty("applications", "com.lorvinor.oladriver");
        auth.addProperty("whitelistedApis", String.join(",", "/api/v2/device/getCountryInfo",
                "/api/v2/device/getUniqueID", "/deviceplatform/core/api/v2/device/checkadvancedcompatibility",
                "/deviceplatform/core/api/v2/device/bootstrap/config"));
        features.add(feature("auth", true, auth));
        features.add(feature("httpStack", false, null));
        JsonObject o = new JsonObject();
        o.addProperty("timeStamp", System.currentTimeMillis());
        o.addProperty("configCallInterval", 1740);
        o.add("features", features);
        return Reply.ok(o);
    }

    private static JsonObject feature(String name, boolean enabled, JsonObject config) {
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        f.addProperty("enabled", enabled);
        if (config != null) f.add("config", config);
        return f;
    }

    private Reply ack(Call c) {
        JsonArray list = c.params.has("_list") ? c.params.getAsJsonArray("_list") : new JsonArray();
        list.forEach(e -> { if (e.isJsonObject()) s.acks.add(e.getAsJsonObject()); });
        JsonObject o = status("SUCCESS", null);
        o.addProperty("received", list.size());
        return Reply.ok(o);
    }

    /**
     * The app supports Android 6 (API 23) and up; a blacklisted manufacturer/model is refused. Of
     * the root checks only the OTA certificate file is exempted (many vendor builds ship without
     * it); su, busybox, test-keys and superuser apps count as rooted.
     */
    private Reply compatibility(Call c) {
        String device = c.str("manufacturer") + "/" + c.str("model");
        JsonObject report = new JsonObject();
        report.addProperty("blacklisted", s.blacklistedDevices.contains(device));
        report.addProperty("osCompatible", c.num("androidVersion") >= 23);
        JsonArray exempt = new JsonArray();
        exempt.add("OTA_CERTIFICATES");
        report.add("rootCheckExceptionList", exempt);
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("message", "ok");
        o.add("deviceAdvancedCompatibilityReport", report);
        return Reply.ok(o);
    }

    /** One stable device id per Android id, issued on first sight. */
    private Reply uniqueId(Call c) {
        String androidId = c.str("androidId");
        if (androidId == null || androidId.isEmpty()) return failure("androidId missing", "unique_id");
        String id = s.deviceIds.computeIfAbsent(androidId, k -> "35" + s.newOtp(13));
        JsonObject o = status("SUCCESS", "unique_id");
        o.addProperty("id", id);
        return Reply.ok(o);
    }

    private Reply countryInfo(Call c) {
        JsonArray list = new JsonArray();
        list.add(country("IN", "+91", "India", "INR", "08033553355"));
        list.add(country("GB", "+44", "United Kingdom", "GBP", "02033553355"));
        list.add(country("AU", "+61", "Australia", "AUD", "0283553355"));
        JsonObject o = status("SUCCESS", "country_info");
        o.add("countryInfo", list);
        return Reply.ok(o);
    }

    /** countryCode is the ISO code the app keys countries by (its detected country, its country list). */
    private static JsonObject country(String iso, String dialingCode, String name, String currency, String care) {
        JsonObject o = new JsonObject();
        o.addProperty("countryCode", iso);
        o.addProperty("dialingCode", dialingCode);
        o.addProperty("countryName", name);
        o.addProperty("currency", currency);
        o.addProperty("partnerCareNumber", care);
        return o;
    }

    // ---- OTP auth: preauth sends an OTP to the phone, authenticate checks it and issues tokens ----

    private static Reply authError(int http, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return new Reply(http, o).header("X-CUSTOM-CODE", String.valueOf(code));
    }

    private Reply preAuth(Call c) {
        String phone = c.obj("credential").has("mobile_number")
                ? c.obj("credential").get("mobile_number").getAsString() : c.str("mobile_number");
        if (phone == null || phone.isEmpty()) return authError(400, 400, "mobile_number missing");
        // A number the operator has not added gets no OTP.
        Driver d = s.drivers.get(phone);
        if (d == null) return authError(403, 2501, "mobile number not registered");
        boolean fresh = d.otp == null || System.currentTimeMillis() - d.otpIssuedAt > BackendState.OTP_TTL_MS;
        if (!fresh && d.otpSends >= BackendState.OTP_MAX_SENDS) return authError(403, 2504, "OTP Resend limit exhausted");
        if (fresh) d.otpSends = 0;
        d.otp = s.newOtp(6);
        d.otpIssuedAt = System.currentTimeMillis();
        d.otpSends++;
        d.otpTries = 0;
        System.out.println("[backend] SMS to " + phone + ": your OTP is " + d.otp);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "OTP sent");
        o.addProperty("access_token", s.newToken());
        o.addProperty("otp_length", d.otp.length());
        return Reply.ok(o);
    }

    private Reply authenticate(Call c) {
        JsonObject cred = c.obj("credential");
        String phone = cred.has("mobile_number") ? cred.get("mobile_number").getAsString() : null;
        String otp = cred.has("OTP") ? cred.get("OTP").getAsString() : null;
        Driver d = phone == null ? null : s.drivers.get(phone);
        if (d == null || d.otp == null) return authError(403, 2508, "OTP expired");
        if (System.currentTimeMillis() - d.otpIssuedAt > BackendState.OTP_TTL_MS) {
            d.otp = null;
            return authError(403, 2508, "OTP expired");
        }
        if (d.otpTries >= BackendState.OTP_MAX_TRIES) return authError(403, 2506, "OTP Validation limit exhausted");
        if (!d.otp.equals(otp)) {
            d.otpTries++;
            return authError(403, 2507, "Invalid OTP");
        }
        d.otp = null;
        if (d.accessToken != null) s.byAccessToken.remove(d.accessToken);
        if (d.refreshToken != null) s.byRefreshToken.remove(d.refreshToken);
        long expiry = System.currentTimeMillis() + 24 * 3600_000L;
        d.accessToken = accessToken(expiry);
        d.refreshToken = s.newToken();
        s.byAccessToken.put(d.accessToken, d);
        s.byRefreshToken.put(d.refreshToken, d);
        if (cred.has("imei")) d.imei = cred.get("imei").getAsString();
        return Reply.ok(tokens(d, expiry));
    }

    /** The app reads a token's expiry from its middle part: "header.body.signature", body Base64 JSON. */
    String accessToken(long expiry) {
        JsonObject body = new JsonObject();
        body.addProperty("expiry", expiry);
        body.addProperty("jti", s.newToken());
        return "at." + Base64.getEncoder().encodeToString(body.toString().getBytes(StandardCharsets.UTF_8)) + "." + s.newToken();
    }

    private static JsonObject tokens(Driver d, long expiry) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "authenticated");
        o.addProperty("access_token", d.accessToken);
        o.addProperty("refresh_token", d.refreshToken);
        o.addProperty("expiry", expiry);
        return o;
    }

    private Reply refresh(Call c) {
        String token = c.str("refresh_token");
        if (token == null) token = c.header("X-REFRESH-TOKEN");
        Driver d = token == null ? null : s.byRefreshToken.get(token);
        if (d == null) return authError(401, 401, "refresh token not valid");
        s.byAccessToken.remove(d.accessToken);
        long expiry = System.currentTimeMillis() + 24 * 3600_000L;
        d.accessToken = accessToken(expiry);
        s.byAccessToken.put(d.accessToken, d);
        return Reply.ok(tokens(d, expiry));
    }

    private Reply tokenLogout(Call c) {
        Driver d = s.caller(c);
        if (d == null) return authError(401, 401, "not authenticated");
        s.byAccessToken.remove(d.accessToken);
        s.byRefreshToken.remove(d.refreshToken);
        d.accessToken = d.refreshToken = null;
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "logged out");
        return Reply.ok(o);
    }

    // ---- session ----

    private Reply login(Call c) {
        // The caller is known by the access token its OTP check gave it; without one it has not passed it.
        Driver d = s.caller(c);
        if (d == null || d.accessToken == null) {
            JsonObject o = status("FAILURE", "login");
            o.addProperty("reason", "OTP verification required");
            o.addProperty("code", 401);
            return Reply.ok(o);
        }
        // A driver with a car logs in on it once the operator's OTP for it has been verified;
        // until then the answer is code 10 with the cars to choose from.
        String car = c.str("carLicenseNumber");
        if (d.carNumber != null && (!d.carNumber.equals(car) || !d.carVerified)) {
            JsonObject o = status("FAILURE", "login");
            o.addProperty("code", 10);
            o.addProperty("reason", "no car association");
            o.add("data", cars(d));
            return Reply.ok(o);
        }
        s.startSession(d);
        return Reply.ok(sessionReply(d, "login"));
    }

    /** A logged-in driver's session as the app stores it (LoginResponse). */
    private static JsonObject sessionReply(Driver d, String requestType) {
        JsonObject o = status("SUCCESS", requestType);
        o.addProperty("attendance_id", d.sessionId);
        o.addProperty("duty_status", d.duty);
        o.addProperty("imei", d.imei);
        o.addProperty("service_city", d.city);
        o.addProperty("service_category", d.category);
        o.addProperty("license_number", d.carNumber);
        JsonObject profile = new JsonObject();
        profile.addProperty("mName", d.name);
        profile.addProperty("city", d.city);
        profile.addProperty("langCode", "en");
        profile.addProperty("commLanguage", "en");
        profile.addProperty("lastUpdatedTime", System.currentTimeMillis());
        o.add("driver", profile);
        o.add("data", cars(d));
        return o;
    }

    private static JsonObject cars(Driver d) {
        JsonObject data = new JsonObject();
        data.addProperty("skipOperatorOTP", false);
        JsonArray cars = new JsonArray();
        if (d.carNumber != null) {
            JsonObject car = new JsonObject();
            car.addProperty("id", Math.abs(d.carNumber.hashCode()));
            car.addProperty("licenseNumber", d.carNumber);
            car.addProperty("carModel", CAR_MODEL);
            cars.add(car);
        }
        data.add("availableCars", cars);
        data.add("disabledCars", new JsonArray());
        return data;
    }

    /** The operator's OTP for taking a car: sent to the operator, who tells it to the driver. */
    private Reply carOtpGenerate(Call c) {
        Driver d = s.caller(c);
        String car = c.str("licenseNumber");
        if (d == null) return new Reply(401, status("FAILURE", null));
        if (car == null || !car.equals(d.carNumber)) return failure("car not assigned to driver", "otp_generate");
        if (d.carOtp != null && System.currentTimeMillis() - d.carOtpIssuedAt < BackendState.OTP_TTL_MS
                && d.carOtpSends >= BackendState.OTP_MAX_SENDS) {
            return new Reply(429, status("FAILURE", "otp_generate"));
        }
        d.carOtp = s.newOtp(4);
        d.carOtpIssuedAt = System.currentTimeMillis();
        d.carOtpSends++;
        d.carOtpTries = 0;
        System.out.println("[backend] operator OTP for car " + car + ": " + d.carOtp);
        return Reply.ok(status("SUCCESS", "otp_generate"));
    }

    private Reply carOtpVerify(Call c) {
        Driver d = s.caller(c);
        if (d == null) return new Reply(401, status("FAILURE", null));
        if (d.carOtp == null || System.currentTimeMillis() - d.carOtpIssuedAt > BackendState.OTP_TTL_MS) {
            return new Reply(410, status("FAILURE", "otp_verify"));
        }
        if (d.carOtpTries >= BackendState.OTP_MAX_TRIES) return new Reply(429, status("FAILURE", "otp_verify"));
        if (!d.carOtp.equals(c.str("otp")) || !String.valueOf(d.carNumber).equals(c.str("licenseNumber"))) {
            d.carOtpTries++;
            return new Reply(422, status("FAILURE", "otp_verify"));
        }
        d.carOtp = null;
        d.carOtpSends = 0;
        d.carVerified = true;
        return Reply.ok(status("SUCCESS", "otp_verify"));
    }

    private Reply logout(Call c) {
        Driver d = s.caller(c);
        if (d == null) return noSession();
        if (s.activeBooking(d) != null) return failure("a trip is in progress", "logout");
        s.endSession(d);
        return Reply.ok(status("SUCCESS", "logout"));
    }

    private Reply gcmRegister(Call c) {
        Driver d = s.caller(c);
        String token = c.str("gcmRegId");
        if (d == null) return failure("driver not known", "gcm_register");
        if (token == null || token.isEmpty()) return failure("gcmRegId missing", "gcm_register");
        d.gcmToken = token;
        return Reply.ok(status("SUCCESS", "gcm_register"));
    }

    private Reply dutyChange(Call c) {
        Driver d = s.caller(c);
        if (d == null) return noSession();
        String to = c.str("requested_status");
        if (!"on_duty".equals(to) && !"off_duty".equals(to) && !"go_home".equals(to)) {
            JsonObject o = status("FAILURE", null);
            o.addProperty("errorReason", "unknown duty status " + to);
            return Reply.ok(o);
        }
        if (!"on_duty".equals(to) && s.activeBooking(d) != null) {
            JsonObject o = status("FAILURE", null);
            o.addProperty("errorReason", "a trip is in progress");
            return Reply.ok(o);
        }
        Reply complianceDue = s.quality.complianceDue(d, to);
        if (complianceDue != null) return complianceDue;
        Reply surveyDue = s.survey.due(d, to);
        if (surveyDue != null) return surveyDue;
        d.duty = to;
        JsonObject o = status("SUCCESS", null);
        if ("go_home".equals(to)) {
            JsonObject home = new JsonObject();
            home.addProperty("city", d.city);
            home.addProperty("latitude", 12.9716);
            home.addProperty("longitude", 77.5946);
            o.add("homeLocation", home);
        }
        return Reply.ok(o);
    }

    private Reply updatePosition(Call c) {
        Driver d = s.caller(c);
        if (d == null) return noSession();
        d.lat = c.num("lat");
        d.lng = c.num("lng");
        d.positionAt = System.currentTimeMillis();
        JsonObject o = status("SUCCESS", "update_position");
        o.addProperty("timestamp", d.positionAt);
        return Reply.ok(o);
    }

    /** OlaConfigResponse: a success carries "config" and no "status". */
    private Reply config(Call c) {
        Driver d = s.caller(c);
        if (d == null) return noSession();
        JsonObject cfg = new JsonObject();
        cfg.addProperty("duty_status", d.duty);
        cfg.addProperty("should_restore", s.liveBooking(d) != null);
        // The server's state of the driver's booking (3 to the pickup, 5 on the trip) and its id:
        // after a trip, the next booking the driver accepted during it.
        BackendState.Booking active = s.activeBooking(d);
        if (active != null) {
            cfg.addProperty("bookingId", active.id);
            cfg.addProperty("dbStatus", "STARTED".equals(active.status) ? 5 : 3);
        }
        cfg.addProperty("sms_fallback_phone", ""); // no SMS fallback: requests go over HTTP
        cfg.addProperty("booking_sync_interval", 300);
        cfg.addProperty("daily_acc_summary_interval", 60);
        cfg.addProperty("statusUpdateRetryCount", 3);
        cfg.addProperty("billing_screen_type", "v4");
        cfg.addProperty("feedsEnabled", s.home.feedOn(d));
        cfg.addProperty("localizationEnabled", false);
        if (d.gcmToken != null) cfg.addProperty("registration_id", d.gcmToken);
        s.more.intoConfig(d, cfg);
        s.diagnostics.intoConfig(d, cfg);
        JsonObject o = new JsonObject();
        o.add("config", cfg);
        s.quality.intoConfig(d, o);
        s.survey.intoConfig(d, o);
        return Reply.ok(o);
    }

    // ---- uploads ----

    private Reply initialiseUpload(Call c) {
        if (s.caller(c) == null) return noSession();
        JsonObject file = c.obj("fileInfo");
        long size = 0;
        for (String k : new String[]{"fileSize", "size", "file_size"}) if (file.has(k)) size = file.get(k).getAsLong();
        int chunk = 256 * 1024;
        String txn = c.str("transactionId");
        Upload u = txn == null ? null : s.uploads.get(txn);
        if (u == null) {
            txn = txn != null && !txn.isEmpty() ? txn : s.newToken();
            String name = file.has("fileName") ? file.get("fileName").getAsString() : "upload";
            u = new Upload(txn, name, (int) Math.max(1, (size + chunk - 1) / chunk));
            s.uploads.put(txn, u);
        }
        return Reply.ok(uploadState(u, chunk));
    }

    private static JsonObject uploadState(Upload u, int chunk) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("transactionId", u.transactionId);
        o.addProperty("chunkSize", chunk);
        o.addProperty("totalParts", u.totalParts);
        JsonArray parts = new JsonArray();
        u.parts.keySet().stream().sorted().forEach(parts::add);
        o.add("partsUploaded", parts);
        return o;
    }

    private Reply uploadPart(Call c) {
        Upload u = s.uploads.get(c.header("X-TXN-ID"));
        if (u == null) {
            JsonObject o = new JsonObject();
            o.addProperty("code", "400");
            o.addProperty("message", "invalid transaction");
            return new Reply(400, o);
        }
        int seq = Integer.parseInt(c.header("X-PART-SEQUENCE") == null ? "0" : c.header("X-PART-SEQUENCE"));
        u.parts.put(seq, c.body.length);
        JsonObject o = uploadState(u, 256 * 1024);
        if (u.parts.size() >= u.totalParts) o.addProperty("code", "2002");
        o.addProperty("message", "part " + seq + " of " + u.totalParts + " received");
        return Reply.ok(o);
    }

    private Reply analyticsBulk(Call c) {
        JsonArray events = c.list("bulkEvents");
        JsonArray ids = new JsonArray();
        for (JsonElement e : events) {
            if (!e.isJsonObject()) continue;
            s.analytics.add(e.getAsJsonObject());
            if (e.getAsJsonObject().has("id")) ids.add(e.getAsJsonObject().get("id"));
        }
        JsonObject o = status("SUCCESS", "instrumentation");
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        o.add("eventIds", ids);
        return Reply.ok(o);
    }

    // ---- companion login: the logged-in device shows a QR token, the companion scans it ----

    private Reply qrGenerate(Call c) {
        Driver d = s.caller(c);
        if (d == null) return authError(401, 401, "not authenticated");
        String token = s.issueQr(d);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("token_key", token);
        // The token's lifetime in milliseconds, which the showing screen waits before offering a retry.
        o.addProperty("expiry_time", BackendState.QR_TTL_MS);
        return Reply.ok(o);
    }

    /** A scanned token, once and while fresh, gives the companion tokens of its own for that driver. */
    private Reply qrAuthenticate(Call c) {
        String token = c.header("X-Transaction-Key");
        Driver d = token == null ? null : s.qrTokens.remove(token);
        Long issued = token == null ? null : s.qrIssuedAt.remove(token);
        if (d == null || System.currentTimeMillis() - issued > BackendState.QR_TTL_MS) {
            return authError(403, 2508, "QR expired");
        }
        long expiry = System.currentTimeMillis() + 24 * 3600_000L;
        String access = accessToken(expiry);
        String refresh = s.newToken();
        s.byAccessToken.put(access, d);
        s.byRefreshToken.put(refresh, d);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "authenticated");
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("expiry", expiry);
        return Reply.ok(o);
    }

    /** The companion joins the driver's running session. */
    private Reply createAssociation(Call c) {
        Driver d = s.caller(c);
        if (d == null) return noSession();
        if (d.sessionId == null) return failure("driver has no active session", "create_association");
        s.appsConfig.associated.add(d);
        return Reply.ok(sessionReply(d, "create_association"));
    }
}
