/*
 * Runs the OTP entry screen for two login flows, chosen by the integer loginState taken from the
 * fragment arguments. In state 1 the code is sent through AuthManager for the stored phone number;
 * in state 4 it is checked for the selected car over a Volley request. The user types the code, or
 * an SMS delivered by the SMS Retriever broadcast (code 73) fills it in, and a TextWatcher enables
 * Continue only when the input has exactly otpLength digits. Submit and resend show progress and
 * send a request; results come back through onResponseSuccess or onResponseFailure by task id,
 * which stop progress, log an "OTP" analytics event, and either advance with moveToNextState or
 * show an inline or full-screen error. A ViewSwitcher toggles between the form and an error/help
 * screen, and broadcast subscriptions live from onStart to onStop.
 */
package app.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import analytics3.InstrumentationManager
import app.log.AuthManager
import app.log.AuthRequest2
import ui.BaseResponse
import app.log.ErrorResponse
import app.chat.push.BroadcastManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.commproperties.dialog.BaseDialogFragment
import com.lorvinor.oladriver.communication.request.GenerateOtpRequest
import com.lorvinor.oladriver.communication.request.VerifyOtpRequest
import com.lorvinor.oladriver.communication.response.GenerateOtpResponse
import com.lorvinor.oladriver.communication.response.VerifyOtpResponse
import app.databinding.VerifyOtpBinding
import app.dialog.DialogManager
import app.dialog.MediaDialogFragment
import app.network2.VolleyCommunicationService
import app.preferences.AppPreferences
import app.network3.VolleyRequest
import app.util.CommonUtility
import app.util.Logger2
import tooltip.Tooltip
import tooltip.TooltipBuilder

/**
 * Reads its title, body, login state and OTP length from the arguments built by the companion
 * factories, so it should be created through them for the text and length limit to appear.
 */
class OtpFragment() : BaseFragment() {

    // region Properties
    private var phoneNumber: String? = null
    /**
     * Non-null only between onCreateView and onDestroyView, which is why view access is written as
     * binding?. calls.
     */
    private var binding: VerifyOtpBinding? = null

    /**
     * Text of the last submitted code, copied from the input in submitOtp and put into the verify
     * request.
     */
    private var otp: String? = null
    /**
     * Set when an SMS fills the code; reported as auto_read in the next OTP event and then reset
     * to false.
     */
    private var autoRead: Boolean = false
    /**
     * Required digit count from the arguments; 0 means no length filter or dot hint is applied.
     */
    private var otpLength = 0
    private var tooltip: Tooltip? = null
    /**
     * Millisecond timestamp that time_taken is measured from; reset on creation and after each
     * successful resend.
     */
    private var startTime: Long = 0
    /**
     * Whole seconds since startTime, 0 meaning not yet measured; trackOtpEvent fills it in if
     * still 0 and clears it after sending.
     */
    private var timeTaken: Long = 0
    // endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Timing and SMS retrieval start once per fragment creation, not per view, so recreating
        // the view does not restart the clock.
        startTime = System.currentTimeMillis()
        phoneNumber = AppPreferences.getInstance().driverMobileNumber
        requestSmsRetriever()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // ADJUST_RESIZE shrinks the window above the soft keyboard so the form stays visible while
        // typing.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding = VerifyOtpBinding.inflate(LayoutInflater.from(requireContext()), container, false)
        val args = arguments
        // Without arguments loginState keeps whatever value it already had.
        if (args != null) loginState = args.getInt("login_state")
        // In the skipped operator OTP flow the form is hidden and no listeners are set; onResume
        // then submits straight away.
        if (AppPreferences.getInstance().isSkipOperatorOtp && loginState == 4) {
            binding?.rlVerifyOtp?.visibility = View.INVISIBLE
            return binding?.root
        }

        args?.let { bundle ->
            binding?.let { b ->
                b.actionbar.actionbarTitle.text = bundle.getString("arg_title")
                b.actionbar.icHelp.visibility = View.VISIBLE
                b.tvOtpMsg.text = bundle.getString("body")
            }
            // A missing key yields 0, which leaves the field without a length filter.
            otpLength = bundle.getInt("otp_length")
        }

