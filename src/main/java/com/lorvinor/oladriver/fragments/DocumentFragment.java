package com.lorvinor.oladriver.fragments;

import com.lorvinor.oladriver.R;

/**
 * Screen id 26 of FragmentNavigator (the soft lock screen for flags H, P and G): shows the arguments it is given.
 */
public class DocumentFragment extends ScreenArgumentsFragment {

    @Override
    protected int getTitleResId() {
        return R.string.document_screen_title;
    }
}
