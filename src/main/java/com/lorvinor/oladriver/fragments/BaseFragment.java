package com.lorvinor.oladriver.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of the driver app's dashboard and home fragments: keeps the context it is attached to in
 * mContext.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
