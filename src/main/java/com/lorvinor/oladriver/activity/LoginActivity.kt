/*
 * Hosts the login flow, where a LoginManager walks through states and this activity answers its
 * listener callbacks. Each state's fragment is shown in the main container, except the scanner
 * event, which launches a barcode scan. A scanned code goes out as an auth request with action
 * type 91. A success with api code 91 builds a create-association request, and api code 95 success
 * runs initialize(), which feeds state 5 back into the manager. The manager's onComplete leads to
 * the dashboard. A second container holds a web login fragment that gets back presses first, and
 * the activity also tracks Play services availability and an optional in-app update.
 */
package com.lorvinor.oladriver.activity

import analytics3.InstrumentationManager
import analytics3.OfflineDataSyncManager
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.log.AuthManager
import app.log.AuthRequest2
import com.google.zxing.integration.android.IntentIntegrator
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.commproperties.dialog.BaseDialogFragment
import com.lorvinor.oladriver.communication.request.CreateAssociationRequest
import com.lorvinor.oladriver.communication.response.CarItem
import com.lorvinor.oladriver.communication.response.LoginResponse
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment
import com.lorvinor.oladriver.dashboard.fragment.WebFragment
import com.lorvinor.oladriver.login.CompanionLoginActivity
import com.lorvinor.oladriver.utility.service.OlaFirebaseMessagingService
import com.lorvinor.oladriver.utility.service.RemoteService
import app.database.MediaDataTable
import app.databinding.ByodLoginBinding
import app.login.BaseFragment
import app.login.LoginManager
import app.login.LoginStateListener
import app.login.LoginStateNames
import app.qms.media.PermissionChecker
import app.network2.VolleyCommunicationService
import app.preferences.AppPreferences
import app.chat.push.BroadcastManager
import app.network3.VolleyRequest
import app.mivero.FreUtils
import app.update.InAppUpdate
import app.update.InAppUpdateHelper
import app.update.InAppUpdateManager
import app.util.AppNavigator
import app.util.CommonUtility
import app.util.Logger2
import app.util.ToastFactory
import app.verification.PlayServicesHelper

