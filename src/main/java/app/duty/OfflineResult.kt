/*
 * Closed set of outcomes for an offline-mode request, so callers can branch exhaustively with
 * when. Object cases carry no data, while class cases carry the response, error text or compliance
 * data needed to act on them. GoToBookingResult turns a server reason string into a localized
 * message and a tracking key string.
 */
package app.duty

import android.content.Context
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.communication.response.ErrorDataInfo
import com.lorvinor.oladriver.communication.response.OfflineModeResponse

sealed class OfflineResult {
    object IgnoredResult : OfflineResult()
    class SuccessResult(val response: OfflineModeResponse) : OfflineResult()
    class ErrorDataResult(val errorData: ErrorDataInfo) : OfflineResult()
    class ErrorDialogResult(val title: String, val body: String) : OfflineResult()
    object NoActionResult : OfflineResult()
    class MediaComplianceResult(val mediaComplianceData: OfflineModeResponse.MediaComplianceData) :
        OfflineResult()

    class SurveyResult(val response: OfflineModeResponse) : OfflineResult()
    object HttpErrorResult : OfflineResult()
    /**
     * Reasons outside the twelve handled below give an empty string from both methods.
     * goToBookingCount is a var because getMessage may raise it.
     */
    class GoToBookingResult(val reason: String, private var goToBookingCount: Int) : OfflineResult() {
        /**
         * Several reasons share a resource: booking_sent and intrip_booking both give
         * duty_booking_sent, and database_err and default_err both give duty_database_error.
         */
        fun getMessage(context: Context): String {
            when (reason) {
                "booking_sent" -> return context.getString(R.string.duty_booking_sent)
                "ims_call_fail" -> return context.getString(R.string.duty_ims_fail)
                "intrip_booking" -> return context.getString(R.string.duty_booking_sent)
                "database_err" -> return context.getString(R.string.duty_database_error)
                "default_err" -> return context.getString(R.string.duty_database_error)
                "network_err" -> return context.getString(R.string.duty_network_issue)
                "imei_ims_err" -> return context.getString(R.string.duty_ims_fail)
                "Quota Finished" -> {
                    // A zero count is shown as 1 and the field itself is changed, so later calls
                    // also see 1. For example, count 0 formats go_home_fail_body with "1" and
                    // count 3 with "3"; negative counts pass through unchanged.
                    if (goToBookingCount == 0)
                        goToBookingCount = 1
                    return context.getString(R.string.go_home_fail_body, goToBookingCount.toString())
                }
                "in_airport" -> return context.getString(R.string.go_home_airport_fail_body)
                "slotting_exhaust" -> return context.getString(R.string.go_home_slotting_fail_body)
                "toggle_exhaust" -> return context.getString(R.string.go_home_fail_toggle_exhaust)
                "peak_hours" -> return context.getString(R.string.go_home_fail_peak_hours)
                else -> return ""
            }
        }

        /**
         * Seven reasons return the same string unchanged; the five go-home reasons map to goToFail
         * keys, e.g. Quota Finished becomes goToFailCountExceeded.
         */
        fun getTrackingKey(): String {
            when (reason) {
                "booking_sent" -> return "booking_sent"
                "ims_call_fail" -> return "ims_call_fail"
                "imei_ims_err" -> return "imei_ims_err"
                "intrip_booking" -> return "intrip_booking"
                "database_err" -> return "database_err"
                "default_err" -> return "default_err"
                "network_err" -> return "network_err"
                "Quota Finished" -> return "goToFailCountExceeded"
                "in_airport" -> return "goToFailAirport"
                "toggle_exhaust" -> return "goToFailToggleExhaust"
                "slotting_exhaust" -> return "goToFailSlottingExhaust"
                "peak_hours" -> return "goToFailPeakHours"
                else -> return ""
            }
        }
    }
}
