package com.lorvinor.oladriver.fragments;

import com.lorvinor.oladriver.R;

/**
 * Screen id 25 of FragmentNavigator (the broadcast soft lock screen for flag H without flags P and G): shows the arguments it is given.
 */
public class VehicleFragment extends ScreenArgumentsFragment {

    @Override
    protected int getTitleResId() {
        return R.string.vehicle_screen_title;
    }
}
