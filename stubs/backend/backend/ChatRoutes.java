// Stand-in for the app's backend, which cannot be had: the in-trip chat between a booking's customer
// and driver (the channel the driver's app asks for, carried by the broker's TLS listener the chat
// client reaches) and the device's push receipts (msgReceivedAck, both versions).
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendState.Booking;
import backend.BackendState.Driver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ChatRoutes {
    private final BackendState s;
    /** Bookings the customer can chat on (the booking detail's chatEnabled). */
    private final Set<String> enabled = new HashSet<>();
    /** The channel issued for a booking, with the driver's credentials for the chat broker. */
    private final Map<String, JsonObject> channels = new HashMap<>();
    /** Push receipts the devices sent, oldest first. */
    final List<JsonObject> receipts = new ArrayList<>();

    ChatRoutes(BackendState s) {
        this.s = s;
        s.chat = this;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("/api/v2/device/chat/getChatData", this::chatData);
        r.put("/device/msgReceivedAck", this::receipt);
        r.put("/api/v2/devicedetails/v2/msgReceivedAck", this::receipt);
    }

    boolean enabled(String bookingId) {
        return enabled.contains(bookingId);
    }

    void enable(String bookingId) {
        if (!s.bookings.containsKey(bookingId)) throw new IllegalArgumentException("no booking " + bookingId);
        enabled.add(bookingId);
    }

    /** The booking's chat channel for its driver: broker host, credentials, topics, the driver as sender. */
    private Reply chatData(Call c) {
        // The request carries no session of its own: the booking's driver, while logged in, is the caller.
        Booking b = s.bookings.get(c.str("bookingId"));
        Driver d = s.caller(c);
        if (d == null && b != null && b.driver != null && b.driver.sessionId != null) d = b.driver;
        if (d == null) return AccountRoutes.noSession();
        if (b == null || b.driver != d || !enabled(b.id)) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "FAILURE");
            o.addProperty("reason", b == null || b.driver != d ? "booking not found" : "chat is off for this booking");
            return new Reply(404, o);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("messageType", "chatInitialize");
        reply.addProperty("timestamp", System.currentTimeMillis());
        reply.add("chat_message", channels.computeIfAbsent(b.id, id -> channel(b, b.driver)).deepCopy());
        return Reply.ok(reply);
    }

    private JsonObject channel(Booking b, Driver d) {
        JsonObject m = new JsonObject();
        m.addProperty("host", ChatTls.HOST);
        m.addProperty("uid", d.phone);
        m.addProperty("code", s.newToken());
        m.addProperty("pub_topic", "chat/" + b.id + "/driver");
        m.addProperty("sub_topic", "chat/" + b.id + "/customer");
        m.addProperty("channel_id", b.id);
        m.addProperty("client_id", "driver-" + d.phone + "-" + b.id);
        m.add("sender", entity("driver", d.phone));
        m.add("receiver", entity("customer", b.customerPhone));
        return m;
    }

    private static JsonObject entity(String type, String value) {
        JsonObject e = new JsonObject();
        e.addProperty("entity_type", type);
        e.addProperty("entity_value", value);
        return e;
    }

    /** The customer's message on the booking's channel, as the chat payload the driver's client reads. */
    String customerMessage(String bookingId, String text) {
        JsonObject ch = channels.get(bookingId);
        if (ch == null) throw new IllegalStateException("the driver has not opened the chat channel of " + bookingId);
        JsonObject p = new JsonObject();
        p.add("sender", ch.getAsJsonObject("receiver"));
        p.addProperty("message_id", UUID.randomUUID().toString());
        p.addProperty("channel_id", bookingId);
        p.addProperty("message", text);
        p.addProperty("header", "");
        p.addProperty("state", "new");
        p.addProperty("type", "text");
        p.addProperty("timestamp", System.currentTimeMillis());
        return p.toString();
    }

    String topic(String bookingId, String side) {
        JsonObject ch = channels.get(bookingId);
        return ch == null ? null : ch.get("customer".equals(side) ? "sub_topic" : "pub_topic").getAsString();
    }

    /** The texts of the driver's messages among what was published on the driver's topic. */
    static List<String> texts(List<String> payloads) {
        List<String> texts = new ArrayList<>();
        for (String p : payloads) {
            JsonObject o = JsonParser.parseString(p).getAsJsonObject();
            if (o.has("message") && !o.get("message").isJsonNull()) texts.add(o.get("message").getAsString());
        }
        return texts;
    }

    private Reply receipt(Call c) {
        JsonObject r = new JsonObject();
        r.addProperty("path", c.path);
        for (String k : new String[] {"requestId", "content", "contentType", "medium", "appStatus", "type", "senderId"}) {
            if (c.str(k) != null) r.addProperty(k, c.str(k));
        }
        Driver d = s.caller(c);
        if (d != null) r.addProperty("driver", d.phone);
        receipts.add(r);
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        return Reply.ok(o);
    }
}
