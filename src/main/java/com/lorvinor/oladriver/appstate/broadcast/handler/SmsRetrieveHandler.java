/*
 * Marks KYC verification as done when a push carries the id of the stored booking. Ids are
 * compared ignoring case, and the flag is set before success is delegated. With no stored booking,
 * no id or a mismatch, nothing is saved and nothing is delegated.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import com.lorvinor.oladriver.communication.response.BookingDetailResponse;

import app.broadcast.MessageParser;
import app.preferences.BookingPreferences;
import app.util.Logger2;

public class SmsRetrieveHandler extends BaseBroadcastHandler {

    public SmsRetrieveHandler(int type) {
        super(type);
    }

    @Override protected void handleBroadcast(MessageParser parser) {
        Logger2.logInfo("KYCVerification", "HANDLER handleBroadcast");
        String bookingId = parser.getValue(5);
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetailResponse != null && bookingId!=null && bookingId.equalsIgnoreCase(bookingDetailResponse.getBookingId())) {
            BookingPreferences.getInstance().setKycVerification(true);
            delegateSuccess();
        }
    }
}
