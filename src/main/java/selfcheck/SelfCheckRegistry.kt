/*
 * Holds a fixed set of checks and a set of listeners. Running the checks collects each check's
 * current state into a list, hands the list to listeners unless the run is silent, and always logs
 * it to instrumentation. The registry subscribes to every check when a listener is added and
 * unsubscribes from all of them once the last listener is removed. Any check's state change reruns
 * the full set and notifies listeners.
 */
package selfcheck

import app.selfcheck.AirplaneModeCheck
import app.selfcheck.CloningAppCheck
import app.selfcheck.DeveloperModeCheck
import app.selfcheck.FrontCameraCheck
import app.selfcheck.GpsCheck
import app.selfcheck.LocationPermissionCheck
import app.selfcheck.MemoryCheck
import app.selfcheck.MobileDataCheck
import app.selfcheck.MockLocationCheck
import app.selfcheck.SelfCheck
import app.selfcheck.TimeSelfCheck
import app.selfcheck.TimeZoneSelfCheck
import com.lorvinor.oladriver.selfcheck.checks.BackgroundDataRestrictionSelfCheck
import com.lorvinor.oladriver.selfcheck.checks.BatterySaverSelfCheck
import selfcheck2.SelfCheckInstrumentation

object SelfCheckRegistry : SelfCheck.SelfCheckListener {

    interface Listener {
        fun onChecksUpdated(results: List<SelfCheckResult>)
    }

    private val selfChecks: Set<SelfCheck> = setOf(
        AirplaneModeCheck,
        BackgroundDataRestrictionSelfCheck,
        BatterySaverSelfCheck,
        DeveloperModeCheck,
        FrontCameraCheck,
        GpsCheck,
        MobileDataCheck,
        MemoryCheck,
        MockLocationCheck,
        TimeSelfCheck,
        TimeZoneSelfCheck,
        LocationPermissionCheck,
        CloningAppCheck,
    )

    private val listeners = mutableSetOf<Listener>()

    fun addListener(listener: Listener) {
        listeners.add(listener)
        // This runs on every addListener, so the checks receive this registry again each time a
        // listener joins.
        selfChecks.forEach { it.addListener(this) }
    }

    fun removeListener(listener: Listener) {
        // Unsubscribes only when the listener was actually present and no listeners remain.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            selfChecks.forEach { it.removeListener(this) }
        }
    }

    override fun onStateChanged(result: SelfCheckResult) {
        // The single changed result is ignored; listeners always get the complete, freshly read
        // list.
        runSelfChecks()
    }

    fun runSelfChecks(isSilent: Boolean = false): List<SelfCheckResult> {
        // setOf keeps insertion order, so the results follow the order in which the checks are
        // declared above.
        val allResults = selfChecks.map { it.state }
        if (!isSilent) {
            listeners.forEach { it.onChecksUpdated(allResults) }
        }

        SelfCheckInstrumentation.logSelfCheckResult(allResults)
        return allResults
    }
}
