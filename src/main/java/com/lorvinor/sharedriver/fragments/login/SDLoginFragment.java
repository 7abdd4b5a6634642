/*
 * Drives a phone-number login through three steps held in `state`: ask the server to send an OTP
 * to the stored driver number, let the driver enter the code (or fill it from an SMS caught by a
 * broadcast receiver), then open a session. Each network call replies to one of three
 * ResponseListener fields. A 200 reply moves `state` forward and calls loadState, a 403 reply
 * shows an inline message on the OTP form, and other failures reach handleError, which flips a
 * ViewSwitcher to an error page. Its retry button flips back and re-runs the current step through
 * retryState. On a successful session the hosting activity is told through `listener`.
 */
package com.lorvinor.sharedriver.fragments.login;

import com.lorvinor.sharedriver.R;

import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.network.ApiError;
import com.lorvinor.sharedriver.network.ResponseListener;
import com.lorvinor.sharedriver.network.auth.Analytics;
import com.lorvinor.sharedriver.network.auth.OtpRequest;
import com.lorvinor.sharedriver.network.auth.OtpResponse;
import com.lorvinor.sharedriver.network.auth.RequestManager;
import com.lorvinor.sharedriver.network.SessionApi;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.receiver.OlaSmsBroadcastReceiver;
import com.lorvinor.sharedriver.util.AppUtils;
import com.lorvinor.sharedriver.vos.request.SessionLoginRequest;
import com.lorvinor.sharedriver.vos.response.SessionLoginResponse;
import com.lorvinor.volley.model.response.ApiResponse;

import java.util.HashMap;

/**
 * Implements the receiver's callback so a code read from an incoming SMS can be typed into the OTP
 * field.
 */
public class SDLoginFragment extends Fragment implements OlaSmsBroadcastReceiver.OtpReceiverListener {
    private static final String TAG = "SDLoginFragment";
    /**
     * Step index read by loadState and retryState; a value outside 0 to 2 makes both do nothing.
     */
    private int state;
    private static final String ARG_STATE = "login_state";
    View mView;
    /**
     * validateOtp enables Continue only for exactly this many digits.
     */
    private static final int DEFAULT_OTP_LENGTH = 6;

    private String driverNumber;
    RelativeLayout mOtpLayout;
    OnLoginFragmentListener listener;
    EditText inputOTP;
    TextView btnContinue;
    TextView mErrorMsg;
    private String otpString;
    TextView mErrorMessage;
    TextView mErrorDesc;
    TextView mErrorAction;
    TextView resend;
    ImageView mErrorIcon;
    ViewSwitcher mViewSwitcher;
    LinearLayout mLoaderLayout;
    TextView mProgressText;
    TextView otpBodyTxt;
    private boolean isAutoRead = false;
    /**
     * Base time for autoReadDelay, taken in onCreate.
     */
    private long startTime;
    private long autoReadDelay;
    OlaSmsBroadcastReceiver smsBroadcast;

    /**
     * Session-login replies. A delivered reply may still fail inside onLoginSuccess when its
     * status is not SUCCESS; a transport failure is logged and goes to handleError.
     */
    ResponseListener loginResponseListener = new ResponseListener() {
        @Override
        public void onSuccess2(ApiResponse response) {
            onLoginSuccess(response);
        }

        @Override
        public void onFailure2(ApiError apiError) {
            Logger.debug("OTPFrag login failed");
            Analytics.logFailure(apiError.getErrorMessage());
            handleError(apiError.getErrorCode());
        }
    };

