/*
 * Collects self-check results recorded under the "PelteRel" key, groups them by check type into
 * lists of SignalStatus, and caches the latest grouping in statusByCheck. startDetection begins a
 * recording only when isDetectionEnabled holds, and collectSignals stops that recording, regroups
 * the results and resets the started flag, so the two must alternate to get a fresh recording.
 * Both methods are synchronized on the object, which keeps started and the recording in step.
 */
package pelterel

import android.content.Context
import android.content.Intent
import app.config2.DriverStateMachine
import app.preferences.AppPreferences
import app.preferences.BookingPreferences
import app.selfcheck.AirplaneModeCheck
import app.selfcheck.DeveloperModeCheck
import app.selfcheck.GpsCheck
import app.selfcheck.LocationPermissionCheck
import app.selfcheck.MobileDataCheck
import app.selfcheck.SelfCheck
import app.selfcheck.TimeSelfCheck
import app.selfcheck.TimeZoneSelfCheck
import app.util.CommonUtility
import com.lorvinor.oladriver.OlaForegroundService
import selfcheck.SelfCheckResult
import selfcheck2.SelfCheckInstrumentation

object PelteRelManager {

    private var statusByCheck: MutableMap<String, ArrayList<SignalStatus>>? = null
    private var started = false

    /**
     * Regroups whatever the recording currently returns and replaces the cache, whether or not
     * detection was started.
     */
    fun loadSignals(): MutableMap<String, ArrayList<SignalStatus>> {
        val signals = groupSignals(SelfCheckInstrumentation.getRecording("PelteRel"))
        statusByCheck = signals
        return signals
    }

    /**
     * A null list gives an empty map, and results whose check has no name are dropped. The rest
     * are appended in list order, so two GpsCheck results and one unknown check give {gps=[first,
     * second]}.
     */
    private fun groupSignals(
        signals: List<SelfCheckResult>?
    ): MutableMap<String, ArrayList<SignalStatus>> = HashMap<String, ArrayList<SignalStatus>>().also { map ->
        if (signals == null) return@also
        for (selfCheckResult in signals) {
            getCheckName(selfCheckResult.selfCheck)?.let { Name ->
                (map[Name] ?: arrayListOf()).apply {
                    add(toSignalStatus(selfCheckResult))
                }.also { map[Name] = it }
            }
        }
    }

    private fun getCheckName(selfCheck: SelfCheck): String? =
        when (selfCheck) {
            is TimeSelfCheck -> "auto_time"
            is TimeZoneSelfCheck -> "auto_time_zone"
            is GpsCheck -> "gps"
            is MobileDataCheck -> "mobile_data"
            is AirplaneModeCheck -> "airplane_mode"
            is DeveloperModeCheck -> "developer_mode"
            is LocationPermissionCheck -> "fine_location_permission"
            else -> null
        }

    private fun toSignalStatus(selfCheckResult: SelfCheckResult): SignalStatus =
        SignalStatus(
            status = resolveState(selfCheckResult),
            timestamp = selfCheckResult.timestamp,
            state = selfCheckResult.state
        )

    /**
     * For developer mode and airplane mode the mapping is inverted: status true gives "OFF", while
     * for every other check true gives "ON".
     */
    private fun resolveState(selfCheckResult: SelfCheckResult): String = when (selfCheckResult.selfCheck) {
        is DeveloperModeCheck, is AirplaneModeCheck -> if (selfCheckResult.status) "OFF" else "ON"
        else -> if (selfCheckResult.status) "ON" else "OFF"
    }

    /**
     * Conditions are checked left to right, so bookingDetails is known to be non-null before its
     * bookingId and serviceType are read; outstation and local bookings never enable detection.
     */
    fun isDetectionEnabled(): Boolean =
        AppPreferences.getInstance().isPelteRelEnabled &&
            BookingPreferences.getInstance().bookingDetails != null &&
            BookingPreferences.getInstance().bookingDetails.bookingId != null &&
            BookingPreferences.getInstance().bookingDetails.serviceType != "outstation" &&
            BookingPreferences.getInstance().bookingDetails.serviceType != "local" &&
            CommonUtility.isReasonCodeCancellable(DriverStateMachine.getInstance().currentState)

    @Synchronized
    fun startDetection() {
        if (started) return
        if (isDetectionEnabled()) {
            collectSignals()
            SelfCheckInstrumentation.startRecording("PelteRel")
            started = true
        } else {
            collectSignals()
        }
    }

    fun startDetectionService(context: Context) {
        val serviceIntent = Intent(context, OlaForegroundService::class.java)
        serviceIntent.action = "start_signal_detection"
        CommonUtility.startForegroundServiceSafely(context, serviceIntent)
    }

    @Synchronized
    fun collectSignals(): Map<String, ArrayList<SignalStatus>>? {
        if (!started) return null
        val collectedSignals = SelfCheckInstrumentation.stopRecording("PelteRel")
        statusByCheck = groupSignals(collectedSignals)
        started = false
        return statusByCheck
    }

    /**
     * Drops only the cached grouping and leaves the started flag and any running recording as they
     * are.
     */
    fun clear() {
        statusByCheck = null
    }
}
