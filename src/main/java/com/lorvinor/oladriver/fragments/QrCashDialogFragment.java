/*
 * Builds a yes/no dialog that shows the amount to take in cash, with the message chosen by whether
 * cash was collected or the QR payment failed. The hosting activity must implement ActionCallback;
 * otherwise the cast throws a ClassCastException.
 */
package com.lorvinor.oladriver.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;

import app.callback2.ActionCallback;
import app.preferences.BookingPreferences;
import app.util.CommonUtility;

/**
 * Asks the driver to confirm collecting the bill in cash: after the cash button, or after the QR
 * payment failed. The host hears the answer: onSuccess for yes, onFailure for no.
 */
public class QrCashDialogFragment extends DialogFragment {

    private static final String ARG_CASH_COLLECTED = "cash_collected";
    private static final String ARG_AMOUNT = "amount";

    public static class Factory {
        /**
         * The amount and the flag travel in the arguments, so they survive the dialog being
         * recreated.
         */
        public static DialogFragment create(boolean cashCollected, double amount) {
            QrCashDialogFragment fragment = new QrCashDialogFragment();
            Bundle args = new Bundle();
            args.putBoolean(ARG_CASH_COLLECTED, cashCollected);
            args.putDouble(ARG_AMOUNT, amount);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        BookingDetailResponse booking = BookingPreferences.getInstance().getBookingDetails();
        // With no saved booking, the currency symbol is empty.
        String currency = booking != null ? booking.getCurrencySymbol(getContext()) : "";
        String amount = String.valueOf(CommonUtility.roundDouble(2, args.getDouble(ARG_AMOUNT)));
        final ActionCallback host = (ActionCallback) requireActivity();
        // Back presses and outside taps cannot close it, so the driver has to answer with one of
        // the two buttons.
        setCancelable(false);
        // true selects the collect message and false the failed-payment one; both take the
        // currency symbol and the amount as format arguments.
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(args.getBoolean(ARG_CASH_COLLECTED) ? R.string.qr_cash_collect_message
                        : R.string.qr_cash_failed_message, currency, amount))
                .setPositiveButton(R.string.ok, (dialog, which) -> host.onSuccess())
                .setNegativeButton(R.string.cancel, (dialog, which) -> host.onFailure())
                .create();
    }
}
