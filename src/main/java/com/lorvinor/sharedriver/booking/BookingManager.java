package com.lorvinor.sharedriver.booking;

import com.lorvinor.sharedriver.vos.response.SDBookingData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The share bookings the app holds, keyed by booking id (krn) in arrival order, and which of them
 * is the current one.
 */
public class BookingManager {

    private static BookingManager instance;

    private final LinkedHashMap<String, SDBookingData> bookings = new LinkedHashMap<>();
    private String currentKrn;

    public static synchronized BookingManager getInstance() {
        if (instance == null) {
            instance = new BookingManager();
        }
        return instance;
    }

    /** Adds or replaces a booking; the first one saved becomes the current one. */
    public synchronized void saveBooking(SDBookingData booking) {
        String krn = booking.getBookingResponse().getKrn();
        bookings.put(krn, booking);
        if (currentKrn == null || !bookings.containsKey(currentKrn)) {
            currentKrn = krn;
        }
    }

    /** The current booking, or null when there is none. */
    public synchronized SDBookingData getCurrentBooking() {
        return currentKrn == null ? null : bookings.get(currentKrn);
    }

    public synchronized ArrayList<SDBookingData> getBookings() {
        return new ArrayList<>(bookings.values());
    }

    /** The bookings not yet completed or cancelled, in arrival order. */
    public synchronized ArrayList<SDBookingData> getActiveBookings() {
        ArrayList<SDBookingData> active = new ArrayList<>();
        for (SDBookingData booking : bookings.values()) {
            String status = booking.getBookingResponse().getStatus();
            if (!"completed".equalsIgnoreCase(status) && !"cancelled".equalsIgnoreCase(status)) {
                active.add(booking);
            }
        }
        return active;
    }

    /** The booking with this id (krn), or null when the app does not hold it. */
    public synchronized SDBookingData getBooking(String krn) {
        return krn == null ? null : bookings.get(krn);
    }
}