        binding?.etEnterOtp?.requestFocus()
        setupListeners()
        applyOtpLengthFilter()

        // The partner-care tooltip is shown until the user dismisses it once, which sets this
        // flag.
        if (!AppPreferences.getInstance().isLoginPartnerCareShown) {
            showPartnerCareTooltip()
        }

        InstrumentationManager.getInstance().sendScreenEvent("OTP Verification Screen")
        return binding?.root
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs only on a fresh creation, not when restoring from saved state.
        if (savedInstanceState == null) {
            if (1 == loginState) {
                binding?.tvOtpErrorMsg?.apply {
                    visibility = View.VISIBLE
                    setTextColor(resources.getColor(R.color.btn_txt_color_disabled))
                    setText(getString(R.string.inline_otp_default))
                }
                binding?.fragmentVerifyOtpErrorScreen?.toolbar?.let {
                    it.toolbarTitle.text = getString(R.string.tell_us_about_it)
                    it.toolbarHome.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_back))
                }
                // With no partner-care number configured, the call button and its header are
                // hidden so the call option isn't offered.
                if (TextUtils.isEmpty(AppPreferences.getInstance().countrySpecificPcNumber)) binding?.fragmentVerifyOtpErrorScreen?.let {
                    it.requestCall.visibility = View.GONE
                    it.callHeader.visibility = View.GONE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Pairs with the early return in onCreateView: with operator OTP skipped, each resume
        // submits at once, and submitOtp then posts a local success instead of calling the server.
        if (AppPreferences.getInstance().isSkipOperatorOtp && loginState == 4) submitOtp()
    }

