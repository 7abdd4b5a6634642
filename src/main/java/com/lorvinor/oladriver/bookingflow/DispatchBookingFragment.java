package com.lorvinor.oladriver.bookingflow;

/**
 * The booking map of the dispatch layout.
 */
public class DispatchBookingFragment extends TripMapFragment {

    public static DispatchBookingFragment newInstance() {
        return new DispatchBookingFragment();
    }
}
