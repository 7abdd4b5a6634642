/*
 * Lets the driver type a bill amount and keeps the proceed button enabled only while the text
 * parses as a non-negative number. The amount is then shown in a confirmation dialog before it is
 * stored. onAttach captures the host activity, and onCreateView casts that same object to
 * BookingCallback. The click, back and resume handlers report to that callback, so both steps must
 * have run first. onViewCreated fills the customer name and currency symbol from the stored
 * booking details, and the confirmation text reuses that symbol.
 */
package com.lorvinor.oladriver.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.lorvinor.oladriver.bookingflow.BookingBaseActivity;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.commproperties.dialog.BaseDialogFragment;
import com.lorvinor.oladriver.listener.BookingCallback;
import analytics3.InstrumentationManager;
import app.preferences.BillingPreferences;
import app.preferences.BookingPreferences;
import app.util.CommonUtility;
import app.util.DecimalInputFilter;
import app.util.Logger2;

/**
 * Bill entry screen for a driver-led bill. Confirming the dialog stores the amount in BillingPreferences
 * and hands control to the booking callback; choosing edit bumps the bill count and reopens the
 * keyboard.
 */
public class DriverBillFragment extends Fragment {
    /**
     * Set in onAttach; the keyboard helpers below null-check it before use.
     */
    private BaseActivity activity;
    /**
     * Same object as activity, cast in onCreateView; receives the confirm, back and resume events
     * from this screen.
     */
    private BookingCallback tripController;
    @BindView(R.id.info_text)
    TextView infoText;
    @BindView(R.id.customer_name)
    TextView customerName;
    @BindView(R.id.bill_layout)
    LinearLayout billLayout;
    @BindView(R.id.enter_bill_text)
    EditText enterBillText;
    @BindView(R.id.proceed_button)
    TextView proceedButton;
    @BindString(R.string.confirm_bill_text)
    String confirmBilltext;
    @BindString(R.string.edit_bill_text)
    String editBilltext;
    @BindString(R.string.enter_bill_info_confirm_text)
    String confirmText;
    @BindView(R.id.currency_symbol)
    TextView currencyShown;
    private static final String TAG = "DriverBillFragment";
    private View rootView;
    /**
     * Assigned in onViewCreated only when booking details exist; otherwise it stays null and is
     * passed as-is into the confirmation text.
     */
    private String currencySymbol;

    public DriverBillFragment() {
        //Do nothing
    }

    public static DriverBillFragment newInstance() {
        return new DriverBillFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once per fragment instance; a later call reuses it
        // and removes it from the passed container before returning it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_meter_bill, container, false);
            ButterKnife.bind(this, rootView);
        } else {
            container.removeView(rootView);
        }
        // The host must be a BookingCallback or this cast throws. The click and resume
        // handlers use tripController, so they depend on this having run.
        tripController = (BookingCallback) activity;
        InstrumentationManager.getInstance().sendScreenEvent("Stop Trip driver led billing Screen");
        return rootView;

    }

    @OnClick(R.id.proceed_button)
    void onProceedClick() {
        // The amount is re-checked here even though the button tracks validity. The dialog is
        // skipped when the host is finishing or the fragment is no longer added.
        if (!activity.isFinishing() && isAdded()
                && isValidAmount(enterBillText.getText().toString())) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // The dialog content has no parent yet, hence the null root and the suppressed lint
            // warning.
            @SuppressLint("InflateParams")
            View confirmDialogView = inflater.inflate(R.layout.driver_bill_dialog, null, false);
            TextView confirmText = (TextView) confirmDialogView.findViewById(R.id.bill_value_text);
            // With symbol "$" and text "250.5", the format string receives those two values in
            // that order.
            confirmText.setText(getString(R.string.confirm_bill_value_text, currencySymbol,
                    enterBillText.getText()));
            BaseDialogFragment.Builder infoDialog = new BaseDialogFragment.Builder(activity).setView(confirmDialogView).setCancelable(false).setPositiveButton
                    (this.confirmText, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The field is parsed again at click time, and parseAmount falls back
                            // to 0 if it no longer parses. onConfirm runs only after the reading
                            // is saved.
                            BillingPreferences.getInstance().saveDriverBillReading
                                    (parseAmount(enterBillText.getText().toString()));
                            tripController.onConfirm(null);
                        }
                    }).setNegativeButton(editBilltext,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Read-modify-write on the stored counter: a stored count of 2 becomes
                            // 3 each time edit is chosen.
                            BillingPreferences.getInstance().saveDriverBillReadingEditCount
                                    (BillingPreferences.getInstance().getDriverBillReadingEditCount() + 1);
                            showKeyboard();
                        }
                    });
            infoDialog.setTag("DRIVER_LED_BILL").show();
        }
    }

    @OnClick(R.id.edit_bill_button)
    void showKeyboard() {
        // Focus is requested first so that the shown keyboard types into the bill field.
        enterBillText.requestFocus();
        if (activity != null) {
            CommonUtility.showSoftKeyboard(activity);
        }
    }

    @OnClick(R.id.back_arrow)
    void onBackPressed() {
        if (null != activity) {
            CommonUtility.hideKeyboard(activity);
        }
        // activity is null-checked but tripController is not, so this relies on onCreateView
        // having run.
        tripController.onBackRequested();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reopens the keyboard before notifying the callback.
        if (activity != null) {
            CommonUtility.showSoftKeyboard(activity);
        }

        tripController.onResumeEvent();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enterBillText.setFilters(new InputFilter[]{new DecimalInputFilter(-1, 2, 8)});
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance()
                .getBookingDetails();
        if (bookingDetailResponse != null) {
            customerName.setText(bookingDetailResponse.getCustomer().getName());
            currencySymbol = bookingDetailResponse.getCurrencySymbol(getContext());
            currencyShown.setText(currencySymbol);
        }
    }

    @OnTextChanged(R.id.enter_bill_text)
    public void validateBillAmount(CharSequence text) {
        // The hint appears only while the field is empty, for example after the last digit is
        // deleted.
        enterBillText.setHint(text.length() == 0 ? getString(R.string.enter_meter_bill_text) : "");
        if (isValidAmount(text.toString())) {
            proceedButton.setEnabled(true);
        } else {
            proceedButton.setEnabled(false);
        }
    }

    /**
     * Any parse failure, including empty text, returns false. Zero passes, so "0" enables proceed
     * while "-1" does not; "12.5" parses to 12.5f and returns true.
     */
    private boolean isValidAmount(String amount) {
        float billAmount;
        try {
            billAmount = Float.parseFloat(amount);
        } catch (Exception e) {
            return false;
        }
        return !(billAmount < 0);
    }

    /**
     * Unlike isValidAmount, a failure here is logged and becomes 0f instead of being rejected, so
     * a number is always returned.
     */
    private float parseAmount(String amount) {
        float billAmount;
        try {
            billAmount = Float.parseFloat(amount);
        } catch (Exception e) {
            Logger2.logDebug(TAG, e.getMessage());
            billAmount = 0f;
        }
        return billAmount;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the host is not a BaseActivity.
        this.activity = (BaseActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
