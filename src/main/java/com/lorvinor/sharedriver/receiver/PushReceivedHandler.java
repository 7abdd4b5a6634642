package com.lorvinor.sharedriver.receiver;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.activities.MainActivity;

/**
 * A server push the driver app forwarded (its raw text in PAYLOAD, "app#int#..#package#message"):
 * the message is a JSON object with the bookings it carries under "bookings" and the booking
 * intent they make under "action" (new_bookings when absent), and MainActivity is started with
 * that booking intent, as it handles in onResume.
 */
public class PushReceivedHandler {

    private static final int HEADER_FIELDS = 4;

    public void handle(Intent intent) {
        String payload = intent.getStringExtra("PAYLOAD");
        Logger.info("PushReceivedHandler payload: " + payload);
        if (payload == null) {
            return;
        }
        String[] fields = payload.split("#", HEADER_FIELDS + 1);
        try {
            JsonObject push = JsonParser.parseString(fields[fields.length - 1]).getAsJsonObject();
            if (!push.has("bookings") || !push.get("bookings").isJsonArray()) {
                return;
            }
            StringBuilder ids = new StringBuilder();
            StringBuilder hotspotIds = new StringBuilder();
            for (JsonElement booking : push.getAsJsonArray("bookings")) {
                JsonObject b = booking.getAsJsonObject();
                StringBuilder list = b.has("hotspot") && b.get("hotspot").getAsBoolean() ? hotspotIds : ids;
                list.append(list.length() == 0 ? "" : ";").append(b.get("krn").getAsString());
            }
            String action = push.has("action") ? push.get("action").getAsString() : "new_bookings";
            Intent bms = new Intent("com.lorvinor.sharedriver.bms.action." + action)
                    .setClass(SDApplication.getContext(), MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("booking_array", push.get("bookings").toString());
            if (ids.length() > 0) {
                bms.putExtra("booking_ids", ids.toString());
            }
            if (hotspotIds.length() > 0) {
                bms.putExtra("hs_booking_ids", hotspotIds.toString());
            }
            SDApplication.getContext().startActivity(bms);
        } catch (JsonParseException | IllegalStateException e) {
            Logger.info("PushReceivedHandler: no bookings in the message: " + e.getMessage());
        }
    }
}
