/*
 * Listens for "booking_state_distance" preference changes for a PickupFragment. The first time the
 * reported distance reaches minDistance while a booking id exists and the activity is not
 * finishing, it calls onLateStart. It then unregisters the fragment's late-start listener and logs
 * the trip. Unlike the booking-list variant, it does not check the state machine's state.
 */
package com.lorvinor.oladriver.fragments;

import android.content.SharedPreferences;

import app.preferences.BookingPreferences;

import app.config2.DriverStateMachine;

import app.util.CommonUtility;

class LateStartDistanceWatcher implements SharedPreferences.OnSharedPreferenceChangeListener {

    final PickupFragment fragment;
    final int minDistance;

    LateStartDistanceWatcher(PickupFragment fragment, int minDistance) {
        this.fragment = fragment;
        this.minDistance = minDistance;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("booking_state_distance".equals(key)) {
            // The fragment's distance is refreshed on each update, whether or not the late start
            // fires.
            fragment.distance = DriverStateMachine.getInstance().getDistance();
            if (fragment.distance >= minDistance && BookingPreferences.getInstance().getBookingId() != null && !fragment.activity.isFinishing()) {
                fragment.onLateStart();
                fragment.prefs.unregisterOnSharedPreferenceChangeListener(fragment.lateStartDistanceListener);
                CommonUtility.logBookingNotification("late start trip", String.valueOf(fragment.distance), "driver_app");
            }
        }
    }
}
