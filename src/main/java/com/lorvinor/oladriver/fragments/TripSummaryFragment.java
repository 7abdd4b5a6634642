package com.lorvinor.oladriver.fragments;

import com.lorvinor.oladriver.R;

/**
 * Screen id 10 of FragmentNavigator (the soft lock screen when the lock is not unicast): shows the arguments it is given.
 */
public class TripSummaryFragment extends ScreenArgumentsFragment {

    @Override
    protected int getTitleResId() {
        return R.string.trip_summary_screen_title;
    }
}
