/*
 * Runs the phone-number login screen. The user picks a country and types a number, and the login
 * action starts a GET_ACCOUNTS permission request whose completion sends the OTP request. The
 * reply comes back through onSuccess or onFailure, filtered by request type 66. Success stores the
 * phone, country and partner care number and continues through onOtpRequested; failure shows an
 * alert, a dialog or the error screen. A ViewSwitcher flips between the form and that error
 * screen, and the back and retry actions switch it back. View fields are filled by the binding
 * created in onCreateView.
 */
package com.lorvinor.oladriver.login;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.LoginActivity;
import com.lorvinor.oladriver.analytics.AnalyticsTracker;
import com.lorvinor.oladriver.communication.response.CountryInfoResponse;
import com.lorvinor.oladriver.login.countrysupport.CountryHelper;
import com.lorvinor.oladriver.login.countrysupport.CountryItem;
import com.lorvinor.oladriver.login.countrysupport.CountryListDialog;
import com.lorvinor.oladriver.network.api.client.ErrorResponse;
import com.lorvinor.oladriver.network.api.client.NetworkManager;
import com.lorvinor.oladriver.network.api.client.request.OtpRequestBuilder;
import com.lorvinor.oladriver.preferences.AppPreferences;
import com.lorvinor.oladriver.utility.AppUtils;
import com.lorvinor.oladriver.utility.FragmentUtils;
import com.lorvinor.oladriver.utility.Logger;
import com.lorvinor.oladriver.utility.PermissionTracker;
import com.lorvinor.permission.PermissionRequest;
import com.lorvinor.permission.core.PermissionListener;
import com.lorvinor.permission.core.PermissionManager;
import com.fenrofen.custom.view.StyledTextView;

import java.util.HashMap;

