package com.lorvinor.oladriver.fragments;

import com.lorvinor.oladriver.R;

/**
 * Screen id 13 of FragmentNavigator (the local hard-allotment booking screen): shows the arguments it is given.
 */
public class ChatFragment extends ScreenArgumentsFragment {

    @Override
    protected int getTitleResId() {
        return R.string.chat_screen_title;
    }
}
