/*
 * Runs the OTP step of driver login or car selection: it requests a code, reads it from an
 * incoming SMS or from typing, submits it and reacts to the result. The login state from the
 * arguments picks the route: state 1 goes through NetworkManager with the phone number and dialing
 * code, and state 4 sends a Volley request built from the car the activity has selected. Network
 * results come back through onEventCompleted and onEventResponse, keyed by stage, and each one is
 * logged by trackOtpEvent. Error text is shown inline under the input, in a dialog, or on an error
 * screen held by two ViewSwitchers. The help screen and the partner care call live in the same
 * switchers.
 */
package com.lorvinor.oladriver.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.ixtatix.tooltip.ToolTipBuilder;
import com.ixtatix.tooltip.ToolTipHandle;
import com.ixtatix.tooltip.ToolTipRelativeLayout;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.analytics.AnalyticsTracker;
import com.lorvinor.oladriver.appstate.broadcast.BroadcastListener;
import com.lorvinor.oladriver.appstate.broadcast.BroadcastManager;
import com.lorvinor.oladriver.commproperties.dialog.BaseDialogFragment;
import com.lorvinor.oladriver.communication.request.GenerateOtpRequest;
import com.lorvinor.oladriver.communication.request.VerifyOtpRequest;
import com.lorvinor.oladriver.communication.response.CarItem;
import com.lorvinor.oladriver.communication.response.GenerateOtpResponse;
import com.lorvinor.oladriver.communication.response.VerifyOtpResponse;
import app.network2.VolleyCommunicationService;
import com.lorvinor.oladriver.dialog.AppDialog;
import com.lorvinor.oladriver.dialog.DialogFactory;
import com.lorvinor.oladriver.dialog.DialogFactory.CallUsDialog;
import com.lorvinor.oladriver.dialog.DialogManager;
import com.lorvinor.oladriver.network.auth.otp.ErrorResponse;
import com.lorvinor.oladriver.network.auth.otp.NetworkManager;
import com.lorvinor.oladriver.network.auth.otp.request.OtpRequestBuilder;
import com.lorvinor.oladriver.preferences.AppPreferences;
import com.lorvinor.oladriver.utility.AppUtils;
import com.lorvinor.oladriver.utility.Logger;
import app.network3.VolleyRequest;
import ui.BaseResponse;
import com.fenrofen.custom.view.StyledTextView;

import java.util.HashMap;
import java.util.Map;

public class OtpVerficationFragment extends BaseLoginFragment implements BroadcastListener {


    /**
     * Logging tag for the warnings and info lines written from this fragment.
     */
    private static final String TAG = Logger.getTag("OTPVerficationFragment");

    /**
     * Keeps the OTP length at 4 for callers that don't pass one.
     */
    public static OtpVerficationFragment newInstance(String title, String body, int state) {
        return newInstance(title, body, state, 4);
    }

    /**
     * Packs the arguments that onCreateView reads back under the same keys, so the keys here and
     * there must match.
     */
    public static OtpVerficationFragment newInstance(String title, String body, int state, int otpLength) {
        final Bundle b = new Bundle();
        b.putString("arg_title", title);
        b.putString("body", body);
        b.putInt("login_state", state);
        b.putInt("otp_length", otpLength);
        final OtpVerficationFragment fr = new OtpVerficationFragment();
        fr.setArguments(b);
        return fr;
    }

    @BindView(R.id.otp_body)
    StyledTextView otpBodyTxt;
    @BindView(R.id.otp_edit)
    EditText inputOtp;
    @BindView(R.id.error_msg_action)
    StyledTextView mErrorAction;
    @BindView(R.id.fragment_login_action_title)
    StyledTextView actionTitle;
    @BindView(R.id.fragment_login_retry)
    StyledTextView mErrorDesc;
    @BindView(R.id.error_otp_access)
    StyledTextView mErrorMessage;
    @BindView(R.id.error_msg)
    StyledTextView mErrorMsg;
    @BindView(R.id.otp_icon_popup)
    ImageView mErrorIcon;
    @BindView(R.id.login_action_help_btn)
    ImageButton helpBtn;
    @BindView(R.id.login_error_top)
    LinearLayout mCallHeader;
    @BindView(R.id.login_switcher)
    ViewSwitcher mViewSwitcher;
    @BindView(R.id.fragment_login_flipper)
    ViewSwitcher mErrorSwitcher;
    @BindView(R.id.fragment_login_call_us)
    StyledTextView mRequestCall;
    @BindView(R.id.fragment_login_send_btn)
    StyledTextView btnContinue;
    @BindView(R.id.login_action_title)
    StyledTextView mToolbarTitleTextView;
    @BindView(R.id.login_toolbar_nav)
    ImageView mToolbarHomeImageView;
    @BindView(R.id.login_tooltip)
    ToolTipRelativeLayout mTooltipWrapper;

