/*
 * Event carrying a booking count, which is 0 when built with the no-argument constructor.
 */
package com.lorvinor.sharedriver.events;

public class SDBookingEvent {
    private int bookingCount;

    public SDBookingEvent() {
    }

    public int getBookingCount() {
        return bookingCount;
    }

    public SDBookingEvent(int bookingCount) {
        this.bookingCount = bookingCount;
    }
}
