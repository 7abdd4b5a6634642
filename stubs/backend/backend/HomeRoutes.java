// Stand-in for the app's backend, which cannot be had: the dashboard's home sections (inbox pull,
// feed cards, daily summary), answered from the messages and cards the operator posted for a driver
// and from the driver's completed trips of the day.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendState.Booking;
import backend.BackendState.Driver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HomeRoutes {
    private final BackendState s;
    /** Inbox messages and feed cards by driver phone, until the driver's app has pulled them. */
    private final Map<String, List<JsonObject>> inbox = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> feeds = new LinkedHashMap<>();
    private int nextId = 1;

    /** Drivers the operator has sent feed cards to: the config turns their feed on. */
    private final java.util.Set<String> feedOn = new java.util.HashSet<>();

    HomeRoutes(BackendState s) {
        this.s = s;
        s.home = this;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("/toOlaConnect/olaconnect/olacast/inbox/get_notifications/driverapp", this::notifications);
        r.put("/daily_summary_v3", this::dailySummary);
    }

    /** The inbox and the feed share one path; the feed's pull names its channel. */
    private Reply notifications(Call c) {
        Driver d = s.caller(c);
        if (d == null) return AccountRoutes.noSession();
        boolean feed = "dapp_feed".equals(c.str("channel"));
        List<JsonObject> pending = (feed ? feeds : inbox).remove(d.phone);
        JsonArray content = new JsonArray();
        if (pending != null) pending.forEach(content::add);
        JsonObject o = new JsonObject();
        if (feed) o.addProperty("status", 200);
        else o.addProperty("status", "200");
        o.add("content", content);
        o.addProperty("hasNext", false);
        if (feed) o.addProperty("till_timestamp", System.currentTimeMillis());
        return Reply.ok(o);
    }

    /** Today's completed trips of the driver: their count and the sum of their bills. */
    private Reply dailySummary(Call c) {
        Driver d = s.caller(c);
        if (d == null) return AccountRoutes.noSession();
        LocalDate today = LocalDate.now();
        int trips = 0;
        double total = 0;
        for (Booking b : s.bookings.values()) {
            if (b.driver != d || !"COMPLETED".equals(b.status) || b.bill == null) continue;
            if (!today.equals(java.time.Instant.ofEpochMilli(b.stopAt).atZone(ZoneId.systemDefault()).toLocalDate())) continue;
            trips++;
            total += b.bill.get("total_bill").getAsDouble();
        }
        JsonObject earnings = new JsonObject();
        earnings.add("bookings", earning(String.valueOf(trips), 1));
        earnings.add("total", earning(String.format("%.0f", total), 2));
        JsonObject o = AccountRoutes.status("SUCCESS", "daily_summary");
        o.add("earnings", earnings);
        // The app shows this text as it comes, under the summary.
        o.addProperty("updated_at", "Updated at " + java.time.LocalTime.now().format(java.time.format.DateTimeFormatter.ofPattern("HH:mm")));
        return Reply.ok(o);
    }

    private static JsonObject earning(String value, int order) {
        JsonObject e = new JsonObject();
        e.addProperty("value", value);
        e.addProperty("display_value", value);
        e.addProperty("display", true);
        e.addProperty("order", order);
        return e;
    }

    /** The operator posts an inbox message to the driver, valid for a day; returns its id. */
    String postInbox(String phone, String title, String body) {
        String id = "msg-" + nextId++;
        long now = System.currentTimeMillis();
        JsonObject m = new JsonObject();
        m.addProperty("request_id", id);
        m.addProperty("campaign_id", "cmp-" + id);
        m.addProperty("request_type", "inbox");
        m.addProperty("title", title);
        m.addProperty("message", body);
        m.addProperty("message_type", "normal");
        m.addProperty("created_at", String.valueOf(now));
        m.addProperty("valid_from", String.valueOf(now - 60_000));
        m.addProperty("valid_to", String.valueOf(now + 24 * 3600_000L));
        inbox.computeIfAbsent(s.driverForPhone(phone).phone, k -> new ArrayList<>()).add(m);
        return id;
    }

    /** The operator posts a feed card (template t1: a header and a message) to the driver; returns its id. */
    String postFeedCard(String phone, String header, String message) {
        String id = "card-" + nextId++;
        JsonObject template = new JsonObject();
        template.addProperty("header", header);
        template.addProperty("message", message);
        template.addProperty("backgroundColor", "#FFFFFF");
        template.addProperty("headerColor", "#000000");
        template.addProperty("messageColor", "#333333");
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("templateId", "t1");
        card.addProperty("family", "standard");
        card.addProperty("priority", 1);
        card.add("template", template);
        card.addProperty("ttl", System.currentTimeMillis() + 24 * 3600_000L);
        card.addProperty("cardType", "static");
        String driver = s.driverForPhone(phone).phone;
        feeds.computeIfAbsent(driver, k -> new ArrayList<>()).add(card);
        feedOn.add(driver);
        return id;
    }

    /** A trip the driver completed earlier today: a booking billed by the rate card; returns its id. */
    String completedTrip(String phone, double distanceKm, double minutes) {
        Driver d = s.driverForPhone(phone);
        String id = "CRN-D" + nextId++;
        Booking b = new Booking(id, d, "Customer", "9000000000", s.newOtp(4), 0, 0, 0, 0);
        b.stopAt = System.currentTimeMillis();
        b.startAt = b.stopAt - (long) (minutes * 60_000);
        b.bill = s.bill(b, distanceKm, minutes, 0);
        b.status = "COMPLETED";
        s.bookings.put(id, b);
        return id;
    }

    /** Whether the config turns the driver's feed on: once the operator has sent it cards. */
    boolean feedOn(Driver d) {
        return feedOn.contains(d.phone);
    }
}
