// Stand-in for the app's backend, which cannot be had: a small local HTTP server (and MQTT broker)
// serving the endpoints the driver app's jobs call, with its state kept in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The backend replacement: binds to localhost only, answers each request from {@link BackendState},
 * and starts the MQTT broker beside it. Tests use {@link #start(int)} and the operator methods
 * below; {@link #main(String[])} runs it on its own.
 */
public class BackendServer {
    public static final int DEFAULT_PORT = 8765;

    /** One request as the routes see it: its parameters from the query and the body merged. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final JsonObject params;
        public final byte[] body;

        Call(String method, String path, Map<String, String> headers, JsonObject params, byte[] body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.params = params;
            this.body = body;
        }

        public String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public double num(String key) {
            try {
                String s = str(key);
                return s == null ? 0 : Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** An object field, also when a form body carried it as a JSON string. */
        public JsonObject obj(String key) {
            JsonElement e = parse(params.get(key));
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** An array field, also when a form body carried it as a JSON string. */
        public JsonArray list(String key) {
            JsonElement e = parse(params.get(key));
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        private static JsonElement parse(JsonElement e) {
            if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
                try {
                    return JsonParser.parseString(e.getAsString());
                } catch (RuntimeException ignored) {
                    return e;
                }
            }
            return e;
        }
    }

    /** An answer: HTTP code, JSON body and extra headers. */
    public static final class Reply {
        final int code;
        final JsonElement body;
        final Map<String, String> headers = new HashMap<>();

        Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }

        static Reply ok(JsonElement body) {
            return new Reply(200, body);
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public interface Route {
        Reply handle(Call call);
    }

    private final HttpServer http;
    private final Broker broker;
    private final BackendState state;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private BackendServer(int port, int brokerPort, boolean withBroker) throws IOException {
        broker = withBroker ? Broker.start(brokerPort) : null;
        state = new BackendState(withBroker ? broker.url() : "tcp://localhost:" + brokerPort);
        new AccountRoutes(state).register(routes);
        bookingRoutes = new BookingRoutes(state);
        bookingRoutes.register(routes);
        new WorkOrderRoutes(state).register(routes);
        new QualityRoutes(state).register(routes);
        shareDriverRoutes = new ShareDriverRoutes(state);
        shareDriverRoutes.register(routes);
        (homeRoutes = new HomeRoutes(state)).register(routes);
        (chatRoutes = new ChatRoutes(state)).register(routes);
        new AppsConfigRoutes(state).register(routes);
        new SurveyRoutes(state).register(routes);
        (abTestingRoutes = new AbTestingRoutes(state)).register(routes);
        new MoreRoutes(state).register(routes);
        (offerRoutes = new OfferRoutes(state, bookingRoutes)).register(routes);
        (homeExtrasRoutes = new HomeExtrasRoutes(state)).register(routes);
        (doorsRoutes = new DoorsRoutes(state)).register(routes);
        (tollRoutes = new TollRoutes(state)).register(routes);
        new DiagnosticsRoutes(state).register(routes);
        new MapsRoutes().register(routes);
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException busy) {
            if (broker != null) broker.stop();
            throw busy;
        }
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts the server on the port and the broker on its default port (setting broker.port). */
    public static BackendServer start(int port) {
        return start(port, Integer.getInteger("broker.port", Broker.DEFAULT_PORT), true);
    }

    /** Starts the server, and the broker on brokerPort unless withBroker is false. */
    public static BackendServer start(int port, int brokerPort, boolean withBroker) {
        try {
            return new BackendServer(port, brokerPort, withBroker);
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        if (broker != null) broker.stop();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port();
    }

    // ---- what the operator does, and what a test reads ----

    public BackendState state() {
        return state;
    }

    /** The OTP last sent to this phone, as the SMS would bring it to the driver; null if none. */
    public String otpFor(String phone) {
        return state.otpFor(phone);
    }

    /** The operator's OTP for the driver's car, which the operator tells the driver; null if none. */
    public String operatorOtpFor(String phone) {
        return state.operatorOtpFor(phone);
    }

    public void addDriver(String phone, String name, String carNumber) {
        state.addDriver(phone, name, carNumber);
    }

    /** Creates a booking allotted to the driver, who must be logged in and on duty; returns its id. */
    public String createBooking(String driverPhone, String customerName, double pickupLat, double pickupLng,
                                double dropLat, double dropLng) {
        return state.createBooking(driverPhone, customerName, pickupLat, pickupLng, dropLat, dropLng);
    }

    /** The customer's start-trip OTP of a booking. */
    public String customerOtp(String bookingId) {
        return state.customerOtp(bookingId);
    }

    public void cancelByCustomer(String bookingId, String reason) {
        state.cancelByCustomer(bookingId, reason);
    }

    public JsonObject booking(String bookingId) {
        return state.bookingSnapshot(bookingId);
    }

    /** Refuses a device model ("manufacturer/model") in the compatibility check. */
    public void blacklistDevice(String manufacturerSlashModel) {
        synchronized (state) {
            state.blacklistedDevices.add(manufacturerSlashModel);
        }
    }

    public String dutyStatus(String phone) {
        return state.dutyStatus(phone);
    }

    /** The driver's last reported position {lat, lng}, or null. */
    public double[] position(String phone) {
        return state.position(phone);
    }

    /** Opens a session for the driver, as its login does; returns the attendance_id. */
    public String logIn(String phone) {
        synchronized (state) {
            BackendState.Driver d = state.driverForPhone(phone);
            state.startSession(d);
            d.carVerified = d.carNumber != null;
            return d.sessionId;
        }
    }

    public boolean loggedIn(String phone) {
        return state.loggedIn(phone);
    }

    /** Creates a work order for the driver with one task of each type given; returns its id. */
    public String createWorkOrder(String driverPhone, String... taskTypes) {
        return state.createWorkOrder(driverPhone, taskTypes);
    }

    public void cancelWorkOrder(String workOrderId) {
        state.cancelWorkOrder(workOrderId);
    }

    public JsonObject workOrder(String workOrderId) {
        return state.workOrderSnapshot(workOrderId);
    }

    /** Publishes a message on the broker, as the backend's push does. */
    public void publish(String topic, String payload) {
        if (broker == null) throw new IllegalStateException("started without the broker");
        broker.publish(topic, payload.getBytes(StandardCharsets.UTF_8));
    }

    /** Messages devices published on the broker to this topic, oldest first. */
    public List<String> published(String topic) {
        return broker == null ? Collections.emptyList() : broker.received(topic);
    }

    public String brokerUrl() {
        return state.brokerUrl;
    }

    /** "METHOD path code" of each request served, oldest first. */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> headers = new HashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        JsonObject params = new JsonObject();
        addForm(params, ex.getRequestURI().getRawQuery());
        String contentType = headers.getOrDefault("content-type", "");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (!contentType.startsWith("application/octet-stream") && !contentType.startsWith("image/")
                && !contentType.startsWith("video/")) {
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    JsonElement json = JsonParser.parseString(text);
                    if (json.isJsonObject()) json.getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
                    else params.add("_list", json);
                } catch (RuntimeException ignored) {
                    // not JSON after all: left as raw body
                }
            } else if (contentType.startsWith("application/x-www-form-urlencoded")
                    || (!text.isEmpty() && text.contains("=") && !text.contains(" "))) {
                addForm(params, text);
            }
        }
        Call call = new Call(ex.getRequestMethod(), path, headers, params, body);
        Route route = routes.get(path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path);
        if (route == null) route = routes.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
        Reply reply;
        try {
            if (route == null) {
                JsonObject nf = new JsonObject();
                nf.addProperty("status", "FAILURE");
                nf.addProperty("reason", "no such path: " + path);
                reply = new Reply(404, nf);
            } else if (revokedTokens.contains(call.header("X-ACCESS-TOKEN"))) {
                // The gateway refuses a revoked access token on every API, as it refuses an expired one.
                JsonObject refused = new JsonObject();
                refused.addProperty("code", 401);
                refused.addProperty("message", "access token revoked");
                reply = new Reply(401, refused).header("X-CUSTOM-CODE", "401");
            } else {
                synchronized (state) {
                    reply = route.handle(call);
                }
            }
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("status", "FAILURE");
            err.addProperty("reason", String.valueOf(e));
            reply = new Reply(500, err);
        }
        byte[] out = reply.body == null ? new byte[0] : reply.body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(reply.code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
        String line = ex.getRequestMethod() + " " + path + " " + reply.code;
        log.add(line);
        System.out.println("[backend] " + line + " " + body.length + "B");
    }

    private static void addForm(JsonObject params, String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            params.addProperty(k, v);
        }
    }

    /** Runs the backend (and broker) until the process is stopped. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", DEFAULT_PORT);
        boolean withBroker = !Boolean.getBoolean("backend.noBroker");
        BackendServer server = start(port, Integer.getInteger("broker.port", Broker.DEFAULT_PORT), withBroker);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("[backend] listening on " + server.baseUrl() + ", broker " + server.brokerUrl()
                + (withBroker ? "" : " (not started)"));
    }

    private BookingRoutes bookingRoutes;

    /** The push the backend sends to offer a booking to its driver (the FCM "msg" payload). */
    public String bookingPush(String bookingId) {
        synchronized (state) {
            return bookingRoutes.allotmentPush(bookingId).toString();
        }
    }

    /** Authenticates the driver as its OTP check does; returns the access token it issued (its refresh token: {@link #refreshToken}). */
    public String authenticate(String phone) {
        synchronized (state) {
            BackendState.Driver d = state.driverForPhone(phone);
            if (d.accessToken != null) state.byAccessToken.remove(d.accessToken);
            d.accessToken = new AccountRoutes(state).accessToken(System.currentTimeMillis() + 24 * 3600_000L);
            state.byAccessToken.put(d.accessToken, d);
            if (d.refreshToken == null) {
                d.refreshToken = state.newToken();
                state.byRefreshToken.put(d.refreshToken, d);
            }
            return d.accessToken;
        }
    }

    // ---- push part: messages to one device over the broker ----

    /** The device id the backend issued for this Android id; null if none yet. */
    public String deviceId(String androidId) {
        synchronized (state) {
            return state.deviceIds.get(androidId);
        }
    }

    /** Sends the driver app on this device a message over the broker, as the backend's push does. */
    public void pushToDevice(String deviceId, String data) {
        if (broker == null) throw new IllegalStateException("started without the broker");
        broker.publish(DeviceMessages.deviceTopic(deviceId), DeviceMessages.forDriverApp(data));
    }

    /** Acks this device published for messages it received, oldest first. */
    public List<String> acksFrom(String deviceId) {
        return published(DeviceMessages.ackTopic(deviceId));
    }

    /** Client ids the broker saw connect that carry this device's id hash, as the device platform builds them. */
    public List<String> clientIdsOf(String deviceId) {
        List<String> ids = new ArrayList<>();
        for (String id : broker.clientIds()) {
            if (id.startsWith("device" + DeviceMessages.md5(deviceId) + ".")) ids.add(id);
        }
        return ids;
    }

    /** The push the backend sends the driver when the customer has cancelled the booking. */
    public String customerCancelPush(String bookingId) {
        synchronized (state) {
            return bookingRoutes.customerCancelPush(bookingId);
        }
    }

    /** The QR the driver's logged-in device shows for a companion login (what its /sd/tk/generate issues). */
    public String companionQr(String phone) {
        synchronized (state) {
            return state.issueQr(state.driverForPhone(phone));
        }
    }

    // ---- home part: the dashboard's inbox, feed and daily summary ----

    private HomeRoutes homeRoutes;

    /** Posts an inbox message to the driver, which the app pulls on the inbox push; returns its id. */
    public String postInbox(String phone, String title, String body) {
        synchronized (state) {
            return homeRoutes.postInbox(phone, title, body);
        }
    }

    /** Posts a feed card to the driver, which the app's feed polling pulls; returns its id. */
    public String postFeedCard(String phone, String title, String text) {
        synchronized (state) {
            return homeRoutes.postFeedCard(phone, title, text);
        }
    }

    /** Records a trip the driver completed earlier today, billed by the rate card; returns its id. */
    public String completedTrip(String phone, double distanceKm, double minutes) {
        synchronized (state) {
            return homeRoutes.completedTrip(phone, distanceKm, minutes);
        }
    }

    private final java.util.Set<String> revokedTokens = Collections.synchronizedSet(new java.util.HashSet<>());

    /** The driver's refresh token (what the app's account keeps as its password); null if none. */
    public String refreshToken(String phone) {
        synchronized (state) {
            return state.driverForPhone(phone).refreshToken;
        }
    }

    /** Revokes the driver's tokens, as the operator does: a call with the access token is refused and the refresh token no longer refreshes. */
    public void revokeTokens(String phone) {
        synchronized (state) {
            BackendState.Driver d = state.driverForPhone(phone);
            if (d.accessToken != null) revokedTokens.add(d.accessToken);
            state.byAccessToken.remove(d.accessToken);
            state.byRefreshToken.remove(d.refreshToken);
            d.accessToken = d.refreshToken = null;
        }
    }

    // ---- chat part: the booking's chat channel and the devices' push receipts ----

    private ChatRoutes chatRoutes;

    /** Lets the booking's customer chat with its driver (the booking detail says chatEnabled). */
    public void enableChat(String bookingId) {
        synchronized (state) {
            chatRoutes.enable(bookingId);
        }
    }

    /** The customer sends the driver a chat message: published on the booking's channel. */
    public void customerSays(String bookingId, String text) {
        String topic, payload;
        synchronized (state) {
            topic = chatRoutes.topic(bookingId, "customer");
            payload = chatRoutes.customerMessage(bookingId, text);
        }
        publish(topic, payload);
    }

    /** The texts the driver sent on the booking's chat channel, oldest first. */
    public List<String> driverSaid(String bookingId) {
        String topic;
        synchronized (state) {
            topic = chatRoutes.topic(bookingId, "driver");
        }
        return topic == null ? Collections.emptyList() : ChatRoutes.texts(published(topic));
    }

    /** The push receipts (msgReceivedAck) devices sent, oldest first. */
    public List<JsonObject> pushReceipts() {
        synchronized (state) {
            return new ArrayList<>(chatRoutes.receipts);
        }
    }

    /** The operator sets an app for the driver (id, "native"/"web"/"external", parent menu, name), shown in the driver states given. */
    public void setApp(String phone, String id, String type, String parentApp, String displayName, int... driverStates) {
        synchronized (state) {
            state.appsConfig.setApp(phone, id, type, parentApp, displayName, driverStates);
        }
    }

    /** The phone of the driver whose shown QR carries this token while it is unused, or null. */
    public String qrHolder(String token) {
        synchronized (state) {
            BackendState.Driver d = state.qrTokens.get(token);
            return d == null ? null : d.phone;
        }
    }

    /** The push token the driver's device last registered (GcmRegisterRequest), or null. */
    public String pushToken(String phone) {
        synchronized (state) {
            BackendState.Driver d = state.drivers.get(phone);
            return d == null ? null : d.gcmToken;
        }
    }

    // ---- surveys: a question held over the driver's next change to off duty, and the answers ----

    /** The operator asks the driver a question (with its options) at their next going off duty; returns its name. */
    public String addSurvey(String phone, String question, String... options) {
        synchronized (state) {
            return state.survey.add(phone, question, options);
        }
    }

    /** The driver's survey answers (question, options, selectedOption), oldest first. */
    public List<JsonObject> surveyAnswers(String phone) {
        synchronized (state) {
            return new ArrayList<>(state.survey.answers.getOrDefault(phone, Collections.emptyList()));
        }
    }

    // ---- promotional URLs: what a city's promotional pushes may open (getConfiguration's notificationUrls) ----

    /** The operator lets the city's promotional pushes open the URL's host (no path given) or that path on it. */
    public void allowPromoUrl(String city, String url) {
        synchronized (state) {
            state.survey.allowPromoUrl(city, url);
        }
    }

    // ---- A/B testing part: the config the app fetches as request 27 ----

    private AbTestingRoutes abTestingRoutes;

    /** The operator sets an A/B flag for the driver: a field of the answer as the app reads it (isNewHomeScreenUiEnabled, dailySummaryEnabled). */
    public void setAbTestingFlag(String phone, String field, boolean on) {
        synchronized (state) {
            abTestingRoutes.set(phone, field, on);
        }
    }

    /** The operator sets a number of the driver's A/B answer (instrumentationBatchCount). */
    public void setAbTestingValue(String phone, String field, int value) {
        synchronized (state) {
            abTestingRoutes.set(phone, field, value);
        }
    }

    /** The operator sets the driver's service category, which the login answer carries (e.g. "mini"). */
    public void setServiceCategory(String phone, String category) {
        synchronized (state) {
            state.driverForPhone(phone).category = category;
        }
    }

    // ---- login and the More menu: the operator's drivers and cities ----

    /** Adds a driver the operator serves in the given city (the others are in Bengaluru). */
    public void addDriver(String phone, String name, String carNumber, String city) {
        state.addDriver(phone, name, carNumber, city);
    }

    /** The operator sets the SOS number of a city, which its drivers' config carries. */
    public void setCitySos(String city, String number) {
        synchronized (state) {
            state.more.citySos.put(city, number);
        }
    }

    /** The car the driver is logged in on (the car's OTP verified), or null once released. */
    public String carInUse(String phone) {
        synchronized (state) {
            BackendState.Driver d = state.driverForPhone(phone);
            return d.carVerified && d.sessionId != null ? d.carNumber : null;
        }
    }

    /** The driver's companion phone joins the running session, as its QR scan does (createAssociation). */
    public void companionJoins(String phone) {
        synchronized (state) {
            state.appsConfig.associated.add(state.driverForPhone(phone));
        }
    }

    /** The association the backend holds for the driver's tablet: STEP_IN, STEP_OUT or LOG_OUT. */
    public String companionFlag(String phone) {
        synchronized (state) {
            return state.appsConfig.flag(state.driverForPhone(phone));
        }
    }

    /**
     * The driver cancelled the booking by another way than the app (the call centre, an SMS): the
     * backend cancels it and sends the driver's device this push (action 20).
     */
    public String driverCancelPush(String bookingId) {
        synchronized (state) {
            BackendState.Booking b = state.bookings.get(bookingId);
            if (b == null) throw new IllegalArgumentException("no booking " + bookingId);
            b.status = "CANCELLED";
            b.cancelledBy = "driver";
            b.cancelReason = "cancelled through the call centre";
            return String.join("#", "ct", "driver_req", String.valueOf(System.currentTimeMillis() / 1000), b.id, "1");
        }
    }

    /** The operator's message to the driver in a driver state, whose button navigates to the point. */
    public String navigationPush(String phone, double lat, double lng, String driverState) {
        synchronized (state) {
            return MapsRoutes.navigationPush(state, phone, lat, lng, driverState);
        }
    }

    /** The driver's OTP login came from this device (the imei its OTP check sent). */
    public void loggedInOn(String phone, String imei) {
        synchronized (state) {
            state.driverForPhone(phone).imei = imei;
        }
    }

    // ---- offers: broadcast and bidding offers, soft locks, the booking SMS, QR payment of a bill ----

    private OfferRoutes offerRoutes;

    /** The push that offers the allotted booking to its driver as a p2p broadcast offer (one row each). */
    public String broadcastPush(String bookingId) {
        synchronized (state) {
            return offerRoutes.broadcastPush(bookingId, "p2p");
        }
    }

    /** The push that offers the allotted booking as a kpauto bidding offer with these bid amounts (the first suggested). */
    public String biddingPush(String bookingId, int... bidAmounts) {
        synchronized (state) {
            return offerRoutes.broadcastPush(bookingId, "kpauto", bidAmounts);
        }
    }

    /** The bid the driver placed on the booking's offer (biddingId, amount, autoAccept), or null. */
    public JsonObject bid(String bookingId) {
        synchronized (state) {
            return offerRoutes.bid(bookingId);
        }
    }

    /** Holds the on-duty driver for a customer at the point: returns the soft lock push. */
    public String softLockPush(String phone, double lat, double lng) {
        synchronized (state) {
            return offerRoutes.softLockPush(phone, lat, lng, false);
        }
    }

    /** The same, unicast where asked: offered to this driver alone, who accepts or rejects it. */
    public String softLockPush(String phone, double lat, double lng, boolean unicast) {
        synchronized (state) {
            return offerRoutes.softLockPush(phone, lat, lng, unicast);
        }
    }

    /** Releases the driver's soft lock: returns the soft unlock push. */
    public String softUnlockPush(String phone) {
        synchronized (state) {
            return offerRoutes.softUnlockPush(phone);
        }
    }

    /** The driver's last soft lock (softLockId, status, unlockedBy), or null. */
    public JsonObject softLock(String phone) {
        synchronized (state) {
            return offerRoutes.softLock(phone);
        }
    }

    /** The text of the SMS that offers the allotted booking to its driver. */
    public String bookingSms(String bookingId) {
        synchronized (state) {
            return offerRoutes.bookingSms(bookingId);
        }
    }

    /** The customer pays the booking's QR bill: returns the payment push the backend sends the driver. */
    public String customerPays(String bookingId) {
        synchronized (state) {
            return offerRoutes.customerPays(bookingId);
        }
    }

    /** The state of the booking's QR payment (PAYMENT_INPROGRESS, PAYMENT_SUCCESSFUL), or null. */
    public String qrPayment(String bookingId) {
        synchronized (state) {
            return offerRoutes.qrPayment(bookingId);
        }
    }

    // ---- trip part: the customer's stops, the device's update acks ----

    /** The customer changes the live booking's stops ({lat, lng} pairs, the last the new drop); returns the push that tells the driver. */
    public String changeStops(String bookingId, double... latLng) {
        synchronized (state) {
            return bookingRoutes.changeStops(bookingId, latLng);
        }
    }

    /** The live booking's stops ({lat, lng} pairs, the last the drop) as the "wp" push, with these '$'-separated serials and version. */
    public String waypointPush(String bookingId, int version, String serials, double... latLng) {
        synchronized (state) {
            return bookingRoutes.waypointPush(bookingId, version, serials, latLng);
        }
    }

    /** The driver reached the live booking's stop serialId; returns the push that tells the driver. */
    public String stopReached(String bookingId, int serialId) {
        synchronized (state) {
            return bookingRoutes.stopReached(bookingId, serialId);
        }
    }

    /** The booking's stops as the backend keeps them ("current") and as its bill request carried them ("billed"). */
    public JsonObject stops(String bookingId) {
        synchronized (state) {
            return bookingRoutes.stops(bookingId);
        }
    }

    /** The validation acks (status, reason, payload) devices sent for update pushes, oldest first. */
    public List<JsonObject> updateAcks() {
        synchronized (state) {
            return new ArrayList<>(bookingRoutes.updateAcks);
        }
    }

    // ---- home extras: speed thresholds, toll points, web apps' pages ----

    private HomeExtrasRoutes homeExtrasRoutes;

    /** The operator sets the booking's speed threshold (km/h), sent in its booking detail as speedThresholdValue. */
    public void setSpeedThreshold(String bookingId, int kmh) {
        synchronized (state) {
            homeExtrasRoutes.setSpeedThreshold(bookingId, kmh);
        }
    }

    /** The operator sets a web app for the driver (as setApp) with the page it opens. */
    public void setWebApp(String phone, String id, String parentApp, String displayName, String url, int... driverStates) {
        synchronized (state) {
            state.appsConfig.setApp(phone, id, "web", parentApp, displayName, driverStates);
            state.appsConfig.setTarget(phone, id, url, null);
        }
    }

    /** The operator sets a native or external app for the driver (as setApp) with its package and launch intent. */
    public void setPackagedApp(String phone, String id, String type, String parentApp, String displayName,
                               String packageName, String launchIntent, int... driverStates) {
        synchronized (state) {
            state.appsConfig.setApp(phone, id, type, parentApp, displayName, driverStates);
            state.appsConfig.setTarget(phone, id, packageName, launchIntent);
        }
    }

    // ---- tolls: the operator's toll points, which a trip crossing one pays ----

    private TollRoutes tollRoutes;

    /**
     * The operator sets a toll point (replacing one of the same name): the line across the road
     * from start to end, a point on the side a paying car crosses into, and the toll's charge.
     */
    public void setTollPoint(String name, double startLat, double startLng, double endLat, double endLng,
                             double refLat, double refLng, double charge) {
        synchronized (state) {
            tollRoutes.setTollPoint(name, startLat, startLng, endLat, endLng, refLat, refLng, charge);
        }
    }

    // ---- doors part: deep-link targets, the tablet's kiosk packages ----

    private DoorsRoutes doorsRoutes;

    /** Makes a deep link to a module (UrlDeeplinkUsecase's module id and data); returns the link's id. */
    public String addDeepLink(int moduleId, String moduleData) {
        synchronized (state) {
            return doorsRoutes.addLink(moduleId, moduleData);
        }
    }

    /** Sets the packages the in-car tablet's kiosk lets run, which its start asks for. */
    public void setKioskPackages(List<String> packages) {
        synchronized (state) {
            doorsRoutes.setKioskPackages(packages);
        }
    }

    // ---- share-driver app: the operator's share bookings, their pushes and the driver's session ----

    private ShareDriverRoutes shareDriverRoutes;

    /**
     * The operator books one rider of a share trip (shareId) with the driver, from pickup to drop
     * for the seats given; the server's push of it waits for the driver's app ({@link #sharePushes}).
     * Returns the booking's krn.
     */
    public String createShareBooking(String driverPhone, String shareId, String rider, double pickupLat,
                                     double pickupLng, double dropLat, double dropLng, int seats) {
        synchronized (state) {
            return shareDriverRoutes.createBooking(driverPhone, shareId, rider, pickupLat, pickupLng, dropLat, dropLng, seats);
        }
    }

    /** The server's pushes for the driver's share-driver app since last asked, oldest first, as the driver app forwards them. */
    public List<String> sharePushes(String driverPhone) {
        synchronized (state) {
            return shareDriverRoutes.takePushes(driverPhone);
        }
    }

    /** A share booking as the backend keeps it: its status, each step's time, bill, cancel reason, distance. */
    public JsonObject shareBooking(String krn) {
        synchronized (state) {
            JsonObject b = state.shareBookings.get(krn);
            return b == null ? null : b.deepCopy();
        }
    }

    /** The operator ends the driver's session. */
    public void endSession(String phone) {
        synchronized (state) {
            state.endSession(state.driverForPhone(phone));
        }
    }
}
