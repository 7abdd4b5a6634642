package com.lorvinor.oladriver.fragments;

import com.lorvinor.oladriver.R;

/**
 * Screen id 8 of FragmentNavigator (the outstation booking screen): shows the arguments it is given.
 */
public class HelpFragment extends ScreenArgumentsFragment {

    @Override
    protected int getTitleResId() {
        return R.string.help_screen_title;
    }
}
