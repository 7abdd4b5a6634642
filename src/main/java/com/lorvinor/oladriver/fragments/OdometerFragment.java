/*
 * Collects an odometer reading through the input step of TripStepFragment, checks it, then stores
 * and reports it; whether the trip has started decides if it is the start or the stop reading.
 */
package com.lorvinor.oladriver.fragments;

import app.booking.OdometerReadingSender;
import app.config2.DriverStateMachine;
import app.preferences.AppPreferences;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;

import tripfragments.TripStepFragment;

/**
 * Outstation odometer step: the start reading before the trip (state 4, sub-state 44) and the
 * stop reading after it (state 5, sub-state 52). A stop reading below the start one is refused.
 * Each accepted reading is stored and sent to the server.
 */
public class OdometerFragment extends TripStepFragment {

    @Override
    protected boolean needsInput() {
        return true;
    }

    @Override
    protected String validate(String value) {
        int reading;
        try {
            reading = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return getString(R.string.trip_odometer_invalid);
        }
        // Accepted range is 0 and up, and once the trip has started, no lower than the stored
        // start reading: with a start of 1200, 1150 is refused and 1200 is accepted. Text such as
        // 12.5 has already failed the parse above.
        if (reading < 0 || (isTripStarted() && reading < AppPreferences.getInstance().getStartOdometerReading())) {
            return getString(R.string.trip_odometer_invalid);
        }
        return null;
    }

    @Override
    protected void onStepDone(String value) {
        // Parsed again without a guard, so the value must be one that validate accepted.
        int reading = Integer.parseInt(value);
        boolean isStart = !isTripStarted();
        if (isStart) {
            AppPreferences.getInstance().setStartOdometerReading(reading);
        } else {
            AppPreferences.getInstance().setStopOdometerReading(reading);
        }
        BookingDetailResponse booking = getBooking();
        if (booking != null && getContext() != null) {
            // The start reading is reported with an elapsed time of 0 and the stop reading with
            // the state machine's elapsed time; without a booking or a context the reading is only
            // stored.
            new OdometerReadingSender(getContext()).sendOdometerReading(booking.getBookingId(), isStart,
                    isStart ? 0 : DriverStateMachine.getInstance().getElapsedTime());
        }
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.trip_odometer_title);
    }

    @Override
    protected CharSequence getActionText() {
        return getString(isTripStarted() ? R.string.end_trip : R.string.start_trip);
    }
}
