/*
 * Declares an empty fragment that adds nothing to BaseFragment.
 */
package com.lorvinor.sharedriver.fragments;

public class SDNavigationApiFragment extends BaseFragment {
}
