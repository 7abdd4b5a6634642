/*
 * Sends a diagnostic request some time after a schedule signal and retries it after some failures.
 * processSignal arms a delayed message on retryHandler, with the delay taken from a preference in
 * seconds. When the message fires, a request is built only if diagnostics are enabled, the state
 * machine is in state 1 and the duty mode is on_duty or go_home. Responses of type 96, delivered
 * through the DriverStateMachine listener registered in init, drive failureCount and the
 * freeDeviceCheck preference. failureCount is shared between processSignal, which zeroes it, and
 * onResponseFailure, which raises it.
 */
package app.diagnostics

import android.os.Handler
import android.os.Message
import app.config2.DriverStateMachine
import diagnostic.DiagnosticEvent
import diagnostic.DiagnosticHandler
import app.network2.VolleyCommunicationService
import app.network3.VolleyRequest
import app.preferences.AppPreferences
import app.util.CommonUtility
import com.lorvinor.oladriver.selfserve.bookingstuck.DiagnosticRequest
import com.lorvinor.oladriver.selfserve.bookingstuck.DiagnosticResponse
import core.RescheduleEvent
import java.util.HashMap

class DiagnosticScheduler : DiagnosticHandler, DriverStateMachine.ResponseListener {
    /**
     * Counts failures of type-96 responses since the last accepted schedule or reschedule, and is
     * compared against getDiagnosticRetryCount.
     */
    private var failureCount = 0
    /**
     * Created with the no-argument Handler constructor, so it posts to the Looper of the thread
     * that constructs this scheduler, and that thread must have one.
     */
    private val retryHandler: Handler

    init {
        DriverStateMachine.getInstance().addResponseListener(this)
        retryHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                // Both preferences are read when the message fires, not when it was scheduled, so
                // changes made in between take effect.
                val isEnabled = AppPreferences.getInstance().isAppDiagnosticEnabled()
                val currentMode = AppPreferences.getInstance().getCurrentDutyMode()
                // A diagnostic request is only sent while the driver is active and on duty or heading home
                if (isEnabled && DriverStateMachine.getInstance()
                        .getCurrentState() == 1 && msg.what == 5
                ) {
                    // Mode names are compared ignoring case, so "ON_DUTY" passes; a message whose
                    // what is not 5 fires but sends nothing.
                    if (currentMode.equals("on_duty", ignoreCase = true)
                        || currentMode.equals("go_home", ignoreCase = true)
                    ) {
                        val state = DriverStateMachine.getInstance().getCurrentState()
                        val versionCode = CommonUtility.getAppVersionCode()
                        // The state passed here is always 1, because the check above requires it.
                        val diagnosticReq =
                            DiagnosticRequest(state, "DAPP", versionCode, currentMode, true)
                        val headers: MutableMap<String, String> = HashMap<String, String>()
                        headers.put("Content-Type", "application/json")
                        val requestBuilder = VolleyRequest.Builder()
                        requestBuilder.setRequestModel(diagnosticReq)
                            .setHeaders(headers)
                            .setResponseModel(DiagnosticResponse("", "", "", "", ""))
                            .setRequestId(this@DiagnosticScheduler.hashCode())
                        val request = requestBuilder.build()
                        // The built request goes to the VolleyCommunicationService constructor;
                        // the created object is not kept.
                        VolleyCommunicationService(request)
                    }
                }
            }
        }
    }

    /**
     * Removing pending messages first keeps at most one message of this what queued; for example,
     * a timer of 30 gives a 30000 ms delay.
     */
    private fun scheduleRetry(messageWhat: Int) {
        val timer = AppPreferences.getInstance().getDiagnosticTimer()
        retryHandler.removeMessages(messageWhat)
        retryHandler.sendEmptyMessageDelayed(messageWhat, timer * 1000L)
    }


    /**
     * ScheduleEvent switches freeDeviceCheck on. RescheduleEvent only reschedules while that flag is
     * still on. Both reset the failure count.
     */
    override fun processSignal(eventData: DiagnosticEvent) {
        if (eventData is ScheduleEvent) {
            // The flag is set before scheduling, so a RescheduleEvent arriving later will also
            // reschedule.
            AppPreferences.getInstance().setFreeDeviceCheck(true)
            scheduleRetry(eventData.getType())
            failureCount = 0
        } else if (eventData is RescheduleEvent) {
            val freeDeviceCheck: Boolean = AppPreferences.getInstance().isFreeDeviceCheck()
            if (freeDeviceCheck) {
                scheduleRetry(eventData.getType())
                failureCount = 0
            }
        }
    }

    /**
     * With a retry count of 3, status 400 on failures 1 and 2 retries after 60 s each time, and
     * the third failure clears the flag; status 500 on the first failure neither retries nor
     * clears the flag.
     */
    override fun onResponseFailure(requestType: Int, statusCode: Int, data: Any?) {
        if (requestType == 96) {
            failureCount++
            // Retry after a minute unless the failure is a network, 403 or server error
            if (failureCount < AppPreferences.getInstance()
                    .getDiagnosticRetryCount() && (statusCode != 2 && statusCode != 403 && statusCode / 100 != 5)
            ) {
                retryHandler.removeMessages(5)
                retryHandler.sendEmptyMessageDelayed(5, 60 * 1000L)
            } else {
                // The flag is cleared only once the limit is reached, so a non-retryable status
                // below the limit leaves RescheduleEvent able to schedule again.
                if (failureCount >= AppPreferences.getInstance()
                        .getDiagnosticRetryCount()
                ) AppPreferences.getInstance().setFreeDeviceCheck(false)
            }
        }
    }

    override fun onResponseProgress(requestType: Int, data: Any?) {}

    /**
     * Success clears the flag, so RescheduleEvent events stop rescheduling until the next
     * ScheduleEvent.
     */
    override fun onResponseSuccess(requestType: Int, data: Any?) {
        if (requestType == 96) {
            // failureCount is not reset here; the next accepted schedule or reschedule zeroes it.
            AppPreferences.getInstance().setFreeDeviceCheck(false)
        }
    }

    companion object {
        /**
         * Each instance registers itself with the state machine in init, so every call adds
         * another response listener.
         */
        fun create(): DiagnosticScheduler = DiagnosticScheduler()
    }
}
