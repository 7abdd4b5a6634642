/*
 * Turns a notification push into a Notification model and checks it against the current booking,
 * the driver state and the last stored timestamp. A valid notification is stored as pending along
 * with its timestamp. Success is reported only when the current state is in the push's state list,
 * so a valid cached notification for another state is stored with neither success nor failure. Any
 * exception while parsing, such as a missing or non-numeric timestamp, ends in failure.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import android.text.TextUtils;

import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.model.Notification;

import java.util.Arrays;

import app.util.Logger2;
import app.config2.DriverStateMachine;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.broadcast.MessageParser;

public class NotificationPushHandler extends BaseBroadcastHandler {

    private static final String TAG = Logger2.buildTagFor(NotificationPushHandler.class);

    public NotificationPushHandler(int broadcastSource) {
        super(broadcastSource);
    }

    private void processNotification(MessageParser parser) {

        Logger2.logDebug(TAG, "Notification push received");

        try {
            Notification notification = new Notification();

            // Key 117 equal to "bk", ignoring case, marks the notification as tied to a booking.
            notification.setInBooking("bk".equalsIgnoreCase(parser.getValue(117)));
            notification.setBookingId(parser.getValue(5));
            String states = parser.getValue(23);
            // States are a comma list; "1,5" yields "1" and "5", which are later compared as
            // strings with the current state number.
            if (!TextUtils.isEmpty(states))
                notification.setStates(Arrays.asList(states.split(",")));

            notification.setCache("cache".equalsIgnoreCase(parser.getValue(122)));
            notification.setType(parser.getValue(123));
            notification.setData(parser.getValue(124));
            notification.setTitle(parser.getValue(125));

            String buttons = parser.getValue(119);
            if (!TextUtils.isEmpty(buttons))
                notification.setButtons(Arrays.asList(buttons.split(",")));

            // A missing or non-numeric key 4 throws here and is caught below as a failure.
            notification.setTimestamp(Long.parseLong(parser.getValue(4)));

            if (isValidNotification(notification)) {
                // The timestamp is stored before the state check, so any later push must be
                // strictly newer than this one to pass.
                AppPreferences.getInstance().setPendingNotification(notification);
                AppPreferences.getInstance().setNotificationTimestamp(notification.getTimestamp());
                if (isStateAllowed(notification))
                    delegateSuccess();
            } else {
                delegateFailure("Not a valid notification");
            }

        } catch (Exception e) {
            delegateFailure("exception in parsing notification");
        }
    }

    /**
     * Three gates, in order: a booking match for in-booking pushes, then cached or allowed state,
     * then a strictly newer timestamp.
     */
    private boolean isValidNotification(Notification notification) {

        boolean isValid = true;

        if (notification.isInBooking()) {
            BookingDetailResponse bookingDetail = BookingPreferences.getInstance().getBookingDetails();
            if (bookingDetail != null) {
                String bookingId = bookingDetail.getBookingId();
                // Valid only when the stored booking id is non-empty and equals the push id
                // ignoring case; no stored booking fails.
                isValid = !(TextUtils.isEmpty(bookingId) || !bookingId.equalsIgnoreCase(notification.getBookingId()));
            } else {
                isValid = false;
            }
        }

        // Cached notifications may arrive in any state
        isValid = isValid
                && (notification.isCache() || isStateAllowed(notification));

        if (isValid) {
            final long storedTimeStamp = AppPreferences.getInstance().getNotificationTimestamp();
            // Equal timestamps fail, so a repeated push at 500 after a stored 500 is rejected.
            isValid = notification.getTimestamp() > storedTimeStamp;
        }

        return isValid;
    }

    /**
     * Matches the current state as its decimal string; state 1 matches the entry "1" but not " 1".
     */
    private boolean isStateAllowed(Notification notification) {
        String currentState = String.valueOf(DriverStateMachine.getInstance().getCurrentState());
        return notification.getStates().contains(currentState);
    }

    @Override
    protected void handleBroadcast(MessageParser parser) {
        processNotification(parser);
    }
}