    override fun onReceive(intent: Intent?, code: Int) {
        // Code 47 arrives only while subscribed, which onStart does in state 4 when no session is
        // active yet.
        if (code == 47) onSessionActive()
        if (code == 73) {
            // Code 73 carries the SMS body in the message extra.
            val message = intent?.getStringExtra("message")!!
            // Needs at least 11 characters so substring(4, 10) stays in range.
            if (message.length > 10) {
                // The OTP digits sit at positions 4..9 of the SMS text
                val otp = message.substring(4, 10)
                // Marking auto-read and measuring time here records when the SMS arrived rather
                // than when the user submits; trackOtpEvent keeps this value because timeTaken is
                // no longer 0.
                autoRead = true
                computeTimeTaken()
                // Setting the text runs it through the length filter and the TextWatcher, which
                // enables Continue when the result has otpLength digits; nothing is submitted
                // automatically.
                if (!TextUtils.isEmpty(otp) && binding?.etEnterOtp != null) binding?.etEnterOtp?.setText(otp)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (4 == loginState) {
            binding?.tvOtpErrorMsg?.visibility = View.INVISIBLE
            // If a session already exists the handler runs at once; otherwise it waits for
            // broadcast 47.
            if (CommonUtility.hasActiveSession()) onSessionActive() else BroadcastManager.getInstance().subscribe(this, 47)
        }
        // SMS broadcasts are listened for in every state, but only while the fragment is started.
        BroadcastManager.getInstance().subscribe(this, 73)
    }

    override fun onStop() {
        super.onStop()
        // Both codes are dropped together, whether or not 47 was subscribed.
        BroadcastManager.getInstance().unsubscribe(this, 47, 73)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The tooltip is dismissed while its anchor views still exist, before the binding is
        // released.
        dismissTooltip()
        binding = null
    }
    // endregion

    // region Response Handlers
    override fun onResponseSuccess(taskId: Int, data: Any?) {
        // Responses arriving after the fragment is detached are ignored.
        if (isAdded) {
            when (taskId) {
                66 -> {
                    // Task ids 66 and 69 are tracked as resends; restarting startTime makes the
                    // next time_taken count from this response.
                    startTime = System.currentTimeMillis()
                    trackOtpEvent("resend")
                    stopProgress()
                }
                67 -> {
                    stopProgress()
                    // The 67 branch also clears the AuthManager instance before advancing; 70
                    // advances without that step.
                    AuthManager.getInstance().clearInstance()
                    trackOtpEvent("success")
                    moveToNextState()
                }
                70 -> {
                    stopProgress()
                    trackOtpEvent("success")
                    moveToNextState()
                }
                69 -> {
                    startTime = System.currentTimeMillis()
                    trackOtpEvent("resend")
                    stopProgress()
                }
            }
        }
    }

    private fun navigateBack() {
        // State 6 is set before moveToNextState so the next-state routing uses it; reached from
        // the error screen's mobile-mode login button.
        loginState = 6
        moveToNextState()
    }

    override fun onResponseFailure(taskType: Int, taskId: Int, data: Any?) {
        if (isAdded) {
            when (taskType) {
                // Failures route by taskType; each handler casts data to the response type it
                // expects, so any other type throws ClassCastException.
                66, 67 -> {
                    stopProgress()
                    handleAuthError(taskId, data)
                }
                70 -> {
                    stopProgress()
                    handleCarOtpError(taskId, data)
                }
                69 -> {
                    stopProgress()
                    handleLoginError(taskId, data)
                }
            }
        }
    }

    override fun showErrorDialog(title: String?, message: String?) {
        // Only state 4 gets this non-cancelable dialog; other states fall back to the base class
        // dialog.
        if (4 == loginState) {
            val b = BaseDialogFragment.Builder(parentActivity)
                .setTitle(title)
                .setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .setMessage(message)
                .setPositiveButton(OlaApplication.getLocaleContext().getString(R.string.ok)) {
                    if (getActiveDialog() != null) {
                        dismissDialog()
                    }
                    // This calls the base navigateBack(Boolean), not the private no-argument
                    // navigateBack that sets state 6.
                    navigateBack(false)
                }
            showDialog(b)
        } else {
            super.showErrorDialog(title, message)
        }
    }

    private fun handleLoginError(taskId: Int, data: Any?) {
        val errorResponse = data as BaseResponse
        // HTTP 429 shows the OTP-limit dialog; any other status, for example 500, goes to the
        // generic handleFailure.
        if (errorResponse.http_code == 429) {
            showAlertDialog(R.string.unable_to_login, R.string.error_otp_limit)
        } else {
            handleFailure(taskId, data)
        }
    }

    private fun handleAuthError(taskId: Int, data: Any?) {
        val errorResponse = data as ErrorResponse
        var errorMsg = errorResponse.message
        val httpCode = errorResponse.http_code
        // Only 403 carries an OTP-specific code; for example code 2507 shows the invalid-OTP text
        // inline and is tracked as reason auth_invalid_otp, while an unlisted code shows the
        // server's own message.
        if (httpCode == 403) {
            val errorCode = errorResponse.code
            errorMsg = errorResponse.message
            trackOtpEvent(errorCode.toString())
            when (errorCode) {
                2506 -> showErrorMessage(R.string.error_otp_retry_limit)
                2507 -> showErrorMessage(R.string.error_invalid_otp)
                2508 -> showErrorMessage(R.string.error_otp_expired)
                2504 -> showErrorMessage(R.string.error_otp_limit)
                else -> showError(errorMsg)
            }
        } else {
            // Non-403 statuses are tracked by HTTP code, for example 500, which trackOtpEvent maps
            // to reason unknown, and are then handled generically.
            trackOtpEvent(httpCode.toString())
            handleFailure(taskId, data)
        }
    }

    private fun handleCarOtpError(taskId: Int, data: Any?) {
        val httpCode = (data as BaseResponse).http_code
        // Tracked before dispatch so every car OTP failure logs an event; for example 422 shows
        // the invalid-OTP text and logs car_selection_invalid_otp.
        trackOtpEvent(httpCode.toString())
        when (httpCode) {
            410 -> showErrorMessage(R.string.error_otp_expired)
            422 -> showErrorMessage(R.string.error_invalid_otp)
            429 -> showErrorMessage(R.string.error_otp_retry_limit)
            else -> handleFailure(taskId, data)
        }
    }
    // endregion

    // region Actions
    private fun submitOtp() {
        CommonUtility.hideKeyboardIfFocused(activity)
        otp = binding?.etEnterOtp?.text.toString()
        showProgress()
        when (loginState) {
            1 -> {
                // The login's session (the number the server accepted at pre-auth) is checked
                // before the auth request; without it the forced-logout dialog stops the submit.
                if (!hasValidPhoneNumber()) {
                    showAlertDialog(R.string.error_title, R.string.logout_forced)
                    return
                }
                val options = HashMap<String, String>()
                val dialingCode = AppPreferences.getInstance().dialingCode
                options["dialing_code"] = dialingCode
                // The phone number is the path, the typed code the tag, the dialing code a
                // parameter, and this fragment's hashCode the listener id; action type 67 matches
                // the id handled in the response callbacks.
                val authRequest = AuthRequest2.Builder()
                    .setActionType(67)
                    .setPath(phoneNumber)
                    .setTag(otp)
                    .setParams(options)
                    .setListenerId(hashCode())
                    .build()
                AuthManager.getInstance().auth(authRequest)
            }
            4 -> {
                if (!hasValidPhoneNumber()) {
                    showAlertDialog(R.string.error_title, R.string.logout_forced)
                    return
                }
                // The car comes from the parent activity's selection; without one no request is
                // built.
                val currentCar = parentActivity.mSelectedCar
                if (currentCar != null) {
                    val request = VerifyOtpRequest(appContext).apply {
                        licenseNumber = currentCar.licenseNumber
                        id = currentCar.id
                        this.otp = this@OtpFragment.otp
                    }
                    if (AppPreferences.getInstance().isSkipOperatorOtp) {
                        // With operator OTP skipped the server is not contacted: a success for
                        // task 70 is posted to the main thread after 50 ms and takes the normal
                        // success path of stopping progress, tracking and advancing.
                        Handler(Looper.getMainLooper()).postDelayed({ onResponseSuccess(70, null) }, 50)
                    } else {
                        val headers = HashMap<String, String>()
                        headers["Content-Type"] = "application/json"
                        // Bundles the request model, the expected response model, the JSON header
                        // and this fragment's hashCode as request id, and passes the built request
                        // to a new VolleyCommunicationService.
                        VolleyRequest.Builder()
                            .setRequestModel(request)
                            .setResponseModel(VerifyOtpResponse())
                            .setHeaders(headers)
                            .setRequestId(hashCode())
                            .build().run { VolleyCommunicationService(this) }
                    }
                } else {
                    dismissDialog()
                    showMessage(OlaApplication.getLocaleContext().getString(R.string.error_no_car))
                }
            }
        }
    }

    /**
     * Resend action on the resend link; it mirrors submitOtp's state split but asks for a new code
     * instead of verifying one.
     */
    fun onClick() {
        showProgress()
        when (loginState) {
            1 -> {
                if (!hasValidPhoneNumber()) {
                    showAlertDialog(R.string.error_title, R.string.logout_forced)
                    return
                }
                val options = HashMap<String, String>()
                val dialingCode = AppPreferences.getInstance().dialingCode
                options["dialing_code"] = dialingCode
                // Same shape as the auth request in submitOtp, without the tag, using action type
                // 66 and sent through preAuth.
                val authRequest = AuthRequest2.Builder()
                    .setActionType(66)
                    .setPath(phoneNumber)
                    .setParams(options)
                    .setListenerId(hashCode())
                    .build()
                AuthManager.getInstance().preAuth(authRequest)
            }
            4 -> {
                if (!hasValidPhoneNumber()) {
                    showAlertDialog(R.string.error_title, R.string.logout_forced)
                    return
                }
                showProgress()
                val currentCar = parentActivity.mSelectedCar
                if (currentCar != null) {
                    // Generating a code needs only the car's license number and id.
                    val request = GenerateOtpRequest(appContext).apply {
                        licenseNumber = currentCar.licenseNumber
                        id = currentCar.id
                    }
                    val headers = HashMap<String, String>()
                    headers["Content-Type"] = "application/json"
                    VolleyRequest.Builder()
                        .setRequestModel(request)
                        .setResponseModel(GenerateOtpResponse())
                        .setHeaders(headers)
                        .setRequestId(hashCode())
                        .build().run { VolleyCommunicationService(this) }
                } else {
                    // Progress is stopped before the no-car message is shown.
                    stopProgress()
                    showMessage(OlaApplication.getLocaleContext().getString(R.string.error_no_car))
                }
            }
        }
    }

    private fun dismissTooltip() {
        // Clearing the reference after dismissing makes repeat calls do nothing.
        tooltip?.let {
            it.dismiss()
            tooltip = null
        }
    }

    private fun onBackClicked() = handleBack()

    private fun actionHelp() {
        CommonUtility.hideKeyboardIfFocused(activity)
        binding?.let { b ->
            b.viewSwitcher.showNext()
            if (b.fragmentVerifyOtpErrorScreen.errorSwitcher.currentView.id != R.id.help_screen) {
                b.fragmentVerifyOtpErrorScreen.errorSwitcher.showNext()
            }
        }
        // Each help tap also logs a PartnerCareEvent.
        trackPartnerCareEvent()
    }

    private fun switchAndSubmit() {
        // Retry from the error screen: flip back to the form, then resubmit the code still in the
        // field.
        binding?.viewSwitcher?.showNext()
        submitOtp()
    }

    private fun callPartnerCare() {
        val pcNumber = AppPreferences.getInstance().countrySpecificPcNumber
        // Phones dial directly; the tablet flow shows a dialog with the number instead.
        if (!CommonUtility.isTabletFlowEnabled()) {
            CommonUtility.callPhoneNumber(pcNumber, appContext, false)
        } else {
            showCallUsDialog(pcNumber)
        }
    }

    override fun handleBack() {
        // Comparing the outer switcher's shown child with the error screen's id decides whether
        // back leaves the error screen or the fragment.
        val id = binding?.viewSwitcher?.currentView?.id
        val errId = binding?.fragmentVerifyOtpErrorScreen?.errorScreen?.id
        if (id == errId) binding?.viewSwitcher?.showNext() else super.navigateBack(false)
    }

    override fun showErrorScreen(imgRes: Int, errorMsg: String?, descMsg: String?, retryMsg: String?) {
        Logger2.logVerbose(TAG, " child method of error screen for Server Error")
        binding?.let { b ->
            b.fragmentVerifyOtpErrorScreen.errorImage.setImageResource(imgRes)
            b.fragmentVerifyOtpErrorScreen.errorMsg.text = errorMsg
            b.fragmentVerifyOtpErrorScreen.errorDesc.text = descMsg
            b.fragmentVerifyOtpErrorScreen.errorAction.text = retryMsg
            // Flips only when the form is showing, so repeated errors just update the text; the
            // inner switcher is moved off help so the error view appears.
            if (b.viewSwitcher.currentView.id != b.fragmentVerifyOtpErrorScreen.errorScreen.id) {
                b.viewSwitcher.showNext()
                if (b.fragmentVerifyOtpErrorScreen.errorSwitcher.currentView.id == R.id.help_screen) {
                    b.fragmentVerifyOtpErrorScreen.errorSwitcher.showNext()
                }
            }
        }
        CommonUtility.hideKeyboardIfFocused(activity)
    }

    private fun requestSmsRetriever() {
        // The retrieved SMS arrives through the broadcast handled in onReceive
        SmsRetriever.getClient(appContext).startSmsRetriever()
            .addOnSuccessListener { }
            .addOnFailureListener { }
    }

    private fun applyOtpLengthFilter() {
        if (otpLength != 0) {
            // Example: otpLength 4 caps input at 4 characters and sets the hint to four
            // dot-and-space pairs, one dot per digit.
            binding?.etEnterOtp?.filters = arrayOf(InputFilter.LengthFilter(otpLength))
            val sb = StringBuilder()
            for (i in 0 until otpLength) {
                sb.append('\u25cf').append(" ")
            }
            binding?.etEnterOtp?.hint = sb
        }
    }

    private fun showPartnerCareTooltip() {
        // Any existing tooltip is dismissed first so only one is held in tooltip.
        dismissTooltip()
        val listener = View.OnClickListener {
            // Tapping the label records the tooltip as seen, so onCreateView skips it the next
            // time.
            AppPreferences.getInstance().markTooltipShown()
            AppPreferences.getInstance().setLoginPartnerCareShown(true)
            dismissTooltip()
        }
        val configured = TooltipBuilder()
            .setView(createTooltipView(listener, OlaApplication.getLocaleContext().getString(R.string.tooltip_partner_care),
                OlaApplication.getLocaleContext().getString(R.string.tooltip_got_it),
                CommonUtility.getWhiteColor(appContext)))
            .setBackgroundColor(CommonUtility.getTooltipBackgroundColor(appContext))
            .setArrowPosition(2)
        val target = binding?.actionbar?.icHelp
        // Anchored to the help icon in the action bar; the returned instance is kept so
        // dismissTooltip can remove it.
        tooltip = binding?.tooltipWrapper?.addToolTip(configured, target, true)
    }

    @SuppressLint("InflateParams")
    private fun createTooltipView(listener: View.OnClickListener, text: String, label: String, color: Int): View {
        // Inflated with no parent, hence the lint suppression; the tooltip builder places the
        // view.
        val v = LayoutInflater.from(OlaApplication.getLocaleContext()).inflate(R.layout.button_text_tooltip, null)
        val tvText = v.findViewById<TextView>(R.id.text)
        val tvLabel = v.findViewById<TextView>(R.id.know_more)
        tvText.text = text
        tvLabel.text = label
        tvText.setTextColor(color)
        // Only the label is clickable, and it carries the dismiss listener.
        v.findViewById<View>(R.id.know_more).setOnClickListener(listener)
        return v
    }

    private fun setupListeners() {
        binding?.let { b ->
            b.etEnterOtp.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                // Validates the field's current text after each change.
                override fun afterTextChanged(s: Editable?) { this@OtpFragment.onOtpTextChanged(b.etEnterOtp.text) }
            })
            b.continueBtn.setOnClickListener { submitOtp() }
            b.tvResendOtpLink.setOnClickListener { onClick() }
            b.actionbar.icHelp.setOnClickListener { actionHelp() }
            b.actionbar.icBack.setOnClickListener { handleBack() }
            b.fragmentVerifyOtpErrorScreen.mobileModeLogin.setOnClickListener { navigateBack() }
            b.fragmentVerifyOtpErrorScreen.requestCall.setOnClickListener { callPartnerCare() }
            b.fragmentVerifyOtpErrorScreen.backButton.setOnClickListener { onBackClicked() }
            b.fragmentVerifyOtpErrorScreen.errorAction.setOnClickListener { switchAndSubmit() }
            b.fragmentVerifyOtpErrorScreen.toolbar.toolbarHome.setOnClickListener { handleBack() }
        }
    }

