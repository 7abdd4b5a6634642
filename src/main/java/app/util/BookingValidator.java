package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.model.DriverCancelSmsResponse;

import app.config2.DriverStateMachine;
import app.preferences.BookingPreferences;

import java.util.ArrayList;

public class BookingValidator {

    /**
     * Allotment time and TTL are in seconds and are converted to milliseconds before comparing
     * with the clock. p2p and BC kp-auto bookings use getTimeToLive. Other bookings use the
     * broadcast info's getTimeToDisplay, and are invalid if that info is absent. For example,
     * allotment 1,000 s with TTL 30 s stays valid while now is below 1,030,000 ms.
     */
    private static boolean isWithinTimeToLive(BookingDetailResponse booking) {
        if (booking == null) {
            return false;
        }
        if ("p2p".equalsIgnoreCase(booking.getServiceType()) || AppUtils.isBcKpautoBooking(booking)) {
            if (booking.getAllotmentTimeStamp() * 1000L + booking.getTimeToLive() * 1000L > System.currentTimeMillis()) {
                return true;
            } else {
                return false;
            }
        } else if (booking.getBroadcastBookingInfo() != null && booking.getAllotmentTimeStamp() * 1000L + booking.getBroadcastBookingInfo().getTimeToDisplay() * 1000L > System.currentTimeMillis()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only if the received push has the same booking id and auth key as the saved booking
     * (case-insensitive) and is not older. A saved booking without an id or key always gives
     * false. receivedBooking must be non-null.
     */
    public static boolean isNewerPush(BookingDetailResponse receivedBooking, BookingDetailResponse savedBooking) {
        if (savedBooking == null || savedBooking.getBookingId() == null || savedBooking.getAuthKey() == null) {
            return false;
        }

        // Older pushes are logged and rejected before the identity check. An equal timestamp
        // passes.
        if (receivedBooking.getTimestamp() < savedBooking.getTimestamp()) {
            AppUtils.logCancelValidationFail("customer", "old timestamp push", receivedBooking.getBookingId());
            return false;
        }

        if (savedBooking.getBookingId().equalsIgnoreCase(receivedBooking.getBookingId()) && savedBooking.getAuthKey().equalsIgnoreCase(receivedBooking.getAuthKey())) {
            if (receivedBooking.getTimestamp() >= savedBooking.getTimestamp()) {
                return true;
            } else {
                return false;
            }
        } else {
            AppUtils.logCancelValidationFail("customer", "push not valid", receivedBooking.getBookingId());
            return false;
        }
    }

    /**
     * Works like isNewerPush for driver-cancel pushes but matches on booking id only. The received
     * response must be non-null, because its bookingId is read on every path.
     */
    public static boolean isValidDriverCancelPush(DriverCancelSmsResponse receivedDriverCancelSmsResponse, BookingDetailResponse savedBooking) {
        if (savedBooking == null || savedBooking.getBookingId() == null) {
            AppUtils.logCancelValidationFail("driver", "stored booking null", receivedDriverCancelSmsResponse.bookingId);
            return false;
        }

        if (receivedDriverCancelSmsResponse.timeStamp < savedBooking.getTimestamp()) {
            AppUtils.logCancelValidationFail("driver", "old timestamp push", receivedDriverCancelSmsResponse.bookingId);
            return false;
        }

        if (savedBooking.getBookingId().equalsIgnoreCase(receivedDriverCancelSmsResponse.bookingId)) {
            if (receivedDriverCancelSmsResponse.timeStamp >= savedBooking.getTimestamp()) {
                return true;
            } else {
                return false;
            }
        } else {
            AppUtils.logCancelValidationFail("driver", "push not valid", receivedDriverCancelSmsResponse.bookingId);
            return false;
        }
    }

    /**
     * Accepts a second booking offered during a trip. The checks run in order: the booking is
     * present and flagged in-trip, it has an id, a current booking exists with a different id,
     * both allotment timestamps are positive and the new one is not earlier, the driver state is
     * 5, 55, 6, 7 or 8, BC bookings are still within their TTL, and the id is not already pending.
     * Each failure is logged with its reason.
     */
    public static boolean isValidInTripBooking(Context context, BookingDetailResponse booking, String fcmId) {
        if (booking == null) {
            AppUtils.logIntripBookingStatus(fcmId, booking, "intrip booking null", "validation failed", null);
            return false;
        }

        // Checking booking if it is an intripbooking.
        if (!booking.isInTripBooking()) {
            Logger2.logInfo("BookingValidator", "booking.isInTripBooking = false");
            AppUtils.logIntripBookingStatus(fcmId, booking, "not an intrip booking", "validation failed", null);
            return false;
        }

        if (TextUtils.isEmpty(booking.getBookingId())) {
            AppUtils.logIntripBookingStatus(fcmId, booking, "intrip booking id null", "validation failed", null);
            return false;
        }

        String currentBookingId = BookingPreferences.getInstance().getBookingId();
        BookingDetailResponse currentBooking = BookingPreferences.getInstance().getBookingDetails();

        if (TextUtils.isEmpty(currentBookingId)) {
            AppUtils.logIntripBookingStatus(fcmId, booking, "current booking id null", "validation failed", null);
            return false;
        }

        // A repeated push for the ongoing trip is rejected here, so it never counts as an in-trip
        // booking.
        if (currentBookingId.equals(booking.getBookingId())) {
            AppUtils.logIntripBookingStatus(fcmId, booking, "same as current", "validation failed", null);
            return false;
        }

        if (currentBooking == null) {
            AppUtils.logIntripBookingStatus(fcmId, booking, "current booking detail null", "validation failed", null);
            return false;
        }

        final long currentBookingAllotmentTimeStamp = currentBooking.getAllotmentTimeStamp();
        final long newBookingAllotmentTimeStamp = booking.getAllotmentTimeStamp();

        if (currentBookingAllotmentTimeStamp <= 0 || newBookingAllotmentTimeStamp <= 0) {
            AppUtils.logIntripBookingStatus(fcmId, booking, "invalid timestamp", "validation failed", null);
            return false;
        }

        // Equal allotment timestamps pass; only strictly older bookings fail.
        if (newBookingAllotmentTimeStamp < currentBookingAllotmentTimeStamp) {
            AppUtils.logIntripBookingStatus(fcmId, booking, "old booking", "validation failed", null);
            return false;
        }

        // Checking for valid driver state states: 5, 55, 6, 7, 8

        if (!AppUtils.isAnyOf(DriverStateMachine.getInstance().getCurrentState(), new Integer[]{5, 55, 6, 7, 8})) {
            AppUtils.logIntripBookingStatus(fcmId, booking, "invalid state", "validation failed", null);
            return false;
        }

        if ("bc".equalsIgnoreCase(booking.getAllotmentType())) {
            if (!isWithinTimeToLive(booking)) {
                AppUtils.logIntripBookingStatus(fcmId, booking, "invalid time to live", "validation failed", null);
                return false;
            }
        }

        ArrayList<String> pendingIds = BookingPreferences.getInstance().getPendingBookingDetails();
        // A null pending list means nothing is pending, so the booking is accepted without a
        // duplicate check.
        if (pendingIds == null) {
            return true;
        }
        if (pendingIds.contains(booking.getBookingId())) {
            AppUtils.logIntripBookingStatus(fcmId, booking, "already received", "validation failed", null);
            return false;
        }

        return true;
    }

    /**
     * Checks an offer for an idle driver. BC bookings must be within their TTL, the state must be
     * 1 or 115, and in-trip bookings are refused. The timestamp must be strictly greater than the
     * last handled one, so a repeat of that push is rejected. booking must be non-null.
     */
    public static boolean isValidBookingOffer(Context applicationContext, BookingDetailResponse booking, String fcmId) {
        if ("bc".equalsIgnoreCase(booking.getAllotmentType())) {
            if (!isWithinTimeToLive(booking)) {
                AppUtils.logBookingValidationFail(fcmId, "booking delay", booking, booking.getAllotmentType());
                return false;
            }
        }

        if (!AppUtils.isAnyOf(DriverStateMachine.getInstance().getCurrentState(), new Integer[]{1, 115})) {
            AppUtils.logBookingValidationFail(fcmId, "invalid state", booking, booking.getAllotmentType());
            return false;
        }

        if (booking.isInTripBooking()) {
            AppUtils.logBookingValidationFail(fcmId, "intrip booking", booking, booking.getAllotmentType());
            return false;
        }

        if (booking.getTimestamp() > BookingPreferences.getInstance().getLastHandledBookingTimestamp()) {
            return true;
        }

        AppUtils.logBookingValidationFail(fcmId, "booking already served", booking, booking.getAllotmentType());
        return false;
    }
}
