package com.lorvinor.oladriver.bookingflow;

/**
 * The booking map of the navigation layout without in-app map navigation (also used for rentals).
 */
public class RentalBookingFragment extends TripMapFragment {

    public static RentalBookingFragment newInstance() {
        return new RentalBookingFragment();
    }
}
