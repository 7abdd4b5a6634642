package com.lorvinor.oladriver.fragments;

import com.lorvinor.oladriver.R;

/**
 * Screen id 12 of FragmentNavigator (the soft lock OTP verification sub-state): shows the arguments it is given.
 */
public class RatingFragment extends ScreenArgumentsFragment {

    @Override
    protected int getTitleResId() {
        return R.string.rating_screen_title;
    }
}
