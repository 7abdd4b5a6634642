package com.lorvinor.sharedriver.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the share-driver app's screens.
 */
public class BaseFragment extends Fragment {

    /** Whether the fragment is still attached to its activity, so its views may be touched. */
    public boolean isAlive() {
        return isAdded() && !isDetached() && getActivity() != null && !getActivity().isFinishing();
    }
}