public class UserLoginFragment extends BaseLoginFragment implements CountryListDialog.OnCountrySelectedListener {
    private static final String LOG_TAG = Logger.makeLogTag("UserLoginFragment");
    @BindView(R.id.actionbar_title)
    StyledTextView actionTitle;
    @BindView(R.id.countrySelector)
    Button mCountrySelector;
    @BindView(R.id.ViewSwitcher)
    ViewSwitcher mViewSwitcher;
    @BindView(R.id.error_screen_error_msg)
    StyledTextView mErrorMessage;
    @BindView(R.id.error_screen_error_desc)
    StyledTextView mErrorDesc;
    @BindView(R.id.error_screen_error_action)
    StyledTextView mErrorAction;
    @BindView(R.id.continue_btn)
    StyledTextView mLoginButton;
    @BindView(R.id.input_phone)
    EditText mInputPhone;
    @BindView(R.id.error_screen_image)
    ImageView mErrorIcon;
    @BindView(R.id.lost_phone_number_tv)
    TextView lostPhoneNumberTextButton;
    /**
     * Number read when the OTP request is sent; it is written to preferences only after the
     * request succeeds.
     */
    private String phoneNumber;
    /**
     * Holds the selected country's code from getCode, not its dial code. requestOtp converts it
     * with CountryHelper.getDialingCode, and onSuccess stores it as the country code.
     */
    private String dialingCode;
    /**
     * Last selector dialog shown, kept so showSelector can dismiss a visible one before opening
     * another.
     */
    private CountryListDialog countryDialog;
    /**
     * URL for the lost-phone link; while it is empty or null, launchWebView does nothing.
     */
    private String lostPhoneUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentUtils.clear(appContext, 1);
        FragmentUtils.clear(appContext, 2);
        // loginNavigator may be null here, in which case the reset is skipped.
        if (loginNavigator != null) {
            loginNavigator.reset();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the host is a LoginActivity that asks to hide the keyboard, the keyboard is kept
        // hidden; otherwise the window resizes around it.
        if (isLoginActivity()) {
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding has to happen before actionTitle and setupCountrySelection touch the bound
        // views, or those fields would still be null.
        unbinder = ButterKnife.bind(this, rootView);
        actionTitle.setText(R.string.login_text);
        screenId = 0;
        setupCountrySelection();
        AnalyticsTracker.getInstance().trackScreen("User Login Screen");
        return rootView;
    }

    @SuppressLint("SetTextI18n")
    private void updateCountry(CountryItem country) {
        // A null country leaves the selector text, dialingCode and the lost-phone link as they
        // were.
        if (country != null) {
            // Shows the dial code in brackets, for example dial code 44 gives "(44) ". The
            // country's flag goes on the left and a down arrow on the right.
            mCountrySelector.setText("(" + country.getDialCode() + ") ");
            mCountrySelector.setCompoundDrawablesWithIntrinsicBounds(country.getFlagResId(), 0, R.drawable.ic_arrow_down, 0);
            dialingCode = country.getCode();
            updateLostPhoneVisibility(country.getDialCode());
        }
    }


    private void updateLostPhoneVisibility(String countryCode) {
        // When the link is configured as hidden, neither the visibility nor lostPhoneUrl is
        // touched, so any earlier value stays.
        if (!AppUtils.isLostPhoneLinkHidden()) {
            lostPhoneUrl = AppUtils.getLostPhoneUrl(countryCode);
            if (!TextUtils.isEmpty(lostPhoneUrl)) {
                lostPhoneNumberTextButton.setVisibility(View.VISIBLE);
            } else {
                lostPhoneNumberTextButton.setVisibility(View.GONE);
            }
        }
    }

    private void setupCountrySelection() {
        AppPreferences appPreferences = AppPreferences.getInstance();
        appPreferences.refreshCountryData();
        String countryCode = appPreferences.getDefaultCountryCode();
        // The default code is upper-cased before the support check, for example "gb" is tried as
        // "GB". If it is empty or unsupported, the previously stored country code stays in effect.
        if (!TextUtils.isEmpty(countryCode) && CountryHelper.isSupported(countryCode.toUpperCase()))
            appPreferences.setCountryCode(countryCode.toUpperCase());
        updateCountry(CountryHelper.getCountry(appPreferences.getCountryCode()));
        // Removing the state list animator, available from API 21, stops the button's default
        // press elevation animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mCountrySelector.setStateListAnimator(null);

        // This runs after updateCountry, so the link's final visibility follows the dialing code
        // stored in preferences.
        updateLostPhoneVisibility(appPreferences.getDialingCode());
    }

    @Override
    public void onBackPressed() {
        // On the error screen, back only returns to the form; anywhere else the base class handles
        // it.
        if (mViewSwitcher.getCurrentView().getId() == R.id.error_screen) {
            mViewSwitcher.showNext();
        } else {
            Logger.d(LOG_TAG, "super of onBackButtonPressed");
            super.handleBack(true);
        }
    }

    @OnClick
    public void goBack() {
        onBackPressed();
    }

    @OnClick
    public void goBackFromError() {
        onBackPressed();
    }

    @Override
    public void onCountrySelected(CountryItem country) {
        updateCountry(country);
    }


    // The OTP request is sent once the GET_ACCOUNTS permission flow has finished.
    public boolean requestAccountPermission() {
        // requestOtp is called only from onPermissionProcessed; the other callbacks only log the
        // rationale and grant or denial through PermissionTracker.
        PermissionManager helper = PermissionManager.getInstance();
        PermissionListener listener = new PermissionListener() {
            @Override
            public void onPermissionProcessed(String permission, boolean isPermanentPermissionRequested) {
                requestOtp();
            }

            @Override
            public void onRationaleShown(String permission, String message, boolean isPermanentPermissionRequested) {
                PermissionTracker.logRationaleShown(message, permission, isPermanentPermissionRequested);
            }

            @Override
            public void onRationaleAction(String permission, String message, boolean isPermanentPermissionRequested) {
                PermissionTracker.logRationaleResult(permission, message, isPermanentPermissionRequested);
            }

            @Override
            public void onPermissionDenied(String permission, boolean isPermanentlyDenied,
                          boolean isPermanentPermissionRequested) {
                // Denials are logged as "permanently_denied" or "denied" depending on
                // isPermanentlyDenied.
                PermissionTracker.logPermissionStatus(permission, isPermanentlyDenied ? "permanently_denied" : "denied", isPermanentPermissionRequested);
            }

            @Override
            public void onPermissionGranted(String permission, boolean isPermanentPermissionRequested) {
                PermissionTracker.logPermissionStatus(permission, "granted", isPermanentPermissionRequested);
            }
        };
        PermissionRequest data = new PermissionRequest(android.Manifest.permission.GET_ACCOUNTS, listener, true);
        // Returns whatever the permission manager reports; doUserLogin ignores this value.
        return helper.requestPermission(hostActivity, data, AppUtils.shouldShowRationale());
    }

    @OnClick
    public void doUserLogin() {
        requestAccountPermission();
    }

    @OnClick
    public void doRetry() {
        // Leaves the error screen first, so the form is showing when the new attempt starts.
        mViewSwitcher.showNext();
        doUserLogin();
    }


    private void handleLoginError(int requestCode, Object response) {
        ErrorResponse errorResponse = (ErrorResponse) response;
        // Only 403 replies are inspected by errorCode: 2504 shows the error_otp_limit alert and
        // any other code shows the server's message in a dialog. Every other HTTP status goes to
        // handleRequestError, which receives the errCode that onFailure passed in.
        if (errorResponse.http_code == 403) {
            switch (errorResponse.errorCode) {
                case 2504:
                    showErrorAlert(R.string.error, R.string.error_otp_limit);
                    break;
                default:
                    showErrorDialog("Error", errorResponse.message);
                    break;
            }
        } else {
            handleRequestError(requestCode, response);
        }
    }

    @OnTextChanged(R.id.input_phone)
    public void validatePhoneNo(CharSequence phone) {
        // Runs on every keystroke, enabling the continue button only while the text passes
        // isValidPhone.
        if (isValidPhone(phone.toString())) {
            mLoginButton.setEnabled(true);
        } else
            mLoginButton.setEnabled(false);

    }

    @OnEditorAction(R.id.input_phone)
    public boolean onDoneAction(int actionId, KeyEvent event) {
        // Either the IME Done action or an Enter key event starts the login flow.
        if (actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            doUserLogin();
        }
        // Returning false leaves the action unconsumed, so the system's default handling for it
        // still runs.
        return false;
    }

    @OnClick
    public void showSelector() {
        // No selector is opened while a request's progress dialog is showing.
        if (progressDialog.isVisible()) {
            return;
        }

        //just to make sure no duplicate dialog
        //is showing up ever
        if (null != countryDialog && countryDialog.isVisible()) {
            countryDialog.dismiss();
            countryDialog = null;
        }
        countryDialog = new CountryListDialog(this);
        countryDialog.show(hostActivity.getSupportFragmentManager(), "selector_dialog");
    }

    private boolean isValidPhone(final String phone) {
        // Requires more than three characters, all ASCII digits. "1234" passes, while "123" and
        // "12a4" fail, and so does an empty string by length.
        return phone != null && phone.length() > 3 && phone.matches("[0-9]*");
    }

    private void requestOtp() {
        // This runs from the permission callback, which can arrive after the fragment was
        // detached, so it returns early instead of touching the views.
        if (!isAdded())
            return;

        phoneNumber = mInputPhone.getText().toString();
        // Validated again because the Done key can start the flow even while the button is
        // disabled. An invalid number sends nothing and shows no progress.
        if (isValidPhone(phoneNumber)) {
            showProgress();
            HashMap<String, String> otpPayload = new HashMap<>();
            otpPayload.put("dialing_code", CountryHelper.getDialingCode(dialingCode));
            NetworkManager networkManager = NetworkManager.getInstance();
            OtpRequestBuilder requestBuilder = new OtpRequestBuilder();
            // Type 66 is the same value onSuccess and onFailure compare against to recognise this
            // reply.
            requestBuilder.setRequestType(66);
            requestBuilder.setMobileNumber(phoneNumber);
            requestBuilder.setParams(otpPayload);
            requestBuilder.setRequestTag(hashCode());
            networkManager.enqueue(requestBuilder.build());
        }
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // Replies that arrive after the fragment was detached are dropped without hiding the
        // progress dialog.
        if (!isAdded())
            return;
        if (requestCode == 66) {
            hideProgress();
            // Phone and country are persisted only now, so a failed request leaves the stored
            // values unchanged.
            AppPreferences.getInstance().setPhoneNumber(phoneNumber);
            AppPreferences.getInstance().setCountryCode(dialingCode);
            updatePartnerCareNumber(dialingCode);
            onOtpRequested();
        }
    }


    @Override
    public void onFailure(int requestCode, int errCode, Object response) {
        if (!isAdded())
            return;
        if (requestCode == 66) {
            hideProgress();
            handleLoginError(errCode, response);
        }
    }

    @Override
    public void loadErrorScreen(final int stringResourceID, String msg, String description, String buttonName) {
        AppUtils.hideKeyboard(getActivity());
        // The first parameter is an image resource id and is used as the error icon.
        mErrorIcon.setImageResource(stringResourceID);
        mErrorMessage.setText(msg);
        mErrorDesc.setText(description);
        mErrorAction.setText(buttonName);
        // Switches only when not already on the error screen. An unconditional showNext would flip
        // back to the form on a second error.
        if (mViewSwitcher.getCurrentView().getId() != R.id.error_screen)
            mViewSwitcher.showNext();
        AppUtils.hideKeyboard(getActivity());
    }

    private boolean isLoginActivity() {
        FragmentActivity activity = requireActivity();
        if (activity instanceof LoginActivity) {
            // Any other host activity returns false, which selects the adjust-resize mode in
            // onCreateView.
            return ((LoginActivity) activity).shouldHideKeyboard();
        }
        return false;
    }

    private void updatePartnerCareNumber(final String dialingCode) {
        CountryInfoResponse response = AppPreferences.getInstance().getCountryInfoResponse();
        // Each entry whose country code matches case-insensitively overwrites the stored number,
        // so the last match wins. With no match or no data, the old number stays.
        if (null != response && null != response.getCountryInfo() && response.getCountryInfo().size() > 0) {
            for (CountryInfoResponse.CountryInfo countryInfo : response.getCountryInfo()) {
                if (countryInfo.getCountryCode().equalsIgnoreCase(dialingCode)) {
                    AppPreferences.getInstance().setPartnerCareNumber(countryInfo.getPartnerCareNumber());
                }
            }
        }
    }

    @OnClick
    public void launchWebView() {
        // Opens the link only when a URL was resolved for the current country, casting the host to
        // LoginActivity to show it in its web view.
        if (!TextUtils.isEmpty(lostPhoneUrl)) {
            ((LoginActivity) getActivity()).openWebView(lostPhoneUrl);
        }
    }
}
