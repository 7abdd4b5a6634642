/*
 * Runs the middle step of a login flow inside a fragment. The loginState passed to newInstance
 * picks the step: state 2 starts a fresh login and state 5 completes an intermediate login. A
 * fresh login clears the stored session, checks the phone number and runs FetchIdTask, whose
 * listener callback builds and sends a LoginRequest. Results come back through onResponseSuccess
 * and onResponseFailure: success records the intermediate login, starts location tracking and
 * advances, and failures are tracked and may open a retry dialog. While started, the fragment also
 * moves on when broadcast 47 reports an active session.
 */
package app.login

import app.databinding.InterLoginBinding

import app.util.AppSignatureHelper
import app.util.CommonUtility
import app.util.FetchIdTask
import app.util.Logger2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.OlaForegroundService
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.commproperties.dialog.BaseDialogFragment
import com.lorvinor.oladriver.communication.request.LoginRequest
import com.lorvinor.oladriver.communication.response.LoginResponse

import app.network2.VolleyCommunicationService
import app.network3.VolleyRequest
import ui.BaseResponse
import app.preferences.AppPreferences
import analytics3.InstrumentationManager
import app.chat.push.BroadcastManager

/**
 * Handles the intermediate login state: starts the ID fetch task and
 * sends the login request.
 */