    /**
     * The step is kept in the arguments so onCreateView can read it; a saved instance state takes
     * precedence over it.
     */
    public static SDLoginFragment newInstance(int state) {
        SDLoginFragment fragment = new SDLoginFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATE, state);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wired to the error page's retry button; showNext toggles the two-child switcher back to the
     * login page before the current step is re-run.
     */
    public void doRetry() {
        mViewSwitcher.showNext();
        retryState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();

        // May be null if nothing was stored; doPreAuth and doAuth then send no request.
        driverNumber = PreferencesManager.getString("driver_phone_no", null);
        // The host must be a MainActivity, or the cast throws ClassCastException.
        listener = (MainActivity) getActivity();
        // The retriever is started first; a matching SMS later arrives as the SMS_RETRIEVED
        // broadcast that smsBroadcast handles, calling onOtpReceived.
        startSmsRetriever();
        smsBroadcast = new OlaSmsBroadcastReceiver(this);
        IntentFilter smsBroadcastIntentFilter = new IntentFilter();
        smsBroadcastIntentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        if (getContext() != null) {
            getContext().registerReceiver(smsBroadcast, smsBroadcastIntentFilter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_RESIZE shrinks the window above the soft keyboard so the OTP form is not covered.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.sd_fragment_verify_otp, container, false);
        // Views must be bound before loadState, since every step touches them.
        initView();
        Bundle bundle = getArguments();
        if (null != bundle) {
            Logger.debug("OTPFrag onCreateView arg != null");
            state = bundle.getInt(ARG_STATE);
        }
        // Saved state wins over arguments: a fragment created with step 0 that is recreated after
        // the OTP was sent resumes at step 1 without requesting another code. Steps 0 and 2
        // re-send their request on every recreation.
        if (null != savedInstanceState) {
            Logger.debug("OTPFrag onCreateView savedInstanceState != null");
            state = savedInstanceState.getInt(ARG_STATE);
        }
        loadState();
        return mView;
    }


    /**
     * Looks up every view used by the other methods and wires the OTP watcher and the three
     * buttons.
     */
    private void initView() {
        inputOTP = (EditText) mView.findViewById(R.id.sd_et_enter_otp);
        mErrorMsg = (TextView) mView.findViewById(R.id.sd_tv_otp_error_msg);
        btnContinue = (TextView) mView.findViewById(R.id.sd_continue_btn);
        mErrorMessage = (TextView) mView.findViewById(R.id.sd_error_screen_error_msg);
        mErrorDesc = (TextView) mView.findViewById(R.id.sd_error_screen_error_desc);
        mErrorAction = (TextView) mView.findViewById(R.id.sd_retry_btn);
        mErrorIcon = (ImageView) mView.findViewById(R.id.sd_error_screen_image);
        mViewSwitcher = (ViewSwitcher) mView.findViewById(R.id.SdViewSwitcher);
        mLoaderLayout = (LinearLayout) mView.findViewById(R.id.sd_layout_loader);
        mOtpLayout = (RelativeLayout) mView.findViewById(R.id.sd_rl_verify_otp);
        mProgressText = (TextView) mView.findViewById(R.id.sd_progress_text);
        resend = (TextView) mView.findViewById(R.id.sd_tv_resend_otp_link);
        otpBodyTxt = (TextView) mView.findViewById(R.id.sd_tv_otp_msg);

        inputOTP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field skips validation, so the button keeps its last enabled state.
                if (s.length() != 0) {
                    validateOtp(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doOtpVerification();
            }
        });


        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendOtp();
            }
        });

        mErrorAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doRetry();
            }
        });
    }

    // States: 0 = pre-auth (request OTP), 1 = enter OTP, 2 = session login
    private void loadState() {
        // Entry point for a fresh view or a successful reply; unlike retryState, step 1 only shows
        // the form.
        switch (state) {
            case 0:
                doPreAuth();
                break;

            case 1:
                populateOtpView();
                break;

            case 2:
                doLogin();
                break;

            default:
                break;
        }
    }

    private void retryState() {
        // Retry path: step 1 re-submits whatever code is currently typed, through doAuth.
        switch (state) {
            case 0:
                doPreAuth();
                break;

            case 1:
                doAuth();
                break;

            case 2:
                doLogin();
                break;

            default:
                break;
        }
    }

    public void validateOtp(CharSequence s) {
        // The whole string must be digits: "123456" enables Continue, while "12345" or "12a456"
        // disables it.
        if (s.length() == DEFAULT_OTP_LENGTH && s.toString().matches("[0-9]*")) {
            btnContinue.setEnabled(true);
        } else {
            btnContinue.setEnabled(false);
        }
    }

    public void doOtpVerification() {
        doAuth();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the current step so onCreateView can restore it.
        outState.putInt(ARG_STATE, state);
        super.onSaveInstanceState(outState);
    }

    public void resendOtp() {
        doPreAuth();
    }

    ResponseListener preAuthResponseListener = new ResponseListener() {
        @Override
        public void onSuccess2(ApiResponse response) {
            // The cast assumes pre-auth replies are OtpResponse objects.
            OtpResponse otpResponse = (OtpResponse) response;
            // Logged before the attachment check, so the event is recorded even when the fragment
            // is gone.
            Analytics.logEvent(String.valueOf(101), response);
            // A reply can arrive after the fragment is detached, when getString and view updates
            // would fail.
            if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                // A 403 leaves the driver on the form with a message; a code other than 200 or 403
                // changes nothing.
                if (403 == otpResponse.http_code) {
                    onAuthFailure(otpResponse.errorCode);
                } else if (200 == otpResponse.http_code) {
                    Logger.debug("OTPFrag preAuth success");
                    // Advancing to step 1 makes loadState show the OTP form.
                    state = 1;
                    loadState();
                }
            }
        }

        @Override
        public void onFailure2(ApiError apiError) {
            handleError(apiError.getErrorCode());
        }
    };

    /**
     * The form is shown first so the message is visible. Codes 2504, 2506, 2507 and 2508 map to
     * their own strings, and any other code shows the server-unavailable text.
     */
    private void onAuthFailure(int errorCode) {
        populateOtpView();
        switch (errorCode) {
            case 2504:
                setErrorMsg(R.string.sd_error_otp_limit);
                break;

            case 2506:
                setErrorMsg(R.string.sd_error_otp_retry_limit);
                break;

            case 2507:
                setErrorMsg(R.string.sd_error_invalid_otp);
                break;

            case 2508:
                setErrorMsg(R.string.sd_error_otp_expired);
                break;

            default:
                setErrorMsg(R.string.sd_server_unavailable);
                break;
        }
    }


    /**
     * Resolves the string resource and shows it through the String overload.
     */
    private void setErrorMsg(int sdNetErrorTitle) {
        setErrorMsg(getString(sdNetErrorTitle));
    }

    private void setErrorMsg(String msg) {
        mErrorMsg.setVisibility(View.VISIBLE);
        mErrorMsg.setText(msg);
    }


    ResponseListener authResponseListener = new ResponseListener() {
        @Override
        public void onSuccess2(ApiResponse response) {
            // Called before the attachment check, so RequestManager hears of every delivered auth
            // reply.
            RequestManager.getInstance().onAuthResponse();
            if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                OtpResponse otpResponse = (OtpResponse) response;
                if (403 == otpResponse.http_code) {
                    Logger.debug("OTPFrag Auth onAuthFailure");
                    onAuthFailure(otpResponse.errorCode);
                } else if (200 == otpResponse.http_code) {
                    Logger.debug("OTPFrag Auth success");
                    // Moving to step 2 makes loadState start the session login; the success event
                    // is logged afterwards.
                    state = 2;
                    loadState();
                    Analytics.logEvent(String.valueOf(102), response);
                }
            }
        }

        @Override
        public void onFailure2(ApiError apiError) {
            Logger.debug("OTPFrag Auth onFailure");
            handleError(apiError.getErrorCode());
        }
    };


    /**
     * showNext runs only when the switcher is not already on the error page, so a second error
     * does not toggle back to the login page.
     */
    public void loadErrorScreen(int iconResource, String errorTitle, String errorDesc,String BtnTitle) {
        Logger.info("SDLoginFragment child method of error screen for Server Error");
        mErrorIcon.setImageResource(iconResource);
        mErrorMessage.setText(errorTitle);
        mErrorDesc.setText(errorDesc);
        if (mViewSwitcher.getCurrentView().getId() != R.id.sd_error_screen)
            mViewSwitcher.showNext();
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view; initView binds a new one on the next onCreateView.
        mViewSwitcher = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Remove receiver, registered once in onCreate
        if (getContext() != null) {
            getContext().unregisterReceiver(smsBroadcast);
        }
    }


    /**
     * Swaps the OTP form for the loader within the login page and sets its caption, so each step
     * can reuse it with its own text.
     */
    private void showProgress(int progressText) {
        if (mLoaderLayout != null) {
            if (!mLoaderLayout.isShown()) {
                mLoaderLayout.setVisibility(View.VISIBLE);
                mOtpLayout.setVisibility(View.GONE);

            }
        }
        mProgressText.setText(progressText);
        AppUtils.hideKeyboard(getActivity());
    }

    /**
     * Acts only when the form is hidden. This resets the error line and fills the prompt with the
     * driver number; an already visible form keeps its current text.
     */
    private void populateOtpView() {
        if (mOtpLayout != null) {
            if (!mOtpLayout.isShown()) {
                mLoaderLayout.setVisibility(View.GONE);
                mOtpLayout.setVisibility(View.VISIBLE);
                mErrorMsg.setVisibility(View.GONE);
                otpBodyTxt.setText(getString(R.string.sd_enter_otp_text, driverNumber));
                inputOTP.requestFocus();
            }
        }
    }

    /**
     * Sends the phone number plus the stored dialing code; the reply goes to
     * preAuthResponseListener. Resend also comes here.
     */
    private void doPreAuth() {
        showProgress(R.string.sd_loader_generate_otp);
        // Generate login otp code.
        if (AppUtils.isNotEmpty(driverNumber)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("dialing_code", PreferencesManager.getString("dialing_code", null));
            OtpRequest preAuthRequest = new OtpRequest.OtpRequestBuilder().setPhoneNumber(driverNumber).setParams(map).setListener(preAuthResponseListener).build();
            RequestManager.getInstance().preAuth(preAuthRequest);

        }
    }

    /**
     * Reads the field at call time, so a retry sends the current text, not the code sent last
     * time.
     */
    private void doAuth() {
        otpString = inputOTP.getText().toString();
        AppUtils.hideKeyboard(getActivity());

        showProgress(R.string.sd_loader_logging_in);
        // Verify the entered otp code.
        if (AppUtils.isNotEmpty(driverNumber)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("dialing_code", PreferencesManager.getString("dialing_code", null));
            OtpRequest authRequest = new OtpRequest.OtpRequestBuilder().setPhoneNumber(driverNumber).setOtp(otpString).setParams(map).setListener(authResponseListener).build();
            RequestManager.getInstance().auth(authRequest);
        }
    }


    /**
     * Unlike the OTP steps it needs no phone number; the request is built from the context, and
     * the reply goes to loginResponseListener.
     */
    private void doLogin() {
        showProgress(R.string.sd_loader_logging_in);
        SessionLoginRequest sessionLoginRequest = new SessionLoginRequest(getContext());
        SessionApi.getInstance().login(sessionLoginRequest, loginResponseListener);
    }

    /**
     * Dividing by 100 gives the status class: 408 gives 4 and, matched exactly, shows the network
     * page. 404 gives 4 and 500 gives 5, and both show the server page, as does any other code.
     */
    protected void handleError(int errorCode) {
        Logger.debug("OTPFrag handleError");
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            int httpErrorCode = errorCode / 100;
            switch (httpErrorCode) {
                case 4:
                    switch (errorCode) {
                        default:
                            loadErrorScreen(R.drawable.sd_ic_error_blank, getString(R.string.sd_server_error_title), getString(R.string.sd_server_error_description),getString(R.string.sd_retry));
                            break;
                        case 408:
                            loadErrorScreen(R.drawable.sd_ic_error_network, getString(R.string.sd_network_error_title), getString(R.string.sd_network_error_description),getString(R.string.sd_retry));
                            break;
                    }
                    break;
                default:
                    loadErrorScreen(R.drawable.sd_ic_error_blank, getString(R.string.sd_server_error_title), getString(R.string.sd_server_error_description),getString(R.string.sd_retry));
                    break;
            }

        }
    }

    /**
     * The status is compared ignoring case. A null reply is passed on as code 0, which maps to the
     * server page and the generic analytics text.
     */
    private void onLoginSuccess(ApiResponse response) {
        Logger.debug("OTPFrag onLoginSuccess");
        SessionLoginResponse loginResponse = (SessionLoginResponse) response;
        if (loginResponse != null && "SUCCESS".equalsIgnoreCase(loginResponse.status)) {
            PreferencesManager.setBool("is_logged_out", false);
            if (listener != null && getActivity() != null && !getActivity().isFinishing()) {
                AppUtils.hideKeyboard(getActivity());
                listener.onLoginSuccess();

            }
        } else {
            Logger.debug("OTPFrag onLoginSuccess failed");
            handleLoginError(loginResponse != null ? loginResponse.code : 0, loginResponse);
        }
    }

    /**
     * Same page mapping as handleError, but the analytics logging below runs even when the
     * fragment is no longer attached.
     */
    protected void handleLoginError(int errorCode, SessionLoginResponse restError) {
        Logger.debug("OTPFrag handleError");
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            int httpErrorCode = errorCode / 100;
            switch (httpErrorCode) {
                case 4:
                    switch (errorCode) {
                        default:
                            loadErrorScreen(R.drawable.sd_ic_error_blank, getString(R.string.sd_server_error_title), getString(R.string.sd_server_error_description),getString(R.string.sd_retry));
                            break;
                        case 408:
                            loadErrorScreen(R.drawable.sd_ic_error_network, getString(R.string.sd_network_error_title), getString(R.string.sd_network_error_description),getString(R.string.sd_retry));
                            break;
                    }
                    break;
                default:
                    loadErrorScreen(R.drawable.sd_ic_error_blank, getString(R.string.sd_server_error_title), getString(R.string.sd_server_error_description),getString(R.string.sd_retry));
                    break;

            }

        }

        // Code 10 is logged under a fixed label. A missing reply or an empty message is logged with
        // generic text, and any other message is logged as is.
        if (restError != null && 10 == restError.code) {
            Analytics.logFailure("no_car_association");
        } else if (restError == null || TextUtils.isEmpty(restError.message)) {
            Analytics.logFailure("Request Failed try again");
        } else {
            Analytics.logFailure(restError.message);
        }
    }

    @Override
    public void onOtpReceived(String otp) {
        // An SMS arriving during any other step is ignored.
        if (1 == state) {
            isAutoRead = true;
            //Updating the auto read delay time.
            autoReadDelay = (System.currentTimeMillis() - startTime) / 1000;
            if (!TextUtils.isEmpty(otp) && null != inputOTP) {
                // Clearing then appending leaves the cursor after the code and fires the watcher,
                // so six digits enable Continue; the code is not submitted automatically.
                inputOTP.setText("");
                inputOTP.append(otp);
            }
        }
    }

    @Override
    public void onOtpTimeout() {

    }

    /**
     * Starts the Play services SMS retriever; getContext must be non-null, which holds when called
     * from onCreate.
     */
    private void startSmsRetriever() {
        SmsRetrieverClient mClient = SmsRetriever.getClient(getContext());
        Task<Void> task = mClient.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

}
