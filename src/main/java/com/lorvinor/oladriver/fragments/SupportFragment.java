package com.lorvinor.oladriver.fragments;

import com.lorvinor.oladriver.R;

/**
 * Screen id 15 of FragmentNavigator (the local booking screen): shows the arguments it is given.
 */
public class SupportFragment extends ScreenArgumentsFragment {

    @Override
    protected int getTitleResId() {
        return R.string.support_screen_title;
    }
}
