package app.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import androidx.fragment.app.FragmentActivity
import app.preferences.AppPreferences
import app.util.CommonUtility
import app.util.Logger2
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import java.lang.ref.WeakReference

class InAppUpdateManager(private val activity: FragmentActivity) : InAppUpdate {

    private lateinit var appUpdateManager: AppUpdateManager
    private var listener: InAppUpdate.Callback? = null

    /**
     * Read on every access, so a changed preference applies to the next check.
     */
    private val updateType: Int
        get() = AppPreferences.getInstance().getInAppUpdateType()

    // Initialize AppUpdateManager
    init {
        val weakApplicationContext = WeakReference<Context>(activity.applicationContext)
        weakApplicationContext.get()?.let { context ->
            appUpdateManager = AppUpdateManagerFactory.create(context)
        }
    }

    private fun onUpdateInfoFailed(e: Exception) {
        listener?.onError("Fail to get update info")
        Logger2.logError(TAG, "checkAndStartUpdate: ", e)
    }
    /**
     * Kept in a field so unregister removes the same instance that setListener registered.
     */
    private val installStateListener: InstallStateUpdatedListener =
        InstallStateUpdatedListener { state: InstallState -> this.onInstallStateChanged(state) }
    /**
     * Determines if an app update is allowed based on the staleness (number of days since the update
     * was available) compared to a preset minimum number of days.
     *
     * @param info The AppUpdateInfo object that contains information about the app update.
     * @return Will return `True` if the number of days since the update was available is greater than or equal to
     * the preset minimum number of days.
     */
    private fun isStalenessSufficient(info: AppUpdateInfo): Boolean {
        // Null staleness counts as 0 days. With a minimum of 7, staleness 3 gives false and
        // staleness 7 gives true.
        val weeklyUpdateAllowed = AppPreferences.getInstance().getInAppUpdateMinDays()
        val staleness = info.clientVersionStalenessDays()
        return weeklyUpdateAllowed <= (staleness ?: 0)
    }

    private fun startFlexibleUpdate(info: AppUpdateInfo) {
        try {
            // The outcome arrives in onActivityResult with this request code.
            appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, REQUEST_CODE_FLEXIBLE_UPDATE)
        } catch (e: IntentSender.SendIntentException) {
            listener?.onError("Failed to start flexible app update")
            Logger2.logInfo(TAG, "Failed to start flexible app update")
        }
    }

    private fun startImmediateUpdate(info: AppUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, REQUEST_CODE_IMMEDIATE_UPDATE)
        } catch (e: IntentSender.SendIntentException) {
            listener?.onError("Failed to start immediate app update")
            Logger2.logInfo(TAG, "Failed to start immediate app update")
        }
    }

    /**
     * Called when the state of the app install process changes.
     * This method handles different states of the app update such as downloading and downloaded.
     *
     * @param state the current state of the app install process.
     */
    private fun onInstallStateChanged(state: InstallState) {
        // Only these statuses reach the listener; the rest, such as pending or installing, are
        // just logged.
        when (state.installStatus()) {
            InstallStatus.DOWNLOADED -> listener?.onUpdateDownloaded()
            InstallStatus.DOWNLOADING -> listener?.onDownloadProgress(state.bytesDownloaded(), state.totalBytesToDownload())
            InstallStatus.FAILED -> listener?.onError("Fail installation with error code " + state.installErrorCode() + " ")
            InstallStatus.CANCELED -> listener?.onError("Canceled by user")
            else -> Logger2.logInfo(TAG, "InAppUpdate state: $state ")
        }
    }

    override fun unregister() {
        listener = null
        appUpdateManager.unregisterListener(installStateListener)
    }

    /**
     * Asks Play to install the downloaded update, then records the download as completed.
     */
    override fun completeUpdate() {
        appUpdateManager.completeUpdate()
        AppPreferences.getInstance().setInAppDownloadCompleted(true)
    }

    override fun checkForUpdate() {
        val task = appUpdateManager.appUpdateInfo
         task.addOnSuccessListener { info: AppUpdateInfo ->
            Logger2.logInfo(TAG, "checkAndStartAppUpdate() called with: appUpdateInfo = $info")
            // Read the preference once so the allowed check and the started flow use the same
            // type.
            val updateType = updateType
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // This fires before the staleness and type checks, so onError may follow it.
                listener?.onUpdateAvailable()

                if (!isStalenessSufficient(info)) {
                    Logger2.logInfo(TAG, "checkAndStartAppUpdate: update not allowed")
                    listener?.onError("Update is not allowed")
                } else {
                    if (info.isUpdateTypeAllowed(updateType)) {
                        Logger2.logInfo(TAG, "checkAndStartAppUpdate: update start")
                        listener?.onUpdateStarted()
                        // A value other than IMMEDIATE or FLEXIBLE matches no branch, so no flow
                        // starts after onUpdateStarted.
                        when (updateType) {
                            AppUpdateType.IMMEDIATE -> startImmediateUpdate(info)
                            AppUpdateType.FLEXIBLE -> startFlexibleUpdate(info)
                        }
                    } else {
                        Logger2.logInfo(TAG, "$updateType not allowed")
                        listener?.onError("$updateType not allowed")
                    }
                }
            } else if (updateType == AppUpdateType.IMMEDIATE && info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                /*
                 * If an in-app update is already running, resume the update.
                 */startImmediateUpdate(info)
            } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
                Logger2.logInfo(TAG, "App sucessfully downloaded")
                listener?.onUpdateDownloaded()
            } else {
                Logger2.logInfo(TAG, " No update available")
                listener?.onError("No Update available")
            }
        }.addOnFailureListener { e: Exception -> this.onUpdateInfoFailed(e) }
    }

    /**
     * This method is called with the result of the update flow.
     * It logs the user's response to the update dialog, sets the appropriate flag in the app's preferences,
     * and notifies the listener of the update status.
     *
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancel or failure re-runs checkForUpdate only for the immediate request code, which
        // prompts again while the update stays available and allowed; flexible results are not
        // retried.
        when (resultCode) {
            Activity.RESULT_OK -> {
                listener?.onUpdateCompleted()
                CommonUtility.logBookingDialogueShort("IN_APP_UPDATE", "yes")
                AppPreferences.getInstance().setInAppDownloadCompleted(true)
            }

            Activity.RESULT_CANCELED -> {
                listener?.onError("User canceled update")
                CommonUtility.logBookingDialogueShort("IN_APP_UPDATE", "no")
                if (REQUEST_CODE_IMMEDIATE_UPDATE == requestCode) {
                    checkForUpdate()
                }
            }

            ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                listener?.onError("Fail to update app")
                CommonUtility.logBookingDialogueShort("IN_APP_UPDATE", "no")
                if (REQUEST_CODE_IMMEDIATE_UPDATE == requestCode) {
                    checkForUpdate()
                }
            }
        }
    }

    override fun setListener(listener: InAppUpdate.Callback) {
        this.listener = listener
        // Install-state updates reach the callback only after a listener has been set.
        appUpdateManager.registerListener(installStateListener)
    }

    companion object {
        private const val TAG = "InAppUpdateManagerImpl"
        /**
         * These codes tell the two flows apart in onActivityResult; only the immediate one is
         * retried.
         */
        private const val REQUEST_CODE_IMMEDIATE_UPDATE = 1001
        private const val REQUEST_CODE_FLEXIBLE_UPDATE = 1002
    }
}
