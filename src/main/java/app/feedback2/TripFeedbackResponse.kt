/*
 * Wraps one nullable message string, which defaults to null, with its own toString.
 */
package app.feedback2

data class TripFeedbackResponse(
    private var message: String? = null) {

    override fun toString(): String {
        return "MapTripFeedbackResponseModel(message=$message)"
    }
}
