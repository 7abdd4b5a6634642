/*
 * Booking event for a new booking, identified only by its id.
 */
package com.lorvinor.sharedriver.events;

public class NewBookingEvent extends BookingEvent {
    public static final String TAG = "NewBookingEvent";

    public NewBookingEvent(String bookingId) {
        super(bookingId);
    }
}
