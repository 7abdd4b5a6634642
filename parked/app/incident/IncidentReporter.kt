/*
 * Hands incident reports to WorkManager and opens the incident-reporting sheet.
 * enqueueIncidentReport calls buildWorkData to turn the request model into JSON, then schedules a
 * one-shot IncidentReportingWorkManager job that waits for a network connection. showBottomSheet
 * adds a FragmentFactory built around this reporter to the given activity.
 */
package app.incident

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.util.Logger2
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.lorvinor.oladriver.incident_reporting.IncidentReportingWorkManager
import com.lorvinor.oladriver.incident_reporting.models.IncidentReportRequestModel

@Instrumented
internal class IncidentReporter() {
    /**
     * The JSON is stored under the key work_manager_data, so the worker must read that same key.
     * WorkManager limits input Data to 10 KB, and build() throws if a large model goes over it.
     */
    private fun buildWorkData(incidentReportRequestModel: IncidentReportRequestModel): Data {
        val gson = Gson()
        val serializeDepartureApiJobData = GsonInstrumentation.toJson(gson, incidentReportRequestModel)
        return Data.Builder()
            .putString("work_manager_data", serializeDepartureApiJobData)
            .build()
    }

    fun enqueueIncidentReport(context: Context, incidentReportRequestModel: IncidentReportRequestModel) {
        // The millisecond timestamp gives each call its own tag and unique-work name. APPEND
        // therefore chains onto earlier work only when two calls fall in the same millisecond.
        val tag = "IRWM_" + System.currentTimeMillis()
        try {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val work = OneTimeWorkRequest.Builder(IncidentReportingWorkManager::class.java)
                .setConstraints(constraints)
                .setInputData(buildWorkData(incidentReportRequestModel))
                .addTag(tag)
                .build()

            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    tag
                    , ExistingWorkPolicy.APPEND
                    , work
                )
        } catch (e: Exception) {
            // Any failure is printed and dropped, so the caller cannot tell whether the report was
            // scheduled.
            e.printStackTrace()
        }
    }

    fun showBottomSheet(activity: FragmentActivity?) {
        Logger2.logVerbose("IncidentReporting", "showBottomSheetBlockerDialog:${hashCode()}")
        // Committing after state is saved throws, so the sheet is skipped in that case.
        if (activity == null || activity.isFinishing || activity.supportFragmentManager.isStateSaved) return
        val fragment = FragmentFactory(this@IncidentReporter)
        val fragmentManager = activity.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The fragment is added with a tag and no container view.
        fragmentTransaction.add(fragment, "IncidentReporting")
        fragmentTransaction.commit()
    }

    companion object
}
