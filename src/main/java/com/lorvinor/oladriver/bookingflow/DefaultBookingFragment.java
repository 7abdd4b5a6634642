package com.lorvinor.oladriver.bookingflow;

/**
 * The booking map of the default layout.
 */
public class DefaultBookingFragment extends TripMapFragment {

    public static DefaultBookingFragment newInstance() {
        return new DefaultBookingFragment();
    }
}
