/*
 * A screen that makes the driver enter a four-character code before starting a trip. It loads the
 * booking named by the "booking_id" argument from BookingManager. A booking feature flag chooses
 * the expected code: the decrypted OTP, or the last four characters of the krn (OSN mode, where
 * the rest of the krn is shown spelled out). Four digit fields, each with a CustomWatcher, move
 * focus and carry extra characters forward, and edits to the fourth field call validateOTP. A
 * match enables the confirm button; a mismatch records a failure and, at the configured retry
 * limit, switches to screen 24.
 */
package com.lorvinor.sharedriver.fragments;

import com.lorvinor.sharedriver.R;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.common.OTPEditText;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.api.BookingService;
import com.lorvinor.sharedriver.controller.BookingController;
import com.lorvinor.sharedriver.util.AppUtils;
import com.lorvinor.sharedriver.vos.response.SDBookingData;
import com.lorvinor.sharedriver.dialog.BookingDialogs;

import java.util.Locale;

/**
 * Implements OnTouchListener so every tap on a digit field is routed to showInputMethod instead of
 * being handled by the field itself.
 */
public class StartTripOtpFragment extends BaseFragment implements View.OnTouchListener {

    SDBookingData bookingData;
    private TextView descTextView;
    private Button otpConfirmButton;
    private TextView osnTextView;
    private TextView osnErrorTextView;
    private ImageView mBackButton;
    private OTPEditText digit1,digit2,digit3,digit4;
    /**
     * The four digit fields in screen order, so a watcher can reach its neighbours by index.
     */
    private OTPEditText osnEditText[];
    /**
     * Expected code, set by initializeOTPScreen or initializeOSNScreen; validateOTP compares
     * against it.
     */
    private String actualOTPValue;
    /**
     * Format string that displayError fills with the number of attempts left.
     */
    private String errorMsg;
    /**
     * Joined field text from the previous validateOTP call, used to skip validating the same input
     * twice.
     */
    String last4 = "";


    private void displayError() {
         osnErrorTextView.setVisibility(View.VISIBLE);
            // Attempts left is the configured limit minus the booking's retry count, e.g. limit 3
            // with 1 recorded attempt shows 2.
            String msg = String.format(Locale.ENGLISH, errorMsg, ((SDApplication.getInstance()).getConfig().getOtp_retry_limit() - bookingData.getRetry_attempts()));
            osnErrorTextView.setText(msg);
    }

    /**
     * Picks the field for the next edit from the total entered length, assuming fields fill left
     * to right, then focuses it with the cursor after its character. Length 1 stays on digit1 so
     * the next key makes "xy" there and the watcher spills it into digit2; length 2 focuses
     * digit2. Any other length falls back to digit1.
     */
    private OTPEditText getCorrectFocusView() {

        String otpValue = digit1.getText().toString() + digit2.getText().toString() + digit3.getText().toString() + digit4.getText().toString();

        // Clearing the current focus first leaves only one field focused after requestFocus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
        switch (otpValue.length()) {
            case 0:
                digit1.requestFocus();
                return digit1;
            case 1:
                digit1.requestFocus();
                digit1.setSelection(1);
                return digit1;
            case 2:
                digit2.requestFocus();
                digit2.setSelection(1);
                return digit2;
            case 3:
                digit3.requestFocus();
                digit3.setSelection(1);
                return digit3;
            case 4:
                digit4.requestFocus();
                digit4.setSelection(1);
                return digit4;
        }
        return digit1;
    }

    private void hideError() {
        if (osnErrorTextView.getVisibility() == View.VISIBLE)
            osnErrorTextView.setVisibility(View.GONE);
    }



