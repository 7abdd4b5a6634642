/*
 * Unregisters the BookingListFragment's bookingIdListener from the booking preferences once
 * "booking_id" changes and the stored booking id is null.
 */
package com.lorvinor.oladriver.fragments;

import android.content.SharedPreferences;

import app.preferences.BookingPreferences;

class BookingIdChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final BookingListFragment fragment;
    final BookingPreferences bookingPrefs;

    BookingIdChangeListener(BookingListFragment fragment, BookingPreferences bookingPrefs) {
        this.fragment = fragment;
        this.bookingPrefs = bookingPrefs;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to other keys are ignored, as are booking_id changes that leave an id set, so
        // the listener stays registered while a booking is active.
        if ("booking_id".equals(key) && BookingPreferences.getInstance().getBookingId() == null) {
            bookingPrefs.unregisterPrefsListener(fragment.bookingIdListener);
        }
    }
}
