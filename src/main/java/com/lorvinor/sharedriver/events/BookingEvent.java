/*
 * Base event for anything about a single booking, exposing its id through the field or the getter.
 */
package com.lorvinor.sharedriver.events;

public class BookingEvent extends ShareDriverEvent {
    /**
     * getTag() still returns the base tag, because a static field hides the parent's constant
     * rather than overriding it.
     */
    public static final String TAG = "BookingEvent";
    public final String bookingId;

    public BookingEvent(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getBookingId() {
        return bookingId;
    }
}