    /**
     * The OTP text taken from the input when verification was last submitted.
     */
    private String otp;

    /**
     * Read from preferences once in onCreate and used for every generate and verify request made
     * through NetworkManager.
     */
    private String phoneNumber;

    /**
     * The tooltip now on screen, or null; dismissTooltip clears it, so at most one handle is kept.
     */
    private ToolTipHandle tooltipHandle;
    /**
     * Seconds from the latest request to the OTP arriving or being used; 0 means not yet measured,
     * and trackOtpEvent resets it to 0 after each event.
     */
    private long timeTakenSeconds;
    /**
     * Start time for timeTakenSeconds, set in onCreate and reset on each successful resend (stages
     * 66 and 69).
     */
    private long requestTimeMillis;
    /**
     * True once an SMS filled the code in; reported with the next analytics event and then
     * cleared.
     */
    private boolean autoRead;
    /**
     * Required digit count. It stays 0 when no arguments were given, which turns off the length
     * filter and hint.
     */
    private int otpLength;


    /**
     * Inflates the tooltip body without a parent and returns it for ToolTipBuilder; the listener
     * goes on the know_more button, which here serves as the acknowledge button.
     */
    private View createTooltipView(View.OnClickListener listener, String textContent, String btnTitle, int titleColor) {
        final View v = LayoutInflater.from(OlaApplication.getAppContext()).inflate(R.layout.button_text_tooltip, null);
        TextView textView = (TextView) v.findViewById(R.id.text);
        TextView button = (TextView) v.findViewById(R.id.know_more);

        textView.setText(textContent);
        button.setText(btnTitle);
        textView.setTextColor(titleColor);

        v.findViewById(R.id.know_more).setOnClickListener(listener);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the time-taken clock at creation, so the first time_taken covers the span since
        // the fragment was made.
        requestTimeMillis = System.currentTimeMillis();
        phoneNumber = AppPreferences.getInstance().getPhoneNumber();
        // Starts the SMS Retriever when the fragment is created, before any view exists.
        startSmsRetriever();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resizes the window for the keyboard so the input and the continue button are not hidden
        // behind it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View rootView = inflater.inflate(R.layout.fragment_verify_otp, container, false);
        // The unbinder is kept in the base class field; the binding must happen before any
        // @BindView field is touched below.
        unbinder = ButterKnife.bind(this, rootView); //bind views
        Bundle b = getArguments();
        if (b != null) {
            int state = b.getInt("login_state");
            // loginState is set here, so the checks in onActivityCreated and onStart see the state
            // from the arguments.
            loginState = state;
            String title = b.getString("arg_title");
            actionTitle.setText(title);
            helpBtn.setVisibility(View.VISIBLE);
            String body = b.getString("body");
            otpBodyTxt.setText(body);
            otpLength = b.getInt("otp_length");
        }
        inputOtp.requestFocus();
        // Must run after otpLength has been read from the arguments, or the filter and hint would
        // use 0.
        setupOtpInput();
        // The help tooltip is shown only while preferences say it has not been shown yet.
        if (!AppPreferences.getInstance().isTooltipShown()) {
            showHelpTooltip();
        }
        AnalyticsTracker.getInstance().trackScreen("OTP Verification Screen");
        return rootView; //return the inflated view
    }

    @OnClick(R.id.fragment_login_action_back)
    public void goBack() {
        handleBackPress();
    }

    @OnClick(R.id.login_error_back)
    public void goBackFromError() {
        handleBackPress();
    }

    @OnClick(R.id.login_toolbar_nav)
    public void toolbarBack() {
        handleBackPress();
    }