    private fun onOtpTextChanged(s: CharSequence) {
        var isOtpValid = false
        // Enables Continue only for exactly otpLength characters that are all digits; with 4, 1234
        // passes, while 12a4 and 123 do not.
        if (s.length == otpLength) {
            val regex = Regex("[0-9]*")
            isOtpValid = regex.matches(s.toString())
        }
        binding?.continueBtn?.isEnabled = isOtpValid
    }
    // endregion

    // region Tracking
    private fun trackOtpEvent(status: String) {
        val attributes = HashMap<String, String>()
        // The type attribute separates state 1 from every other state.
        if (1 == loginState) {
            attributes["type"] = "auth_otp"
        } else {
            attributes["type"] = "operator_otp"
        }
        // A time already measured on SMS arrival is kept; otherwise it is measured now.
        if (timeTaken == 0L) {
            computeTimeTaken()
        }
        attributes["auto_read"] = autoRead.toString()
        attributes["time_taken"] = timeTaken.toString()
        var reason = ""
        var mStatus = status
        // Example: status 2507 is sent as FAILURE with reason auth_invalid_otp; a non-numeric
        // status other than success or resend throws NumberFormatException and is sent as FAILURE
        // with an empty reason.
        if ("success" == mStatus || "resend" == mStatus) {
            reason = "SUCCESS"
        } else {
            try {
                val code = status.toInt()
                when (code) {
                    2504 -> reason = "auth_otp_resend_limit_exhausted"
                    2506 -> reason = "auth_otp_validation_limit_exhausted"
                    2507 -> reason = "auth_invalid_otp"
                    2508 -> reason = "auth_otp_expired"
                    410 -> reason = "car_selection_otp_expired"
                    422 -> reason = "car_selection_invalid_otp"
                    429 -> reason = "car_selection_otp_validation_exhausted"
                    else -> reason = "unknown"
                }
                mStatus = "FAILURE"
            } catch (exception: NumberFormatException) {
                mStatus = "FAILURE"
                Logger2.logDebug(TAG, "Number format exception")
            }
        }
        attributes["status"] = mStatus
        attributes["reason"] = reason
        // Reset so the next event measures afresh and reports auto_read only if another SMS
        // arrives.
        autoRead = false
        timeTaken = 0L
        InstrumentationManager.getInstance().sendEvent(1, "OTP", attributes)
    }

