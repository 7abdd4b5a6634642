package com.lorvinor.oladriver.bookingflow;

/**
 * The booking map of the default layout.
 */
public class DefaultBookingFragment extends TripMapFragment {

    /**
     * Told once the booking map has loaded.
     */
    public interface MapLoadedCallback {
        void onMapLoaded();
    }

    public static DefaultBookingFragment newInstance() {
        return new DefaultBookingFragment();
    }
}
