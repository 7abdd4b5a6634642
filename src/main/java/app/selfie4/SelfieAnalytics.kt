/*
 * Builds parameter maps for selfie capture, upload, launch, motion, validation, exit and error
 * events, and sends each one through InstrumentationManager. Each public method fills in its own
 * fields and then calls logEvent. logEvent adds the upload type and transaction fields read from
 * FrePreferences, writing "undefined" when no transaction is stored. Nothing is kept between
 * calls, because each call reads the preferences afresh. The methods are @JvmStatic, so Java
 * callers can call them on the class directly.
 */
package app.selfie4

import analytics3.InstrumentationManager
import app.preferences.AppPreferences
import app.mivero.FrePreferences
import com.lorvinor.oladriver.mivero.MotionParams

object SelfieAnalytics {

    /**
     * Writes tid, driver_id, state, expiry_time and upload_type last. Any value a caller put under
     * those keys is replaced. Values may be null because the map is typed String?.
     */
    private fun logEvent(eventName: String, paramsMap: HashMap<String, String?>) {

        val transactionDetails = FrePreferences.getInstance().transactionDetails

        paramsMap["upload_type"] = "FRE_SELFIE"
        if (transactionDetails != null) {
            paramsMap["tid"] = transactionDetails.transactionId
            paramsMap["driver_id"] = transactionDetails.driverId
            paramsMap["state"] = transactionDetails.transactionState
            // The timestamp is sent as its string form.
            paramsMap["expiry_time"] = transactionDetails.expiryTimestamp.toString()
        } else {
            paramsMap["tid"] = "undefined"
            paramsMap["driver_id"] = "undefined"
            paramsMap["expiry_time"] = "undefined"
            paramsMap["state"] = "undefined"
        }

        paramsMap["upload_type"] = "FRE_SELFIE"

        InstrumentationManager.getInstance().sendEvent(3, eventName, paramsMap)

    }


    @JvmStatic
    fun logSelfieCapture(captureStatus: String?, clickedAt: String?) {
        val paramsMap = HashMap<String, String?>()
        paramsMap["status"] = captureStatus
        paramsMap["clicked_at"] = clickedAt
        // Null when no location has been saved. Otherwise it is the location's toString.
        paramsMap["selfie_location"] = AppPreferences.getInstance().lastSavedLocation?.toString()
        // upload_sub_type is fixed to "undefined" in the capture, init and part events.
        paramsMap["upload_sub_type"] = "undefined"

        logEvent("SelfieCapture", paramsMap)
    }


    @JvmStatic
    fun logSelfieUploadInit(initStatus: String?, httpStatus: String?, reason: String?,
                            retryNumber: String?, uid: String?, totalParts: String?,
                            partsUploaded: String?) {
        val paramsMap = HashMap<String, String?>()
        paramsMap["status"] = initStatus
        paramsMap["http_code"] = httpStatus
        paramsMap["reason"] = reason
        paramsMap["retry"] = retryNumber
        paramsMap["uid"] = uid
        paramsMap["total_parts"] = totalParts
        paramsMap["part_uploaded"] = partsUploaded
        paramsMap["upload_sub_type"] = "undefined"

        val transactionDetails = FrePreferences.getInstance().transactionDetails

        if (transactionDetails != null) {
            // Concatenating with "" turns the count into a string.
            paramsMap["face_detection_retries"] = "" + transactionDetails.faceCheckCount
            // Read only when a transaction exists, so a stored preference is not sent without one.
            paramsMap["user_preference"] = FrePreferences.getInstance().userPreference
        } else {
            paramsMap["face_detection_retries"] = "undefined"
            paramsMap["user_preference"] = "undefined"
        }

        logEvent("SelfieUploadInit", paramsMap)
    }

    @JvmStatic
    fun logSelfieUploadPart(status: String?, httpStatus: String?, customCode: String?,
                            reason: String?, retryCount: String?, uid: String?, partNumber: String?) {
        val paramsMap = HashMap<String, String?>()
        paramsMap["status"] = status
        paramsMap["http_code"] = httpStatus
        paramsMap["custom_code"] = customCode
        paramsMap["reason"] = reason
        paramsMap["retry"] = retryCount
        paramsMap["uid"] = uid
        paramsMap["part_no"] = partNumber
        paramsMap["upload_sub_type"] = "undefined"

        logEvent("SelfieUploadPart", paramsMap)
    }


    @JvmStatic
    fun logSelfieLaunch(status: String?, reason: String?, source: String?) {
        val paramsMap = HashMap<String, String?>()
        paramsMap["status"] = status
        paramsMap["reason"] = reason
        paramsMap["source"] = source

        val mTransactionDetails = FrePreferences.getInstance().transactionDetails

        if (mTransactionDetails != null) {
            // The whole transaction payload goes out under a single key.
            paramsMap["payload"] = mTransactionDetails.payload
        } else {
            paramsMap["payload"] = "undefined"
        }

        logEvent("SelfieLaunch", paramsMap)
    }

    @JvmStatic
    fun logSelfieException(exception: String?, source: String?) {
        val paramsMap = HashMap<String, String?>()
        paramsMap["message"] = exception
        paramsMap["source"] = source
        logEvent("SelfieException", paramsMap)
    }


    @JvmStatic
    fun logSelfieExit(source: String?, reason: String?) {
        val paramsMap = HashMap<String, String?>()
        paramsMap["reason"] = reason
        paramsMap["source"] = source
        logEvent("SelfieExit", paramsMap)
    }


    @JvmStatic
    fun logSelfieCameraError() {
        // Sent with an empty map, so the event carries only the fields that logEvent adds.
        logEvent("SelfieCameraError", HashMap())
    }


    @JvmStatic
    fun logSelfieMotion(motionParams: MotionParams) {
        val paramsMap = HashMap<String, String?>()
        // Carries isMoving as "true" or "false".
        paramsMap[AR_FLAG] = motionParams.isMoving.toString()
        paramsMap["activity_type"] = motionParams.activity
        paramsMap["confidence"] = motionParams.confidence
        logEvent("SelfieMotion", paramsMap)
    }


    @JvmStatic
    fun logSelfieValidation(status: String?, reason: String?) {
        val paramsMap = HashMap<String, String?>()
        paramsMap["reason"] = reason
        paramsMap["status"] = status
        logEvent("SelfieValidation", paramsMap)
    }


    private const val AR_FLAG = "ar_flag"
}
