/*
 * Sends an offline-mode request and turns the reply into exactly one OfflineResult for the caller
 * to branch on. requestOfflineMode builds the request from the application context, driver intent
 * and action id, runs it synchronously with a JSON content type, and hands the reply to toResult.
 * toResult checks the HTTP code and response type, then tests the reply's fields in a fixed
 * priority order using the predicate helpers. The object keeps no state between calls.
 */
package app.duty

import android.text.TextUtils
import app.duty.OfflineResult.ErrorDataResult
import app.duty.OfflineResult.ErrorDialogResult
import app.duty.OfflineResult.GoToBookingResult
import app.duty.OfflineResult.HttpErrorResult
import app.duty.OfflineResult.MediaComplianceResult
import app.duty.OfflineResult.NoActionResult
import app.duty.OfflineResult.SuccessResult
import app.duty.OfflineResult.SurveyResult
import app.network2.VolleyCommunicationService
import app.network3.VolleyRequest
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.communication.request.OfflineModeRequest
import com.lorvinor.oladriver.communication.response.ErrorDataInfo
import com.lorvinor.oladriver.communication.response.OfflineModeResponse
import ui.BaseResponse

object OfflineModeManager {

  /**
   * Null driverIntent or actionId are passed into the request model unchanged.
   */
  suspend fun requestOfflineMode(driverIntent: String?, actionId: String?): OfflineResult {
    val headers = HashMap<String, String>(1)
    headers["Content-Type"] = "application/json"
    val offlineModeRequest = OfflineModeRequest(
      OlaApplication.getContext(),
      driverIntent,
      actionId
    )
    val request = VolleyRequest.Builder()
      .setRequestModel(offlineModeRequest)
      .setHeaders(headers)
      .setResponseModel(OfflineModeResponse())
      .build()

    return toResult(VolleyCommunicationService().executeSyncRequest(request))
  }

  private fun toResult(response: BaseResponse?): OfflineResult {
    if (response?.http_code == 200) {
      return if (response is OfflineModeResponse) {
        // The first matching branch wins, so a SUCCESS status hides any error, survey or
        // compliance data; e.g. a non-success reply with both a filled errorDataInfo and a filled
        // errorDialog yields ErrorDataResult, and the dialog is ignored.
        when {
          "SUCCESS" == response.status -> SuccessResult(response)
          hasEmptyErrorData(response.errorDataInfo) -> ErrorDataResult(response.errorDataInfo)
          hasEmptyErrorDialog(response.errorDialog) ->
            ErrorDialogResult(
              response.errorDialog.title,
              response.errorDialog.message
            )
          hasSurvey(response.showSurveyQuestion, response.surveySchemaName) ->
            SurveyResult(response)
          hasMediaCompliance(response.mediaComplianceData) ->
            MediaComplianceResult(response.mediaComplianceData)
          // Reached only when no earlier check matched; a non-success reply whose reason is not
          // recognised falls through to NoActionResult.
          isSilentReason(response.errorReason) ->
            GoToBookingResult(
              response.errorReason,
              response.goToBookingCount
            )
          else -> NoActionResult
        }
      } else {
        //response is not an OfflineModeResponse
        NoActionResult
      }
    } else {
      //missing response or non-200 http code
      return HttpErrorResult
    }
  }

  /**
   * Exact, case-sensitive match against the same twelve reasons that GoToBookingResult maps to
   * messages and tracking keys; null or any other value gives false.
   */
  private fun isSilentReason(reason: String?): Boolean {
    return "booking_sent" == reason || "ims_call_fail" == reason || "intrip_booking" == reason || "database_err" == reason || "default_err" == reason || "network_err" == reason || "imei_ims_err" == reason || "Quota Finished" == reason || "in_airport" == reason || "slotting_exhaust" == reason || "toggle_exhaust" == reason || "peak_hours" == reason
  }

  /**
   * True only when title and message are both non-null and contain a non-whitespace character.
   */
  private fun hasEmptyErrorData(errorDataInfo: ErrorDataInfo?): Boolean {
    return errorDataInfo?.title !=
      null && !errorDataInfo.title.isBlank() &&
      errorDataInfo.message != null && !errorDataInfo.message.isBlank()
  }

  private fun hasEmptyErrorDialog(errorDialog: OfflineModeResponse.ErrorDialog?): Boolean {
    return errorDialog?.title != null && !errorDialog.title.isBlank() &&
      errorDialog.message != null && !errorDialog.message.isBlank()
  }

  /**
   * TextUtils.isEmpty treats null as empty, but a whitespace-only name still passes.
   */
  private fun hasSurvey(showSurvey: Boolean, surveyName: String?): Boolean {
    return showSurvey && !TextUtils.isEmpty(surveyName)
  }

  private fun hasMediaCompliance(mediaComplianceData: OfflineModeResponse.MediaComplianceData?): Boolean {
    return mediaComplianceData != null
  }
}