@SuppressLint("CommitTransaction")
class LoginActivity : BaseActivity(), LoginStateListener, LoginManager.LoginListener,
    BaseDashboardFragment.OnBackClickListener {

    /**
     * Play services error dialog. Its dismiss listener is cleared before it is replaced or
     * destroyed, so that closing it in code does not start another availability check.
     */
    private var progressDialog: Dialog? = null
    /**
     * Overlay from the binding's layoutProgress. It is shown once a scanned code is sent and
     * hidden when the 91 or 95 request fails.
     */
    private lateinit var companionProgressLayout: View


    private lateinit var webLayout: FrameLayout

    /**
     * Starts as a bare DialogFragment in onCreate so that isVisible checks work before any real
     * dialog exists. showDialogFragment replaces it with each dialog it shows.
     */
    lateinit var mDialogFragment: DialogFragment
    private var appUpdateManager: InAppUpdate? = null
    /**
     * True from the moment a check starts in onCreate and through every update callback, until
     * completion or error clears it.
     */
    private var appUpdateInProgress: Boolean = false
    private lateinit var binding: ByodLoginBinding
    private var mAvailableCarsList: List<CarItem>? = null
    private var mDisabledCarsList: List<CarItem>? = null
    var mSelectedCar: CarItem? = null

    private lateinit var loginManager: LoginManager

    /**
     * Tag of the fragment now in the container, empty until the first one is shown. showFragment
     * compares against it to skip re-showing the same state.
     */
    private var currentTag: String = ""

    /**
     * Re-runs the availability check when the error dialog is closed, so the dialog comes back
     * while the problem remains.
     */
    private val dismissListener = DialogInterface.OnDismissListener {
        showPlayServicesError()
    }

    private fun showPlayServicesError() {
        // Any non-zero result opens the error dialog. Zero shows nothing.
        val code = PlayServicesHelper.isGooglePlayServicesAvailable2(this)
        if (code != 0) {
            showPlayServicesDialog(code)
        }
    }

    override fun onStart() {
        Logger2.logVerbose(getLogTag(), "onStart islogout $isLogoutSource")
        super.onStart()
    }

    private fun initLoggedIn() {

        Logger2.logInfo(getLogTag(), "LoginActivity :: doLoggedInInit")
        // The session flag mirrors whether preferences hold a session id at this moment.
        OlaApplication.setSessionActive(AppPreferences.getInstance().hasSessionId())

    }

    public override fun onCreate() {
        startRemoteService()
    }

    private fun startRemoteService() {
        val serviceIntent = Intent(
            this,
            RemoteService::class.java
        )
        // The intent reaches RemoteService through startService with this action string set. The
        // service decides what to do with it.
        serviceIntent.action = "olacabs.oladriver.service.stop"
        startService(serviceIntent)
    }

    /**
     * Returns true only when the container held a fragment. If commit() throws, the same
     * removal is retried through commitAllowingStateLoss().
     */
    private fun removeContainerFragment(): Boolean {
        var targetFragment: Fragment?
        targetFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (targetFragment != null) {
            try {
                supportFragmentManager.beginTransaction().remove(targetFragment).commit()
            } catch (e: Exception) {
                supportFragmentManager.beginTransaction().remove(targetFragment).commitAllowingStateLoss()
            }

            return true
        }
        return false
    }

    private fun getContainerFragment(): BaseFragment? {
        return supportFragmentManager.findFragmentById(R.id.fragment_container) as BaseFragment?
    }

    private fun getWebFragment(): WebFragment? {
        return supportFragmentManager.findFragmentById(R.id.fragment_webview_login) as WebFragment?
    }

    @SuppressLint("WrongConstant")
    private fun initialize() {
        Logger2.logInfo(getLogTag(), "LoginActivity :: initialize")
        val prefs = AppPreferences.getInstance()
        prefs.setIntermediateLogin(true)
        initLoggedIn()
        setCurrentState(5)
        onStateChanged(currentState)

    }

    private fun navigateToDashboard() {
        // Without a session id nothing happens and the activity stays open.
        if (AppPreferences.getInstance().hasSessionId()) {
            MediaDataTable.getInstance().loadPendingDownloads()
            val intent = Intent(this, AppNavigator.getHomeOrDashboardClass())
            intent.putExtra("activity.INTENT_EXTRA_SOURCE", "LoginActivity.Class")
            intent.putExtra("source", "login activity")
            intent.putExtra("launch_source", "login activity")
            val extras = this.intent.extras
            // Incoming extras are added after the three puts, so any extra with the same key from
            // the launching intent overwrites these values.
            if (extras != null) intent.putExtras(extras)
            AppPreferences.getInstance().isAbTestingPending = true
            AppNavigator.startAppWithReset(this, intent, false, false)

            // The token callback starts an offline sync request. Fetching it here, before
            // finish(), ties it to a completed login.
            OlaFirebaseMessagingService.fetchToken(FcmTokenListener())

            finish()
        }
    }

    // A driver's logout and a forced one (the server ended the session) both start at the phone screen.
    private val isLogoutSource: Boolean
        get() = intent.getStringExtra("activity.INTENT_EXTRA_SOURCE") in setOf("Logout_Button", "Logout_Forced")

    /**
     * Shows the given fragment in the container under its state tag with a fade, unless that tag
     * is already showing. The old fragment goes out in its own transaction first. commit() is
     * tried, with commitAllowingStateLoss() as the fallback on exception.
     * executePendingTransactions() then applies the change at once, before currentTag records the
     * new tag.
     */
    private fun showFragment(
        fragment: BaseFragment?,
        tag: String,
    ) {
        // Skipped when there is no fragment or once the state is saved.
        if (fragment != null && !supportFragmentManager.isStateSaved) {
            // The comparison ignores case, so "Login" and "login" count as the same screen.
            if (!tag.equals(currentTag, ignoreCase = true)) {
                removeContainerFragment()
                try {
                    val transaction = supportFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)

                    transaction.replace(R.id.fragment_container, fragment, tag)
                    transaction.commit()
                } catch (e: Exception) {
                    val transaction = supportFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)

                    transaction.replace(R.id.fragment_container, fragment, tag)
                    transaction.commitAllowingStateLoss()
                }
                supportFragmentManager.executePendingTransactions()
                currentTag = tag
            }
        }
    }

    /**
     * Builds a create-association request with a JSON content type and an empty LoginResponse as
     * the response model. It uses this activity's hashCode as the request id, the same value the
     * QR auth request uses as its listener id.
     */
    private fun requestCreateAssociation() {
        Logger2.logInfo(getLogTag(), "LoginActivity :: requestForCreateAssociation")
        val createAssociationRequest =
            CreateAssociationRequest(OlaApplication.getContext())
        val requestHeaders = HashMap<String, String>()
        requestHeaders["Content-Type"] = "application/json"
        val response = LoginResponse()
        VolleyCommunicationService(
            VolleyRequest.Builder()
                .setRequestModel(createAssociationRequest)
                .setResponseModel(response)
                .setHeaders(requestHeaders)
                .setRequestId(hashCode()).build()
        )
    }

    private fun showPlayServicesDialog(code: Int) {
        // The old dialog's listener is removed before dismiss. Otherwise dismissListener would
        // fire, check again and open a second dialog while this one is being built.
        if (progressDialog?.isShowing == true) {
            progressDialog?.setOnDismissListener(null)
            progressDialog?.dismiss()
        }
        progressDialog = PlayServicesHelper.getErrorDialog2(
            this,
            code,
            1
        )
        progressDialog?.setCancelable(false)
        progressDialog?.setCanceledOnTouchOutside(false)
        // Only this code gets the re-check on dismiss. For other codes, closing the dialog ends
        // the check until the next onResume.
        if (18 == code) {
            progressDialog?.setOnDismissListener(dismissListener)
        }
        progressDialog?.show()
    }

    //OnBackClickListener

    override fun onBackClick() {

        // Hides the web container, then removes its fragment using the same commit fallback as
        // elsewhere. After this, back presses reach the main container again.
        val webView = findViewById<View>(R.id.fragment_webview_login)
        webView.visibility = View.GONE
        val targetFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_webview_login)
        if (targetFragment != null) {

            try {
                supportFragmentManager.beginTransaction().remove(targetFragment).commit()
            } catch (e: Exception) {
                supportFragmentManager.beginTransaction().remove(targetFragment).commitAllowingStateLoss()
            }

        }

    }

    /**
     * Closes mDialogFragment. If dismiss() throws, for example after state is saved, it falls back
     * to dismissAllowingStateLoss().
     */
    protected fun dismissProgressDialog() {
        try {
            mDialogFragment.dismiss()
        } catch (e: Exception) {
            mDialogFragment.dismissAllowingStateLoss()
        }
    }


    /**
     * Both lists are null until setCars is called. The getters return the stored references.
     */
    val disabledCarsList: List<CarItem>?
        get() = mDisabledCarsList
    val availableCarsList: List<CarItem>?
        get() = mAvailableCarsList

    //LoginStateListener

    override fun onError(errorCode: Int) {
        Logger2.logVerbose(getLogTag(), "onError")
        // Any login error hides progress and logs out through the manager.
        hideProgress()
        loginManager.logout()
    }

    override fun onFlagChanged(
        state: Int,
        exitActivity: Boolean,
    ) {
        Logger2.logVerbose(getLogTag(), "onBack")
        // When exitActivity is true, it calls the base back handling directly and skips this
        // class's fragment-aware onBackPressed. Otherwise the state goes to
        // loginManager.onStateResult.
        if (exitActivity) super.onBackPressed() else loginManager.onStateResult(state)
    }

    override fun onStateChanged(
        state: Int,
        vararg extras: Any?,
    ) {
        Logger2.logVerbose(getLogTag(), "onSuccess")
        // The vararg extras are passed on as a single array.
        loginManager.loadNextState(state, extras)
    }

    override fun showScreen(
        fragment: BaseFragment?,
        event: Int,
    ) {
        // For FLAG_STATE_BYOD the fragment is ignored and the ZXing scanner opens with
        // CompanionLoginActivity as its capture screen. The result returns in onActivityResult
        // under IntentIntegrator.REQUEST_CODE. Other events are mapped to a tag by
        // LoginStateNames.
        Logger2.logVerbose(getLogTag(), "showScreen")
        if (event == FLAG_STATE_BYOD) {
            Logger2.logDebug(getLogTag(), "Okay now open the scanner activity here !!")

            IntentIntegrator(this).setCaptureActivity(CompanionLoginActivity::class.java)
                .initiateScan()
        } else {
            val tag = LoginStateNames.getStateName(event)
            showFragment(fragment, tag)
        }
    }

    fun showProgress2() {
        companionProgressLayout.visibility = View.VISIBLE
    }

    override fun onComplete() {
        // Ensures the device key before navigation. navigateToDashboard still does nothing if no
        // session id is stored.
        CommonUtility.ensureSecureDeviceKey(this)
        navigateToDashboard()
    }

    public override fun onResponseSuccess(
        apiCode: Int,
        response: Any?,
    ) {
        Logger2.logInfo(getLogTag(), "LoginActivity :: onResponseSuccess")

        // 91 is the action type that scan requests are built with. Any other api code is ignored
        // here.
        when (apiCode) {
            91 -> requestCreateAssociation()
            95 -> initialize()
        }
    }

    public override fun onResponseFailure(
        apiCode: Int,
        errorCode: Int,
        response: Any?,
    ) {
        Logger2.logInfo(getLogTag(), "LoginActivity :: onResponseFailure")


        // Both failures hide the overlay and show the same error dialog. Its OK button leads to
        // onError, and from there to logout.
        when (apiCode) {
            91 -> {
                Logger2.logInfo(
                    getLogTag(),
                    "LoginActivity :: onResponseFailure :: TalroLorCodes.AUTHENTICATE_QR -> $errorCode apiCode -> $apiCode"
                )
                hideProgress2()
                showErrorDialog(
                    OlaApplication.getAppContext().getString(R.string.error_title),
                    OlaApplication.getAppContext().getString(R.string.logout_forced)
                )
            }
            95 -> {
                Logger2.logInfo(
                    getLogTag(),
                    "LoginActivity :: onResponseFailure :: TalroLorCodes.CREATE_ASSOCIATION"
                )
                hideProgress2()
                showErrorDialog(
                    OlaApplication.getAppContext().getString(R.string.error_title),
                    OlaApplication.getAppContext().getString(R.string.logout_forced)
                )
            }
        }
    }

    @SuppressLint("WrongConstant")
    protected fun showErrorDialog(
        title: String?,
        message: String?,
    ) {
        // The dialog cannot be cancelled, so OK is the only way out. OK calls
        // onError(currentState), which hides progress and logs out, and then closes the dialog.
        val builder = BaseDialogFragment.Builder(this).setTitle(title).setCancelable(false)
            .setCancelableOnTouchOutside(false).setMessage(message)
            .setPositiveButton(
                OlaApplication.getAppContext().getString(R.string.ok)
            ) { v ->
                onError(currentState)
                dismissProgressDialog()
            }
        showDialogFragment(builder)

    }

    protected fun showDialogFragment(builder: BaseDialogFragment.Builder) {
        // A visible dialog is closed first so that only one shows at a time. show() falls back to
        // showAllowingStateLoss() if it throws.
        if (mDialogFragment.isVisible) {
            dismissProgressDialog()
        }
        try {
            mDialogFragment = builder.show()
        } catch (e: Exception) {
            mDialogFragment = builder.showAllowingStateLoss()
        }
    }

    public override fun onReceive(
        intent: Intent?,
        code: Int,
    ) {
        // Only code 32 reaches the base handler. Every other code is dropped here.
        when (code) {
            32 -> super.onReceive(
                intent,
                code
            )
        }
    }

    /**
     * Hides the keyboard, makes the web container visible and loads a WebFragment for url under
     * the tag "webview". A failure while finding or showing the container is only printed, and the
     * fragment is still committed. Back presses then go to this fragment first, until onBackClick
     * hides and removes it.
     */
    fun showWebLogin(url: String) {
        CommonUtility.hideKeyboard(this)
        try {
            webLayout = findViewById(R.id.fragment_webview_login)
            webLayout.visibility = View.VISIBLE
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
        val fragment = WebFragment.newInstance(url, false, "partner_reactivate_phone_no_onboarding", "register")
        try {
            val transaction = supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            transaction.replace(R.id.fragment_webview_login, fragment, "webview")
            transaction.commit()
        } catch (e: Exception) {
            val transaction = supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            transaction.replace(R.id.fragment_webview_login, fragment, "webview")
            transaction.commitAllowingStateLoss()
        }

        supportFragmentManager.executePendingTransactions()

    }

    fun setCars(
        availableCarsList: List<CarItem>,
        disabledCarsList: List<CarItem>,
    ) {
        // Stores the references as given, replacing any earlier lists.
        mAvailableCarsList = availableCarsList
        mDisabledCarsList = disabledCarsList
    }

    //In app update

    private val updateListener = object : InAppUpdate.Callback {
        // Every callback except completion and error sets the flag true. It therefore stays true
        // from discovery through download until the update finishes or fails.
        override fun onUpdateAvailable() {
            appUpdateInProgress = true
            Logger2.logInfo(getLogTag(), "onAppUpdateAvailable() called")
        }

        override fun onUpdateStarted() {
            CommonUtility.hideKeyboardIfFocused(this@LoginActivity)
            appUpdateInProgress = true
            Logger2.logInfo(getLogTag(), "onAppUpdateStart() called")
        }

        override fun onUpdateCompleted() {
            appUpdateInProgress = false
            Logger2.logInfo(getLogTag(), "onAppUpdatedSuccessfully() called")
        }


        override fun onUpdateDownloaded() {
            appUpdateInProgress = true
            Logger2.logInfo(getLogTag(), "onAppDownloadComplete() called")
            // After the download, the user confirms in a dialog, and only then does
            // completeUpdate() run on the same manager.
            InAppUpdateHelper.showUpdateDialog(this@LoginActivity) {
                appUpdateManager?.completeUpdate()
            }
        }

        override fun onDownloadProgress(
            downloadSize: Long,
            totalSize: Long,
        ) {
            appUpdateInProgress = true
            Logger2.logInfo(
                getLogTag(),
                "onAppDownloadProgress() called with: downloadSize = [$downloadSize], totalSize = [$totalSize]"
            )
        }

        override fun onError(reason: String) {
            appUpdateInProgress = false
            Logger2.logInfo(getLogTag(), "onAppUpdateFail() called with: reason = [$reason]")
        }
    }

    fun getAppUpdateInProgressValue(): Boolean {
        return appUpdateInProgress
    }

    /**
     * Routes by request code. 1001 and 1002 go to super and also to the update manager. The
     * scanner code parses the barcode result. Everything else goes only to super.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        Logger2.logInfo(
            getLogTag(),
            "onActivityResult() called with: requestCode = [$requestCode], resultCode = [$resultCode], data = [$data]"
        )
        when (requestCode) {
            1001, 1002 -> {
                super.onActivityResult(requestCode, resultCode, data)
                appUpdateManager?.onActivityResult(requestCode, resultCode, data)
            }
            IntentIntegrator.REQUEST_CODE -> {
                super.onActivityResult(requestCode, resultCode, data)
                val barcodeResult = IntentIntegrator.parseActivityResult(resultCode, data)
                // Null contents means the scan ended without a code. A "Cancelled" toast appears
                // and no request is sent.
                if (barcodeResult.contents == null) {
                    ToastFactory.makeToast(
                        OlaApplication.getContext(),
                        "Cancelled",
                        Toast.LENGTH_LONG,
                        180
                    ).show()
                    Logger2.logInfo(getLogTag(), "onActivityResult() called with: data = [$data]")
                } else {
                    Logger2.logInfo(getLogTag(), "Scanned")
                    // The saved driver mobile number becomes the request path and the scanned
                    // contents the request token. The dialing code is the only param.
                    val path = AppPreferences.getInstance().driverMobileNumber
                    ToastFactory.makeToast(
                        OlaApplication.getContext(),
                        "Scanned: " + barcodeResult.contents,
                        Toast.LENGTH_LONG,
                        180
                    ).show()
                    // The overlay is shown before the request and is hidden only by a 91 or 95
                    // failure.
                    showProgress2()
                    val params = HashMap<String, String>()


                    params["dialing_code"] = AppPreferences.getInstance().dialingCode

                    AuthManager.getInstance().qrAuth(
                        AuthRequest2.Builder()
                            .setActionType(91)
                            .setPath(path)
                            .setRequestToken(barcodeResult.contents)
                            .setParams(params).setListenerId(hashCode()).build()
                    )
                }
            }
            else -> {
                super.onActivityResult(
                    requestCode,
                    resultCode,
                    data
                )
            }
        }
    }

    fun hideProgress2() {
        companionProgressLayout.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // If this returns true, the activity relaunches and returns before any setup, so none of
        // the lateinit fields are set.
        if (checkStateJump(110)) {
            relaunchForState(savedInstanceState)
            return
        }
        Logger2.logVerbose(getLogTag(), "onCreate")
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // State, LoginManager and the placeholder dialog are set before super.onCreate. The layout
        // is set before companionProgressLayout is read from the binding.
        setCurrentState(110)
        loginManager = LoginManager(this)
        // When the activity was opened by a logout, the manager is told to skip auth.
        loginManager.setSkipAuth(isLogoutSource)
        Logger2.logVerbose(getLogTag(), "onCreate islogout $isLogoutSource")
        mDialogFragment = DialogFragment()
        binding = ByodLoginBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        companionProgressLayout = binding.layoutProgress.root

        InstrumentationManager.getInstance().sendScreenEvent("Login Screen")
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // The login flow starts only on a fresh launch. On recreation it is not started again.
        if (savedInstanceState == null) {
            loginManager.start()
        }


        // These resets run on every creation that gets past the state-jump check.
        AppPreferences.getInstance().isCompanionMobileModeLogin = false

        FreUtils.handleLogout()
        PermissionChecker.reset()

        if (InAppUpdateHelper.isUpdateScreenEnabled(InAppUpdate.Screen.LOGIN_SCREEN)) {
            // The flag is set before checkForUpdate so it already reads true while the check runs.
            appUpdateInProgress = true
            InAppUpdateManager(this).also {
                appUpdateManager = it
                it.setListener(updateListener)

            }.checkForUpdate()
        }
    }

    override fun onResume() {
        setRefreshOnResume(false)
        Logger2.logVerbose(getLogTag(), "onResume" + isLogoutSource)
        setHeaderVisible(false)
        super.onResume()
        // Runs the availability check on every resume, after super.onResume().
        showPlayServicesError()
    }

    override fun onDestroy() {
        BroadcastManager.getInstance().unsubscribeAll(this)
        // The dismiss listener is cleared before dismissing, so teardown does not open another
        // Play services dialog.
        if (progressDialog?.isShowing == true) {
            progressDialog?.setOnDismissListener(null)
            progressDialog?.dismiss()
        }
        if (mDialogFragment.isVisible) dismissProgressDialog()
        super.onDestroy()
        // The container fragment is removed after super.onDestroy(), and the update manager is
        // unregistered last.
        removeContainerFragment()
        appUpdateManager?.unregister()
    }

    override fun onBackPressed() {
        // Priority order: a visible web fragment first, then the visible container fragment's
        // handleBack(), and otherwise the default back action.
        val webFragment: WebFragment? = getWebFragment()
        if (webFragment?.isVisible == true) {
            webFragment.onBackPressed()
        } else {
            val mainFragment: BaseFragment? = getContainerFragment()
            if (mainFragment?.isVisible == true) {
                mainFragment.handleBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    private class FcmTokenListener : OlaFirebaseMessagingService.TokenCallback {
        override fun onResult(token: String?) {
            // Triggers the sync request whatever token arrives, including null.
            OfflineDataSyncManager.getInstance().triggerRequest(3)
        }
    }

    companion object {
        // Login event that opens the QR/barcode scanner
        private const val FLAG_STATE_BYOD = 6

        /**
         * Builds the tag on every call.
         */
        private fun getLogTag(): String = Logger2.buildTag("LoginActivity")
    }
}
