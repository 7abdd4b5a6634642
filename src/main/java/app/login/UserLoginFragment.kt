/*
 * Runs a phone-number login screen: the user picks a country and types a number, and Continue asks
 * for the GET_ACCOUNTS permission before sending a pre-auth request with action type 66. Replies
 * come back through onResponseSuccess and onResponseFailure, which act only on request id 66. A
 * success stores the number, country code and matching partner care number, then calls
 * moveToNextState. A ViewSwitcher moves between the form and an error screen, and the back and
 * retry buttons switch it back. The view binding exists only from onCreateView to onDestroyView,
 * and every view access goes through getBinding.
 */
package app.login

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.databinding.LoginBinding
import app.preferences.AppPreferences
import app.util.CommonUtility
import app.util.Logger2
import app.util.NotificationHelper
import app.util.PermissionAnalytics
import app.util.SdkVersionHelper
import analytics3.InstrumentationManager
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.activity.LoginActivity
import app.log.AuthManager
import app.log.AuthRequest2
import ui.BaseResponse
import app.log.ErrorResponse
import country.CountryInfo
import country.CountryList
import country.CountrySelectorDialog
import java.util.HashMap
import java.util.Locale
import permission.PermissionListener
import permission.PermissionManager
import com.lorvinor.permission.PermissionRequest