    private fun trackPartnerCareEvent() {
        val attributes = HashMap<String, String>()
        val deviceID = CommonUtility.getDeviceImei(OlaApplication.getContext())
        // The device IMEI is the event's only attribute.
        attributes["imei"] = deviceID
        InstrumentationManager.getInstance().sendEvent(1, "PartnerCareEvent", attributes)
    }

    private fun computeTimeTaken() {
        // Whole seconds, truncated: started at 10000 ms and called at 25500 ms gives 15.
        timeTaken = (System.currentTimeMillis() - startTime) / 1000
    }

    private fun showErrorMessage(messageId: Int) {
        val errorMessage = OlaApplication.getLocaleContext().getString(messageId)
        showError(errorMessage)
    }

    /**
     * Shows the message inline in red under the field, replacing the grey default text set for
     * state 1.
     */
    private fun showError(errorMessage: String) {
        binding?.tvOtpErrorMsg?.let { v ->
            v.setTextColor(appContext.resources.getColor(R.color.comm_red))
            v.visibility = View.VISIBLE
            v.text = errorMessage
        }
    }

    private fun showCallUsDialog(pcnumber: String) {
        // Skipped when the activity is finishing or the fragment is detached, so no dialog is
        // shown on a host that is going away.
        if (!requireActivity().isFinishing && isAdded) {
            val builder = MediaDialogFragment.newBuilder(activity, requireActivity().supportFragmentManager)
                .setTag("call_us") as MediaDialogFragment.MediaDialogBuilder
            DialogManager.getInstance().show(
                builder.setMessage(OlaApplication.getLocaleContext().getString(R.string.call_us_dialog_message) + pcnumber)
            )
        }
    }
    // endregion

    companion object {
        private val TAG = Logger2.buildTag("OTPVerficationFragment")

        /**
         * These bundle keys must match the ones read in onCreateView.
         */
        fun newInstanceWithLength(title: String, body: String, state: Int, otpLength: Int): OtpFragment {
            val bundle = Bundle().apply {
                putString("arg_title", title)
                putString("body", body)
                putInt("login_state", state)
                putInt("otp_length", otpLength)
            }
            return OtpFragment().apply { arguments = bundle }
        }

        fun newInstance(title: String, body: String, state: Int): OtpFragment {
            // Defaults the code length to 4 digits.
            return newInstanceWithLength(title, body, state, 4)
        }
    }
}
