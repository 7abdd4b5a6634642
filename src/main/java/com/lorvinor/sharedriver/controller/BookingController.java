package com.lorvinor.sharedriver.controller;

import android.os.Bundle;

import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.adapters.HotspotCustomerListAdapter;
import com.lorvinor.sharedriver.adapters.SeatCountAdapter;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.fragments.SDBookingFragment;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

import java.util.ArrayList;

/**
 * Picks MainActivity's screen by the current booking's status: booking screen (21) while the
 * booking is accepted, the driver reached the customer, or the bill is paid (its stop-trip
 * screen), billing (22) at invoice; when the booking is completed or cancelled the next active
 * booking becomes current, and with none left the trip summary (30) after a started share trip,
 * else the idle screen (1).
 */
public class BookingController {

    public static final int SCREEN_IDLE = 1;
    public static final int SCREEN_BOOKING = 21;
    public static final int SCREEN_BILLING = 22;
    public static final int SCREEN_TRIP_SUMMARY = 30;

    /** The booking screen on show, set by MainActivity when it adds one. */
    public SDBookingFragment bookingFragment;

    /** The inventory state last acted on; cleared when the driver leaves the engaged state. */
    public String lastState = "";

    private final MainActivity activity;
    private HotspotCustomerListAdapter hotspotAdapter;
    private boolean hotspotTripStarting;

    public BookingController(MainActivity activity) {
        this.activity = activity;
    }

    /** Makes sure the current booking is an active one, then shows its screen. */
    public void refresh() {
        if (hotspotTripStarting) {
            return;
        }
        SDBookingData current = BookingManager.getInstance().getCurrentBooking();
        if (current == null || !isActive(current)) {
            selectNextActive();
        }
        refreshFragment();
    }

    /** Shows the screen of the current booking's status. */
    public void refreshFragment() {
        SDBookingData current = BookingManager.getInstance().getCurrentBooking();
        int screen = screenFor(current);
        Logger.info("BookingController screen " + screen + " for " + (current == null ? "no booking" : current.getKrn()
                + " " + current.getStatus()));
        Bundle args = null;
        if (current != null) {
            args = new Bundle();
            args.putString("booking_id", current.getKrn());
            // The booking screen then rebuilds its status screen, as on a restore.
            args.putBoolean("action_from_restore", true);
            // The booking screen on show is another booking's (the next one after a drop): it is
            // built again for this one, which updateFragment would skip as the screen on show.
            if (screen == SCREEN_BOOKING && activity.currentFragmentID == SCREEN_BOOKING && bookingFragment != null
                    && bookingFragment.getArguments() != null
                    && !current.getKrn().equals(bookingFragment.getArguments().getString("booking_id"))) {
                activity.currentFragmentID = -1;
            }
        }
        activity.updateFragment(screen, args);
    }

    /** Redraws the booking screen, or shows the screen the bookings call for when it is gone. */
    public void refreshBookingScreen() {
        if (activity.currentFragmentID == SCREEN_BOOKING && bookingFragment != null && bookingFragment.isAdded()) {
            return;
        }
        refresh();
    }

    /** New bookings came in: the first of them becomes current when there is no active one. */
    public void handleNewBookings(String[] krns) {
        SDBookingData current = BookingManager.getInstance().getCurrentBooking();
        if ((current == null || !isActive(current)) && krns != null) {
            for (String krn : krns) {
                SDBookingData booking = BookingManager.getInstance().getBooking(krn);
                if (booking != null && isActive(booking)) {
                    BookingManager.getInstance().setCurrentBooking(krn);
                    break;
                }
            }
        }
        BookingManager.getInstance().persist(false);
    }

    /** The next active booking after the current one becomes current, and its screen shows. */
    public void showNextBooking() {
        ArrayList<SDBookingData> active = BookingManager.getInstance().getActiveBookings();
        SDBookingData current = BookingManager.getInstance().getCurrentBooking();
        int index = current == null ? -1 : indexOf(active, current.getKrn());
        if (!active.isEmpty()) {
            BookingManager.getInstance().setCurrentBooking(active.get((index + 1) % active.size()).getKrn());
        }
        refreshFragment();
    }

    public void cancelBooking(String krn) {
        BookingManager.getInstance().markCancelled(krn);
        BookingManager.getInstance().persist(true);
        refresh();
    }

    /** The bill of the current booking is paid: its stop-trip screen comes next. */
    public void onBillPaid() {
        BookingManager.getInstance().persist(true);
        refreshFragment();
    }

    /** The hotspot list changed; with no booking left in it the screens follow the bookings. */
    public void onListUpdated() {
        if (hotspotAdapter == null || hotspotAdapter.getCount() == 0) {
            refresh();
        }
    }

    public void setHotspotAdapter(HotspotCustomerListAdapter adapter) {
        hotspotAdapter = adapter;
    }

    /** While the hotspot trip starts for each booking, screens are not switched. */
    public void beginHotspotTripStart() {
        hotspotTripStarting = true;
    }

    public void finishHotspotTripStart() {
        hotspotTripStarting = false;
    }

    /** A booking's seat count was changed on its screen. */
    public void updateSeatCount(SeatCountAdapter adapter) {
        BookingManager.getInstance().persist(true);
    }

    public void onForcedStop() {
        BookingManager.getInstance().persist(true);
        shutdown();
    }

    public void shutdown() {
        bookingFragment = null;
        hotspotAdapter = null;
        hotspotTripStarting = false;
    }

    private void selectNextActive() {
        ArrayList<SDBookingData> active = BookingManager.getInstance().getActiveBookings();
        BookingManager.getInstance().setCurrentBooking(active.isEmpty() ? null : active.get(0).getKrn());
    }

    private int screenFor(SDBookingData booking) {
        if (booking == null || !isActive(booking)) {
            return BookingManager.getInstance().isTripStarted() ? SCREEN_TRIP_SUMMARY : SCREEN_IDLE;
        }
        String status = booking.getStatus();
        if ("invoice".equalsIgnoreCase(status)) {
            return SCREEN_BILLING;
        }
        return SCREEN_BOOKING;
    }

    private static boolean isActive(SDBookingData booking) {
        String status = booking.getStatus();
        return !"completed".equalsIgnoreCase(status) && !"cancelled".equalsIgnoreCase(status);
    }

    private static int indexOf(ArrayList<SDBookingData> list, String krn) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKrn().equals(krn)) {
                return i;
            }
        }
        return -1;
    }
}
