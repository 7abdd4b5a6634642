package sms;

import org.json.JSONObject;

import android.text.TextUtils;

import com.lorvinor.oladriver.appstate.broadcast.handler.BaseBroadcastHandler;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;

import app.broadcast.JsonMessageParser;
import app.broadcast.MessageParser;
import app.preferences.BookingPreferences;
import app.util.Logger2;

/**
 * Push action 95: the customer shares a live location for a booking (message type
 * "customerLiveLocation", as BroadcastManager classifies it). The booking the driver holds is
 * marked as having the customer's live location; a push for another booking is refused.
 */
public class SmsHandler extends BaseBroadcastHandler {

    private static final String TAG = Logger2.buildTag("SmsHandler");

    public SmsHandler(int type) {
        super(type);
    }

    @Override
    protected void handleBroadcast(MessageParser message) {
        JSONObject body = JsonMessageParser.getMessage(message.getRaw());
        String bookingId = body != null ? body.optString("booking_id", null) : null;
        BookingPreferences preferences = BookingPreferences.getInstance();
        BookingDetailResponse booking = preferences.getBookingDetails();
        if (TextUtils.isEmpty(bookingId) || booking == null || !bookingId.equals(preferences.getBookingId())) {
            Logger2.logInfo(TAG, "live location for another booking: " + bookingId);
            delegateFailure("not the current booking");
            return;
        }
        booking.setIsCusLiveLocEnabled(true);
        preferences.saveBookingDetails(booking);
        delegateSuccess();
    }
}