    @Override
    public void onBroadcastReceived(Intent intent, int eventType) {
        switch (eventType) {
            case 73:
                String messagebody = intent.getStringExtra("message");
                // Only messages longer than 10 characters are read, so the substring below never
                // runs past the end. For example, a 30-character message yields the six characters
                // at indexes 4 through 9.
                if (messagebody.length() > 10) {
                    // The OTP sits at positions 4 to 9 of the message
                    String otp = messagebody.substring(4, 10);
                    // The flag and the timing are recorded before setText, because setText fires
                    // validateOtp and the user may submit right after.
                    autoRead = true;
                    updateTimeTaken();
                    // inputOtp is null-checked because the broadcast can arrive when no view is
                    // bound.
                    if (!TextUtils.isEmpty(otp) && inputOtp != null) {
                        inputOtp.setText(otp);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Whole seconds since requestTimeMillis, truncated by long division; for example, 12,900 ms
     * gives 12.
     */
    private void updateTimeTaken() {
        long nowTime = System.currentTimeMillis();
        timeTakenSeconds = (nowTime - requestTimeMillis) / 1000;
    }

    @Override
    public void onEventResponse(int stage, int eventType, Object arg) {
        // Callbacks that arrive after the fragment is detached are dropped, since the bound views
        // may be gone.
        if (isAdded()) {
            switch (stage) {
                // Stages 66 and 67 match the generate and verify requests made through
                // NetworkManager; their errors come back as ErrorResponse and are mapped by
                // service error code.
                case 66:
                case 67:
                    hideProgress();
                    handleOtpError(eventType, arg);
                    break;

                // The error for stage 70 arrives as BaseResponse and is mapped by HTTP status
                // rather than by a service error code.
                case 70:
                    hideProgress();
                    handleVerifyError(eventType, arg);
                    break;

                // Stage 69 errors go through the rate-limit check, where a 429 opens a dialog
                // rather than inline text.
                case 69:
                    hideProgress();
                    handleRateLimitError(eventType, arg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The response is cast to BaseResponse. Only 429 gets the limit dialog; every other
     * status goes to the default error handling.
     */
    private void handleRateLimitError(int eventType, Object arg) {
        // The cast assumes stage 69 always delivers a BaseResponse; any other type would throw
        // here.
        BaseResponse result = (BaseResponse) arg;
        if (result.http_code == 429)
            showErrorDialogWithResources(R.string.unable_to_login, R.string.error_otp_limit);
        else
            handleDefaultError(eventType, arg);

    }

    @Override
    public void onEventCompleted(int stage, Object arg) {
        // Same detach guard as in onEventResponse. Stages not listed fall through with no action.
        if (isAdded()) {
            switch (stage) {
                case 67:
                    hideProgress();
                    // After a successful verify on the NetworkManager route, the manager is reset
                    // before the screen moves on.
                    NetworkManager.getInstance().reset();
                    trackOtpEvent("success");
                    proceedToNextScreen();
                    break;
                case 66:
                    // A successful resend restarts the clock, so the next time_taken is measured
                    // from the newest code.
                    requestTimeMillis = System.currentTimeMillis();
                    trackOtpEvent("resend");
                    hideProgress();
                    break;
                case 70:
                    hideProgress();
                    trackOtpEvent("success");
                    proceedToNextScreen();
                    break;
                case 69:
                    requestTimeMillis = System.currentTimeMillis();
                    trackOtpEvent("resend");
                    hideProgress();
                    break;
            }
        }
    }

    @OnTextChanged(value = R.id.otp_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void validateOtp(CharSequence otp) {
        // Enables continue only for exactly otpLength digits. With a length of 4, "1234" enables
        // it, while "123" or "12a4" disable it. If otpLength is 0, only empty text passes.
        if (otp.length() == otpLength && otp.toString().matches("[0-9]*")) {
            btnContinue.setEnabled(true);
        } else {
            btnContinue.setEnabled(false);
        }
    }

    @OnClick(R.id.fragment_login_send_btn)
    public void doOtpVerification() {
        // The keyboard is dismissed through both AppUtils and hideKeyboard before the request is
        // built.
        AppUtils.dismissKeyboard(getActivity());
        otp = inputOtp.getText().toString();
        hideKeyboard();
        // Only states 1 and 4 send anything; any other loginState leaves this as a no-op after the
        // text is read.
        if (loginState == 1) {
            if (isNetworkConnected()) {
                final HashMap<String, String> queryParam = new HashMap<>();
                queryParam.put("dialing_code", AppPreferences.getInstance().getDialingCode());
                NetworkManager networkManager = NetworkManager.getInstance();
                OtpRequestBuilder otpRequestBuilder = new OtpRequestBuilder();
                // Stage 67 marks this as a verify request, the value the response callbacks branch
                // on. The tag hashCode() ties the request to this fragment instance.
                otpRequestBuilder.setStage(67);
                otpRequestBuilder.setPhoneNumber(phoneNumber);
                otpRequestBuilder.setOtp(otp);
                otpRequestBuilder.setQueryParams(queryParam);
                otpRequestBuilder.setTag(hashCode());
                networkManager.verifyOtp(otpRequestBuilder.build());
            } else {
                // Without a network the user gets the forced-logout dialog, not a retry.
                showForcedLogoutDialog(R.string.error_title, R.string.logout_forced);
            }
        } else if (loginState == 4) {
            if (isNetworkConnected()) {
                // State 4 needs a selected car. Without one, a toast is shown and no request is
                // sent.
                CarItem carItem = baseActivity.getSelectedCar();
                if (carItem != null) {
                    VerifyOtpRequest verifyOtpRequest = new VerifyOtpRequest(context);
                    verifyOtpRequest.licenseNumber = carItem.getLicenseNumber();
                    verifyOtpRequest.id = carItem.getId();
                    verifyOtpRequest.otp = otp;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Content-Type", "application/json");
                    VolleyRequest.Builder requestBuilder = new VolleyRequest.Builder();
                    requestBuilder.setRequestModel(verifyOtpRequest);
                    requestBuilder.setResponseModel(new VerifyOtpResponse());
                    requestBuilder.setHeaders(map);
                    requestBuilder.setRequestId(hashCode());
                    VolleyRequest volleyRequest = requestBuilder.build();
                    // Constructing the service with the built request is the only dispatch step
                    // here, and the instance is not kept.
                    new VolleyCommunicationService(volleyRequest);
                } else {
                    showToastMessage(OlaApplication.getAppContext().getString(R.string.error_no_car));
                }
            } else {
                showForcedLogoutDialog(R.string.error_title, R.string.logout_forced);
            }
        }
    }

    @OnClick(R.id.fragment_login_send_btn)
    public void onClick() {
        hideKeyboard();
        if (loginState == 1) {
            if (isNetworkConnected()) {
                final HashMap<String, String> queryParam = new HashMap<>();
                queryParam.put("dialing_code", AppPreferences.getInstance().getDialingCode());
                NetworkManager networkManager = NetworkManager.getInstance();
                OtpRequestBuilder otpRequestBuilder = new OtpRequestBuilder();
                // Stage 66 marks this as a generate request, so a success restarts
                // requestTimeMillis in onEventCompleted.
                otpRequestBuilder.setStage(66);
                otpRequestBuilder.setPhoneNumber(phoneNumber);
                otpRequestBuilder.setQueryParams(queryParam);
                otpRequestBuilder.setTag(hashCode());
                networkManager.generateOtp(otpRequestBuilder.build());
            } else {
                showForcedLogoutDialog(R.string.error_title, R.string.logout_forced);
            }
        } else if (loginState == 4) {
            if (isNetworkConnected()) {
                hideKeyboard();
                CarItem carItem = baseActivity.getSelectedCar();
                if (carItem != null) {
                    // The generate request carries the car's license number and id, with no OTP.
                    GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(context);
                    generateOtpRequest.licenseNumber = carItem.getLicenseNumber();
                    generateOtpRequest.id = carItem.getId();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Content-Type", "application/json");
                    VolleyRequest.Builder requestBuilder = new VolleyRequest.Builder();
                    requestBuilder.setRequestModel(generateOtpRequest);
                    requestBuilder.setResponseModel(new GenerateOtpResponse());
                    requestBuilder.setHeaders(map);
                    requestBuilder.setRequestId(hashCode());
                    VolleyRequest volleyRequest = requestBuilder.build();
                    new VolleyCommunicationService(volleyRequest);
                } else {
                    showToastMessage(OlaApplication.getAppContext().getString(R.string.error_no_car));
                }
            } else {
                showForcedLogoutDialog(R.string.error_title, R.string.logout_forced);
            }
        }
    }

    private void handleOtpError(int eventType, Object arg) {
        // Only a 403 is read for the service error code. The code is also logged as the analytics
        // status, which trackOtpEvent turns into a failure reason.
        ErrorResponse result = (ErrorResponse) arg;
        if (result.http_code == 403) {
            int code = result.errorCode;
            String message = result.message;
            trackOtpEvent(String.valueOf(code));
            switch (code) {
                case 2507:
                    setErrorMsg(R.string.error_invalid_otp);
                    break;
                case 2506:
                    setErrorMsg(R.string.error_otp_retry_limit);
                    break;
                case 2504:
                    setErrorMsg(R.string.error_otp_limit);
                    break;
                case 2508:
                    setErrorMsg(R.string.error_otp_expired);
                    break;
                // Unknown 403 codes show the server's own message text inline.
                default:
                    setErrorMsg(message);
                    break;
            }
        } else {
            // Non-403 failures log the HTTP status, for example "500" with reason "unknown", and
            // then fall to the base class's default handling.
            trackOtpEvent(String.valueOf(result.http_code));
            handleDefaultError(eventType, arg);
        }
    }

    private void handleVerifyError(int eventType, Object arg) {
        // Statuses 422, 410 and 429 become inline messages under the input. Any other status, once
        // logged, goes to the default handling.
        BaseResponse result = (BaseResponse) arg;
        trackOtpEvent(String.valueOf(result.http_code));
        switch (result.http_code) {
            case 422:
                setErrorMsg(R.string.error_invalid_otp);
                break;
            case 410:
                setErrorMsg(R.string.error_otp_expired);
                break;
            case 429:
                setErrorMsg(R.string.error_otp_retry_limit);
                break;
            default:
                handleDefaultError(eventType, arg);
                break;

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only on a fresh start in state 1, so a restored fragment keeps the text it already
        // shows.
        if (savedInstanceState == null && loginState == 1) {
            mErrorMsg.setVisibility(View.VISIBLE);
            // The default inline hint is grey, unlike the red that setErrorMsg uses, so it reads
            // as guidance and not as an error.
            mErrorMsg.setTextColor(getResources().getColor(R.color.btn_txt_color_disabled));
            mErrorMsg.setText(OlaApplication.getAppContext().getString(R.string.inline_otp_default));
            mToolbarTitleTextView.setText(OlaApplication.getAppContext().getString(R.string.tell_us_about_it));
            mToolbarHomeImageView.setImageResource(R.drawable.ic_arrow_back);
            // The call option and its header are hidden when no partner care number is stored.
            if (TextUtils.isEmpty(AppPreferences.getInstance().getPartnerCareNumber())) {
                mRequestCall.setVisibility(View.GONE);
                mCallHeader.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.login_action_help_btn)
    public void actionHelp() {
        AppUtils.dismissKeyboard(getActivity());
        // Flips the outer switcher to its other child, then makes sure the inner one shows the
        // help screen, not the error screen.
        mViewSwitcher.showNext();
        if (mErrorSwitcher.getCurrentView().getId() != R.id.help_screen)
            mErrorSwitcher.showNext();
        trackPartnerCareEvent();
    }

    @OnClick(R.id.fragment_login_call_us)
    public void callPartnerCare() {
        final String callUsNumber = AppPreferences.getInstance().getPartnerCareNumber();
        // When AppUtils.isCallAvailable() returns false the number is dialed directly. Otherwise a
        // confirmation dialog is shown first.
        if (!AppUtils.isCallAvailable()) {
            AppUtils.callNumber(callUsNumber, context, false);
        } else {
            showCallPartnerDialog(callUsNumber);
        }
    }

    private void startSmsRetriever() {
        SmsRetrieverClient client = SmsRetriever.getClient(context);
        // Starts waiting for a matching SMS message
        Task<Void> task = client.startSmsRetriever();

        // Both listeners are empty, so whether the retriever started has no effect here.
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failure to start the retriever is ignored
            }
        });

    }

    private void trackOtpEvent(String status) {
        HashMap<String, String> params = new HashMap<>();
        // Any loginState other than 1 is reported as operator_otp.
        if (1 == loginState) {
            params.put("type", "auth_otp");
        } else {
            params.put("type", "operator_otp");
        }
        // If no SMS has already set the time, it is measured now, at the moment of the event.
        if (timeTakenSeconds == 0)
            updateTimeTaken();
        params.put("auto_read", String.valueOf(autoRead));
        params.put("time_taken", String.valueOf(timeTakenSeconds));
        String reason = "";
        // Numeric statuses become status FAILURE with a mapped reason; for example, "422" gives
        // car_selection_invalid_otp. A non-numeric status other than success or resend is also
        // sent as FAILURE, with an empty reason.
        if (!"success".equals(status) && !"resend".equals(status)) {
            // Any other status is an error code
            try {
                switch (Integer.parseInt(status)) {
                    case 410:
                        reason = "car_selection_otp_expired";
                        break;
                    case 422:
                        reason = "car_selection_invalid_otp";
                        break;
                    case 429:
                        reason = "car_selection_otp_validation_exhausted";
                        break;
                    case 2504:
                        reason = "auth_otp_resend_limit_exhausted";
                        break;
                    case 2506:
                        reason = "auth_otp_validation_limit_exhausted";
                        break;
                    case 2507:
                        reason = "auth_invalid_otp";
                        break;
                    case 2508:
                        reason = "auth_otp_expired";
                        break;
                    default:
                        reason = "unknown";
                        break;
                }
                status = "FAILURE";
            } catch (NumberFormatException e) {
                status = "FAILURE";
                Logger.logWarning(TAG, "Number format exception");
            }
        } else {
            // Both success and resend send reason SUCCESS, while the status keeps its own value.
            reason = "SUCCESS";
        }
        params.put("status", status);
        params.put("reason", reason);
        // Both the flag and the timer are cleared after every event, so each attempt is measured
        // on its own.
        autoRead = false;
        timeTakenSeconds = 0;
        AnalyticsTracker.getInstance().trackEvent(1, "OTP", params);
    }

    private void trackPartnerCareEvent() {
        final Map<String, String> properties = new HashMap<>();
        // The only property sent with this event is the device IMEI from AppUtils.
        properties.put("imei", AppUtils.getDeviceImei(OlaApplication.getAppInstance()));
        AnalyticsTracker.getInstance().trackEvent(1, "PartnerCareEvent", properties);
    }

    private void setErrorMsg(int resId) {
        // Resolves the resource through the application context and delegates to the String
        // overload, which shows the text in red.
        setErrorMsg(OlaApplication.getAppContext().getString(resId));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // In state 4, the inline message is hidden and event 47 is listened for, unless the device
        // counts as legacy, in which case SMS permission is requested instead.
        if (4 == loginState) {
            mErrorMsg.setVisibility(View.INVISIBLE);
            if (AppUtils.isLegacyDevice()) {
                requestSmsPermission();
            } else {
                BroadcastManager.getInstance().registerListener(this, 47);
            }
        }
        // Listens for event 73, which onBroadcastReceived reads for the SMS text, in every state
        // while the fragment is started.
        BroadcastManager.getInstance().registerListener(this, 73);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes both listeners on stop, whichever of them was registered in onStart.
        BroadcastManager.getInstance().unregisterListeners(this, 47, 73);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The switcher is nulled and the tooltip dismissed when the view goes, so the fragment
        // holds neither after its view is destroyed.
        mViewSwitcher = null;
        dismissTooltip();
    }

    private void setupOtpInput() {
        if (otpLength != 0) {
            // Caps input at otpLength characters and builds a hint with one dot and a space per
            // digit; a length of 4 gives four dot-space pairs.
            inputOtp.setFilters(new InputFilter[]{new InputFilter.LengthFilter(otpLength)});
            StringBuilder hintStr = new StringBuilder();
            for (int i = 0; i < otpLength; i++) {
                hintStr.append('●').append(" ");
            }
            inputOtp.setHint(hintStr);
        }
    }

    @OnClick(R.id.otp_icon_popup)
    public void launchQrFragment() {
        // Overwrites loginState, so later checks here, such as trackOtpEvent's type and onStart's
        // listener setup, treat it as neither 1 nor 4.
        loginState = 6;
        proceedToNextScreen();
    }

    private void showHelpTooltip() {
        // Any existing tooltip is dismissed first, so only one handle is held.
        dismissTooltip();

        View.OnClickListener gotItListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // User acknowledged the tooltip
                AppPreferences.getInstance().clearSessionState();
                AppPreferences.getInstance().setPartnerCareEnabled(true);
                dismissTooltip();
            }
        };

        ToolTipBuilder build = new ToolTipBuilder();

        build.setContentView(createTooltipView(gotItListener,
                OlaApplication.getAppContext().getString(R.string.tooltip_partner_care),
                OlaApplication.getAppContext().getString(R.string.tooltip_got_it),
                AppUtils.getTooltipTextColor(context)));
        build.setColor(AppUtils.getTooltipBackgroundColor(context));
        build.setArrowDirection(2);

        // Anchors the tooltip to the help button inside the wrapper layout and keeps the handle
        // for dismissTooltip.
        tooltipHandle = mTooltipWrapper.showTooltip(build, helpBtn, true);
    }

    private void dismissTooltip() {
        if (tooltipHandle != null) {
            tooltipHandle.dismiss();
            tooltipHandle = null;
        }
    }

    @Override
    protected void showErrorDialog(String title, String message) {
        // In state 4 the dialog cannot be dismissed by touch or back. Its OK button retries any
        // pending request, then navigates back.
        if (4 == loginState) {
            showDialogFragment(new BaseDialogFragment.Builder(baseActivity)
                    .setTitle(title)
                    .setCancelable(false)
                    .setCancelableOnTouchOutside(false)
                    .setMessage(message)
                    .setPositiveButton(OlaApplication.getAppContext().getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (pendingRetry != null) {
                                retryPending();
                            }
                            navigateBack(false);
                        }
                    }));
        } else {
            super.showErrorDialog(title, message);
        }
    }

    @Override
    public void loadErrorScreen(int imageId, String message, String desc, String action) {
        Logger.logInfo(TAG, " child method of error screen for Server Error");
        mErrorIcon.setImageResource(imageId);
        mErrorMessage.setText(message);
        mErrorDesc.setText(desc);
        mErrorAction.setText(action);
        // Switches to the error screen only when it is not already shown, since showNext on a
        // two-child switcher would toggle it away again.
        if (mViewSwitcher.getCurrentView().getId() != R.id.error_screen) {
            mViewSwitcher.showNext();
            if (mErrorSwitcher.getCurrentView().getId() != R.id.error_screen)
                mErrorSwitcher.showNext();
        }
        AppUtils.dismissKeyboard(getActivity());
    }

    @Override
    public void handleBackPress() {
        // From the error screen, back flips the switcher to its other child rather than leaving
        // the fragment.
        if (mViewSwitcher.getCurrentView().getId() == R.id.error_screen) {
            mViewSwitcher.showNext();
        } else {
            super.navigateBack(false);
        }
    }

    private void setErrorMsg(String msg) {
        // Inline errors are shown in red, and the message is made visible even if onStart had
        // hidden it.
        mErrorMsg.setTextColor(context.getResources().getColor(R.color.comm_red));
        mErrorMsg.setVisibility(View.VISIBLE);
        mErrorMsg.setText(msg);
    }

    @OnClick(R.id.error_msg_action)
    public void doRetry() {
        // Leaves the error screen first, then resubmits whatever code is in the input now.
        mViewSwitcher.showNext();
        doOtpVerification();
    }


    private void showCallPartnerDialog(String phoneNumber) {
        // Returns early if the activity is finishing or the fragment is detached, so no dialog is
        // shown on a dead screen.
        if (getActivity().isFinishing() || !isAdded())
            return;
        DialogManager dialogManager = DialogManager.getInstance();
        AppDialog dialog = DialogFactory.createCallUsDialog(getActivity(), getActivity().getSupportFragmentManager());
        dialog.setTag("call_us");
        CallUsDialog callUsDialog = (CallUsDialog) dialog;
        // The dialog message is the string resource followed directly by the phone number, with
        // nothing added between them.
        callUsDialog.setMessage(OlaApplication.getAppContext().getString(R.string.call_us_dialog_message) + phoneNumber);
        dialogManager.show(callUsDialog);
    }
}
