/*
 * Stores the booking id from field 5 on the inherited intent as "hide_booking_id" and reports
 * success, or reports failure when the id is empty.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import app.broadcast.MessageParser;

import android.text.TextUtils;

/** Handles notification broadcasts that request hiding a booking. */
public class HideBookingHandler extends BaseBroadcastHandler {

    public HideBookingHandler(int medium) {
        super(medium);
    }

    @Override
    protected void handleBroadcast(MessageParser parser) {
        storeHideBookingId(parser);
    }

    private void storeHideBookingId(MessageParser parser) {
        String bookingId = parser.getValue(5);
        if (TextUtils.isEmpty(bookingId)) {
            delegateFailure("Hide Booking ID is null");
        } else {
            // The id is written onto the shared data intent so that whatever reads that intent
            // after success can find it.
            data.putExtra("hide_booking_id", bookingId);
            delegateSuccess();
        }
    }
}
