/*
 * Event carrying the SDBookingData of a cancelled booking, as given to the constructor, for
 * subscribers to read.
 */
package com.lorvinor.sharedriver.events;

import com.lorvinor.sharedriver.vos.response.SDBookingData;

public class BookingCancelledEvent {

    private SDBookingData bookingData;

    public BookingCancelledEvent(SDBookingData bookingData) {
        this.bookingData = bookingData;
    }

    public SDBookingData getBookingData() {
        return bookingData;
    }
}
