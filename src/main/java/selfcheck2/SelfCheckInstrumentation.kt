/*
 * Saves self-check results, reports the ones whose status changed as analytics events, and keeps
 * per-tag histories for callers that start a recording. startRecording adds a tag and calls
 * SelfCheckRegistry.runSelfChecks. Each logSelfCheckResult call then works on an IO coroutine: it
 * compares the new results with the last saved snapshot, saves the new snapshot, reports the
 * changes, and appends changed results to every active tag. getRecording and stopRecording block
 * the caller while they read a tag's stored results. stopRecording also drops the tag and deletes
 * its rows.
 */
package selfcheck2

import analytics3.InstrumentationManager
import app.preferences.AppPreferences
import app.preferences.BookingPreferences
import app.util.CommonUtility
import com.lorvinor.oladriver.OlaApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import selfcheck.SelfCheckRegistry
import selfcheck.SelfCheckResult

/**
 * To be accessed only from within the lib.
 */
internal object SelfCheckInstrumentation {

    /**
     * Scope for the background work launched by logSelfCheckResult, run on the IO dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * A concurrent set lets tags be added or removed from any thread while storeResultForTags
     * iterates over it.
     */
    private val activeTags: MutableSet<String> =
        Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    fun startRecording(tag: String) {
        // A tag that is already recording is left alone, so a second start does not rerun the
        // checks.
        if (activeTags.contains(tag)) {
            return
        }

        activeTags.add(tag)
        SelfCheckRegistry.runSelfChecks(true)
    }

    fun getRecording(tag: String): List<SelfCheckResult> {
        return runBlocking(Dispatchers.IO) {
            SelfCheckRepository.getResults(tag)
        }
    }

    fun stopRecording(tag: String): List<SelfCheckResult> {
        return runBlocking(Dispatchers.IO) {
            val results = SelfCheckRepository.getResults(tag)
            // Results are read before the tag is removed and its rows deleted, so the caller
            // receives the whole recording.
            activeTags.remove(tag)
            SelfCheckRepository.delete(tag)

            results
        }
    }

    fun logSelfCheckResult(selfCheckResult: List<SelfCheckResult>) {
        scope.launch {
            // The previous snapshot must be read before the next line overwrites it. Otherwise the
            // results would be compared with themselves and nothing would be reported.
            val lastResults = SelfCheckRepository.getLastSelfCheckResult()
            SelfCheckRepository.saveLastSelfCheckResults(selfCheckResult)
            // only report for changed values
            reportResults(filterChanged(selfCheckResult, lastResults))
            storeResultForTags(selfCheckResult)
        }
    }

    private suspend fun storeResultForTags(selfCheckResult: List<SelfCheckResult>) {
        // Each active tag stores only the results whose status differs from that tag's own latest
        // stored entry for the same check.
        activeTags.forEach { tag ->
            val lastResults = SelfCheckRepository.getResults(tag)

            // only store for changed values
            val allUniqueResults = filterChanged(selfCheckResult, lastResults)
            SelfCheckRepository.saveResults(allUniqueResults, tag)
        }
    }

    private fun filterChanged(
        selfCheckResult: List<SelfCheckResult>,
        lastResults: List<SelfCheckResult>
    ): List<SelfCheckResult> {
        val filteredList = mutableListOf<SelfCheckResult>()
        for (result in selfCheckResult) {
            // lastOrNull takes the most recent stored entry for this check. For example, stored
            // [A:false, A:true] with new A:true counts as unchanged.
            val filtered = lastResults.lastOrNull { it.selfCheck == result.selfCheck }

            // no previous value present, so add it.
            if (filtered == null) {
                filteredList.add(result)
                continue
            }

            // same status being repeated so, ignore it.
            if (filtered.status != result.status) {
                // A status that differs from the latest stored one, such as true to false, is
                // kept. A matching status falls through and is dropped.
                filteredList.add(result)
                continue
            }
        }
        return filteredList
    }

    /**
     * Only sending changed values for now.
     */
    private fun reportResults(list: List<SelfCheckResult>) {
        for (c: SelfCheckResult in list){
            // The issue-detected flag is sent as is_mandatory and the fixable flag as
            // is_dialog_required.
            logSelfCheckEvent(
                c.selfCheck.type.name,
                c.status,
                c.selfCheck.isIssueDetected(),
                c.selfCheck.isFixable(),
                c.timestamp,
                c.state)

            // For TIME or TIME_ZONE checks, state 5 sets the ride-time flag and state 4 sets the
            // pre-wait flag. Other states set neither.
            if (c.state == 5
                && (c.selfCheck.type.name == "TIME"|| c.selfCheck.type.name == "TIME_ZONE")){
                AppPreferences.getInstance().setRideTimeChanged(true)
            }

            if(c.state == 4
                && (c.selfCheck.type.name == "TIME"|| c.selfCheck.type.name == "TIME_ZONE")){
                AppPreferences.getInstance().setPreWaitTimeChanged(true)
            }
        }
    }

    /**
     * Sends a "SelfCheck" analytics event for a single check result.
     */
    fun logSelfCheckEvent(
        name: String,
        status: Boolean,
        isMandatory: Boolean,
        isDialogRequired: Boolean,
        time: Long,
        state: Int
    ) {
        // LinkedHashMap keeps the keys in the order they are inserted here.
        val eventBundle: MutableMap<String, String> = LinkedHashMap()

        eventBundle["name"] = name
        eventBundle["status"] = status.toString()
        eventBundle["time"] = time.toString()

        val screenName: String? = AppPreferences.getInstance().screenName
        // Null or blank values become an empty string, so the key is always present in the event.
        eventBundle["screen"] = if (screenName == null || screenName.isBlank()) "" else screenName

        val bookingId: String? = BookingPreferences.getInstance().getBookingId()
        eventBundle["booking_id"] =
            if (bookingId == null || bookingId.isBlank()) "" else bookingId

        eventBundle["is_mandatory"] = isMandatory.toString()

        // For these two checks the value is the flag text directly followed by
        // CommonUtility.mockLocationApps, with no separator.
        if (name == "MOCK_LOCATION_DETECTION" || name == "CLONING_APP_DETECTION") {
            eventBundle["is_dialog_required"] = isDialogRequired.toString() + CommonUtility.mockLocationApps
        } else {
            eventBundle["is_dialog_required"] = isDialogRequired.toString()
        }

        // The foreground flag is negated, so "true" means the app is in the background.
        eventBundle["is_app_in_background"] = (!OlaApplication.isAppInForeground).toString()
        eventBundle["state"] = state.toString()

        InstrumentationManager.getInstance()
            .sendEvent(3, "SelfCheck", eventBundle)
    }

}
