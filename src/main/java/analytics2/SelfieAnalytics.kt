@file:JvmName("SelfieAnalytics")

package analytics2

import analytics3.InstrumentationManager
import app.preferences.AppPreferences
import app.qms.media.TransactionManager

/**
 * Writes upload_type and the transaction fields into the caller's map, replacing any entries with
 * the same keys. It then sends the map with the fixed first argument 3.
 */
private fun sendEvent(eventName: String, attributes: HashMap<String, String?>) {

    val transaction = TransactionManager.getInstance().current
    attributes["upload_type"] = "QMS_VIDEO"

    // With no current transaction, every transaction field becomes "undefined", so each event
    // always carries the same set of keys.
    if (transaction != null) {
        attributes["tid"] = transaction.transactionId
        attributes["driver_id"] = transaction.driverId
        // expiry_time is "undefined" in both branches.
        attributes["expiry_time"] = "undefined"
        attributes["state"] = transaction.status
    } else {
        attributes["tid"] = "undefined"
        attributes["driver_id"] = "undefined"
        attributes["expiry_time"] = "undefined"
        attributes["state"] = "undefined"
    }

    InstrumentationManager.getInstance().sendEvent(
        3, eventName, attributes)
}

/**
 * For firing when any error takes place on the selfie camera.
 */
fun logSelfieCameraError() {

    val eventName = "SelfieCameraError"
    val attributes = hashMapOf<String, String?>()
    sendEvent(eventName, attributes)
}

/**
 * For firing when a selfie is captured.
 *
 * @param status         Status of the capture.
 * @param clickedAt      Capture time.
 * @param uploadSubType  true for an external upload, false for an internal one.
 */
fun logSelfieCapture(status: String?, clickedAt: String?, uploadSubType: Boolean) {

    val eventName = "SelfieCapture"
    val attributes = hashMapOf<String, String?>()

    attributes["status"] = status
    attributes["clicked_at"] = clickedAt
    val location = AppPreferences.getInstance().lastSavedLocation
    // Stays null when no location has been saved, but the key is still present.
    attributes["selfie_location"] = if (location != null) location.toString() else null
    // true maps to "external" and false to "internal", matching the other upload events.
    attributes["upload_sub_type"] = if (uploadSubType) "external" else "internal"
    sendEvent(eventName, attributes)
}

/**
 * For firing when exit from selfie activity.
 *
 * @param source Source of the exit.
 * @param reason Reason of exit from selfie activity.
 */
fun logSelfieExit(source: String?, reason: String?) {

    val eventName = "SelfieExit"
    val attributes = hashMapOf<String, String?>()

    attributes["reason"] = reason
    attributes["source"] = source
    sendEvent(eventName, attributes)
}

/**
 * For firing when any exception takes place on the selfie activity.
 *
 * @param exceptionMessage Message of the caught exception.
 * @param methodName       Name of the method in which exception took place.
 */
fun logSelfieException(exceptionMessage: String?, methodName: String?) {

    val eventName = "SelfieException"
    val attributes = hashMapOf<String, String?>()

    attributes["message"] = exceptionMessage
    // The method name goes under "source", the same key that exit and launch events use for their
    // source.
    attributes["source"] = methodName
    sendEvent(eventName, attributes)
}

/**
 * For firing when selfie activity launches.
 *
 * @param launchCause Status of the launch.
 * @param deepLink    Reason of the launch.
 * @param inApp       Source of the launch.
 */
fun logSelfieLaunch(launchCause: String?, deepLink: String?, inApp: String?) {

    val eventName = "SelfieLaunch"
    val attributes = hashMapOf<String, String?>()

    // Keys differ from the parameter names: launchCause goes to status, deepLink to reason and
    // inApp to source.
    attributes["status"] = launchCause
    attributes["reason"] = deepLink
    attributes["source"] = inApp

    // Only launch events carry payload. It is "undefined" when there is no current transaction.
    val transaction = TransactionManager.getInstance().current
    if (transaction != null) {
        attributes["payload"] = transaction.payload
    } else {
        attributes["payload"] = "undefined"
    }
    sendEvent(eventName, attributes)
}

/**
 * For uploading a video part of a selfie request.
 *
 * @param status                 Status of the upload request.
 * @param httpCode               HTTP status of the uploading request.
 * @param customCode             Custom status code of the upload.
 * @param reason                 Reason for unsuccessful upload.
 * @param retry                  Attempt to retry the same part.
 * @param transactionId          Identifier of the transaction.
 * @param partNo                 Current part being uploaded.
 * @param uploadSubType          true for an external upload, false for an internal one.
 */
fun logSelfieUploadPart(status: String,
                        httpCode: String,
                        customCode: String,
                        reason: String,
                        retry: String,
                        transactionId: String,
                        partNo: String,
                        uploadSubType: Boolean) {

    val eventName = "SelfieUploadPart"
    val attributes = hashMapOf<String, String?>()

    attributes["status"] = status
    attributes["http_code"] = httpCode
    attributes["custom_code"] = customCode
    attributes["reason"] = reason
    attributes["retry"] = retry
    // The caller's id goes under "uid". sendEvent separately adds "tid" from the current
    // transaction, so the two can differ.
    attributes["uid"] = transactionId
    attributes["part_no"] = partNo
    attributes["upload_sub_type"] = if (uploadSubType) "external" else "internal"
    sendEvent(eventName, attributes)
}

/**
 * For the start of a selfie upload.
 *
 * @param status          Status of the upload request.
 * @param httpCode        HTTP status of the uploading request.
 * @param reason          Reason for unsuccessful upload.
 * @param retry           Attempt to retry.
 * @param transactionId   Identifier of the transaction.
 * @param totalParts      Total number of parts the video is divided into.
 * @param partsUploaded   Parts uploaded so far.
 * @param uploadSubType   true for an external upload, false for an internal one.
 */
fun logSelfieUploadInit(status: String,
                        httpCode: String,
                        reason: String,
                        retry: String,
                        transactionId: String,
                        totalParts: String,
                        partsUploaded: String,
                        uploadSubType: Boolean) {

    val eventName = "SelfieUploadInit"
    val attributes = hashMapOf<String, String?>()

    attributes["status"] = status
    attributes["http_code"] = httpCode
    attributes["reason"] = reason
    attributes["retry"] = retry
    attributes["uid"] = transactionId
    attributes["total_parts"] = totalParts
    // The key is singular, "part_uploaded", while the parameter is partsUploaded.
    attributes["part_uploaded"] = partsUploaded
    attributes["upload_sub_type"] = if (uploadSubType) "external" else "internal"
    sendEvent(eventName, attributes)
}
