/*
 * A WorkManager coroutine worker that reads a JSON incident report from the "work_manager_data"
 * input key and turns it into an IncidentReportRequestModel with Gson. It then sends the report
 * through MapsBackendRepository on the IO dispatcher. A successful HTTP response yields
 * Result.success() and any other response yields Result.failure(), so WorkManager is never asked
 * to retry.
 */
package com.lorvinor.oladriver.incident_reporting

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.lorvinor.oladriver.incident_reporting.models.IncidentReportRequestModel
import com.lorvinor.oladriver.incident_reporting.models.IncidentReportResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.maps.MapsBackendRepository
import app.util.Logger2
import app.util.BookingIdProvider

class IncidentReportingWorkManager(
    private val appContext: Context,
    private val workerParameters: WorkerParameters
) : CoroutineWorker(appContext, workerParameters) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // WorkManager Data holds only primitive values and strings, so the request model
            // arrives serialized as JSON under this key.
            val workManagerStringData = workerParameters.inputData.getString("work_manager_data")

            val incidentReportRequestModel = Gson().fromJson(workManagerStringData, IncidentReportRequestModel::class.java)

            Logger2.logInfo("IncidentReporting", "IncidentReportingWorkManager - doWork() - IncidentReportRequestModel = $incidentReportRequestModel")

            if (reportIncident(incidentReportRequestModel)) Result.success() else Result.failure()
        }
    }

    private suspend fun reportIncident(incidentReportRequestModel: IncidentReportRequestModel) : Boolean {
        // A new repository and a new BookingIdProvider are made on each run. The value from
        // getOrCreateUuid is sent with the context and the model.
        val response = MapsBackendRepository().reportIncident(appContext, BookingIdProvider().getOrCreateUuid(), incidentReportRequestModel)

        return if (response.isSuccessful) {
            // The body is only logged; its content does not affect the result.
            val incidentReportResponseModel = response.body() as IncidentReportResponseModel
            Logger2.logInfo("IncidentReporting", "IncidentReportingManager - reportIncident() - incidentReportResponseModel = $incidentReportResponseModel")
            true
        } else {
            Logger2.logInfo("IncidentReporting", "IncidentReportingManager - reportIncident() - response = $response")
            false
        }
    }
}
