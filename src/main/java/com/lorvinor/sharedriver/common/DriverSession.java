package com.lorvinor.sharedriver.common;

import com.google.gson.Gson;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.vos.common.TripData;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The driver's share trip: the bookings taken into it, its progress (TripData: duty mode, trip
 * state, trip-summary deadline) and whether it was restored after a restart. Kept in the app's
 * preferences under "driver_session" by save().
 */
public class DriverSession {

    private static final String KEY = "driver_session";

    private static DriverSession instance;

    private LinkedHashSet<String> bookingIds = new LinkedHashSet<>();
    private TripData tripData = new TripData();
    private boolean restored;

    public static synchronized DriverSession getInstance() {
        if (instance == null) {
            String json = PreferencesManager.getString(KEY, null);
            instance = json == null ? null : new Gson().fromJson(json, DriverSession.class);
            if (instance == null) {
                instance = new DriverSession();
            }
            if (instance.bookingIds == null) {
                instance.bookingIds = new LinkedHashSet<>();
            }
            if (instance.tripData == null) {
                instance.tripData = new TripData();
            }
        }
        return instance;
    }

    public static TripData getTripData() {
        return getInstance().tripData;
    }

    public static void saveTripData(TripData tripData) {
        getInstance().tripData = tripData;
        getInstance().save();
    }

    public synchronized void save() {
        PreferencesManager.setString(KEY, new Gson().toJson(this));
    }

    public synchronized void addBookings(ArrayList<BookingStatusUpdate> updates) {
        for (BookingStatusUpdate update : updates) {
            bookingIds.add(update.getKrn());
        }
        save();
    }

    public synchronized ArrayList<String> getBookingIds() {
        return new ArrayList<>(bookingIds);
    }

    /** How many bookings of the trip have boarded (boarded, billed or completed). */
    public synchronized int getBookingBoardedCount() {
        int count = 0;
        for (String krn : bookingIds) {
            SDBookingData booking = BookingManager.getInstance().getBooking(krn);
            String status = booking == null ? null : booking.getStatus();
            if ("boarded".equalsIgnoreCase(status) || "invoice".equalsIgnoreCase(status)
                    || "payment".equalsIgnoreCase(status) || "completed".equalsIgnoreCase(status)) {
                count++;
            }
        }
        return count;
    }

    /** A booking of the trip is completed; the trip is completed with its last booking. */
    public synchronized void completeTrip() {
        tripData.setBookingCompleteCount(tripData.getBookingCompleteCount() + 1);
        if (tripData.getBookingCompleteCount() >= bookingIds.size()) {
            tripData.setTripStatus(TripData.TripState.COMPLETED);
        }
        save();
    }

    /** The driver ends the trip from its summary. */
    public synchronized void endTrip() {
        tripData.setTripStatus(TripData.TripState.COMPLETED);
        save();
    }

    /** A new share trip begins: no bookings, fresh progress (the duty mode stays). */
    public synchronized void clearTrip() {
        String dutyMode = tripData.getDutyMode();
        bookingIds.clear();
        tripData = new TripData();
        tripData.setDutyMode(dutyMode);
        restored = false;
    }

    public synchronized String getDutyMode() {
        return tripData.getDutyMode();
    }

    public synchronized void updateState(String dutyMode) {
        tripData.setDutyMode(dutyMode);
        save();
    }

    public synchronized void markRestored(boolean value) {
        restored = value;
    }
}
