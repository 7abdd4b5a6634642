/*
 * Shows the OTP failure screen for the booking named by the booking_id argument, with a button
 * that opens the cancel-booking dialog for that booking's krn. The booking is looked up once, when
 * the view is built, and kept in bookingData for the click handler.
 */
package com.lorvinor.sharedriver.fragments;

import com.lorvinor.sharedriver.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.vos.response.SDBookingData;
import com.lorvinor.sharedriver.dialog.CancelBookingDialog;

public class OTPFailureFragment extends BaseFragment {
    SDBookingData bookingData;
    private Button cancelRideButton;

    public OTPFailureFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.sd_otp_failure_frag, container, false);
        context = getActivity();
        initializeScreen(layout);
        return layout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    private void initializeScreen(View view) {
        // getArguments must carry booking_id; the booking it names is fetched from BookingManager
        // only here.
        final String bookingId = getArguments().getString("booking_id");
        bookingData = BookingManager.getInstance().getBooking(bookingId);
        cancelRideButton = (Button) view.findViewById(R.id.btn_cancel_booking);
        cancelRideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The krn is read at click time from the booking captured when the view was built.
                new CancelBookingDialog(mainActivity).show(bookingData.getKrn());
            }
        });
        populateViews(bookingData);
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity activity = (MainActivity) context;
        // Reports fragment id 22 with status partially_full, the same pair BillingFragment sends.
        activity.setFragmentIdStatus(22, "partially_full");
    }

    private void populateViews(SDBookingData booking){
    }

}
