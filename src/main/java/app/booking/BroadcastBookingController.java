package app.booking;

import android.app.Activity;

import com.lorvinor.oladriver.communication.response.BookingDetailResponse;

/**
 * Broadcast bookings of screen type "B" shown while a trip runs. They use the broadcast booking
 * sheet of BroadcastBookingManager (same sheet and dialog tag); acceptInProgress is its flag, read
 * through this class by the second broadcast list.
 */
public class BroadcastBookingController extends BroadcastBookingManager {

    public BroadcastBookingController(Activity activity) {
        super(activity);
    }

    public void showBooking(BookingDetailResponse bookingDetails) {
        showNewBooking(bookingDetails);
    }

    public void rejectBooking(String eventName, String bookingId, String source, int errorCode) {
        removeBookingById(eventName, bookingId, source, errorCode);
    }

    public boolean isSheetActive() {
        return isBroadcastActive();
    }
}