@Instrumented
class IntermediateLoaderFragment : BaseFragment(),
    FetchIdTask.ResponseListener {

    /**
     * Arguments go through a Bundle so they survive fragment recreation; onCreateView reads them
     * back under the same two keys.
     */
    companion object Factory {
        fun newInstance(loginState: Int, loginSource: Int): IntermediateLoaderFragment {
            return IntermediateLoaderFragment().apply {
                arguments = Bundle().apply {
                    putInt("login_state", loginState)
                    putInt("login_source", loginSource)
                }
            }
        }
    }

    /**
     * Assigned in onCreateView; handleBack, bindClickListeners and showErrorScreen read it, so
     * they must run only after the view exists.
     */
    private lateinit var binding: InterLoginBinding
    /**
     * Read by trackLoginFailure, so it must be set first: reading an unset lateinit throws. It
     * stays unset when the fragment has no arguments.
     */
    private lateinit var source: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InterLoginBinding.inflate(LayoutInflater.from(requireContext()), container, false)
        // With null arguments, neither loginState nor source is assigned here.
        arguments?.let {
            loginState = it.getInt("login_state")
            source = LoginSources.SourceResolver.getSourceName(it.getInt("login_source"))
        }

        InstrumentationManager.getInstance().sendScreenEvent("IMS Login Screen")
        return binding.root
    }

    /**
     * Only request id 1 is handled. The isAdded check drops replies that arrive after the fragment
     * has left its activity.
     */
    override fun onResponseFailure(requestId: Int, statusCode: Int, errorPayload: Any?) {
        if (!isAdded) return
        when (requestId) {
            1 -> onLoginFailure(statusCode, errorPayload)
            else -> {}
        }
    }

    /**
     * The same filtering applies to success: request 1 leads to initialize.
     */
    override fun onResponseSuccess(requestId: Int, successPayload: Any?) {
        if (!isAdded) return
        when (requestId) {
            1 -> initialize()
            else -> {}
        }
    }

    override fun onActivityCreated(savedInstanceBundle: Bundle?) {
        super.onActivityCreated(savedInstanceBundle)
        CommonUtility.hideKeyboardIfFocused(parentActivity)
        // The state's work starts here, before the click listeners exist, so the error screen's
        // buttons do nothing until bindClickListeners runs.
        handleLoginState()
        bindClickListeners()
    }

    override fun onStart() {
        super.onStart()
        // If a session is already active, the fragment moves on at once. Otherwise it subscribes
        // to action 47 so that onReceive can do so later.
        if (CommonUtility.hasActiveSession()) {
            onSessionActive()
        } else {
            BroadcastManager.getInstance().subscribe(this, 47)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Dropping the subscription on every stop keeps a broadcast from driving navigation while
        // the fragment is not visible.
        BroadcastManager.getInstance().unsubscribe(this, 47)
    }

    override fun onReceive(intent: Intent?, actionCode: Int) {
        // Any other action code is ignored.
        if (actionCode == 47) onSessionActive()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun handleBack() {
        val errorBinding = binding.errorScreen
        // On the error screen, back flips the switcher away from it and aborts the login instead
        // of leaving the fragment.
        if (binding.switcher.currentView.id == errorBinding.errorScreen.id) {
            binding.switcher.showNext()
            abortLogin()
        } else {
            super.navigateBack(true)
        }
    }

    private fun handleLoginState() {
        // State 5 repeats initialize and state 2 restarts the whole login. Any other state does
        // nothing, including when reached through the retry buttons.
        when (loginState) {
            5 -> initialize()
            2 -> startLogin()
            else -> {}
        }
    }

    private fun bindClickListeners() {
        val errorBinding = binding.errorScreen
        errorBinding.backButton.setOnClickListener { handleBack() }
        // Flips back from the error screen and reruns the current state's step, so a retry after
        // initialize resumes at state 5.
        errorBinding.errorAction.setOnClickListener {
            binding.switcher.showNext()
            handleLoginState()
        }
    }

    private fun startLogin() {
        // Runs whether or not the phone check below passes.
        AppPreferences.getInstance().clearUserSession()
        if (hasValidPhoneNumber()) {
            // This fragment is the task's listener; its onRetryUniqueId callback sends the login
            // request.
            AsyncTaskInstrumentation.execute(FetchIdTask(appContext, this))
        } else {
            // Without a valid phone number, no request is sent. The failure is tracked under this
            // reason and an alert is shown instead.
            trackLoginFailure("no_valid_phone_num")
            showAlertDialog(R.string.error_title, R.string.logout_forced)
        }
    }

    private fun startLocationService(context: Context) {
        val serviceIntent = Intent(context, OlaForegroundService::class.java).apply {
            action = "location.start"
        }
        // Starting goes through CommonUtility's helper rather than calling the platform start
        // method directly.
        CommonUtility.startForegroundServiceSafely(context, serviceIntent)
    }

    private fun initialize() {
        // Both preference writes happen before location tracking starts and before the flow
        // advances.
        AppPreferences.getInstance().setIntermediateLogin(true)
        AppPreferences.getInstance().resetCacheCleared()
        startLocationTracking()
        // Setting state 5 before moving on means a later retry through handleLoginState calls
        // initialize again instead of restarting the ID fetch.
        loginState = 5
        moveToNextState()
    }

    private fun startLocationTracking() {
        startLocationService(appContext)
    }

    /**
     * FetchIdTask.ResponseListener callback; it ends in a new login request.
     */
    override fun onRetryUniqueId() = sendLoginRequest()

    private fun sendLoginRequest() {
        // This may be null. Then carId and carLicenseNumber stay unset on the request, and the log
        // prints null for both.
        val currentCar = parentActivity.mSelectedCar
        val skipOTPFlag = AppPreferences.getInstance().isSkipOperatorOtp
        Logger2.logInfo(
            "SkipOperatorOTP", "IntermediateLoaderFragment LoginRequest -> carID-" + currentCar?.id?.toLong() +
                    ", carLicense-" + currentCar?.licenseNumber + " skipOperatorOTPFlag-" + skipOTPFlag
                .toString()
        )

        val requestModel = LoginRequest(appContext).apply {
            versionCode = CommonUtility.getAppVersionCode()
            isByod = true
            this.deviceModel = CommonUtility.getDeviceModelName()
            this.version_name = CommonUtility.getAppVersionName(appContext)
            // initialize resets this flag, so requests after an intermediate login send the reset
            // value.
            isCacheCleared = AppPreferences.getInstance().isCacheCleared
            appSignature = AppSignatureHelper.getAppSignature(parentActivity)
            currentCar?.let {
                carId = currentCar.id.toLong()
                carLicenseNumber = currentCar.licenseNumber.toString()
            }
            // The value comes from preferences, which onLoginFailure overwrites from a code 10
            // response, so a later request carries the server's value.
            this.skipOperatorOTP = skipOTPFlag
        }

        // LoginResponse is the response model, which is why onLoginFailure can cast the status-2
        // payload to it.
        VolleyCommunicationService(
            VolleyRequest.Builder()
                .setRequestModel(requestModel)
                .setResponseModel(LoginResponse())
                .setRequestId(this@IntermediateLoaderFragment.hashCode())
                .build()
        )
    }

    /**
     * The payload has two shapes. With status 2 it is a LoginResponse; otherwise it is an array
     * holding an Int at index 0 and a String at index 2. A payload of the other shape throws
     * ClassCastException.
     */
    fun onLoginFailure(httpStatusCode: Int, payload: Any?) {
        Logger2.logDebug("IntermediateLoaderFragment", "SM: Login failed")
        if (2 == httpStatusCode) {
            val loginResponse = payload as LoginResponse
            Logger2.logVerbose(
                "IntermediateLoaderFragment",
                "Login Fragment onResponseFailure " + loginResponse.http_code
            )
            // Code 10 stores the available and disabled cars on the activity and saves the skip
            // flag. It then tracks no_car_association and advances without calling initialize;
            // when data is null, only the tracking and advance happen.
            if (10 == loginResponse.code) {
                loginResponse.data?.let {
                    parentActivity.setCars(
                        it.availableCars,
                        it.disabledCars
                    )
                    Logger2.logInfo(
                        "SkipOperatorOTP", "LoginHandler --> onLoginFailure--> getSkipOperatorOTP " + it.skipOperatorOTP
                            .toString()
                    )
                    AppPreferences.getInstance()
                        .setSkipOperatorOtp(
                            it.skipOperatorOTP
                        )
                }
                trackLoginFailure("no_car_association")
                moveToNextState()
            } else {
                // An empty or null message is tracked under a fixed reason. Header and message
                // each fall back to a string resource, so header "" and message "Busy" give a
                // dialog titled error_title with the body "Busy".
                if (TextUtils.isEmpty(loginResponse.message)) {
                    trackLoginFailure("Request Failed try again")
                } else {
                    trackLoginFailure(loginResponse.message)
                }
                showRetryDialog(
                    if (TextUtils.isEmpty(loginResponse.header)) OlaApplication.getContext()
                        .getString(R.string.error_title) else loginResponse.header,
                    if (TextUtils.isEmpty(loginResponse.message)) OlaApplication.getContext()
                        .getString(R.string.request_fail) else loginResponse.message
                )
            }
        } else {
            // This branch only tracks the failure and shows no dialog or error screen.
            val errorArray = payload as Array<Any>
            val baseResponse = BaseResponse()
            baseResponse.http_code = errorArray[0] as Int
            baseResponse.message = errorArray[2] as String
            Logger2.logVerbose(
                "IntermediateLoaderFragment",
                "Login Fragment onResponseFailure " + baseResponse.http_code
            )
            trackLoginFailure(getFailureReason(httpStatusCode, baseResponse))
        }
    }

    override fun showErrorDialog(title: String?, message: String?) {
        // Back and outside taps cannot close the dialog, so the user must pick OK, which aborts
        // the login, or Retry, which reruns handleLoginState. Both buttons dismiss the dialog.
        val dialogBuilder = BaseDialogFragment.Builder(parentActivity)
            .setTitle(title).setCancelable(false)
            .setCancelableOnTouchOutside(false).setMessage(message)
            .setPositiveButton(
                OlaApplication.getContext().getString(R.string.ok)
            ) {
                abortLogin()
                dismissDialog()
                Unit
            }
            .setNegativeButton(
                OlaApplication.getContext().getString(R.string.retry)
            ) {
                handleLoginState()
                dismissDialog()
                Unit
            }
        showDialog(dialogBuilder)
    }

    override fun showRetryDialog(title: String?, message: String?) {
        // onLoginFailure uses this dialog for status-2 responses other than code 10; its buttons
        // act as in showErrorDialog.
        val dialogBuilder = BaseDialogFragment.Builder(parentActivity)
            .setTitle(title).setCancelable(false)
            .setCancelableOnTouchOutside(false).setMessage(message)
            .setPositiveButton(
                OlaApplication.getContext().getString(R.string.ok)
            ) {
                abortLogin()
                dismissDialog()
                Unit
            }
            .setNegativeButton(
                OlaApplication.getContext().getString(R.string.retry)
            ) {
                handleLoginState()
                dismissDialog()
                Unit
            }
        showDialog(dialogBuilder)
    }

    override fun showErrorScreen(
        errorImageRes: Int,
        titleText: String?,
        subtitleText: String?,
        buttonText: String?
    ) {
        Logger2.logInfo("IntermediateLoaderFragment", " child method of error screen for Server Error")
        with(binding.errorScreen) {
            errorImage.setImageResource(errorImageRes)
            errorMsg.text = titleText
            errorDesc.text = subtitleText
            errorAction.text = buttonText
            // showNext moves to the next child, so calling it while the error screen is already
            // shown would move away from it. The check lets repeated errors refill the screen in
            // place.
            if (binding.switcher.currentView != errorScreen) {
                binding.switcher.showNext()
            }
        }
        CommonUtility.hideKeyboardIfFocused(activity)
    }

    protected fun trackLoginFailure(failureReason: String?) {
        val eventData = HashMap<String, String>().apply {
            // With a null reason, both status and reason become the string "null". For example,
            // "no_car_association" gives status INTERMEDIATE_LOGIN_STATE, and "no_valid_phone_num"
            // gives FAILURE.
            put("status", failureReason?.let { resolveStatus(it) }.toString())
            put("source", source)
            put("reason", failureReason.toString())
            put("mode", "FAILURE")
            put("country_code", AppPreferences.getInstance().countryCode)
            val countryDetected = AppPreferences.getInstance().countryCodeDetected
            // An empty or null detected country is sent as "undefined".
            put(
                "country_detected",
                if (TextUtils.isEmpty(countryDetected)) "undefined" else countryDetected
            )
            put("timezone_id", CommonUtility.getTimeZoneId())
            put("timezone_name", CommonUtility.getTimeZoneName())
        }
        InstrumentationManager.getInstance()
            .sendEvent(1, "PartnerLogin", eventData)
    }

    private fun resolveStatus(failureReason: String): String {
        // Only no_car_association maps to the intermediate state; every other reason counts as
        // FAILURE.
        return if ("no_car_association" == failureReason) "INTERMEDIATE_LOGIN_STATE" else "FAILURE"
    }
}
