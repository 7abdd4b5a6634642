/*
 * Booking event for a cancellation, identified only by the booking id.
 */
package com.lorvinor.sharedriver.events;

public class CancelledBookingEvent extends BookingEvent {
    public static final String TAG = "CancelledBookingEvent";

    public CancelledBookingEvent(String bookingId) {
        super(bookingId);
    }
}
