package com.lorvinor.sharedriver.booking;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.vos.response.BookingPriority;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The share bookings the app holds, keyed by booking id (krn) in arrival order, and which of them
 * is the current one; beside them the bookings received in a booking intent and not yet taken
 * (addBooking takes one, removeBooking then drops the received copy). The list is kept in the app's preferences (key "bookings"), so a restarted
 * app finds it again; the number of bookings taken in the share trip is kept beside it.
 */
public class BookingManager {

    private static final String KEY_BOOKINGS = "bookings";
    private static final String KEY_BOOKING_COUNT = "booking_count";
    private static final String KEY_TRIP_STARTED = "trip_started";

    private static BookingManager instance;

    private final LinkedHashMap<String, SDBookingData> bookings = new LinkedHashMap<>();
    private final LinkedHashMap<String, SDBookingData> received = new LinkedHashMap<>();
    private String currentKrn;
    /** Whether the list changed since it was last written. */
    private boolean changed;

    public static synchronized BookingManager getInstance() {
        if (instance == null) {
            instance = new BookingManager();
        }
        return instance;
    }

    /** Reads the bookings kept by an earlier run. */
    public synchronized void init() {
        ArrayList<SDBookingData> saved = PreferencesManager.getBookings(KEY_BOOKINGS);
        if (saved != null) {
            for (SDBookingData booking : saved) {
                if (booking.getBookingResponse() != null && booking.getBookingResponse().getKrn() != null) {
                    put(booking);
                }
            }
        }
    }

    /**
     * Adds or replaces a booking; the first one saved becomes the current one. Saving no booking
     * leaves none current (the next active one is picked when the screens refresh).
     */
    public synchronized void saveBooking(SDBookingData booking) {
        if (booking == null) {
            currentKrn = null;
        } else {
            put(booking);
        }
        changed = true;
    }

    private void put(SDBookingData booking) {
        String krn = booking.getBookingResponse().getKrn();
        bookings.put(krn, booking);
        if (currentKrn == null || !bookings.containsKey(currentKrn)) {
            currentKrn = krn;
        }
    }

    /**
     * Takes the bookings of a booking intent (a JSON array of bookings) as received; a booking
     * already held takes the new answer in place, keeping the app's own state of it.
     */
    public synchronized void loadBookingArray(String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        ArrayList<SDBookingData.BookingResponse> responses = new Gson().fromJson(json,
                new TypeToken<ArrayList<SDBookingData.BookingResponse>>() { }.getType());
        if (responses == null) {
            return;
        }
        for (SDBookingData.BookingResponse response : responses) {
            if (response == null || response.getKrn() == null) {
                continue;
            }
            SDBookingData held = bookings.get(response.getKrn());
            if (held != null) {
                held.setBookingResponse(response);
                changed = true;
            }
            received.put(response.getKrn(), held != null ? held : new SDBookingData(response));
        }
    }

    /**
     * The stops of the share trip in the order they are to be made: the order the server sent
     * (kept under "priorities"), else each active booking's pickup then drop in arrival order.
     */
    public synchronized ArrayList<BookingPriority> getBookingPriorities() {
        String json = PreferencesManager.getString("priorities", null);
        ArrayList<BookingPriority> stops = null;
        if (json != null && !json.isEmpty()) {
            stops = new Gson().fromJson(json, new TypeToken<ArrayList<BookingPriority>>() { }.getType());
        }
        if (stops == null || stops.isEmpty()) {
            stops = new ArrayList<>();
            for (SDBookingData booking : getActiveBookings()) {
                stops.add(new BookingPriority(booking.getKrn(), "pickup"));
                stops.add(new BookingPriority(booking.getKrn(), "drop"));
            }
        }
        return stops;
    }

    /** Makes the booking held under this id the current one (null: none). */
    public synchronized void setCurrentBooking(String krn) {
        currentKrn = krn == null || bookings.containsKey(krn) ? krn : currentKrn;
    }

    /** The current booking, or null when there is none. */
    public synchronized SDBookingData getCurrentBooking() {
        return currentKrn == null ? null : bookings.get(currentKrn);
    }

    /** Takes a received booking into the bookings held. */
    public synchronized void addBooking(SDBookingData booking) {
        saveBooking(booking);
    }

