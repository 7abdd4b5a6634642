package com.lorvinor.oladriver.fragments;

import com.lorvinor.oladriver.R;

/**
 * Screen id 20 of FragmentNavigator (the booking screen in companion mode): shows the arguments it is given.
 */
public class DropFragment extends ScreenArgumentsFragment {

    @Override
    protected int getTitleResId() {
        return R.string.drop_screen_title;
    }
}
