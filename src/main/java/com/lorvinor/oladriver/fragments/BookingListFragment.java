package com.lorvinor.oladriver.fragments;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;

import tripfragments.TripStepFragment;

/**
 * The booking the driver is serving, shown at sub-state 41 when booking flags are on: before the
 * trip its button starts the trip, after it the button ends it.
 */
public class BookingListFragment extends TripStepFragment {

    /** Read by the booking-id watcher, which unregisters it once the booking id is cleared. */
    android.content.SharedPreferences.OnSharedPreferenceChangeListener bookingIdListener;

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.trip_bookings_title);
    }

    @Override
    protected CharSequence getDetail() {
        BookingDetailResponse booking = getBooking();
        if (booking == null) {
            return "";
        }
        if (isTripStarted()) {
            return booking.getDropLoc() != null && booking.getDropLoc().getAddress() != null
                    ? booking.getDropLoc().getAddress() : "";
        }
        return booking.getPickUpLoc() != null && booking.getPickUpLoc().getAddress() != null
                ? booking.getPickUpLoc().getAddress() : "";
    }

    @Override
    protected CharSequence getActionText() {
        return getString(isTripStarted() ? R.string.end_trip : R.string.start_trip);
    }
}
