package com.lorvinor.sharedriver.sms;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

/**
 * A booking that came as an SMS payload: the booking as the server sends it, in JSON, after the
 * share tag "#os#bk" when the payload carries one.
 */
public class SmsBookingParser {

    private static final String TAG = "#os#bk";

    private SmsBookingParser() {
    }

    /** The booking in the payload, or null when the payload holds none. */
    public static ParsedBooking parse(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return null;
        }
        String json = payload.trim();
        if (json.startsWith(TAG)) {
            json = json.substring(TAG.length()).trim();
        }
        try {
            SDBookingData.BookingResponse response = new Gson().fromJson(json, SDBookingData.BookingResponse.class);
            return response == null ? null : new ParsedBooking(response);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** One parsed payload. */
    public static class ParsedBooking {

        private final SDBookingData.BookingResponse response;

        ParsedBooking(SDBookingData.BookingResponse response) {
            this.response = response;
        }

        /** The booking, or null when the payload names no booking id. */
        public SDBookingData toBookingData() {
            if (TextUtils.isEmpty(response.getKrn())) {
                return null;
            }
            return new SDBookingData(response);
        }
    }
}
