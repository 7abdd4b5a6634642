package com.lorvinor.oladriver.fragments;

import com.lorvinor.oladriver.R;

/**
 * Screen id 4 of FragmentNavigator: shows the arguments it is given.
 */
public class EarningsFragment extends ScreenArgumentsFragment {

    @Override
    protected int getTitleResId() {
        return R.string.earnings_screen_title;
    }
}
