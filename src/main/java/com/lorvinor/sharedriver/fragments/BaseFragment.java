package com.lorvinor.sharedriver.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.lorvinor.sharedriver.activities.MainActivity;

/**
 * Base of the share-driver app's screens.
 */
public class BaseFragment extends Fragment {

    /** The activity and context the screen is attached to, set by each screen when it attaches. */
    protected MainActivity mainActivity;
    protected Context context;

    /** Whether the fragment is still attached to its activity, so its views may be touched. */
    public boolean isAlive() {
        return isAdded() && !isDetached() && getActivity() != null && !getActivity().isFinishing();
    }
}
