/*
 * Watches shared preferences for changes to "booking_state_distance". Once DriverStateMachine
 * reports a distance of at least minDistance, a booking id exists, the activity is not finishing
 * and the current state equals 4, it calls onLateStart on the BookingListFragment. It then
 * unregisters that fragment's late-start listener and logs the distance.
 */
package com.lorvinor.oladriver.fragments;

import android.content.SharedPreferences;

import app.preferences.BookingPreferences;

import app.config2.DriverStateMachine;

import app.util.CommonUtility;

class LateStartDistanceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final BookingListFragment fragment;
    final int minDistance;

    LateStartDistanceListener(BookingListFragment fragment, int minDistance) {
        this.fragment = fragment;
        this.minDistance = minDistance;
    }

    @Override
    public void onSharedPreferenceChanged(android.content.SharedPreferences sharedPreferences, String key) {
        if ("booking_state_distance".equals(key)) {
            // The distance is copied into the fragment on every change of the key, even when the
            // threshold is not yet reached.
            fragment.distance = DriverStateMachine.getInstance().getDistance();
            if (fragment.distance >= minDistance && BookingPreferences.getInstance().getBookingId() != null && !fragment.activity.isFinishing() && DriverStateMachine.getInstance().getCurrentState() == 4) {
                fragment.onLateStart();
                // Unregistering right after onLateStart stops later distance updates from
                // triggering the late start again.
                fragment.prefs.unregisterOnSharedPreferenceChangeListener(fragment.lateStartDistanceListener);
                CommonUtility.logBookingNotification("late start trip", String.valueOf(fragment.distance), "driver_app");
            }
        }
    }
}
