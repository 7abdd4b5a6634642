/*
 * Final step before the trip: its action moves the host to the in-trip state and screen through
 * the BookingNavigator interface.
 */
package com.lorvinor.oladriver.fragments;

import androidx.fragment.app.FragmentActivity;

import app.config2.DriverStateMachine;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.bookingflow.BookingFlowRouter;

import tripfragments.TripStepFragment;

/**
 * Sub-state 42, reached from an accepted OTP through BookingFlowRouter.moveToTripStart: the
 * driver starts the trip, which moves the machine to 5/51 and shows the trip screen.
 */
public class StartTripFragment extends TripStepFragment {

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.start_trip);
    }

    @Override
    protected CharSequence getActionText() {
        return getString(R.string.start_trip);
    }

    @Override
    protected void advance() {
        FragmentActivity activity = getActivity();
        // With a host that is not a BookingNavigator, the action does nothing and the state
        // machine stays where it was.
        if (!(activity instanceof BookingFlowRouter.BookingNavigator)) {
            return;
        }
        BookingFlowRouter.BookingNavigator navigator = (BookingFlowRouter.BookingNavigator) activity;
        navigator.clearTripState();
        navigator.dismissDialog();
        // The machine is moved to 5/51 before the next screen is chosen and shown, and before the
        // host is told the flow is complete.
        DriverStateMachine.getInstance().loadState(5, 51);
        DriverStateMachine.getInstance().updateSubState(51);
        navigator.showFragment(BookingFlowRouter.fragmentForState(getArguments()));
        navigator.onFlowComplete();
    }
}