class UserLoginFragment :
    BaseFragment(),
    CountrySelectorDialog.Listener {

    private var binding: LoginBinding? = null

    /**
     * Holds CountryInfo.code of the chosen country, not the dial prefix; sendOtp and applyCountry
     * convert it with CountryList.dialingCode.
     */
    private var dialingCode: String? = null
    private var phoneNumber: String? = null
    /**
     * Holds the phone-number-change URL, not a phone number; the lost-number link passes it to
     * showWebLogin.
     */
    private var supportNumber: String? = null
    private var countrySelectorDialog: CountrySelectorDialog? = null

    /**
     * True only when the host is a LoginActivity whose getAppUpdateInProgressValue returns true;
     * any other host gives false.
     */
    private val isLoginActivity: Boolean
        get() {
            val activity = requireActivity()
            return if (activity is LoginActivity) {
                activity.getAppUpdateInProgressValue()
            } else false
        }

    /**
     * In tablet flow only supportNumber changes, and the link's visibility is left as it was.
     */
    private fun updateSupportNumber(dialingCode: String?) {
        supportNumber = CommonUtility.getPhoneNumberChangeUrl(dialingCode)

        if (!CommonUtility.isTabletFlowEnabled()) {
            val url = CommonUtility.getPhoneNumberChangeUrl(dialingCode)
            getBinding().lostPhoneNumberText.visibility =
                if (TextUtils.isEmpty(url)) View.GONE else View.VISIBLE
        }
    }

    override fun onCountrySelected(country: CountryInfo?) {
        applyCountry(country)
    }

    /**
     * Used to enable the continue button and to send the OTP only if the phone no is valid.
     */
    private fun isValidPhone(phoneStr: String?): Boolean {

        // Whole-string match, so "1234" passes while "123" (too short) and "12a4" (non-digit)
        // fail; null and empty fail early.
        if (phoneStr == null || phoneStr.length == 0) {

            return false
        } else {
            return phoneStr.length > 3 && Regex("[0-9]*").matches(phoneStr)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clears notifications with ids 1 and 2 so they do not remain once the login screen is
        // reached.
        NotificationHelper.cancelNotification(appContext, 1)
        NotificationHelper.cancelNotification(appContext, 2)

        presenter?.onCreate()

        parentActivity.mSelectedCar = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // With isLoginActivity true the keyboard stays hidden; otherwise the window resizes around
        // it.
        if (isLoginActivity) {
            requireActivity().window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            )
        } else {
            requireActivity().window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }

        binding = LoginBinding.inflate(LayoutInflater.from(requireContext()), container, false)
        getBinding().actionBar.actionbarTitle.setText(
            R.string.login_text
        )
        // Resets the inherited loginState before the country setup and click binding run.
        loginState = 0
        // Must come after the inflate, because setupCountry writes into the bound views.
        setupCountry()
        InstrumentationManager.getInstance().sendScreenEvent("User Login Screen")
        return getBinding().getRoot()
    }

    private fun showCountrySelector() {
        // Taps are ignored while a request is in progress.
        if (parentActivity.isProgressShowing) {
            return
        }

        // A visible dialog is dismissed and shown again. After onDestroyView the field is null and
        // show does nothing.
        if (countrySelectorDialog != null && countrySelectorDialog?.isVisible() as Boolean) {

            countrySelectorDialog?.dismiss()
        }
        countrySelectorDialog?.show(parentActivity.supportFragmentManager, "selector_dialog")

    }

    private fun updatePartnerCare(countryCode: String) {
        val info = AppPreferences.getInstance().getCountryInfo()
        if (info == null
            || info.getCountryInfo() == null || info.getCountryInfo().size <= 0
        ) {
            return
        }
        // Country codes match case-insensitively; an empty code matches nothing, and if several
        // entries match, the last one's number is kept.
        for (resultObject in info.getCountryInfo()) {
            if (!TextUtils.isEmpty(countryCode) && resultObject.countryCode.equals(
                    countryCode,
                    true
                )
            ) {
                AppPreferences.getInstance().setCountrySpecificPcNumber(resultObject.partnerCareNumber)
            }
        }
    }

    override fun showErrorScreen(drawableRes: Int, title: String?, content: String?, action: String?) {

        val binding = getBinding()
        val errorLayout = binding.errorLayout

        with(errorLayout) {
            errorImage.setImageResource(drawableRes)
            errorMsg.text = title
            errorDesc.text = content
            errorAction.text = action
        }

        // showNext toggles between the two children, so it is called only when the error screen is
        // not already showing; a second call would switch back to the form.
        if (binding.viewSwitcher.currentView.id != errorLayout.errorScreen.id) {
            binding.viewSwitcher.showNext()
        }
        CommonUtility.hideKeyboardIfFocused(activity);
    }

    override fun handleBack() {
        // While the error view is showing, back returns to the form instead of leaving the screen.
        if(getBinding().viewSwitcher.currentView == getBinding().errorLayout.errorSwitcher){
            getBinding().viewSwitcher.showNext()
            }else {
            Logger2.logVerbose("UserLoginFragment","super of onBackButtonPressed")
        super.navigateBack(true)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references when the view dies; getBinding throws after this until
        // onCreateView runs again.
        binding = null
        countrySelectorDialog = null
    }

    override fun onResponseFailure(requestId: Int, error_code: Int, errorObj: Any?) {

        // Replies that arrive after the fragment is detached are ignored, as are replies to any
        // request id other than 66.
        if (isAdded()) {
            if (requestId == 66) {

                stopProgress()

                handleSendOtpError(error_code, errorObj)

            }
        }
    }

    override fun onResponseSuccess(requestId: Int, success: Any?) {

        if (isAdded()) {

            if (requestId == 66) {

                stopProgress()
                // Values are the ones captured by the last sendOtp and applyCountry, so they match
                // the number that was just accepted.
                phoneNumber?.let { AppPreferences.getInstance().setDriverMobileNumber(it) }
                dialingCode?.let {
                    AppPreferences.getInstance().setCountryCode(it)
                    updatePartnerCare(it)
                }
                moveToNextState()
            }
        }
    }

    /**
     * Handle sendOtp Errors
     */
    private fun handleSendOtpError(error_code: Int, errorObj: Any?) {

        // Failures for request 66 must carry an ErrorResponse, or this cast throws.
        val error = errorObj as ErrorResponse

        // Only 403 replies get OTP-specific handling: code 2504 shows the send-limit alert, any
        // other code shows the server message, and other HTTP statuses go to the shared
        // handleFailure.
        if (error.http_code == 403) {

            val errcode = error.code
            val errMsg = error.message

            if (errcode == 2504) {

                showAlertDialog(
                    R.string.error,
                    R.string.error_otp_limit
                )

            } else {

                showErrorDialog("Error", errMsg)
            }
        } else {

            handleFailure(error_code, errorObj);
        }
    }

    private fun sendOtp() {

        if (isAdded()) {

            // Reads the field again instead of relying on the button state, and returns silently
            // if the number is invalid.
            phoneNumber = getBinding().inputPhone.text.toString()

            if (!isValidPhone(phoneNumber)) {
                return
            }

            showProgress()

            val paramsMap = HashMap<String, String>()

            // Converts the stored country code into the dial prefix sent as dialing_code; the
            // number itself goes in the request path.
            paramsMap["dialing_code"] = CountryList
                .dialingCode(
                    dialingCode
                )


            // Action type 66 is the request id that onResponseSuccess and onResponseFailure check
            // for; the listener id is this fragment's hashCode.
            AuthManager.getInstance().preAuth(
                AuthRequest2.Builder()
                    .setActionType(66)
                    .setPath(phoneNumber)
                    .setParams(paramsMap)
                    .setListenerId(hashCode())
                    .build()
            )

        }
    }

    private fun requestAccountPermission(): Boolean {
        // sendOtp runs from onAlreadyGranted and from onGranted once granted. The other callbacks
        // only record analytics.
        return PermissionManager.getInstance().request(
            parentActivity,
            PermissionRequest(
                Manifest.permission.GET_ACCOUNTS,
                object : PermissionListener {
                    override fun onGranted(permission: String, isGranted: Boolean) {
                        PermissionAnalytics.trackPermissionResult(permission, "granted", isGranted)
                        sendOtp()
                    }

                    override fun onDataUpdated(
                        action: String,
                        permission: String,
                        isAlreadyGranted: Boolean
                    ) {
                        PermissionAnalytics.trackPermissionAction(permission, action, isAlreadyGranted)
                    }

                    override fun onStateChanged(
                        permission: String,
                        isOnlyThisTime: Boolean,
                        isGranted: Boolean
                    ) {
                        // Maps isOnlyThisTime to the analytics label, true giving
                        // "permanently_denied" and false "denied".
                        PermissionAnalytics.trackPermissionResult(
                            permission,
                            if (isOnlyThisTime) "permanently_denied" else "denied",
                            isGranted
                        )
                    }

                    override fun onAlreadyGranted(permission: String, isGranted: Boolean) {
                        sendOtp()
                    }

                    override fun onPairChanged(
                        permission: String,
                        screen: String,
                        isGranted: Boolean
                    ) {
                        PermissionAnalytics.trackPermissionScreen(permission, screen, isGranted)
                    }
                },
                true
            ),
            CommonUtility.getMapPreference()
        )
    }

    /**
     * Configure country field and listener
     */
    private fun setupCountry() {
        val preferences = AppPreferences.getInstance()
        // Resets the session id each time the login view is built.
        preferences.resetSessionId()
        val detectedCode = preferences.countryCodeDetected
        // A detected code is saved upper-cased, and only when CountryList supports it; otherwise
        // the stored country code stays as it was.
        if (!TextUtils.isEmpty(detectedCode)) {
            if (CountryList.isSupported(detectedCode.uppercase(Locale.ROOT))) {
                preferences.setCountryCode(detectedCode.uppercase(Locale.ROOT))
            }
        }
        val country: CountryInfo? =
            CountryList.findCountry(preferences.countryCode)

        // If no country matches, the selector keeps its layout text and dialingCode stays null
        // until the user picks one.
        if (country != null) {
            applyCountry(country)
        }

        if (SdkVersionHelper.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            getBinding().countrySelector.stateListAnimator = null
        }
        // The dialog reports a pick through onCountrySelected, which calls applyCountry.
        countrySelectorDialog = CountrySelectorDialog(this)
        updateSupportNumber(preferences.dialingCode);
        bindClicks()
    }

    private fun bindClicks() {
        with(getBinding()) {
            actionBar.icBack.setOnClickListener { handleBack() }
            lostPhoneNumberText.setOnClickListener {
                if (!TextUtils.isEmpty(supportNumber)) {
                    val activity = activity as LoginActivity?
                    activity!!.showWebLogin(supportNumber ?: "")
                }
            }
            // Both Continue and the error screen's action call this, so the OTP is sent only
            // through the permission callbacks.
            continueButton.setOnClickListener { requestAccountPermission() }
            errorLayout.backButton.setOnClickListener { handleBack() }
            // Switches back to the form first, then retries the same permission-and-send flow.
            errorLayout.errorAction.setOnClickListener {
                getBinding().viewSwitcher.showNext()
                requestAccountPermission()
            }
            countrySelector.setOnClickListener { showCountrySelector() }
            inputPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    // Keeps Continue enabled only while the text passes isValidPhone, e.g. enabled
                    // at four digits, disabled at three.
                    continueButton.isEnabled = isValidPhone(charSequence.toString())
                }

                override fun afterTextChanged(editable: Editable?) {}
            })
        }
    }

    /**
     * Throws if called outside the onCreateView to onDestroyView window, when binding is null.
     */
    fun getBinding() = binding!!

    @SuppressLint("SetTextI18n")
    private fun applyCountry(country: CountryInfo?) {
        val binding = getBinding()
        if (country != null) {
            // For a country named India the label reads "(India) " with a trailing space, the flag
            // on the left and the arrow on the right.
            binding.countrySelector.text = "(" + country.name + ")" + " "
            binding.countrySelector
                .setCompoundDrawablesWithIntrinsicBounds(
                    country.flag, 0,
                    R.drawable.ic_arrow_down, 0
                )
            // Throws if the chosen country has no code; a null country leaves everything
            // unchanged.
            dialingCode = country.code!!
            updateSupportNumber(CountryList.dialingCode(dialingCode))
        }
    }

}
