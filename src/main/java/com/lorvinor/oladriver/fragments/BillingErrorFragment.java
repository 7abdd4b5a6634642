package com.lorvinor.oladriver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorvinor.oladriver.R;

/**
 * Shown when no bill can be shown. Arguments: "reason", and the retry counts
 * "auto_retry_count", "max_auto_retry_count" and "manual_retry_count". The host hears when the
 * view is up.
 */
public class BillingErrorFragment extends Fragment {

    /** What the billing screens tell their host. */
    public interface Listener {
        /** The bill could not be shown. */
        void onError();

        /** The error screen is up. */
        void onErrorViewLoaded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_billing_error, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String reason = getArguments() != null ? getArguments().getString("reason") : null;
        ((TextView) view.findViewById(R.id.billing_error_message)).setText(getString(R.string.billing_error_message,
                reason != null ? reason : ""));
        ((Listener) requireActivity()).onErrorViewLoaded();
    }
}
