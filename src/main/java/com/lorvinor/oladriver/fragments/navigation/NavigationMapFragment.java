package com.lorvinor.oladriver.fragments.navigation;

import com.lorvinor.oladriver.bookingflow.TripMapFragment;

/**
 * The booking map of the navigation layout when in-app map navigation is on and supported.
 */
public class NavigationMapFragment extends TripMapFragment {

    public static NavigationMapFragment newInstance() {
        return new NavigationMapFragment();
    }
}
