package com.lorvinor.oladriver.fragments;

import com.lorvinor.oladriver.R;

/**
 * Screen id 14 of FragmentNavigator (the outstation hard-allotment booking screen): shows the arguments it is given.
 */
public class WalletFragment extends ScreenArgumentsFragment {

    @Override
    protected int getTitleResId() {
        return R.string.wallet_screen_title;
    }
}
