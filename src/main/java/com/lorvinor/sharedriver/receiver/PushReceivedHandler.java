package com.lorvinor.sharedriver.receiver;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.booking.BookingManager;

/**
 * A server push the driver app forwarded (its raw text in PAYLOAD): the bookings it carries under
 * "bookings" are taken like those of a booking intent.
 */
public class PushReceivedHandler {

    public void handle(Intent intent) {
        String payload = intent.getStringExtra("PAYLOAD");
        Logger.info("PushReceivedHandler payload: " + payload);
        if (payload == null) {
            return;
        }
        try {
            JsonObject push = JsonParser.parseString(payload).getAsJsonObject();
            if (push.has("bookings") && push.get("bookings").isJsonArray()) {
                BookingManager.getInstance().loadBookingArray(push.get("bookings").toString());
                BookingManager.getInstance().persist(true);
            }
        } catch (JsonParseException | IllegalStateException e) {
            Logger.info("PushReceivedHandler: not a JSON object: " + e.getMessage());
        }
    }
}
