/*
 * Booking event that also carries the new status. toString appends both to the base text, for
 * example "[Event-BookingStatusChangedEvent]  Booking 42 changed to done".
 */
package com.lorvinor.sharedriver.events;

public class BookingStatusChangedEvent extends BookingEvent {
    public static final String TAG = "BookingStatusChangedEvent";

    public final String status;

    public BookingStatusChangedEvent(String bookingId, String status) {
        super(bookingId);
        this.status = status;
    }

    @Override
    public String toString() {
        return super.toString() + " Booking " + bookingId + " changed to " + status;
    }
}