    /** The booking with this id (krn), held or received, or null when the app has none. */
    public synchronized SDBookingData getBooking(String krn) {
        if (krn == null) {
            return null;
        }
        SDBookingData booking = bookings.get(krn);
        return booking != null ? booking : received.get(krn);
    }

    /** All bookings held, by id in arrival order (a copy). */
    public synchronized LinkedHashMap<String, SDBookingData> getBookings() {
        return new LinkedHashMap<>(bookings);
    }

    public synchronized ArrayList<SDBookingData> getAllBookings() {
        return new ArrayList<>(bookings.values());
    }

    /** The bookings not yet completed or cancelled, in arrival order. */
    public synchronized ArrayList<SDBookingData> getActiveBookings() {
        ArrayList<SDBookingData> active = new ArrayList<>();
        for (SDBookingData booking : bookings.values()) {
            if (isActive(booking)) {
                active.add(booking);
            }
        }
        return active;
    }

    private static boolean isActive(SDBookingData booking) {
        String status = booking.getBookingResponse().getStatus();
        return !"completed".equalsIgnoreCase(status) && !"cancelled".equalsIgnoreCase(status);
    }

    /** The active bookings taken at a hotspot. */
    public synchronized ArrayList<SDBookingData> getHotspotBookings() {
        ArrayList<SDBookingData> hotspot = new ArrayList<>();
        for (SDBookingData booking : getActiveBookings()) {
            if (booking.getBookingResponse().isHotSpot()) {
                hotspot.add(booking);
            }
        }
        return hotspot;
    }

    /** The share trip of the current booking (an empty one when there is none). */
    public synchronized SDBookingData.BookingResponse.TripInfo getTripInfo() {
        SDBookingData current = getCurrentBooking();
        SDBookingData.BookingResponse.TripInfo info = current == null ? null : current.getBookingResponse().getTripInfo();
        return info != null ? info : new SDBookingData.BookingResponse.TripInfo();
    }

    public synchronized int getActiveBookingCount() {
        return getActiveBookings().size();
    }

    /** Drops the received copy of this booking, or else the booking held. */
    public synchronized void removeBooking(String krn) {
        if (krn == null || received.remove(krn) != null) {
            return;
        }
        bookings.remove(krn);
        if (krn.equals(currentKrn)) {
            currentKrn = bookings.isEmpty() ? null : bookings.keySet().iterator().next();
        }
        changed = true;
    }

    public synchronized void updateBookingStatus(String krn, String status) {
        SDBookingData booking = bookings.get(krn);
        if (booking != null) {
            booking.getBookingResponse().status = status;
            changed = true;
        }
    }

    public synchronized void markCancelled(String krn) {
        updateBookingStatus(krn, "cancelled");
    }

    public synchronized void markChanged(boolean value) {
        changed = value;
    }

    /** Writes the bookings to the preferences when they changed, or always when forced. */
    public synchronized void persist(boolean force) {
        if (force || changed) {
            PreferencesManager.saveBookings(KEY_BOOKINGS, new ArrayList<>(bookings.values()));
            changed = false;
        }
    }

    /** Forgets the bookings, here and in the preferences. */
    public synchronized void clearBookings() {
        bookings.clear();
        received.clear();
        currentKrn = null;
        PreferencesManager.saveBookings(KEY_BOOKINGS, null);
        changed = false;
    }

    /** Forgets the bookings and the share trip (booking count, trip started). */
    public synchronized void reset() {
        clearBookings();
        setBookingCount(0);
        PreferencesManager.setBool(KEY_TRIP_STARTED, false);
    }

    /** How many bookings the share trip has taken so far. */
    public int getBookingCount() {
        return PreferencesManager.getInt(KEY_BOOKING_COUNT, 0);
    }

    public void setBookingCount(int count) {
        PreferencesManager.setInt(KEY_BOOKING_COUNT, count);
    }

    public boolean isTripStarted() {
        return PreferencesManager.getBool(KEY_TRIP_STARTED, false);
    }

    public void markTripStarted() {
        PreferencesManager.setBool(KEY_TRIP_STARTED, true);
    }

    /** Whether a booking is still under way, so a booking from another source must wait. */
    public synchronized boolean isBookingBusy() {
        return !getActiveBookings().isEmpty();
    }
}
