package com.lorvinor.oladriver.bookingflow;

import android.content.Context;
import android.os.Bundle;

import app.config2.DriverStateMachine;

/**
 * Hands over to the booking flow after an accept. A booking already in state 3 (a scheduled bid)
 * gets the booking screen for that state, the way to the pickup, without moving the state on;
 * from any other state the router enters state 3 and opens it.
 */
public final class BookingFlowLauncher {

    private BookingFlowLauncher() {
    }

    public static void launch(Context context, BookingFlowRouter.BookingNavigator navigator, Bundle data, String src) {
        if (DriverStateMachine.getInstance().getCurrentState() == 3) {
            BookingFlowRouter.startBookingActivity(context, src);
        } else {
            BookingFlowRouter.onBookingStateChanged(context, navigator, data, src);
        }
    }
}