    private void initializeOSNScreen(View currentView) {

        // OSN mode expects the last four characters of the krn, e.g. krn "AB123456" gives "3456";
        // the substring needs a krn of at least four characters.
        actualOTPValue = bookingData.getKrn().substring(bookingData.getKrn().length() - 4, bookingData.getKrn().length());
        errorMsg = SDApplication.getContext().getResources().getString(R.string.sd_msg_osn_wrong);
        String customerName = AppUtils.formatName(bookingData.getBookingResponse().getCustomer_info().name, 0);
        String descMsg = String.format(Locale.US, SDApplication.getContext().getString(R.string.sd_osn_msg_info_subtitle), customerName + "");

        // Html.fromHtml renders any markup in the formatted subtitle string.
        descTextView.setText(Html.fromHtml(descMsg));
        ((TextView) currentView.findViewById(R.id.screen_title)).setText(R.string.sd_osn_msg_info_title);
        currentView.findViewById(R.id.otp_osn_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookingDialogs.showInfoDialog(mainActivity, R.string.sd_d_osn_dialog_title, R.string.sd_d_osn_dialog_msg);
            }
        });

        // Everything before the last four characters is shown with a space before each character,
        // so a prefix "AB12" becomes " A B 1 2" and the label reads "O S N A B 1 2".
        String modifiedOSN = bookingData.getBookingResponse().getKrn().substring(0, (bookingData.getBookingResponse().getKrn().length() - 4));
        String formattedOSN = "";
        for (int i = 0; i < modifiedOSN.length(); i++) {
            formattedOSN = formattedOSN + " " + modifiedOSN.charAt(i);
        }

        osnTextView.setVisibility(View.VISIBLE);

        osnTextView.setText("O S N" + formattedOSN);
    }


    private void initializeOTPScreen(View currentView) {

        // OTP mode expects the decrypted OTP and hides the OSN label, which initializeScreen has
        // already looked up.
        actualOTPValue = bookingData.getDecryptedOTP();
        osnTextView.setVisibility(View.GONE);
        errorMsg = SDApplication.getContext().getResources().getString(R.string.sd_msg_otp_wrong);
        String customerName = AppUtils.formatName(bookingData.getBookingResponse().getCustomer_info().name, 0);
        String descMsg = String.format(Locale.US, SDApplication.getContext().getString(R.string.sd_otp_msg_info_subtitle), customerName + "");

        descTextView.setText(Html.fromHtml(descMsg));

        ((TextView) currentView.findViewById(R.id.screen_title)).setText(R.string.sd_otp_msg_info_title);
        currentView.findViewById(R.id.otp_osn_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookingDialogs.showInfoDialog(mainActivity, R.string.sd_d_otp_dialog_title, R.string.sd_d_otp_dialog_msg);
            }
        });
    }

    /**
     * Wires every view and listener; needs bookingData set. The OSN views are looked up before the
     * mode-specific setup runs, because both setups use osnTextView.
     */
    private void initializeScreen(View currentView) {

        mBackButton = (ImageView) currentView.findViewById(R.id.otp_back_btn);
        descTextView = (TextView) currentView.findViewById(R.id.desc);

        // Tapping the empty area brings the keyboard back if it was dismissed.
        currentView.findViewById(R.id.emptySpace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputMethod();
            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back returns to the idle screen through the booking controller without starting
                // the trip.
                mainActivity.currentFragmentID = BookingController.SCREEN_IDLE;
                mainActivity.bookingController.refreshFragment();
            }
        });

        otpConfirmButton = (Button) currentView.findViewById(R.id.btn_common);
        if (bookingData.getBookingResponse().isHotSpot()) {
            otpConfirmButton.setText(SDApplication.getContext().getText(R.string.sd_otp_hotspot_confirm_button));
        } else {
            otpConfirmButton.setText(SDApplication.getContext().getText(R.string.sd_start_trip));
        }
        otpConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marked validated before branching, so both the hotspot hand-off and the direct
                // start see the flag.
                bookingData.setOtpValidated(true);
                if(bookingData.getBookingResponse().isHotSpot()) {
                    // Hotspot bookings do not start here; the booking screen gets the krn and a
                    // flag saying the action came from this screen.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("action_from_otp_screen", true);
                    bundle.putString("booking_id", bookingData.getBookingResponse().getKrn());
                    mainActivity.updateFragment(BookingController.SCREEN_BOOKING, bundle);
                }else {
                    startTripCall();
                }
            }
        });

        digit1 = (OTPEditText) currentView.findViewById(R.id.digit1);
        digit2 = (OTPEditText) currentView.findViewById(R.id.digit2);
        digit3 = (OTPEditText) currentView.findViewById(R.id.digit3);
        digit4 = (OTPEditText) currentView.findViewById(R.id.digit4);

        digit1.setOnTouchListener(this);
        digit2.setOnTouchListener(this);
        digit3.setOnTouchListener(this);
        digit4.setOnTouchListener(this);

        // Returning true for the Done action consumes it, so pressing Done on the keyboard does
        // nothing further; other actions get default handling.
        TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return i == EditorInfo.IME_ACTION_DONE;
            }
        };

        digit1.setOnEditorActionListener(onEditorActionListener);
        digit2.setOnEditorActionListener(onEditorActionListener);
        digit3.setOnEditorActionListener(onEditorActionListener);
        digit4.setOnEditorActionListener(onEditorActionListener);

        // The order here must match the indexes given to each CustomWatcher below.
        osnEditText = new OTPEditText[4];
        osnEditText[0] = digit1;
        osnEditText[1] = digit2;
        osnEditText[2] = digit3;
        osnEditText[3] = digit4;

        digit1.addTextChangedListener(new CustomWatcher(digit1,0));
        digit2.addTextChangedListener(new CustomWatcher(digit2,1));
        digit3.addTextChangedListener(new CustomWatcher(digit3,2));
        digit4.addTextChangedListener(new CustomWatcher(digit4,3));
        osnTextView = (TextView) currentView.findViewById(R.id.osn_text);
        osnErrorTextView = (TextView) currentView.findViewById(R.id.osn_error);


        // Check whether the booking is OTP authenticated or not
        if (bookingData.getBookingResponse().isFeatureEnabled(SDBookingData.BookingFeature.OTP_AUTH_CHECK)) {
            initializeOTPScreen(currentView);
        } else {
            initializeOSNScreen(currentView);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.sd_start_trip_otp, container, false);

        // Reports this fragment's id and status to the activity before the booking is loaded.
        mainActivity.setFragmentIdStatus(22, "partially_full");

        Bundle bundle = getArguments();
        // Requires arguments carrying "booking_id"; the booking is read from BookingManager's
        // store, not from the bundle.
        bookingData = BookingManager.getInstance().getBooking(bundle.getString("booking_id"));
        // With no booking the layout is returned without listeners, and onPause and onResume skip
        // the keyboard calls through their null checks.
        if (bookingData != null) {
            initializeScreen(view);
            // The first display of this screen is recorded and saved only once per booking.
            if(!bookingData.isShownOTPScreen()) {
                bookingData.setShownOTPScreen(true);
                BookingManager.getInstance().saveBooking(bookingData);
            }
        } else {
            Logger.log("***** OTP Frag booking data NULL *****");
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bookingData != null) {
            hideInputMethod();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bookingData != null) {
            showInputMethod();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        showInputMethod();
        // Consuming the touch stops the user from placing the cursor; getCorrectFocusView chooses
        // the field instead.
        return true;
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // Uses the window token of the field getCorrectFocusView picks, so hiding also moves focus
        // to that field.
        imm.hideSoftInputFromWindow(getCorrectFocusView().getWindowToken(), 0);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    public void showInputMethod() {
        // The soft input mode is set before focusing so the keyboard stays visible for this
        // window, then SHOW_FORCED opens it on the chosen field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        OTPEditText correctFocusView = getCorrectFocusView();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.showSoftInput(correctFocusView, InputMethodManager.SHOW_FORCED);
    }

    private void startTripCall() {
        // The trip is only started from the "driver_reached" status (case-insensitive); in any
        // other status the tap changes nothing on screen.
        if (bookingData != null && bookingData.getStatus().equalsIgnoreCase("driver_reached")) {
            BookingService.getInstance().startTrip(bookingData.getBookingResponse().getKrn());
            mainActivity.currentFragmentID = BookingController.SCREEN_IDLE;
            mainActivity.bookingController.refreshFragment();
        }
    }

    /**
     * Rebuilds the code from the four fields and acts only when it differs from the last value
     * seen.
     */
    public void validateOTP() {
        String lastValue = last4;
        String otpValue = digit1.getText().toString() + digit2.getText().toString() + digit3.getText().toString() + digit4.getText().toString();
        last4 = otpValue;
        // The guard stops a single wrong code from counting as several failures when watchers call
        // this more than once for the same text.
        if (last4.equals(lastValue)) return;
        if (otpValue.length() == 4) {

            // A case-insensitive comparison lets letters in an OSN code match in either case.
            if (actualOTPValue.equalsIgnoreCase(last4)) {
                otpConfirmButton.setEnabled(true);
                hideError();
            } else {
                // The failure is saved and the store marked changed before the limit check reads
                // the retry count.
                bookingData.updateOTP_Failure_attempts();
                BookingManager.getInstance().saveBooking(bookingData);
                BookingManager.getInstance().markChanged(true);
                displayError();

                try {
                    SDApplication sdApplication = SDApplication.getInstance();
                    int otpRetryLimit = sdApplication.getConfig().getOtp_retry_limit();

                    // At or past the limit the flow moves to screen 24 with the krn; an exception
                    // reading the config is printed, and the button is still disabled.
                    if (bookingData.getRetry_attempts() >= otpRetryLimit) {
                        Bundle args = new Bundle();
                        args.putString("booking_id", bookingData.getBookingResponse().getKrn());
                        mainActivity.updateFragment(24, args);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                otpConfirmButton.setEnabled(false);
            }

        } else {
            // Fewer than four characters keeps the confirm button disabled.
            otpConfirmButton.setEnabled(false);
        }

    }

    /**
     * Watches one digit field; location is its index in osnEditText, used to find the previous and
     * next fields.
     */
    public class CustomWatcher implements TextWatcher {
        OTPEditText editText;
        int location;
        public CustomWatcher(OTPEditText editText,int location) {
            this.editText = editText;
            this.location = location;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //NOP

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // A change that inserts no characters is a deletion, so focus moves back to the
            // previous field with the cursor after its character; the first field has no previous
            // one.
            if(count == 0 && location != 0) {
                osnEditText[location - 1].requestFocus();
                osnEditText[location - 1].setSelection(1);
            }


        }

        @Override
        public void afterTextChanged(Editable editable) {
                // Zero or one character needs no spill-over; only the last field triggers
                // validation.
                if(editable.length() != 2) {
                    hideError();
                    if(location==3) {
                        validateOTP();
                    }

                } else {
                    // Two characters means a key was typed into a filled field: the first stays,
                    // and the second goes to the next field. For example, "57" in digit2 leaves
                    // "5" there and puts "7" in digit3. Both setText calls fire watchers again.
                    editText.setText(editable.charAt(0) + "");
                    if(location != 3) {
                        char after = editable.charAt(editable.length() - 1);

                        osnEditText[location + 1].setText(after + "");
                        osnEditText[location + 1].requestFocus();
                    } else {

                        // The setText above already re-entered this watcher and called validateOTP
                        // with the single character; the second call is skipped by the last4
                        // guard.
                        editText.setSelection(1);
                        validateOTP();
                    }
                }

        }
    }
}
