/*
 * Turns a trip feedback request into WorkManager input data. It serialises the request to JSON
 * with Gson and stores that string under a single key, which the worker must read back under the
 * same key.
 */
package app.feedback

import androidx.work.Data
import app.feedback2.TripFeedbackRequest
import com.google.gson.Gson

object TripFeedbackWorkData {
    /*
     * Creates the input data bundle which includes the serialized trip feedback request model.
     */
    fun createInputData(tripFeedbackRequestModel: TripFeedbackRequest?): Data {
        return buildWorkData(tripFeedbackRequestModel)
    }

    private fun buildWorkData(mapTripFeedbackRequestModel: TripFeedbackRequest?): Data {
        // A null model serialises to the JSON text null instead of failing.
        val modelString = Gson().toJson(mapTripFeedbackRequestModel)
        val workManagerDataBuilder: Data.Builder = Data.Builder()
        workManagerDataBuilder.put("work_manager_data", modelString)
        return workManagerDataBuilder.build()
    }
}
