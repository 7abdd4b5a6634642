/*
 * Switches the driver's duty mode through an offline-mode request and records the outcome to
 * analytics. changeDuty stores the requested mode and its source in AppPreferences, sets the
 * application's location flag, and suspends on OfflineModeManager.requestOfflineMode. It then
 * branches on the result type. Only a success result commits the requested mode as current, saves
 * or clears the go-home location, and schedules a diagnostic publish on the main thread. The
 * failure types listed in the branch are tracked with a reason.
 */
package app.duty

import android.os.Handler
import android.os.Looper
import app.analytics2.AppEvents
import app.preferences.AppPreferences
import com.lorvinor.oladriver.OlaApplication
import diagnostic.DiagnosticReporter
import diagnostic.EventKey
import onduty.OnDutyEvent
import onduty.OnDutyEventProcessor

object DutyChangeUseCase {

    /**
     * The same key is passed to both register and publish, so the processor registered in
     * publishStatus is tied to the event published right after it.
     */
    private val eventKey = object : EventKey {}

    /**
     * Tracks the duty change and its status to analytics
     *
     * @param status  status of the attempted duty, i.e. success or failure
     * @param reason  The reason of failure
     *
     */
    private fun trackDutyChange(status: String, reason: String) {
        val appPrefs = AppPreferences.getInstance()
        val oldDuty = appPrefs.currentDutyMode
        val dutyChangeSource = appPrefs.dutyModeChangeSource
        val newDuty = appPrefs.toRequestedDutyMode

        // When the source is "exit app" in any case, such as "Exit App", the reported new duty is
        // "exit" rather than the requested mode.
        AppEvents.trackDutyMode(
            status, reason, if ("exit app".equals(
                    dutyChangeSource, ignoreCase = true
                )
            ) "exit" else newDuty, oldDuty, dutyChangeSource
        )
    }

    private fun publishStatus() {
        DiagnosticReporter.getInstance().register(eventKey, 6, OnDutyEventProcessor.create())
        DiagnosticReporter.getInstance().publish(eventKey, 6, OnDutyEvent.create())
    }

    private fun applyGoHome(result: OfflineResult.SuccessResult) {
        val prefs = AppPreferences.getInstance()
        // Commits the request. The home location is saved only for "go_home"; any other mode saves
        // null.
        prefs.currentDutyMode = prefs.toRequestedDutyMode
        prefs.saveGoHomeLocation(if (prefs.toRequestedDutyMode == "go_home") result.response.homeLocation else null)
    }

    suspend fun changeDuty(
        duty: String, source: String, driverIntent: String?, actionId: String?
    ): OfflineResult {
        val prefs = AppPreferences.getInstance()
        // Asking for the mode that is already current returns at once, without writing
        // preferences, making a request or tracking anything.
        if (prefs.currentDutyMode == duty) {
            return OfflineResult.IgnoredResult
        }

        (OlaApplication.getBaseAppContext() as OlaApplication).isLocationEnabled = true
        // These must be written before requestOfflineMode and trackDutyChange, which read them
        // back from preferences.
        prefs.toRequestedDutyMode = duty
        prefs.dutyModeChangeSource = source
        val result = OfflineModeManager.requestOfflineMode(driverIntent, actionId)

        when (result) {
            is OfflineResult.SuccessResult -> {
                // Tracked before applyGoHome, so the event's old duty is still the mode being left.
                trackDutyChange("success", "success")
                applyGoHome(result)
                postStatusOnMain()
            }
            is OfflineResult.ErrorDataResult -> trackDutyChange("failed", "dapi fail")
            is OfflineResult.ErrorDialogResult -> trackDutyChange("failed", "driver safety")
            is OfflineResult.GoToBookingResult -> trackDutyChange("failed", result.reason)
            is OfflineResult.IgnoredResult -> trackDutyChange("failed", "success")
            is OfflineResult.NoActionResult -> trackDutyChange("failed", "dapi fail")
            is OfflineResult.HttpErrorResult -> trackDutyChange("failed", "network")
            else -> {
            }
        }

        (OlaApplication.getBaseAppContext() as OlaApplication).isLocationEnabled = false
        return result
    }

    private fun postStatusOnMain() {
        // The publish runs later on the main thread, possibly after changeDuty has already
        // returned.
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            publishStatus()
        }
    }

}
