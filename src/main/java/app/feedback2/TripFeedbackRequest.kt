/*
 * The request body for trip feedback. Gson serialises the private fields under the snake_case
 * names given in the annotations. Every field except rating is nullable, and rating is always
 * written as an integer. toString replaces the data class default and lists all eight fields under
 * the label MapTripFeedbackRequestModel.
 */
package app.feedback2

import com.google.gson.annotations.SerializedName

data class TripFeedbackRequest(
    @SerializedName("start_time") private val startTime : String?,
    @SerializedName("end_time") private val endTime : String?,
    @SerializedName("start_location") private val startLocation : String?,
    @SerializedName("end_location") private val endLocation : String?,
    @SerializedName("rating") private val rating : Int,
    @SerializedName("remark") private val remark : String?,
    @SerializedName("trip_id") private val tripId : String?,
    @SerializedName("client_name") private val clientName : String?) {

    override fun toString(): String {
        return "MapTripFeedbackRequestModel(startTime=$startTime, endTime=$endTime, startLocation=$startLocation, " +
                "endLocation=$endLocation, rating=$rating, remark=$remark, tripId=$tripId, clientName=$clientName)"
    }
}
