/*
 * Unregisters the PickupFragment's bookingIdListener when the "booking_id" preference changes and
 * no booking id remains.
 */
package com.lorvinor.oladriver.fragments;

import android.content.SharedPreferences;

import app.preferences.BookingPreferences;

class BookingIdWatcher implements SharedPreferences.OnSharedPreferenceChangeListener {

    final PickupFragment fragment;
    final BookingPreferences bookingPrefs;

    BookingIdWatcher(PickupFragment fragment, BookingPreferences bookingPrefs) {
        this.fragment = fragment;
        this.bookingPrefs = bookingPrefs;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A booking_id change that still leaves a non-null id keeps the listener registered.
        if ("booking_id".equals(key) && BookingPreferences.getInstance().getBookingId() == null) {
            bookingPrefs.unregisterPrefsListener(fragment.bookingIdListener);
        }
    }
}
