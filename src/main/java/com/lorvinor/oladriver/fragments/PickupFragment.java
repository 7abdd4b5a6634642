package com.lorvinor.oladriver.fragments;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;

import tripfragments.TripStepFragment;

/**
 * Shown once the driver has arrived (state 4, sub-state 41): the pickup address, and the button
 * that starts the trip, asking for an OTP first when the booking needs one.
 */
public class PickupFragment extends TripStepFragment {

    /** Read by the booking-id watcher, which unregisters it once the booking id is cleared. */
    android.content.SharedPreferences.OnSharedPreferenceChangeListener bookingIdListener;

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.trip_arrived);
    }

    @Override
    protected CharSequence getDetail() {
        BookingDetailResponse booking = getBooking();
        if (booking == null || booking.getPickUpLoc() == null || booking.getPickUpLoc().getAddress() == null) {
            return "";
        }
        return booking.getPickUpLoc().getAddress();
    }

    @Override
    protected CharSequence getActionText() {
        return getString(R.string.start_trip);
    }
}
