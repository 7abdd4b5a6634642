/*
 * Drives the launch sequence as a chain of asynchronous callbacks: onCreate settles the driver
 * state, inflates the splash layout and may start an in-app update check, and each onResume
 * requests the phone-state permission unless an overlay result is being handled. Permission and
 * update callbacks both lead into checkPermissionsAndCompatibility, which goes on only when the
 * permission is held and appUpdating is false, then runs or skips the device compatibility
 * analyzer. From there checkUserAndProceed either loads partner care data and checks the overlay
 * permission or fetches country info. The overlay, Play Services and unique-id steps lead into
 * navigateNext, which launches the screen ActivityRouter picks for the current state or shows the
 * login and register buttons. The flags appUpdating, awaitingOverlayResult and deviceCompatible,
 * plus the single tracked dialog, carry state between these callbacks.
 */
package com.lorvinor.oladriver.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import analytics3.CrashReporter
import analytics3.InstrumentationManager
import analytics3.OfflineDataSyncManager
import analytics3.OlaApplicationBackgroundInitializer
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.ixtatix.sdk.deviceplatform.common.base.utils.DeviceUtils
import com.lorvinor.byod.compatibility.DeviceAnalyzer
import com.lorvinor.byod.compatibility.DeviceCompatibilityListener
import com.lorvinor.byod.compatibility.models.DeviceCompatibilityReport
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.communication.request.CountryInfoRequest
import com.lorvinor.oladriver.communication.request.GetUniqueIdRequest
import com.lorvinor.oladriver.communication.response.CountryInfoResponse
import com.lorvinor.oladriver.communication.response.GetUniqueIdResponse
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment
import com.lorvinor.oladriver.dashboard.fragment.WebFragment
import com.lorvinor.oladriver.home.HomeActivity
import com.lorvinor.oladriver.utility.service.OlaFirebaseMessagingService
import com.lorvinor.permission.PermissionRequestActivity
import com.lorvinor.volley.OlaVolleyApplication
import app.databinding.SplashBinding
import app.deeplink.DeeplinkRouter
import app.dialog.DialogManager
import app.dialog.MediaDialogFragment
import app.location3.DistanceCalculator
import app.network3.VolleyRequest
import app.permissions.OverlayPermissionHelper
import permission.PermissionListener
import permission.PermissionManager
import com.lorvinor.permission.PermissionRequest
import app.config.ClassLogFlags
import app.verification.PlayServicesHelper
import app.preferences.AppPreferences
import app.network2.VolleyCommunicationService
import app.config2.DriverStateMachine
import app.update.InAppUpdate
import app.update.InAppUpdateHelper
import app.update.InAppUpdateManager
import app.util.ActivityRouter
import app.util.AppNavigator
import app.util.CommonUtility
import app.util.FetchIdTask
import app.util.Logger2
import app.util.PermissionAnalytics
import app.util.SdkVersionHelper

/**
 * Launch screen: runs permission, in-app update and device compatibility checks, then routes the driver
 * into login, registration or the home flow based on the saved state.
 */
