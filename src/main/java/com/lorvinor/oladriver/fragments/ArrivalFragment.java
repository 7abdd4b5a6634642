package com.lorvinor.oladriver.fragments;

import com.lorvinor.oladriver.R;

/**
 * Screen id 2 of FragmentNavigator: shows the arguments it is given.
 */
public class ArrivalFragment extends ScreenArgumentsFragment {

    @Override
    protected int getTitleResId() {
        return R.string.arrival_screen_title;
    }
}
