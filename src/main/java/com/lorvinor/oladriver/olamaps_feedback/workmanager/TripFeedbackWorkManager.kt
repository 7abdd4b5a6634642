package com.lorvinor.oladriver.olamaps_feedback.workmanager

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import app.util.BookingIdProvider
import app.util.Logger2
import app.maps.MapsBackendRepository
import app.feedback2.TripFeedbackRequest
import app.feedback2.TripFeedbackResponse

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

import retrofit2.Response

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Handles feedback submitted for each trip.
 */
@Instrumented
class TripFeedbackWorkManager(val context: Context, private val workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    /**
     * The input arrives as JSON under "work_manager_data" and is parsed into a TripFeedbackRequest
     * before it is sent.
     */
    override fun doWork(): Result {
        val workManagerData = workerParams.inputData.getString("work_manager_data")
        val gson = Gson()
        val mapTripFeedbackRequestModel: TripFeedbackRequest =
            GsonInstrumentation.fromJson(gson, workManagerData, TripFeedbackRequest::class.java)
        Logger2.logInfo("TripFeedback", "TripFeedbackWorkManager - doWork() - mapTripFeedbackRequestModel = $mapTripFeedbackRequestModel")
        // Success is reported only for a successful upload; otherwise, a network failure
        // included, WorkManager retries it later.
        return try {
            if (sendTripFeedbackToServer(mapTripFeedbackRequestModel)) Result.success() else Result.retry()
        } catch (e: Exception) {
            Result.retry()
        }
    }

    private fun sendTripFeedbackToServer(mapTripFeedbackRequestModel: TripFeedbackRequest): Boolean {
        var response: Response<TripFeedbackResponse>? = null
        // The request runs on the IO dispatcher and the worker waits for it.
        runBlocking(Dispatchers.IO) {
            response =  MapsBackendRepository().submitTripFeedback(context, BookingIdProvider().getOrCreateUuid(), mapTripFeedbackRequestModel)
            // A null response and an unsuccessful one both take the else branch and are logged
            // without marking the upload as done.
            if (response?.isSuccessful() == true) {
                Logger2.logInfo("TripFeedback", "TripFeedbackWorkManager - sendTripFeedbackToServer() - mapTripFeedbackResponseModel = ${response?.body()}")
            } else {
                Logger2.logInfo("TripFeedback", "TripFeedbackWorkManager - sendTripFeedbackToServer() - response = $response")
            }
        }
        return response?.isSuccessful() == true
    }
}