@SuppressLint("CustomSplashScreen")
@Instrumented
class SplashActivity : BaseActivity(),
    FetchIdTask.ResponseListener,
    BaseDashboardFragment.OnBackClickListener {

    companion object {

        /**
         * Builds the tag through Logger2.buildTag on every call instead of caching it; every log
         * line in this activity uses it.
         */
        private fun getLogTag(): String = Logger2.buildTag("SplashActivity")
    }

    // State flags
    private var appUpdating = false
    /**
     * Set while an overlay-permission result is being handled so the next onResume skips the
     * phone-state permission request once; onResume clears it again right after that check.
     */
    private var awaitingOverlayResult = false

    /**
     * View binding for the splash layout; it is assigned only in onCreate, so every access goes
     * through safe calls.
     */
    private var binding: SplashBinding? = null
    /**
     * The one Play Services error dialog this screen tracks; showErrorDialog replaces it and
     * onDestroy dismisses it, both after clearing its dismiss listener.
     */
    private var dialog: Dialog? = null
    /**
     * Created only when onCreate decides an update check should run; otherwise it stays null and
     * the update calls in onActivityResult and onDestroy do nothing.
     */
    private var appUpdateManager: InAppUpdate? = null
    /**
     * Created in onCreate around compatibilityListener and set back to null in onDestroy, after
     * which the retry button of the compatibility dialog has nothing to run.
     */
    private var deviceAnalyzer: DeviceAnalyzer? = null
    /**
     * Becomes true after one compatible report, so later passes through
     * runDeviceCompatibilityCheck skip the analyzer.
     */
    private var deviceCompatible = false

    /**
     * Checked by hasRequiredPermissions before the compatibility flow may start;
     * requestPhoneStatePermission asks for this same single permission.
     */
    private val requiredPermissions =
        arrayOf(
            Manifest.permission.READ_PHONE_STATE
        )

    // ==================== Callbacks ====================

    /**
     * Device compatibility check callback
     */
    private val compatibilityListener = object : DeviceCompatibilityListener {
        // A compatible device continues to checkUserAndProceed; an incompatible one hands its
        // failure reasons to AppCompatibleCheckActivity and closes the splash.
        override fun onDeviceCheckCompleted(deviceCompatibilityReport: DeviceCompatibilityReport) {
            // The analyzer may report after the activity began finishing, so the result is dropped
            // then instead of touching the UI or navigating.
            if (isFinishing) return
            Logger2.logInfo(getLogTag(), "Compatibility Success")
            // Hides the indicator that runDeviceCompatibilityCheck or the retry button made
            // visible.
            binding?.initDevice?.visibility = View.INVISIBLE
            if (deviceCompatibilityReport.isCompatible) {
                Logger2.logInfo(getLogTag(), "isCompatilble : true")
                deviceCompatible = true
                checkUserAndProceed()
            } else {
                Logger2.logInfo(getLogTag(), "isCompatilble : false")
                val intent = Intent(this@SplashActivity, AppCompatibleCheckActivity::class.java)
                intent.putStringArrayListExtra(
                    "failure_reason",
                    deviceCompatibilityReport.failureReasons as ArrayList<String?>
                )
                startActivity(intent)
                finish()
            }
            Logger2.logInfo(getLogTag(), "Compatibility end...")
        }

        // Maps the analyzer's error code to an analytics reason and a retry-or-exit dialog; for
        // example code 2002 logs failure_timeout and shows the timeout message, while any code
        // outside 2001 to 2003 reuses the server error message with reason other_sdk_failure.
        override fun onDeviceCheckFailed(i: Int) {
            if (isFinishing) return
            hideProgress()
            val context = OlaApplication.getContext()
            Logger2.logInfo(getLogTag(), "Compatibility Failure : $i")
            val map: MutableMap<String, String> = HashMap()
            map["status"] = "FAILURE"
            when (i) {
                2001 -> {
                    map["reason"] = "no_internet"
                    showRetryExitDialog(
                        context.getString(R.string.error),
                        context.getString(R.string.dp_sdk_app_compatible_no_internet)
                    )
                }
                2002 -> {
                    map["reason"] = "failure_timeout"
                    showRetryExitDialog(
                        context.getString(R.string.error),
                        context.getString(R.string.dp_sdk_app_compatible_time_out)
                    )
                }
                2003 -> {
                    map["reason"] = "failure_server"
                    showRetryExitDialog(
                        context.getString(R.string.error),
                        context.getString(R.string.dp_sdk_app_compatible_server_error)
                    )
                }
                else -> {
                    map["reason"] = "other_sdk_failure"
                    showRetryExitDialog(
                        context.getString(R.string.error),
                        context.getString(R.string.dp_sdk_app_compatible_server_error)
                    )
                }
            }
            Logger2.logInfo(getLogTag(), "Compatibility end...")
            // Closes the DeviceCompatibility interaction opened by startInteraction in
            // runDeviceCompatibilityCheck, attaching the status and reason map.
            InstrumentationManager.getInstance().endInteraction(
                "DeviceCompatibility",
                map
            )
        }

        override fun onProgressCompatibilityCheck() {
            Logger2.logInfo(getLogTag(), "onProgressCompatibilityCheck")
        }
    }

    /** GMS error dialog dismiss callback that moves on directly */
    private val retryDismissListener = DialogInterface.OnDismissListener {
        // Chosen by showErrorDialog for the ordinary case: dismissing the Play Services dialog
        // continues the launch without checking again.
        navigateNext()
    }

    /** GMS error dialog dismiss callback that checks Play Services again before moving on */
    private val exitDismissListener = DialogInterface.OnDismissListener {
        // Chosen for connection code 18 or an empty device id: on dismissal Play Services is
        // checked again, so the dialog reappears until the check passes or the state no longer
        // qualifies, and only then does navigation go on.
        if (!showGmsErrorDialog()) {
            navigateNext()
        }
    }

    /**
     * In-app update callback; resumes the permission and compatibility checks when the update flow ends.
     */
    private val appUpdateListener = object : InAppUpdate.Callback {
        // A failed update clears appUpdating and retries the gate, so the launch continues despite
        // the failure.
        override fun onError(reason: String) {
            Logger2.logInfo(getLogTag(), "onAppUpdateFail() called with: reason = [$reason]")
            appUpdating = false
            checkPermissionsAndCompatibility()
        }

        override fun onDownloadProgress(bytesDownloaded: Long, totalBytesToDownload: Long) {
            Logger2.logInfo(getLogTag(), "onAppDownloadProgress() called with: downloadSize = [$bytesDownloaded], totalSize = [$totalBytesToDownload]")
        }

        // Same as onError: clearing appUpdating lets checkPermissionsAndCompatibility pass if the
        // phone-state permission is already held.
        override fun onUpdateCompleted() {
            Logger2.logInfo(getLogTag(), "onAppUpdatedSuccessfully() called")
            appUpdating = false
            checkPermissionsAndCompatibility()
        }

        override fun onUpdateAvailable() {
            Logger2.logInfo(getLogTag(), "onAppUpdateAvailable() called")
            // Keeps the gate closed while an update is offered; only onError and onUpdateCompleted
            // reopen it.
            appUpdating = true
        }

        override fun onUpdateDownloaded() {
            Logger2.logInfo(getLogTag(), "onAppDownloadComplete() called")
            appUpdating = true
            // appUpdating stays true while this dialog is up, so the launch flow waits; the dialog
            // action calls completeUpdate on the manager.
            InAppUpdateHelper.showUpdateDialog(this@SplashActivity) {
                appUpdateManager?.completeUpdate()
            }
        }

        override fun onUpdateStarted() {
            Logger2.logInfo(getLogTag(), "onAppUpdateStart() called")
        }
    }

    /**
     * Phone state permission listener
     * Tracks permission granting and screen navigation for analytics
     */
    private val permissionListener = object : PermissionListener {
        // Both the fresh grant and the already-granted case resume the launch through
        // checkPermissionsAndCompatibility, which still waits while an update runs; only the fresh
        // grant is tracked in analytics.
        override fun onGranted(permission: String, shouldLog: Boolean) {
            PermissionAnalytics.trackPermissionResult(permission, "granted", shouldLog)
            checkPermissionsAndCompatibility()
        }

        override fun onAlreadyGranted(permission: String, shouldLog: Boolean) {
            checkPermissionsAndCompatibility()
        }

        // A denial only records analytics; the flow stays parked until a later onResume requests
        // the permission again.
        override fun onStateChanged(permission: String, alwaysDenied: Boolean, shouldLog: Boolean) {
            val state = if (alwaysDenied) "permanently_denied" else "denied"
            PermissionAnalytics.trackPermissionResult(permission, state, shouldLog)
        }

        // Prompt actions and screen changes are forwarded to analytics only and do not move the
        // launch flow.
        override fun onDataUpdated(source: String, permission: String, shouldLog: Boolean) {
            PermissionAnalytics.trackPermissionAction(permission, source, shouldLog)
        }

        override fun onPairChanged(permission: String, screen: String, shouldLog: Boolean) {
            PermissionAnalytics.trackPermissionScreen(permission, screen, shouldLog)
        }
    }

    // ==================== Lifecycle ====================

   /**
    * Bootstraps splash lifecycle by wiring up self-check state, UI, analytics, and permissions.
    */
    override fun onCreate(bundle: Bundle?) {
        // A saved 0 or 100 is normalised to 100 and the last known location is stored with the
        // activity's currentState and the saved state; any other value is kept. For example a
        // saved 0 records an event, sets 100 and saves the location alongside the saved 0.
        val currentState = DriverStateMachine.getInstance().currentState
        recordAppStateEvent(currentState, 100, 0)
        if (currentState == 0 || currentState == 100) {
            setCurrentState(100)
            DriverStateMachine.getInstance().saveStartLocation(
                DistanceCalculator.getLastOlaLocation(applicationContext),
                this.currentState,
                currentState
            )
        } else {
            // Without an active session, a non-initial state also records 100 as an
            // unauthenticated state in preferences.
            if (!OlaApplication.isSessionActive()) {
                AppPreferences.getInstance().addUnauthenticatedState("100")
            }
            setCurrentState(currentState)
        }

        super.onCreate(bundle)

        // Called here, before onResume issues the first permission request.
        PermissionManager.getInstance().refreshActivity()

        binding = SplashBinding.inflate(LayoutInflater.from(this))
        setContentView(binding?.container)

        InstrumentationManager.getInstance().sendScreenEvent("Splash Screen")

        binding?.appVersion?.text = CommonUtility.getAppVersionName(this)

        setupClickListeners()

        val packageName = packageName
        registerPackageName(packageName)

        // Where the IMEI fallback applies, a fixed IMEI value is handed to the device platform SDK
        // before the analyzer is created.
        if (shouldUseImeiFallback()) {
            DeviceUtils.setDPSDKDeviceIMEI("1")
        }

        // A token is fetched only when no FCM id is stored; its callback triggers offline sync
        // request 3 whatever token value it receives.
        if (TextUtils.isEmpty(
                AppPreferences.getInstance().fcmId
            )
        ) {
            OlaFirebaseMessagingService.fetchToken(object : OlaFirebaseMessagingService.TokenCallback {
                override fun onResult(token: String?) {
                    Logger2.logInfo(getLogTag(), "OlaFirebaseMessagingService token .. callback : ")
                    OfflineDataSyncManager.getInstance()
                        .triggerRequest(3)
                }
            })
        }

        // Created here but not started; runDeviceCompatibilityCheck starts it once permissions are
        // in place.
        deviceAnalyzer = DeviceAnalyzer(compatibilityListener)

        // The update check runs only for a non-cancellable reason code, a state other than 115 and
        // an enabled splash update screen; setting appUpdating first keeps
        // checkPermissionsAndCompatibility from starting the compatibility check while the update
        // result is pending.
        if (!CommonUtility.isReasonCodeCancellable(DriverStateMachine.getInstance().currentState) &&
            DriverStateMachine.getInstance().currentState != 115 &&
            InAppUpdateHelper.isUpdateScreenEnabled(InAppUpdate.Screen.SPLASH_SCREEN)
        ) {
            appUpdating = true
            appUpdateManager = InAppUpdateManager(this)
            appUpdateManager?.setListener(appUpdateListener)
            appUpdateManager?.checkForUpdate()
        }
    }

    // ==================== Click Setup ====================

    /**
     * Setup click listeners
     */
    private fun setupClickListeners() {
        // Login button
        binding?.loginBtn?.setOnClickListener { onLogoutRequested() }

        // Register button
        binding?.registerBtn?.setOnClickListener { onRegisterRequested() }
    }

    /**
     * Left empty; setup happens in onCreate and onResume.
     */
    override fun onExtraInit() {
    }

    // ==================== Permission Handling ====================

    private fun hasRequiredPermissions(): Boolean {
        // Returns false at the first permission not granted; it returns true only when every entry
        // is granted, and an empty array would also give true.
        for (permission in requiredPermissions) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Goes through PermissionManager with permissionListener and the saved language, so the
     * outcome arrives asynchronously in permissionListener.
     */
    private fun requestPhoneStatePermission() {
        PermissionManager.getInstance().request(
            this,
            PermissionRequest(
                Manifest.permission.READ_PHONE_STATE,
                permissionListener,
                true
            ),
            AppPreferences.getInstance().languageChoice
        )
    }

    /**
     * Ensures only the required runtime permissions are requested.
     */
    private fun startPermissionRequests() {
        // Called from onResume, so the request repeats on each resume that does not follow an
        // overlay result.
        requestPhoneStatePermission()
    }

    // ==================== Overlay Permission ====================

    private fun openOverlaySettings() {
        // Acts only on Android M or later and only while overlay drawing is still denied;
        // otherwise it does nothing.
        if (SdkVersionHelper.isAtLeast(Build.VERSION_CODES.M) &&
            !Settings.canDrawOverlays(OlaApplication.getBaseAppContext())
        ) {

            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName")
            )

            // Opens the system overlay settings page for this package when some activity can
            // handle it, using request 8002, and otherwise falls back to the helper.
            if (intent.resolveActivity(packageManager) != null) {
                startActivityForResult(intent, 8002)
            } else {
                requestOverlayViaHelper()
            }
        }
    }

    /**
     * Falls back to the overlay permission helper when no settings screen can handle the request.
     */
    private fun requestOverlayViaHelper() {
        // Uses request code 8003 so its result joins the 8002 branch in onActivityResult.
        OverlayPermissionHelper.requestPermission(this, 8003)
    }

    /**
     * Opens the in-app permission screen as a non-mandatory overlay request in the saved language;
     * REORDER_TO_FRONT brings an existing instance of that screen forward instead of stacking a
     * new one, and its result arrives under 8001.
     */
    private fun requestOverlayPermission() {
        val overlayPermissionIntent =
            Intent(this, PermissionRequestActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                putExtra("arg_permission", Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                putExtra("arg_mandatory", false)
                putExtra("locale", AppPreferences.getInstance().languageChoice)
            }
        startActivityForResult(overlayPermissionIntent, 8001)
    }

    /**
     * Queues request 86 through the offline sync manager; results with request id 86 are handled
     * in onResponseSuccess and onResponseFailure, which both go on to the overlay check.
     */
    private fun requestPartnerCareDetails() {
        Logger2.logInfo(getLogTag(), "requestPartnerCareDetails")
        OfflineDataSyncManager.getInstance()
            .processRequest(86)
    }

    // ==================== Deep Link Handling ====================

    private fun handleDeepLink() {
        // Only a launch intent whose data is a register path opens the registration web view; no
        // data or any other path leaves the buttons as they are.
        val data = intent.data
        data?.let {
            val isDeeplink = DeeplinkRouter.isRegisterPath(data)
            if (isDeeplink) {
                showRegisterWebView()
            }
        }
    }

    // ==================== Flow Control ====================

    private fun continueToNextScreen() {
        // Navigation waits while a Play Services error dialog is shown, since that dialog's
        // dismiss listener calls navigateNext instead; crash reporter attributes are refreshed
        // either way.
        if (!showGmsErrorDialog()) {
            navigateNext()
        }
        CrashReporter.refreshAttributes()
    }

    /**
     * When the IMEI fallback applies it fetches a unique id and returns; onResponseSuccess for
     * request id 100 re-enters this method.
     */
    private fun navigateNext() {
        if (shouldUseImeiFallback()) {
            fetchUniqueId()
            return
        }

        val state = DriverStateMachine.getInstance().currentState
        setCurrentState(state)
        recordAppStateEvent(state, 100, this.currentState)

        // The target counts as a first screen when its canonical name matches SplashActivity or
        // LoginActivity, ignoring case; only then does the splash stay and show its own buttons.
        val targetActivityClass = ActivityRouter().resolveActivity(state, this)
        val isFirstScreen: Boolean =
            targetActivityClass.canonicalName.equals(
                SplashActivity::class.java.canonicalName,
                true
            ) ||
                    targetActivityClass.canonicalName.equals(
                        LoginActivity::class.java.canonicalName,
                        true
                    )

        if (!isFirstScreen) {
            // State 1 takes a separate path: the home or dashboard class starts with a reset and
            // the splash finishes without the delay below.
            if (DriverStateMachine.getInstance()
                    .currentState == 1
            ) {
                val intent = Intent(this, AppNavigator.getHomeOrDashboardClass()).apply {
                    putExtra("launch_from", "launch_from_restore")
                    putExtra("source", "splash activity restore")
                    putExtra("launch_source", "splash activity restore")
                }
                AppNavigator.startAppWithReset(this, intent, true, false)
                finish()
                return
            }
            // Any other target starts after the delay from closePipAndGetDelay; in the tablet flow
            // HomeActivity replaces the routed class, and the three extras mark the launch as a
            // restore from the splash.
            val delay = closePipAndGetDelay()
            val intent = Intent(
                this,
                if (CommonUtility.isTabletFlowEnabled()) {
                    HomeActivity::class.java
                } else {
                    targetActivityClass
                }
            ).apply {
                putExtra("launch_from", "launch_from_restore")
                putExtra("source", "splash activity restore")
                putExtra("launch_source", "splash activity restore")
            }

            // Start and finish run together after the delay, for example 600 ms later when the
            // close broadcast was sent, or on the next loop pass when the delay is 0.
            Handler().postDelayed({
                Log.e("Alex_debug", "splash finish()")
                startActivity(intent)
                finish()
            }, delay)
        } else {
            binding?.progressBar?.visibility = View.GONE
            val b = binding
            // The buttons are null-checked, so a layout without them falls through to the session
            // check: with no stored session id the logout flow starts and the splash finishes,
            // otherwise nothing more happens here.
            if (b?.loginBtn != null && b.registerBtn != null) {
                b.appVersion.visibility = View.GONE
                b.loginBtn?.visibility = View.VISIBLE
                b.registerBtn?.visibility = View.VISIBLE
                handleDeepLink()
            } else if (!AppPreferences.getInstance().hasSessionId()) {
                startLogoutFlow()
                finish()
            }
        }
    }

    /**
     * Closes PiP if active and returns appropriate delay
     * @return delay in milliseconds (600 if PiP was active, 0 otherwise)
     */
    private fun closePipAndGetDelay(): Long {
        // When ClassLogFlags is enabled the CLOSE_PIP_ACTIVITY broadcast is sent and 600 ms is
        // returned, which navigateNext uses as its launch delay; otherwise nothing is sent and 0
        // is returned.
        val isPipReasonCode = ClassLogFlags.isEnabled
        if (isPipReasonCode) {
            sendBroadcast(Intent("CLOSE_PIP_ACTIVITY"))
        }
        return if (isPipReasonCode) 600L else 0L
    }

    // ==================== Activity Result Handling ====================

    @SuppressLint("NewApi", "ObsoleteSdkInt")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Routes by request code: 8002 and 8003 come from the system settings or helper, 8001 from
        // the in-app permission screen, 1001 and 1002 go to the update manager, and all others go
        // to BaseActivity.
        when (requestCode) {
            8002, 8003 -> {
                // A granted overlay clears the flag; a still-missing one shows the in-app prompt
                // again; below Android M nothing happens.
                if (SdkVersionHelper.isAtLeast(Build.VERSION_CODES.M)) {
                    if (Settings.canDrawOverlays(OlaApplication.getBaseAppContext())) {
                        awaitingOverlayResult = false
                    } else {
                        showOverlayPermissionPrompt()
                    }
                }
            }

            8001 -> {
                // A non-OK result only clears the flag, so the following onResume requests the
                // phone-state permission as usual.
                if (resultCode == Activity.RESULT_OK) {
                    handleOverlayResult(data)
                } else {
                    awaitingOverlayResult = false
                }
            }

            1001, 1002 -> {
                appUpdateManager?.onActivityResult(requestCode, resultCode, data)
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Sets the flag before deciding so the onResume after this result skips the permission
     * request; an allow action opens system settings, any other action continues the launch, and a
     * missing extra does nothing further.
     */
    private fun handleOverlayResult(data: Intent?) {
        awaitingOverlayResult = true
        if (data?.extras != null && data.extras!!
                .containsKey("system_overlay_permission_action")
        ) {
            val action = data.extras?.getString("system_overlay_permission_action")
            if (action.equals(
                    "allow permission",
                    true
                )
            ) {
                openOverlaySettings()
            } else {
                continueToNextScreen()
            }
        }
    }

    // ==================== Error Dialogs ====================

    /**
     * Renders the GMS availability error dialog when required.
     */
    private fun showErrorDialog(connectionCode: Int) {
        // An already showing dialog loses its dismiss listener before it is dismissed, so
        // replacing it does not fire navigateNext for the old one.
        dialog?.let {
            if (it.isShowing) {
                it.setOnDismissListener(null)
                it.dismiss()
            }
        }
        // The new dialog ignores back presses and outside touches, so the launch continues only
        // through the dismiss listener chosen below.
        dialog = PlayServicesHelper.getErrorDialog2(this, connectionCode, 1)
        dialog?.let {
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            val listener =
                if (connectionCode == 18 || TextUtils.isEmpty(
                        CommonUtility.getDeviceId(applicationContext)
                    )
                ) {
                    exitDismissListener
                } else {
                    retryDismissListener
                }
            it.setOnDismissListener(listener)
            it.show()
        }
    }

    /**
     * Shows a retry dialog that requests the unique id again.
     */
    private fun showRetryDialog(eTitle: String, eInfo: String) {
        // Skipped once the activity is finishing; the retry button runs fetchUniqueId again, which
        // shows progress and starts a new request.
        if (!isFinishing) {
            val context = OlaApplication.getContext()
            DialogManager.getInstance().show(
                MediaDialogFragment.newBuilder(this, supportFragmentManager)
                    .setTitle(eTitle).setMessage(eInfo)
                    .setCancelable(false)
                    .setTag("SPLASH_GET_UNIQUE_ID_RETRY")
                    .setPositiveButton(
                        context.getString(R.string.app_compatible_retry)
                    ) {
                        fetchUniqueId()
                    }
            )
        }
    }

    /**
     * Shows a dialog to retry the compatibility check or exit.
     */
    private fun showRetryExitDialog(eTitle: String, eInfo: String) {
        // Retry shows the indicator and reruns the analyzer, whose result comes back through
        // compatibilityListener; exit closes the splash. Nothing is shown once the activity is
        // finishing.
        if (!isFinishing) {
            val context = OlaApplication.getContext()
            DialogManager.getInstance().show(
                MediaDialogFragment.newBuilder(this, supportFragmentManager)
                    .setTitle(eTitle).setMessage(eInfo)
                    .setCancelable(false)
                    .setTag("SPLASH_RETRY")
                    .setPositiveButton(
                        context.getString(R.string.app_compatible_retry)
                    ) {
                        if (deviceAnalyzer != null) {
                            binding?.initDevice?.visibility = View.VISIBLE
                            deviceAnalyzer?.isCompatible()
                        }
                    }
                    .setNegativeButton(
                        context.getString(R.string.app_compatible_exit)
                    ) {
                        finish()
                    }
            )
        }
    }

    // ==================== Fragment WebView ====================

    /**
     * Loads the registration web view with device params.
     */
    private fun showRegisterWebView() {
        // Shows the web container first, then places a WebFragment built with the registration
        // parameters under the tag webview.
        binding?.fragmentWebview?.visibility = View.VISIBLE
        val params = buildRegistrationParams()
        val fragment = WebFragment.newInstanceWithExtras(
            "https://partner.example/register",
            params,
            false,
            "partner_onboarding",
            "register"
        )

        val fragmentManager = supportFragmentManager
        // commit throws IllegalStateException once the state has been saved, so the same
        // transaction is retried with commitAllowingStateLoss, which accepts that it may be lost
        // on restore.
        try {
            fragmentManager.beginTransaction().setCustomAnimations(
                R.anim.fade_in, R.anim.fade_out
            )
                .replace(R.id.fragment_webview, fragment, "webview")
                .commit()
        } catch (ex: java.lang.Exception) {
            fragmentManager.beginTransaction().setCustomAnimations(
                R.anim.fade_in, R.anim.fade_out
            )
                .replace(R.id.fragment_webview, fragment, "webview")
                .commitAllowingStateLoss()
        }
        // Runs the pending transaction now so the fragment is attached before this method returns.
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Returns null when the web container holds no fragment.
     */
    private fun getWebFragment(): BaseDashboardFragment? {
        return supportFragmentManager.findFragmentById(R.id.fragment_webview) as BaseDashboardFragment?
    }

    /**
     * Hides the web container at once, then removes its fragment with the same commit fallback
     * used when adding it.
     */
    override fun onBackClick() {
        findViewById<View>(R.id.fragment_webview).visibility = View.GONE
        val currentFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_webview)
        if (currentFragment != null) {
            try {
                supportFragmentManager.beginTransaction().remove(currentFragment)
                    .commit()
            } catch (ex: java.lang.Exception) {
                supportFragmentManager.beginTransaction().remove(currentFragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * A visible web fragment gets the back press first; otherwise back closes the splash.
     */
    override fun onBackPressed() {
        val webFragment = getWebFragment()
        if (webFragment != null && webFragment.isVisible) {
            webFragment.onBackPressed()
        } else {
            finish()
        }
    }

    // ==================== Network Callbacks ====================

    override fun onResponseFailure(requestId: Int, errorCode: Int, data: Any?) {
        // A failure for request 86 re-queues that request yet still checks the overlay permission
        // so the launch goes on; a failure for request 100 offers a retry; other ids only hide
        // progress.
        val context = OlaApplication.getContext()
        Logger2.logInfo(getLogTag(), "onResponseFailure")
        hideProgress()
        when (requestId) {
            86 -> {
                requestPartnerCareDetails()
                checkOverlayPermission()
            }
            100 -> {
                showRetryDialog(
                    context.getString(R.string.uh_oh_error_heading),
                    context.getString(R.string.something_went_wrong_message)
                )
            }
        }
    }

    /**
     * Request 86 continues to the overlay check and request 100 to navigateNext; progress is
     * hidden for every id.
     */
    override fun onResponseSuccess(requestId: Int, data: Any?) {
        Logger2.logInfo(getLogTag(), "onResponseSuccess")
        hideProgress()
        when (requestId) {
            86 -> {
                checkOverlayPermission()
            }
            100 -> {
                navigateNext()
            }
        }
    }

    override fun onResponseProgress(requestId: Int, data: Any) {
        super.onResponseProgress(requestId, data)
    }

    /**
     * Broadcast results are ignored on this screen.
     */
    override fun onReceive(intent: Intent?, status: Int) {}

    /**
     * Builds a GetUniqueIdRequest keyed by this activity's hash code, as fetchUniqueId does when
     * an advertisement id is stored.
     */
    override fun onRetryUniqueId() {
        val getUniqueIdRequest = GetUniqueIdRequest()
        VolleyCommunicationService(
            VolleyRequest.Builder()
                .setRequestModel(getUniqueIdRequest)
                .setResponseModel(GetUniqueIdResponse())
                .setRequestId(hashCode())
                .build()
        )
    }

    // ==================== Lifecycle Callbacks ====================

    override fun onResume() {
        // setRefreshOnResume(false) runs before super.onResume.
        setRefreshOnResume(false)
        // The overlay flag is read and then reset, so only the resume right after an overlay
        // result is skipped; every other resume asks for the phone-state permission again.
        super.onResume()
        if (!awaitingOverlayResult) {
            startPermissionRequests()
        }
        awaitingOverlayResult = false
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Stops and drops the analyzer, dismisses any Play Services dialog with its listener cleared
     * so dismissal cannot navigate from a destroyed screen, and unregisters the update manager,
     * all before super.onDestroy.
     */
    override fun onDestroy() {
        deviceAnalyzer?.let {
            it.stopAnalysis()
            deviceAnalyzer = null
        }
        dialog?.let {
            if (it.isShowing) {
                it.setOnDismissListener(null)
                it.dismiss()
            }
        }
        appUpdateManager?.unregister()
        super.onDestroy()
    }

    /**
     * Runs the device compatibility check unless it can be skipped, otherwise continues with the user checks.
     */
    private fun runDeviceCompatibilityCheck() {
        // Initialize CrashReporter if permission already granted
        if (PermissionManager.getInstance()
                .checkPermission(this, Manifest.permission.READ_PHONE_STATE)
        ) {
            // Crash reporting is initialised here only once the phone-state permission is held.
            CrashReporter.init()
        }

        // The analyzer is skipped for a cancellable reason code, an already compatible device or a
        // tablet; otherwise the interaction is timed and the analyzer reports back to
        // compatibilityListener.
        if (CommonUtility.isReasonCodeCancellable(DriverStateMachine.getInstance().currentState) ||
            deviceCompatible || CommonUtility.isTablet()
        ) {
            checkUserAndProceed()
        } else {
            Logger2.logInfo(getLogTag(), "Compatibility started...")
            InstrumentationManager.getInstance()
                .startInteraction(
                    1,
                    "DeviceCompatibility",
                    4
                )
            binding?.initDevice?.visibility = View.VISIBLE
            deviceAnalyzer?.isCompatible()
        }
    }

    /**
     * Runs the compatibility flow once the permissions are granted and no app update is in progress.
     */
    private fun checkPermissionsAndCompatibility() {
        // With the permission missing or an update running nothing happens here; a later
        // permission or update callback calls this again.
        if (hasRequiredPermissions() && !appUpdating) {
            runDeviceCompatibilityCheck()
        }
    }

    /**
     * Requests platform overlay permission when the OS requires it and tracks prompts.
     */
    @SuppressLint("NewApi")
    private fun checkOverlayPermission() {
        // On Android M and later without overlay permission the in-app prompt opens and its result
        // comes back under 8001; otherwise the launch goes straight to the Play Services check and
        // navigation.
        if (SdkVersionHelper.isAtLeast(Build.VERSION_CODES.M) &&
            !Settings.canDrawOverlays(OlaApplication.getBaseAppContext())
        ) {
            Logger2.logDebug(getLogTag(), "overlayPermissionEnabled : false")
            Logger2.logDebug(getLogTag(), "canDrawOverlay : " + Settings.canDrawOverlays(OlaApplication.getBaseAppContext()))
            showOverlayPermissionPrompt()
        } else {
            continueToNextScreen()
        }
    }

    /**
     * Loads partner care details and checks the overlay permission when country data is stored, otherwise fetches country info.
     */
    private fun checkUserAndProceed() {
        // Needs a stored partner care number plus either no phone number change URL for the saved
        // dialing code or CommonUtility.isNotIdleOrOffline() being true; for example a stored
        // number with a non-empty URL while that call is false falls to fetchCountryInfo.
        if (!TextUtils.isEmpty(
                AppPreferences.getInstance().countrySpecificPcNumber
            ) &&
            (TextUtils.isEmpty(
                CommonUtility.getPhoneNumberChangeUrl(
                    AppPreferences.getInstance().dialingCode
                )
            ) ||
                    CommonUtility.isNotIdleOrOffline())
        ) {
            requestPartnerCareDetails()
            checkOverlayPermission()
        } else {
            fetchCountryInfo()
        }
    }

    /**
     * Executes the country info request.
     */
    private fun fetchCountryInfo() {
        // Shows the please-wait progress, then sends the country info request with a JSON content
        // type, keyed by this activity's hash code.
        val countryInfoRequest = CountryInfoRequest(applicationContext)
        showProgress(
            OlaApplication.getContext().getString(R.string.please_wait),
            false
        )

        val headers: MutableMap<String, String> = HashMap()
        headers["Content-Type"] = "application/json"

        VolleyCommunicationService(
            VolleyRequest.Builder()
                .setRequestModel(countryInfoRequest)
                .setResponseModel(CountryInfoResponse())
                .setHeaders(headers)
                .setRequestId(hashCode())
                .build()
        )
    }

    /**
     * Runs the ID fetch task when the advertisement id is missing, otherwise requests the unique ID.
     */
    private fun fetchUniqueId() {
        // Progress is shown first and hidden in onResponseSuccess or onResponseFailure.
        showProgress(
            OlaApplication.getContext().getString(R.string.please_wait),
            false
        )
        // Without a stored advertisement id the FetchIdTask runs first and reports to this
        // activity as its ResponseListener; with one, the unique id request is sent directly.
        if (TextUtils.isEmpty(AppPreferences.getInstance().advertisementId)) {
            AsyncTaskInstrumentation.execute(FetchIdTask(applicationContext, this))
        } else {
            val getUniqueIdRequest = GetUniqueIdRequest()
            val request =
                VolleyRequest.Builder()
                    .setRequestModel(getUniqueIdRequest)
                    .setResponseModel(GetUniqueIdResponse())
                    .setRequestId(hashCode())
                    .build()
            VolleyCommunicationService(request)
        }
    }

    // ==================== Helper Methods ====================

    private fun showGmsErrorDialog(): Boolean {
        // Shows the error dialog and returns true only when the Play Services check gives a
        // non-zero code and the state is 100, 110 or 1; for example a non-zero code in state 115
        // returns false and callers navigate on.
        val connectionCode: Int =
            PlayServicesHelper.isGooglePlayServicesAvailable2(this)
        return if (connectionCode != 0 && CommonUtility.isAnyOf(
                DriverStateMachine.getInstance().currentState,
                100,
                110,
                1
            )
        ) {
            showErrorDialog(connectionCode)
            true
        } else {
            false
        }
    }

    /**
     * All four must hold: Android Q or later, no device id, a non-cancellable reason code and a
     * state other than 115; onCreate and navigateNext both consult it.
     */
    private fun shouldUseImeiFallback(): Boolean {
        return SdkVersionHelper.isAtLeast(Build.VERSION_CODES.Q) &&
                CommonUtility.getDeviceId(applicationContext) == null &&
                !CommonUtility.isReasonCodeCancellable(DriverStateMachine.getInstance().currentState) &&
                DriverStateMachine.getInstance()
                    .currentState != 115
    }

    /**
     * Launches the logout flow.
     */
    private fun startLogoutFlow() {
        // Targets the home or login class with source Logout_Server and starts it through
        // resetSessionAndStart; used by the login button and by navigateNext when no session id is
        // stored.
        val intent = Intent(
            this,
            AppNavigator.getHomeOrLoginClass()
        )
        intent.putExtra("activity.INTENT_EXTRA_SOURCE", "Logout_Server")
        AppNavigator.resetSessionAndStart(this, intent)
    }

    /**
     * Starts the logout flow when the login button is clicked.
     */
    fun onLogoutRequested() {
        // Bound to the login button in setupClickListeners.
        startLogoutFlow()
    }

    /**
     * Shows the registration web view when the driver opts to onboard through the splash flow.
     */
    fun onRegisterRequested() {
        // Bound to the register button in setupClickListeners; the deep link path opens the same
        // view.
        showRegisterWebView()
    }

    /**
     * Prompts the user for the overlay permission and logs the prompt.
     */
    private fun showOverlayPermissionPrompt() {
        // The prompt is recorded with logging off, after the permission screen has been started.
        requestOverlayPermission()
        PermissionAnalytics.trackPermissionAction("system alert window", "prompt", false)
    }

    /**
     * Collects the FCM id, fixed app source and OS name, the OS release and the app version code
     * as a string for the registration web view.
     */
    private fun buildRegistrationParams(): HashMap<String, String> {
        CommonUtility.logPartnerOnboardingDebug()
        val params = HashMap<String, String>()
        params["fcmId"] = AppPreferences.getInstance().fcmId
        params["appSource"] = "driver_app"
        params["osName"] = "android"
        params["osVersion"] = Build.VERSION.RELEASE
        params["appVersion"] = CommonUtility.getAppVersionCode().toString()
        return params
    }

    /**
     * Passes the package name to the background initializer.
     */
    private fun registerPackageName(pkgName: String) {
        // Uses the volley application instance as the initializer's context.
        val context = OlaVolleyApplication.getInstance()
        OlaApplicationBackgroundInitializer(context).handleAppUpdate(pkgName)
    }
}
