package com.lorvinor.oladriver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.CompleteBookingResponse_v4;

import app.preferences.BookingPreferences;
import app.util.CommonUtility;

/**
 * The bill of the trip. Once its view is up it tells the host, which then syncs the bill and
 * sets up its buttons; a bill made on the device (no server reply, so no HTTP code) is reported
 * as offline. Without a bill the host is told of an error instead.
 */
public class BillingSummaryFragment extends Fragment {

    private static final String ARG_RESPONSE = "billing_response";

    public static BillingSummaryFragment newInstance(CompleteBookingResponse_v4 response) {
        BillingSummaryFragment fragment = new BillingSummaryFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_RESPONSE, response);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_billing_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CompleteBookingResponse_v4 response = getArguments() == null ? null
                : (CompleteBookingResponse_v4) getArguments().getSerializable(ARG_RESPONSE);
        if (response == null) {
            ((BillingErrorFragment.Listener) requireActivity()).onError();
            return;
        }
        BookingDetailResponse booking = BookingPreferences.getInstance().getBookingDetails();
        String currency = booking != null ? booking.getCurrencySymbol(getContext()) : "";
        ((TextView) view.findViewById(R.id.billing_summary_total)).setText(getString(R.string.billing_summary_total,
                currency, String.valueOf(CommonUtility.roundDouble(2, response.getTotal_bill()))));
        ((LoadingListener) requireActivity()).setLoading(response.http_code == 0);
    }
}
