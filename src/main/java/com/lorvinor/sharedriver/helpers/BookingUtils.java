package com.lorvinor.sharedriver.helpers;

import com.lorvinor.sharedriver.vos.response.SDBookingData;

import java.util.Map;

/** Facts about a set of bookings. */
public class BookingUtils {

    private BookingUtils() {
    }

    /** How many of the bookings are shared in the trip: those not cancelled. */
    public static int getShareCount(Map<String, SDBookingData> bookings) {
        int count = 0;
        for (SDBookingData booking : bookings.values()) {
            if (!"cancelled".equalsIgnoreCase(booking.getStatus())) {
                count++;
            }
        }
        return count;
    }
}
