package onduty

import app.util.Logger2
import android.os.Handler
import android.os.Message
import app.config2.DriverStateMachine
import app.network2.VolleyCommunicationService
import app.network3.VolleyRequest
import app.preferences.AppPreferences
import app.util.CommonUtility
import com.lorvinor.oladriver.selfserve.bookingstuck.DiagnosticRequest
import com.lorvinor.oladriver.selfserve.bookingstuck.DiagnosticResponse
import diagnostic.DiagnosticEvent
import diagnostic.DiagnosticHandler

class OnDutyEventProcessor : DiagnosticHandler, DriverStateMachine.ResponseListener {

    companion object OnDutyEventProcessorFactory {
        private const val TAG = "OnDutyEventProcessor"

        // Message ID in ping handler to trigger post request
        private const val RETRY_ON_DUTY_DIAGNOSTICS = 6

        fun create(): OnDutyEventProcessor {
            return OnDutyEventProcessor()
        }
    }

    // Count of retries
    private var retryCount: Int = 0

    // Handler used to retry request for on duty diagnostics
    private val retryHandler : Handler

    // Reference to on duty event
    private var pendingEvent: OnDutyEvent? = null

    init {
        // Registered at construction so that results for request 96 reach this instance.
        DriverStateMachine.getInstance().addResponseListener(this)
        // Handler() binds to the looper of the constructing thread, so this must be built on a
        // looper thread. Retries run on that thread.
        retryHandler = object: Handler(){
            override fun handleMessage(msg: Message) {
                if(msg.what == RETRY_ON_DUTY_DIAGNOSTICS){
                    checkAndStartDiagnostics()
                }
            }
        }
    }

    private fun checkAndStartDiagnostics(){
        val isRequestEnabled: Boolean = AppPreferences.getInstance().isAppDiagnosticEnabled
        // Sends only when the driver state is 1, diagnostics are enabled and the duty mode is
        // on_duty or go_home, ignoring case. Otherwise nothing is sent and no retry is queued.
        val currentDutyMode = AppPreferences.getInstance().currentDutyMode

        // 1 is the logged-in driver state
        if(DriverStateMachine.getInstance().currentState == 1
                && isRequestEnabled && (currentDutyMode.equals("on_duty", true)
                        || currentDutyMode.equals("go_home", true) )){

            val request = DiagnosticRequest(
                    DriverStateMachine.getInstance().currentState,
                    "DAPP",
                    CommonUtility.getAppVersionCode(),
                    currentDutyMode,
                    true)

            val headers: MutableMap<String, String> = HashMap<String, String>()
            headers.put("Content-Type", "application/json")

            VolleyCommunicationService(
                    VolleyRequest.Builder()
                            .setRequestModel(request)
                            .setHeaders(headers)
                            .setResponseModel(DiagnosticResponse("", "", "", "", ""))
                            .setRequestId(hashCode())
                            .build())
        }
    }


    override fun processSignal(eventData: DiagnosticEvent) {
        if(eventData is OnDutyEvent){
            // A new event restarts the retry budget. A success does not reset retryCount.
            pendingEvent = eventData
            // Reset the retry count
            retryCount = 0
            checkAndStartDiagnostics()
        }
    }

    /**
     * With diagnosticRetryCount 3, failures one and two each queue a retry and the third does not.
     * errorCode / 100 is 5 for 500–599, so any 5xx stops retries. Clearing queued messages first
     * keeps at most one retry pending, sent 60 s later.
     */
    override fun onResponseFailure(requestId: Int, errorCode: Int, errorObject: Any?) {
        // 96: app diagnostic request
        if(requestId == 96){
            // Increment the retry count
            retryCount++
            // If within max retry limit and not a network (2), forbidden (403) or server (5xx) error, retry the request
            if (retryCount < AppPreferences.getInstance().diagnosticRetryCount
                    && (errorCode != 2)
                    && (errorCode != 403)
                    && (errorCode / 100 != 5) ) {

                // Remove existing on duty retry messages
                retryHandler.removeMessages(RETRY_ON_DUTY_DIAGNOSTICS)
                // Send event to post on duty diagnostics data
                retryHandler.sendEmptyMessageDelayed(RETRY_ON_DUTY_DIAGNOSTICS, 60 * 1000L)
            }
        }
    }

    override fun onResponseSuccess(requestId: Int, response: Any?) {
        if(requestId == 96){
            Logger2.logInfo(TAG, "Duty success app diagnostics")
        }
    }

    override fun onResponseProgress(requestId: Int, progress: Any?) {
        // Do nothing
    }

}
