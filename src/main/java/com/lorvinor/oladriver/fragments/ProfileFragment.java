package com.lorvinor.oladriver.fragments;

import com.lorvinor.oladriver.R;

/**
 * Screen id 7 of FragmentNavigator (the booking screen of a booking of no other type): shows the arguments it is given.
 */
public class ProfileFragment extends ScreenArgumentsFragment {

    @Override
    protected int getTitleResId() {
        return R.string.profile_screen_title;
    }
}
